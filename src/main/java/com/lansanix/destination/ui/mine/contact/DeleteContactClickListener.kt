/*
 * Deletes the contact being edited when its delete row is clicked. If contactItem has a seq, it
 * builds a NetworkViewModel from the Application, calls deleteContact, and observes the returned
 * load state on the hosting BaseActivity. Each state updates the delete text view, and success or
 * failure shows a toast; success also finishes the activity. With no seq, the click just finishes
 * the activity.
 */
package com.lansanix.destination.ui.mine.contact

import android.app.Activity
import android.app.Application
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.extension.toast
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.viewmodel.NetworkViewModel

import java.lang.ref.WeakReference

internal class DeleteContactClickListener(private val adapter: EditContactAdapter, private val holder: BaseViewHolder):
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.contactItem.seq?.let { seq->
            adapter.context.applicationContext.let {ctx->
                val viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(ctx as Application)
                    .create(NetworkViewModel::class.java)
                    .deleteContact(seq)
                // mContext must be a BaseActivity, because the observer is bound to its lifecycle.
                // A new ViewModel and observer are created on every click.
                viewModel.observe(adapter.mContext as BaseActivity, Observer {
                    ObserverView(arrayOf(WeakReference(holder.getView<View>(R.id.deleteTxt)))).handleViewState(it)
                    // Load states other than COMPLETED and ERROR only pass through handleViewState
                    // above.
                    when(it){
                        LoadState.COMPLETED ->{
                            adapter.mContext.toast(R.string.delete_success)
                            (adapter.mContext as? Activity)?.finish()
                        }
                        LoadState.ERROR->{
                            adapter.mContext.toast(R.string.delete_failed)
                        }
                    }
                })

            }

        }?:run{
            (adapter.mContext as? Activity)?.finish()
        }

    }
}
