/*
 * Shows the user's current avatar above a four-column grid of avatars the user can pick from. The
 * UserInfo passed to launch is read back in initView and kept in userInfo. AvatarAdapter is given
 * both the current-avatar view and this activity, so its item click listener can edit that same
 * object and save it. The grid is fetched again on every onResume, which runs after initView has
 * created avatarAdapter.
 */
package com.lansanix.destination.ui.mine.avatar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.mine.AvatarBean
import com.lansanix.destination.bean.mine.UserInfo
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.StatusBarUtil
import de.hdodenhof.circleimageview.CircleImageView
import java.lang.ref.WeakReference

//个人信息-更换头像
class AvatarActivity : BaseActivity() {

    companion object {
        private const val KEY_AVATAR_URL = "KEY_AVATAR"

        fun launch(context: Context, userInfo: UserInfo) {
            context.startActivity(
                Intent(context, AvatarActivity::class.java)
                    .putExtra(KEY_AVATAR_URL, userInfo)
            )
        }
    }

    private lateinit var avatarAdapter: AvatarAdapter
    /**
     * Internal so that AvatarItemClickListener can set upid and avatarUrl on it; this same object
     * is what gets sent to saveCustomNew.
     */
    internal lateinit var userInfo: UserInfo
    override fun layoutRes(): Int? = R.layout.activity_avater

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.top_title).text = "更换头像"
        setLeft { finish() }
        with(Extension) {
            findViewById<View>(R.id.headerLayout)
                .addMargin(0, StatusBarUtil.getStatusBarHeight(this@AvatarActivity), 0, 0, true)
        }

        // Starting the activity without this extra throws here, but launch always puts it in.
        userInfo = intent.getParcelableExtra(KEY_AVATAR_URL)!!
        with(findViewById<RecyclerView>(R.id.avatarRecyclerView)) {
            layoutManager = GridLayoutManager(context, 4)
            this@AvatarActivity.findViewById<CircleImageView>(R.id.currentAvatarImg)
                .run {

                    // Inside run, this is the current-avatar view, so the adapter and its click
                    // listeners can redraw the preview when an item is picked; the assignment sets
                    // the grid's adapter.
                    adapter = AvatarAdapter(this, this@AvatarActivity).also {
                        avatarAdapter = it
                    }
                }
            addItemDecoration(AvatarItemDecoration())
        }
        Extension.catchException {
            Glide.with(findViewById<CircleImageView>(R.id.currentAvatarImg))
                .load(userInfo.avatarUrl)
                .centerCrop()
                .error(R.mipmap.icon_head_img_default)
                .into(findViewById<CircleImageView>(R.id.currentAvatarImg))
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        service.getCustomImgList().observe(this, {
            ObserverView(arrayOf(WeakReference(findViewById<TextView>(R.id.titleTxt))), true).handleViewState(it)
            // The observed value may be a load state or the fetched AvatarBean, and only the
            // AvatarBean replaces the grid's items.
            if (it is AvatarBean)
                avatarAdapter.setNewInstance(it.data!!.toMutableList())
        })
    }
}
