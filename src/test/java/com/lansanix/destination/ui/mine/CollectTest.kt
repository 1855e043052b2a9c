package com.lansanix.destination.ui.mine

import android.app.Activity
import com.google.android.material.tabs.TabLayout
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.mine.collect.CollectActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Collections, opened as the mine tab's CollectLoginAction opens them: each tab lists its own kind. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class CollectTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandIn.url
        }
    }

    @Before
    fun data() {
        StandIn.reset()
        StandIn.write("users.json", """[{"usid":"u1001","mobile":"13800138000","password":"pass1234"}]""")
        val none = """{"items":[],"indexs":[]}"""
        StandIn.write("sys/browse/v2/myCollectList.json", """{"code":200,"msg":"success","data":{
            |"scenic":{"items":[{"titlename":"West Lake","szgrade":"5A","szaddress":"Hangzhou","price":"50","iscenicid":7,"imglist":[]}],"indexs":[]},
            |"restaurant":{"items":[{"titlename":"Noodle House","typename":"noodles,soup","minprice":20.0,"address":"Lane 1","restaurantid":9,"imglist":[]}],"indexs":[]},
            |"hotel":$none,"specialty":$none,"traffic":$none,"other":$none}}""".trimMargin())
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
    }

    @Test
    fun theScenicAndFoodsTabsListTheirOwnCollections() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CollectActivity.launch(host)
        val collect = Screens.next(host, 1000) as CollectActivity
        Screens.settle(500)
        var texts = Screens.texts(collect)
        assertTrue(texts.toString(), texts.containsAll(listOf("West Lake", "5A", "Hangzhou")))
        assertFalse(texts.contains("Noodle House"))

        collect.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        Screens.settle(500)
        texts = Screens.texts(collect)
        assertTrue(texts.toString(), texts.containsAll(listOf("Noodle House", "20.0 起", "Lane 1")))
    }
}
