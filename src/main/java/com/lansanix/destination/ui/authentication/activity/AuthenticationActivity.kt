/*
 * Collects a proof of identity for a tour card order. The user enters a company or school name,
 * picks a work or student type and attaches one image from the camera or the gallery. On submit,
 * the image at the shared fileUri is uploaded first. The returned file URL is then sent with the
 * card id, the optional coupon id and a type string to save the order, and success opens
 * UploadSuccessActivity. The extras written by start are read in initData and again in
 * gotoOrderPage, so the activity must be launched with all three.
 */
package com.lansanix.destination.ui.authentication.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.lansanix.destination.R
import com.lansanix.destination.base.BrowserImageActivity
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.SaveOrderBean
import com.lansanix.destination.bean.TravelDetailBean
import com.lansanix.destination.bean.UploadFileResultBean
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.extension.toast
import com.lansanix.destination.permission.PermissionResult
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.UploadSuccessActivity
import com.lansanix.destination.ui.view.dialog.NotifyDialog
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.Extension.catchException
import com.lansanix.destination.utils.Extension.createImageUriList
import com.lansanix.destination.utils.Extension.openImagePicker
import com.lansanix.destination.utils.Extension.saveBitmapToFile
import com.lansanix.destination.utils.Extension.takePicture
import com.lansanix.destination.utils.LogUtils.Companion.logD
import com.lansanix.destination.utils.StatusBarUtil
import com.lansanix.destination.viewmodel.NetworkViewModel
import kotlinx.android.synthetic.main.activity_authentication.*
import java.lang.ref.WeakReference

class AuthenticationActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the image to upload. It is set just before the camera opens or when the gallery
     * returns, and submit refuses to upload until it has been assigned.
     */
    private lateinit var fileUri: Uri

    private lateinit var detail: TravelDetailBean.TravelDetail
    override fun layoutRes(): Int? {
        return R.layout.activity_authentication
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The span below covers tipTxt.length - 4 until tipTxt.length, which is exactly the four
        // characters appended here, so changing that suffix means changing the offsets too.
        val tipTxt = getString(R.string.upload_tip) + "模板查看"
        // Without LinkMovementMethod the TextView never passes touches to the ClickableSpan, so
        // the template link would not respond.
        tipDetailTxt.movementMethod = LinkMovementMethod.getInstance()
        tipDetailTxt.text = SpannableStringBuilder(tipTxt).apply {
            setSpan(
                object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // super.updateDrawState applies the default link styling first, and this
                        // line then overrides only the colour.
                        ds.color = R.color.color_309fff.toResColor(this@AuthenticationActivity)
                    }

                    override fun onClick(widget: View) {
                        BrowserImageActivity.launch(this@AuthenticationActivity, R.mipmap.model)
                    }
                },
                tipTxt.length - 4,
                tipTxt.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Pushes the title bar down by the status bar height so it is not drawn underneath it.
        title_parent.addMargin(0, StatusBarUtil.getStatusBarHeight(this), 0, 0, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // addFileImg's selected state serves as an "image attached" flag: the click handler, the
        // permission result and the result handlers all read or set it.
        addFileImg.isSelected = false
        initData()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume; the type defaults to work only while neither type is
        // selected, so coming back from the camera or picker keeps the user's choice.
        if (!workTypeImg.isSelected && !studentImg.isSelected) {
            workTypeImg.isSelected = true
            studentImg.isSelected = false
        }


        // These listeners are set in onResume, so they are registered again on every resume; the
        // activity itself handles the clicks in onClick.
        workTypeImg.setOnClickListener(this)
        studentImg.setOnClickListener(this)
        summitBtn.setOnClickListener(this)

        // Works as a toggle: with an image attached a tap hides the preview and clears the flag,
        // and otherwise it asks for permissions, whose outcome arrives in myPermissionResult.
        addFileImg.setOnClickListener {
            if (addFileImg.isSelected) {
                showFileImg.visibility = View.INVISIBLE
                addFileImg.isSelected = false
            } else {
                myRequestPermissions(
                    REQUEST_PIC,
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE), true
                )
            }
        }
        setLeft {
            finish()
        }
        setMyTitle("易旅通")
    }

    /**
     * Shows the camera/gallery chooser only when every requested permission was granted and no
     * image is attached yet.
     */
    override fun myPermissionResult(request: Int, permissions: Array<PermissionResult>, all_ok: Boolean) {
        if (all_ok && !addFileImg.isSelected) {//没有打开
            NotifyDialog.Builder<String>(this)
                .addDataAll(listOf("拍照", "图库"))
                .setItemClickListener { item, index ->
                    when (index) {
                        0 -> {
                            // The URI is created and stored before the camera starts because the
                            // REQUEST_PIC result handler saves the captured bitmap into this same
                            // fileUri.
                            fileUri = FileProvider.getUriForFile(
                                this@AuthenticationActivity,
                                "${applicationContext.packageName}.provider",
                                Extension.createImageFile(this@AuthenticationActivity)
                            )
                            takePicture(REQUEST_PIC)
                        }
                        1 -> {
                            openImagePicker(this, REQUEST_IMAGE_PICKER, 1)
                        }
                        else -> {

                        }
                    }
                }
                .build().show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logD("requestCode:$requestCode \t resultCode:$resultCode")
        // Any non-OK result, such as a cancelled camera or picker, leaves the preview and the flag
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_PIC -> {
                catchException {
                    // Uses the Bitmap in the result's "data" extra; if that extra is missing,
                    // bitmap is null and nothing is saved or shown.
                    val bitmap: Bitmap? = data?.extras?.get("data") as? Bitmap
                    bitmap?.run {
                        // The bitmap is written into fileUri asynchronously, and the preview
                        // appears only once the save reports COMPLETED.
                        saveBitmapToFile(baseContext, this, fileUri).observe(this@AuthenticationActivity) {
                            ObserverView(arrayOf(WeakReference(summitBtn)), true).handleViewState(it)
                            if (it == LoadState.COMPLETED) {
                                Glide.with(this@AuthenticationActivity).load(bitmap).into(showFileImg)
                                addFileImg.isSelected = true
                                showFileImg.visibility = View.VISIBLE
                            }
                        }
                    }
                }

            }
            REQUEST_IMAGE_PICKER -> {
                catchException {
                    // Replaces fileUri with the first picked image; an empty list would make [0]
                    // throw inside catchException's block.
                    fileUri = createImageUriList(data)[0]
                    Glide.with(this@AuthenticationActivity).load(fileUri).into(showFileImg)
                    addFileImg.isSelected = true
                    showFileImg.visibility = View.VISIBLE
                }
            }
            else -> {
            }
        }
    }


    private fun initData() {
        // The cast and the COUPON_ID !! below throw if the activity was started without those
        // extras.
        val travelDetail = intent.getSerializableExtra(DATA) as TravelDetailBean.TravelDetail
        detail = travelDetail
        // The coupon row appears only for a non-empty coupon id. couponImg's selected state then
        // decides whether that id is sent with the order.
        couponLayout.visibility = if (intent.getStringExtra(COUPON_ID)!!.isNotEmpty()) View.VISIBLE else View.GONE
        couponImg.setOnClickListener {
            it?.run { isSelected = !isSelected }
        }
    }

    /**
     * The submit button is validated here. Any other click goes to the two type buttons, which
     * behave as a radio pair: both are cleared, then the clicked one is toggled from false to
     * true, so tapping studentImg while workTypeImg is selected leaves only studentImg selected.
     */
    override fun onClick(v: View?) {
        if (v == summitBtn) {
            if (TextUtils.isEmpty(companyNameEdit.text?.toString())) {
                Toast.makeText(applicationContext, "请如实填写公司或是院校名称!", Toast.LENGTH_SHORT).show()
                return
            }
            // Counts characters, so a 30-character name passes and a 31-character one is rejected.
            if (companyNameEdit.text.length > 30) {
                Toast.makeText(applicationContext, "公司或是院校名称长度不得超过30!", Toast.LENGTH_SHORT).show()
                return
            }
            // The isInitialized check is needed because reading an unassigned lateinit property
            // throws.
            if (!this::fileUri.isInitialized) {
                toast("请选择证明资料", Toast.LENGTH_SHORT)
                return
            }
            // The loading dialog stays up during the upload; a failure replaces it through
            // showLoadDialog with the failure text.
            showLoadDialog("正在上传资料!")
            uploadFile()
            return
        }
        workTypeImg.isSelected = false
        studentImg.isSelected = false
        v?.run { isSelected = !isSelected }
    }

    private fun gotoOrderListPage() {
        startActivity(Intent(this, UploadSuccessActivity::class.java))
        // finish() removes this screen, so going back from the success page does not return to the
        // form.
        finish()
    }

    private fun uploadFile() {
        // AndroidViewModelFactory.create builds a new NetworkViewModel on each call rather than
        // taking one from the activity's ViewModelStore.
        ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(
            NetworkViewModel::class.java
        ).uploadPic(
            listOf(fileUri)
        ).observe(
            this@AuthenticationActivity
        ) {
            ObserverView(arrayOf(WeakReference(summitBtn))).handleViewState(it)
            // The stream emits either LoadState values or the UploadFileResultBean. Only code 200
            // moves on to saving the order, and a non-200 code or LoadState.ERROR shows the
            // failure dialog.
            when (it) {
                is UploadFileResultBean -> {
                    logD(it.toString(), "AuthenticationActivity")
                    if (it.code == 200) {
                        gotoOrderPage(it)
                    } else {
                        showLoadDialog("上传资料失败!", true)
                    }
                }
                LoadState.ERROR -> {
                    showLoadDialog("上传资料失败!", true)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Sends the card id extra, the coupon id only when couponImg is selected (otherwise an empty
     * string), the type string and the uploaded URL. The !! operators throw if the card id or any
     * part of t.data.info.url is null.
     */
    private fun gotoOrderPage(t: UploadFileResultBean?) {
        val stringBuilder = StringBuilder()
        // The type string is "1;0;name" for work and "0;1;name" for student, so a student at "ABC"
        // sends "0;1;ABC".
        if (workTypeImg.isSelected) {
            stringBuilder.append("1;0;${companyNameEdit.text}")
        }

        if (studentImg.isSelected) {
            stringBuilder.append("0;1;${companyNameEdit.text}")
        }
        //优惠券
        ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(
            NetworkViewModel::class.java
        ).saveTourCardOrder(
            intent.getStringExtra(CARD_ID)!!,
            if (couponImg.isSelected) intent.getStringExtra(COUPON_ID)!! else "",
            stringBuilder.toString(),
            t?.data?.info?.url!!
        ).observe(
            this@AuthenticationActivity
        ) {
            ObserverView(arrayOf(WeakReference(summitBtn)), true).handleViewState(it)
            // Other emissions only update the submit button state. On code 200 the page changes
            // only when orderID is non-null, although the id itself is not passed on.
            if (it is SaveOrderBean) {
                if (it.code == 200) {
                    //注册成功跳转去订单页
                    it.data?.orderID?.run {
                        gotoOrderListPage()
                    }
                } else {
                    toast(it.msg?.toString())
                }
            }
        }
    }


    companion object {
        /**
         * The two request codes tell camera and gallery results apart in onActivityResult.
         * REQUEST_PIC is also the permission request code.
         */
        private const val REQUEST_PIC = 1001
        private const val REQUEST_IMAGE_PICKER = 1002
        const val DATA = "DATA"
        const val CARD_ID = "card_id"
        const val COUPON_ID = "couponId"
        /**
         * Writes the three extras read later by initData and gotoOrderPage, then starts the
         * activity from the given context.
         */
        fun start(
            context: Context,
            travelDetail: TravelDetailBean.TravelDetail,
            cardId: String,
            couponId: String
        ) {
            Intent(context, AuthenticationActivity::class.java).apply {
                putExtra(DATA, travelDetail)
                putExtra(CARD_ID, cardId)
                putExtra(COUPON_ID, couponId)
                context.startActivity(this)
            }
        }

    }

}
