/*
 * A screen where the user rates an item of the given CommentType, writes text, attaches photos
 * from the camera or the gallery, and submits a comment. launch puts the type into the intent, and
 * initView reads it back and wires the buttons. The image button asks for camera and storage
 * permissions, myPermissionResult offers a camera/gallery chooser, and onActivityResult adds the
 * picked or captured image URIs to the adapter. On submit, the rating and text are checked, the
 * adapter's images are uploaded first and their returned Img records are kept in imgList, and only
 * then does uploadComment send the comment. fileUri is shared state: it is set when the camera is
 * chosen and read again when the photo comes back.
 */
package com.lansanix.destination.ui.comment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.comment.AddCommentResponse
import com.lansanix.destination.bean.comment.CommentType
import com.lansanix.destination.bean.comment.RequestCommentParam
import com.lansanix.destination.bean.sceneticket.Img
import com.lansanix.destination.extension.toast
import com.lansanix.destination.permission.PermissionResult
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.adapter.CommentImageAdapter
import com.lansanix.destination.ui.view.dialog.NotifyDialog
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.LogUtils
import com.lansanix.destination.utils.StatusBarUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.willy.ratingbar.ScaleRatingBar

import java.lang.ref.WeakReference
import java.net.URLEncoder

class CommentEditActivity : BaseActivity() {
    companion object {
        private const val KEY_COMMENT_TYPE = "KEY_COMMENT_TYPE"

        /**
         * Entry point for callers; the type stored under KEY_COMMENT_TYPE is read back in initView
         * with getParcelableExtra.
         */
        fun launch(context: Context, commentType: CommentType) {
            val intent = Intent(context, CommentEditActivity::class.java)
            intent.putExtra(KEY_COMMENT_TYPE, commentType)
            context.startActivity(intent)
        }
    }

    /**
     * These codes tell apart the permission callback and the two kinds of activity result handled
     * below.
     */
    private val requestPermissionCode = 1001
    private val REQUEST_PICK_IMG = 1002
    private val REQUEST_TAKE_IMG = 1003

    private lateinit var commentType: CommentType

    private lateinit var commentImageAdapter: CommentImageAdapter

    /**
     * Assigned in the camera branch before takePicture, so that the photo can be saved to this URI
     * and then shown in the adapter.
     */
    private lateinit var fileUri: Uri

    /**
     * Holds the server's records for the uploaded images; submitComment clears it before each
     * attempt so a second submit does not send duplicates.
     */
    private val imgList = mutableListOf<Img>()

    override fun initView(savedInstanceState: Bundle?) {

        setLeft {
            finish()
        }
        setMyTitle(R.string.edit_comment)
        with(Extension) {
            // Adds the status bar height to the title's top margin, so the title sits below the
            // status bar.
            findViewById<View>(R.id.commentTitle).addMargin(
                top = StatusBarUtil.getStatusBarHeight(this@CommentEditActivity),
                isAdd = true
            )
        }
        // The !! means that opening this screen without the extra fails here, so always start it
        // through launch.
        commentType = intent?.getParcelableExtra(KEY_COMMENT_TYPE)!!

        findViewById<RoundedImageView>(R.id.uploadImg).setOnClickListener {
            // The answer arrives in myPermissionResult, which shows the chooser only if every
            // permission was granted.
            myRequestPermissions(
                requestPermissionCode,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                true
            )
        }
        commentImageAdapter = CommentImageAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            // The selected images show in one horizontal row.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = commentImageAdapter
        }

        findViewById<Button>(R.id.addCommentBtn).setOnClickListener {
            submitComment()
        }

        findViewById<EditText>(R.id.commentEdit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Shows the current length over 200; for example, typing "hello" shows 5/200字.
                findViewById<TextView>(R.id.commentLimitTxt).text =
                    "${if (editable != null && editable.toString() != null) {
                        editable.toString().length
                    } else {
                        0
                    }}/200字"
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    private fun submitComment() {
        // Checks run in order: first a rating above zero, then non-empty text, and only then is
        // the loading dialog shown.
        if (findViewById<ScaleRatingBar>(R.id.ratingBar).rating <= 0) {
            toast("请进行评分!")
            return
        }
        if (!checkCommentValid()) {
            toast(R.string.comment_min_invalid)
            return
        }
        showLoadDialog("正在处理...")

        imgList.clear()

        if (!commentImageAdapter.data.isNullOrEmpty()) {
            // Other emitted states are ignored; only a List, taken as the uploaded Img records,
            // moves on to uploadComment, so the comment is never sent before its images.
            service.uploadPicOnePicByOnePic(commentImageAdapter.data).observe(this, { state ->
                if (state is List<*>) {
                    imgList.addAll(state as MutableList<Img>)
                    //上传完图片才允许评论
                    uploadComment()
                }
            })
        } else {
            uploadComment()
        }
    }

    private fun uploadComment() {
        service.addComment(
            RequestCommentParam(commentType).apply {
                // The float rating is sent as text; for example, 4.5 becomes "4.5".
                szgrade = findViewById<ScaleRatingBar>(R.id.ratingBar).rating.toString()
                // The text is URL-encoded as UTF-8 before sending; for example, a space becomes
                // "+".
                content =
                    URLEncoder.encode(findViewById<EditText>(R.id.commentEdit).text.toString(), "UTF-8")
                // The name and id are null when loginManager holds no user.
                creatorName = AppContext.get().loginManager.t?.name
                creatorId = AppContext.get().loginManager.t?.usid
                status = 0
                this.imgList = this@CommentEditActivity.imgList
            })
            .observe(this@CommentEditActivity, { state ->
                ObserverView(arrayOf(WeakReference(findViewById<Button>(R.id.addCommentBtn))), true)
                    .handleViewState(state)
                if (state is BaseBean<*>) {
                    // Each status gets its own toast: 0 means saved and awaiting review, 1 means
                    // published, and 2 means rejected by review. Any other value, or a response of
                    // another type, shows no toast.
                    when ((state.data as? AddCommentResponse)?.status) {
                        0 -> {
                            toast("评价成功,待审核!")

                        }
                        1 -> {
                            toast("评价成功!")
                        }
                        2 -> {
                            toast("评论审核不通过!")
                        }
                    }

                } else if (state == LoadState.COMPLETED) {
                    // The dialog is hidden and the screen closed only on COMPLETED.
                    hideLoadDialog()
                    finish()
                }
            })
    }

    private fun checkCommentValid(): Boolean {
        val content = findViewById<EditText>(R.id.commentEdit).text.toString()
        // Only emptiness is checked, so whitespace such as " " still counts as valid.
        return content.isNotEmpty()
    }

    override fun myPermissionResult(
        request: Int,
        permissions: Array<PermissionResult>,
        all_ok: Boolean
    ) {
        super.myPermissionResult(request, permissions, all_ok)
        // Chooser position 0 is the camera and position 1 is the gallery.
        if (request == requestPermissionCode && all_ok) {
            NotifyDialog.Builder<String>(this)
                .addDataAll(listOf("拍照", "图库"))
                .setItemClickListener(object : NotifyDialog.ItemClickListener<String> {
                    override fun itemClick(t: String, position: Int) {
                        with(Extension) {
                            when (position) {
                                0 -> {
                                    // The authority is the package name plus ".provider", so it
                                    // must match the FileProvider declared for the app.
                                    fileUri = FileProvider.getUriForFile(
                                        this@CommentEditActivity,
                                        applicationContext.packageName + ".provider",
                                        this@CommentEditActivity.createImageFile()
                                    )
                                    this@CommentEditActivity.takePicture(REQUEST_TAKE_IMG)
                                }
                                1 -> {
                                    this@CommentEditActivity.openImagePicker(REQUEST_PICK_IMG)
                                }
                            }
                        }
                    }
                })
                .build()
                .show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped before any request code is checked.
        if (resultCode != RESULT_OK) return
        if (requestCode == REQUEST_PICK_IMG) {   //存储卡图片
            LogUtils.logD("imgUri:${data?.data}")
            with(Extension) {
                // Logs each selected URI and does nothing else.
                data?.clipData?.forEach {
                    LogUtils.logD("${it.uri}")

                }
            }
            //此处只接受新的图片
            val imgUris = mutableListOf<Uri>()
            // Images already in the adapter are skipped by path; for example, picking A and B when
            // A is already shown adds only B.
            Extension.createImageUriList(data).forEach {
                if (!commentImageAdapter.data.map { it.path }.contains(it.path)) {
                    imgUris.add(it)
                }
            }
            commentImageAdapter.addData(imgUris)
            LogUtils.logD("Img_size:${commentImageAdapter.data.size}")
        } else if (requestCode == REQUEST_TAKE_IMG) {   //拍摄照片
            Extension.catchException {
                (data?.extras?.get("data") as? Bitmap)?.let {
                    Extension.saveBitmapToFile(baseContext, it, fileUri)
                        .observe(this@CommentEditActivity, { state ->
                            ObserverView(arrayOf(WeakReference(findViewById<RoundedImageView>(R.id.uploadImg))), true)
                                .handleViewState(state)
                            // The URI is added to the adapter only after the bitmap has finished
                            // saving to it.
                            if (state == LoadState.COMPLETED) {
                                commentImageAdapter.addData(fileUri)
                            }
                        })
                }
            }
        }

    }

    /**
     * Layout inflated for this screen.
     */
    override fun layoutRes(): Int? = R.layout.activity_comment_edit
}
