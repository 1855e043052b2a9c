/*
 * Collects a bank card number, holder name, ID number and phone number, checks them locally, and
 * posts them to one of two bank-binding endpoints. Which endpoint is used depends on the boolean
 * extra stored under is_real_name_key. The companion launchers set that extra. initView reads it
 * to pick the title and button text, and the click listener reads it again to pick the endpoint
 * and how to handle success. A successful real-name request returns RESULT_OK to the caller; the
 * other path hands the returned data to WebActivity.gotoPay. A later RESULT_OK for request code
 * 100 reloads other information and closes this screen.
 */
package com.lansanix.destination.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.extension.addUrl
import com.lansanix.destination.extension.isEmpty
import com.lansanix.destination.extension.string
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.StatusBarUtil
import com.lansanix.destination.utils.isIdCard
import com.lansanix.destination.utils.isPhone

class BindBankCardActivity : BaseActivity() {
    override fun layoutRes(): Int? {
        return R.layout.activity_bind_bank
    }

    override fun initView(savedInstanceState: Bundle?) {
        setLeft {
            finish()
        }
        with(Extension) {
            // Adds a top margin equal to the status bar height to the title bar.
            findViewById<RelativeLayout>(R.id.title_parent).addMargin(0,StatusBarUtil.getStatusBarHeight(this@BindBankCardActivity),0,0,true)
        }
        // The extra defaults to false, so a launch that omits the flag shows the bind title and
        // button text.
        if(intent.getBooleanExtra(is_real_name_key,false)){//实名认证绑卡
            setMyTitle(R.string.real_name_title)
            findViewById<Button>(R.id.bind_car_btn).text = R.string.bind_bank_reg.toResString(this)
        }else{//微信绑卡
            findViewById<Button>(R.id.bind_car_btn).text = R.string.bind_bank_bind.toResString(this)
            setMyTitle(R.string.bind_bank_card_title)
        }
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.bind_car_protocol).setOnClickListener {
            WebActivity.to(this,"http://shop.example/webchat/?wxName=undefined#/protocol")
        }
        // checkData runs first, so no request is sent unless every field passes.
        findViewById<Button>(R.id.bind_car_btn).setOnClickListener {
            if(checkData()){
                if(intent.getBooleanExtra(is_real_name_key,false)){//实名认证绑卡
                    // Both branches send the same five fields plus orderChannel. Only the path and
                    // the success handling differ. Field values are read from the EditTexts at
                    // click time, so edits made after the previous click are used.
                    HttpUtils.Builder(HttpPath.getUrl("/ec/bindBank/v1/realNameAuth"))
                            .postJson()
                            .addUrl()
                            .addParam("userid",AppContext.get().loginManager.t?.usid)
                            .addParam("accNo",findViewById<EditText>(R.id.bind_car_no).string())
                            .addParam("phoneNo",findViewById<EditText>(R.id.bind_car_phone).string())
                            .addParam("idnumber",findViewById<EditText>(R.id.bind_car_idCard).string())
                            .addParam("idname",findViewById<EditText>(R.id.bind_car_name).string())
                            .addParam("orderChannel","APP")
                            .build()
                            .onlyCall("/ec/bindBank/v1/realNameAuth", BaseBean.getBaseType(String::class.java)
                                    ,object : SimpleHttpCallBack<BaseBean<String>>(null,findViewById<Button>(R.id.bind_car_btn),this,true){
                                override fun success(t: BaseBean<String>) {
                                    if(t.isSuccess()){
                                        // The caller receives RESULT_OK with KEY_IS_REAL_NAME set
                                        // to true. When isSuccess is false, the screen stays open
                                        // and shows errorMsg instead.
                                        setResult(Activity.RESULT_OK,Intent().putExtra("KEY_IS_REAL_NAME",true))
                                        finish()
                                    }else{
                                        this@BindBankCardActivity.toast(t.errorMsg())
                                    }
                                }
                            })
                }else{//微信绑卡
                    HttpUtils.Builder(HttpPath.getUrl("/ec/bindBank/v1/wxBindBank"))
                            .postJson()
                            .addUrl()
                            .addParam("userid",AppContext.get().loginManager.t?.usid)
                            .addParam("accNo",findViewById<EditText>(R.id.bind_car_no).string())
                            .addParam("phoneNo",findViewById<EditText>(R.id.bind_car_phone).string())
                            .addParam("idnumber",findViewById<EditText>(R.id.bind_car_idCard).string())
                            .addParam("idname",findViewById<EditText>(R.id.bind_car_name).string())
                            .addParam("orderChannel","APP")
                            .build()
                            .onlyCall("/ec/bindBank/v1/wxBindBank", BaseBean.getBaseType(String::class.java)
                                    ,object : SimpleHttpCallBack<BaseBean<String>>(null,findViewById<Button>(R.id.bind_car_btn),this,true){
                                override fun success(t: BaseBean<String>) {
                                    if(t.isSuccess()){
                                        // If data is null, nothing happens even though isSuccess
                                        // is true: there is no toast, no navigation, and the
                                        // screen stays open.
                                        t.data?.let {
                                            WebActivity.gotoPay(this@BindBankCardActivity,it,WebPayActivity.PayObjection.BINDBANK)
                                        }
                                    }else{
                                        this@BindBankCardActivity.toast(t.errorMsg())
                                    }
                                }
                            })
                }
            }
        }
    }

    /**
     * Checks run in this order: card number, name, ID number, ID format, phone, then phone format.
     * The first failure returns false and skips the rest. The empty checks show no toast here. For
     * example, if all fields are filled but the ID number is malformed, a
     * bind_bank_enter_correct_idCard toast is shown and the phone is never checked.
     */
    fun checkData():Boolean{
        if(findViewById<EditText>(R.id.bind_car_no).isEmpty())return false
        if(findViewById<EditText>(R.id.bind_car_name).isEmpty())return false
        if(findViewById<EditText>(R.id.bind_car_idCard).isEmpty())return false
        if(!findViewById<EditText>(R.id.bind_car_idCard).string().isIdCard()){//验证身份证号是否正确
            toast(R.string.bind_bank_enter_correct_idCard)
            return false
        }
        if(findViewById<EditText>(R.id.bind_car_phone).isEmpty())return false
        if(!findViewById<EditText>(R.id.bind_car_phone).string().isPhone()){//验证手机号是否正确
            toast(R.string.bind_bank_enter_correct_phone)
            return false
        }
        return true
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 combined with RESULT_OK is handled. Any other result is passed
        // only to super, and the screen stays open.
        if(requestCode==100&&resultCode== Activity.RESULT_OK){
            AppContext.get().otherInfoManager.loadOtherInformation()
            // Sets RESULT_OK without the KEY_IS_REAL_NAME extra, unlike the real-name success
            // path.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    companion object{
        /**
         * Key for the boolean extra that the launchers below write and this activity reads in
         * initView and in the click listener.
         */
        const val is_real_name_key="is_real_name_key"
        /**
         * Uses startActivity, so no result reaches the caller.
         */
        fun goto(context: Context,is_real_name :Boolean = false){
            context.startActivity(
                Intent(context,BindBankCardActivity::class.java)
                        .putExtra(is_real_name_key,is_real_name)
            )
        }
        /**
         * The resultCode argument is passed as the request code of startActivityForResult.
         */
        fun gotoResult(activity: Activity,resultCode:Int,is_real_name :Boolean = false){
            activity.startActivityForResult(
                    Intent(activity,BindBankCardActivity::class.java)
                            .putExtra(is_real_name_key,is_real_name)
                    ,resultCode
            )
        }
        /**
         * Works like gotoResult, except that the flag comes first and the request code defaults to
         * 100.
         */
        fun gotoRequest(activity: Activity,is_real_name :Boolean = false,requestCode:Int=100){
            activity.startActivityForResult(
                    Intent(activity,BindBankCardActivity::class.java)
                            .putExtra(is_real_name_key,is_real_name)
                    ,requestCode
            )
        }
    }
}
