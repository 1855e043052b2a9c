/*
 * Handles a tap on one grid avatar. It copies the item's upid and photoUrl into the activity's
 * shared UserInfo and shows the new picture in the preview straight away. It then saves the whole
 * UserInfo, and shows a success toast only when the save reports COMPLETED.
 */
package com.lansanix.destination.ui.mine.avatar

import android.view.View
import com.bumptech.glide.Glide
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.mine.AvatarItem
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import java.lang.ref.WeakReference

internal class AvatarItemClickListener(val adapter: AvatarAdapter, val item: AvatarItem) : View.OnClickListener {
    override fun onClick(v: View) {
        //注意，要更新头像，必须先更新头像id，然后再调用saveCustomNew更新
        adapter.avatarActivity.userInfo.run {
            // This has to be set before saveCustomNew is called, because that call sends this same
            // UserInfo object.
            upid = item.upid
            avatarUrl = item.photoUrl
        }
        Glide.with(adapter.avatarImg)
            .load(HttpPath.getUrl(item.photoUrl))
            .error(R.mipmap.icon_head_img_default)
            .centerCrop()
            .into(adapter.avatarImg)
        adapter.avatarActivity.service.saveCustomNew(adapter.avatarActivity.userInfo).observe(adapter.avatarActivity,
            {
                // The load state is shown on the tapped item's own view.
                ObserverView(arrayOf(WeakReference(v)))
                    .handleViewState(it)
                if (it==LoadState.COMPLETED) adapter.avatarActivity.toast(
                    R.string.update_success.toResString(adapter.context).toString()
                )
            })
    }
}
