/*
 * Edits one contact (passenger) record held in the single shared contactItem. initView either
 * takes the ContactItem passed in the intent or starts from an empty one, then builds a fixed list
 * of EditContactEntity rows shown through EditContactAdapter. Text rows and the pick dialogs write
 * straight into contactItem; each dialog refreshes its row by a hard-coded adapter position, so
 * those positions depend on the row order in initData. Save runs the field checks in order and
 * only then sends contactItem with the action code through service.saveContact, closing the screen
 * on a 200 result.
 */
package com.lansanix.destination.ui.mine.contact

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.ContactItem
import com.lansanix.destination.bean.ContactListBean
import com.lansanix.destination.bean.Next
import com.lansanix.destination.bean.TimeNext
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.view.dialog.NotifyDialog
import com.lansanix.destination.ui.view.dialog.WheelDialog
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.LogUtils
import com.lansanix.destination.utils.StatusBarUtil
import com.lansanix.destination.utils.StringUtils
import com.lansanix.destination.utils.isIdCard
import com.lansanix.destination.utils.isPhone
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * @Description: 编辑乘客
 */
class EditContactActivity:BaseActivity() {
    companion object{
        const val CONTACT_DATA="CONTACT_DATA"
        const val ACTION_KEY="ACTION_LEY"
        /**
         * A null data opens the screen with an empty ContactItem; action is passed on unchanged to
         * both the adapter and saveContact.
         */
        fun launch(context:Context,data:ContactItem?=null,action:Int=1){
            context.startActivity(Intent(context,EditContactActivity::class.java)
                .putExtra(CONTACT_DATA,data)
                .putExtra(ACTION_KEY,action))
        }
    }
    private lateinit var mAdapter:EditContactAdapter
    /**
     * The same instance is shared with the adapter and the dialog callbacks, which all mutate it
     * in place instead of copying it.
     */
    private lateinit var contactItem:ContactItem //乘客信息
    private var action=1

    override fun layoutRes(): Int? {
        return R.layout.activity_edit_contact_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        val cancel=findViewById<TextView>(R.id.cancelTxt)
        with(Extension) {
            // Moves the cancel button below the status bar and in by 12 dp.
            val dp12=getDp(12).toInt()
            cancel.addMargin(top = StatusBarUtil.getStatusBarHeight(this@EditContactActivity),left = dp12,isAdd = true)
        }
        findViewById<TextView>(R.id.cancelTxt).setOnClickListener{
            finish()
        }
        // The button stays clickable even when initSaveBtn has greyed it, so this handler repeats
        // every check itself.
        findViewById<TextView>(R.id.saveTxt).setOnClickListener {
            LogUtils.logD("setOnClickListener:${contactItem.username.isNullOrEmpty()}")
            // Checks run in this order and only the first failing one is shown; for example an
            // empty name with a bad phone only reports the name.
            if (contactItem.username.isNullOrEmpty()){
               toast(R.string.user_name_not_empty)
            }else if (contactItem.zjhm.isNullOrEmpty()){
                toast("证件号不能为空!")
            }else if (!contactItem.zjhm.isIdCard()){
                toast(R.string.id_null_or_invalid)
            }else if (contactItem.zjlb.isNullOrEmpty()){
                toast(R.string.id_type_null)
            }else if (contactItem.mobile.isNullOrEmpty()){
                toast("手机号不能为空!")
            }else if (!contactItem.mobile.isPhone()){
                toast(R.string.tel_null_or_invalid)
            }else{
                // The !! cannot throw here because the empty zjhm check above returns earlier.
                contactItem.zjhm=contactItem.zjhm!!.toUpperCase()
                // Each tap that passes validation registers another observer tied to this
                // activity's lifecycle.
                service.saveContact(action,contactItem).observe(this,{ resultBean->
                    ObserverView(arrayOf(WeakReference(findViewById<TextView>(R.id.saveTxt))),true).handleViewState(resultBean)
                    (resultBean as? ContactListBean)?.let {
                        // Only code 200 closes the screen; any other code keeps the edits on
                        // screen and shows the server's msg.
                        if (it.code==200){
                            toast(R.string.save_success)
                            finish()
                        }else{
                            toast(it.msg)
                        }

                    }
                })
            }
        }
        // let returns Unit when an extra exists, so the elvis branch runs only when no ContactItem
        // was passed.
        intent.getParcelableExtra<ContactItem>(CONTACT_DATA)?.let { contact->
            contactItem=contact
        }?: let {
            contactItem= ContactItem()
        }
        // A missing extra gives 1, the same default that launch uses.
        action=intent.getIntExtra(ACTION_KEY,1)
        // Sets the starting colour before any edit, so an existing valid contact opens with the
        // active colour.
        initSaveBtn(contactItem)
        // The trailing lambda recomputes the save button colour from the shared contactItem; the
        // adapter decides when to call it.
        mAdapter= EditContactAdapter(this,contactItem,action){
            initSaveBtn(contactItem)
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager=LinearLayoutManager(context)
            adapter=mAdapter
            addItemDecoration(EditContractItemDecoration())
        }
        // initData must run after contactItem is set, because the rows copy its current values.
        initData()
        mAdapter.setNewInstance(list)
    }

    /**
     * Changes only the text colour: the darker colour when every required field passes, grey
     * otherwise.
     */
    private fun initSaveBtn(contactItem: ContactItem) {
        if (checkContactValidate(contactItem)){
            findViewById<TextView>(R.id.saveTxt).setTextColor(Color.parseColor("#5e6066"))
        }else{
            findViewById<TextView>(R.id.saveTxt).setTextColor(Color.GRAY)
        }
    }

    /**
     * Mirrors the save handler's checks, so a change to one needs the same change in the other.
     */
    private fun checkContactValidate(contactItem: ContactItem): Boolean {
     return  !contactItem.username.isNullOrEmpty()&&!contactItem.zjhm.isNullOrEmpty()&&contactItem.zjhm.isIdCard()&&
                !contactItem.zjlb.isNullOrEmpty()&&!contactItem.mobile.isNullOrEmpty()&&contactItem.mobile.isPhone()
    }

    /**
     * Row order fixes adapter positions: 0 header, 1 name, 2 and 3 English names, 4 header, 5 ID
     * type, 6 ID number, 7 header, 8 phone, 9 email, 10 birthday, 11 sex, 12 common passenger, 13
     * last row.
     */
    private lateinit var list :MutableList<EditContactEntity>
    private fun initData() {

        // Rows with itemViewType 0 are group headers and 1 are field rows; the ID type, birthday
        // and sex rows are not editable, get no value here and are filled only through their
        // onClick dialogs.
        list= mutableListOf(
            EditContactEntity.Builder().itemViewType(0).title(R.string.passenger.toResString(applicationContext))
                .showGroupRightImg(false).build(),
            EditContactEntity.Builder().itemViewType(1).title(R.string.cn_name.toResString(applicationContext))
                .hint(R.string.hint_name.toResString(applicationContext))
                .valueType(ContactVauleType.CN_NAME)
                .value(contactItem.username)
                .editType(1)
                .showDownImg(false)
                .editable(true).isMustNeed(true).build(),
            EditContactEntity.Builder().itemViewType(1).title(R.string.en_first_name.toResString(applicationContext))
                .valueType(ContactVauleType.EN_FIRST_NAME)
                .hint(R.string.hint_en_first_name.toResString(applicationContext)).value(contactItem.englishgivenname) .editType(1).showDownImg(false)
                .editable(true).isMustNeed(false).build(),
            EditContactEntity.Builder().itemViewType(1).title(R.string.en_second_name.toResString(applicationContext))
                .value(contactItem.englishsurname).valueType(ContactVauleType.EN_SECOND_NAME)
                .hint(R.string.hint_en_second_name.toResString(applicationContext)) .editType(1).showDownImg(false)
                .editable(true).isMustNeed(false).build(),
            EditContactEntity.Builder().itemViewType(0).title(R.string.id_info.toResString(applicationContext))
                .showGroupRightImg(false).build(),
            EditContactEntity.Builder().itemViewType(1).isMustNeed(true).title(R.string.id_type.toResString(applicationContext))
                .hint(R.string.hint_choice.toResString(applicationContext))
                .valueType(ContactVauleType.ID_TYPE)
                .onClick {
                    // The dialog offers a single choice; its code goes into zjlb and row 5 is
                    // redrawn.
                    NotifyDialog.Builder<String>(this)
                        .style(R.style.animDialog)
                        .addData(R.string.type_IDCard.toResString(this),"01")
                        .setItemClickListener(object: NotifyDialog.ItemClickListener<String>{
                            override fun itemClick(data: String, index: Int) {
                                contactItem.zjlb=data.toString()
                                // Position 5 must stay the ID type row, or the wrong row is
                                // refreshed.
                                mAdapter.notifyItemChanged(5)
                            }

                        })
                        .build()
                        .show()

                }.editable(false).showDownImg(true).build(),
            EditContactEntity.Builder().itemViewType(1).title(R.string.id_no.toResString(applicationContext))
                .valueType(ContactVauleType.ID_NO)
                .hint(R.string.hint_id_no.toResString(applicationContext)).value(contactItem.zjhm).editable(true)
                .isMustNeed(true).showDownImg(false).editType(1).build(),
            EditContactEntity.Builder().itemViewType(0).title(R.string.other_info.toResString(applicationContext)).showGroupRightImg(false).build(),
            EditContactEntity.Builder().itemViewType(1).title(R.string.phone_number.toResString(applicationContext))
                .value(contactItem.mobile)
                .valueType(ContactVauleType.PHONE_NUM)
                .hint(R.string.hint_phone.toResString(applicationContext)).editType(3).editable(true)
                .showDownImg(false).isMustNeed(true).build(),
            EditContactEntity.Builder().itemViewType(1).title(R.string.email.toResString(applicationContext))
                .value(contactItem.faxno)
                .valueType(ContactVauleType.EMAIL)
                .hint(R.string.hint_email.toResString(applicationContext)).editType(208).editable(true).isMustNeed(false)
                .showDownImg(false).build(),
            EditContactEntity.Builder().itemViewType(1).title(R.string.birthday.toResString(applicationContext))
                .hint(R.string.hint_choice.toResString(applicationContext))
                .valueType(ContactVauleType.BIRTHDAY)
                .onClick { birthDayClick() }
                .showDownImg(true).isMustNeed(false).editable(false).build(),
            EditContactEntity.Builder().itemViewType(1).title(R.string.sex.toResString(applicationContext))
                .hint(R.string.hint_choice.toResString(applicationContext))
                .valueType(ContactVauleType.SEX)
                .onClick {
                    // Offers two choices whose codes are "1" and "0", so toInt below always gets a
                    // number.
                    NotifyDialog.Builder<String>(this)
                        .style(R.style.animDialog)
                        .addData(R.string.me_info_male.toResString(this),"1")
                        .addData(R.string.me_info_female.toResString(this),"0")
                        .setItemClickListener(object: NotifyDialog.ItemClickListener<String>{
                            override fun itemClick(data: String, index: Int) {
                                contactItem.sex = data.toInt()
                                // Position 11 must stay the sex row.
                                mAdapter.notifyItemChanged(11)
                            }

                        })
                        .build()
                        .show()
                }
                .showDownImg(true).isMustNeed(false).editable(false).build(),
            EditContactEntity.Builder().itemViewType(0).title(R.string.is_common_passenger.toResString(applicationContext)).showGroupRightImg(true).isCommonUser(contactItem.isfirst==1).build(),
            EditContactEntity.Builder().itemViewType(2).build()

        )
    }
    /**
     * Builds a year, month, day wheel and preselects the stored birth date. The top level holds
     * every year from 1900 through the current year inclusive, so when the current year is Y it
     * has Y - 1899 entries; month and day children come from calculationNexts.
     */
    private val birthDayClick:()->Unit= {
        val topNext = TimeNext("all_year", 0, TimeNext.TimeType.NONE)
        for (i in 1900 until Calendar.getInstance().get(Calendar.YEAR) + 1) {
            // Each year entry keeps its number in time, which the year lookup below matches
            // against.
            topNext.addNex(
                TimeNext(
                    i.toString(),
                    i,
                    TimeNext.TimeType.YEAR
                )
            )
        }
        LogUtils.logD("birthDayClick-birthdate:${contactItem.birthdate}")
        // Falls back to today when the stored birth date can't be parsed
        val date = StringUtils.splitToInt(contactItem.birthdate) ?: arrayOf(
            Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().get(Calendar.MONTH)+1,
            Calendar.getInstance().get(Calendar.DATE)
        )
        var yearOf = 0
        var monthOf = 0
        var dayOf = 0
        for ((i, value) in date.withIndex()) {
            // Parts are read as year, month, day by index, and any part beyond the third is
            // ignored; the year must be handled first because the month and day lookups index by
            // yearOf.
            LogUtils.logD("birthDayClick-date:$value")
            when (i) {
                0 -> {
                    // A year outside the wheel, such as one before 1900, matches nothing and
                    // leaves yearOf at 0.
                    for((index,nexts)in topNext.calculationNexts().withIndex()){
                        if (nexts is TimeNext){
                            if (nexts.time==value){
                                yearOf=index
                            }
                        }
                    }
                }
                1 -> {
                    // Month wheel entries are zero-based
                    for((index,nexts)in topNext.calculationNexts()[yearOf].calculationNexts().withIndex()){
                        if (nexts is TimeNext){
                            // For example a stored month of 3 matches the entry whose time is 2.
                            if (nexts.time + 1 == value){
                                monthOf=index
                            }
                        }
                    }
                }
                2 -> {
                    // The day lookup searches only the month already chosen; a missing day keeps
                    // dayOf at 0.
                    for((index,nexts)in topNext.calculationNexts()[yearOf].calculationNexts()[monthOf].calculationNexts().withIndex()){
                        if (nexts is TimeNext){
                            if (nexts.time==value){
                                dayOf=index
                            }
                        }
                    }
                }
            }
        }
        WheelDialog(this, topNext)
            .setCurrent(yearOf, monthOf, dayOf)
            .setSelect(object : WheelDialog.WheelSelect {
                // The three selected entries' names are joined into the new birthdate and row 10
                // is redrawn.
                override fun select( t1: Next, t2: Next, t3: Next) {
                    contactItem.birthdate = StringUtils.spliceTime(
                        t1.name,
                        t2.name,
                        t3.name
                    )
                    mAdapter.notifyItemChanged(10)
                }

            }).show()

    }

}
