/*
 * Shows the user's contacts as a paged list that can also act as a contact picker. refresh loads a
 * page through service.getContactList and passes each load state to ObserverView. For a
 * ContactListBean it splits the result with two filterCommonContact flows and wraps every contact
 * in a ContactItemEntity for bindAdapterView. If the activity was started with a non-empty
 * "KEY_CONTACT" string extra, tapping a row returns that contact as the result. The edit icon
 * opens EditContactActivity with the contact and 2, and the add card opens it with null and 1.
 */
package com.lansanix.destination.ui.mine.contact

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.observe
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.MultiListActivity
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.ContactListBean
import com.lansanix.destination.extension.getActivity
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.Extension.dp
import com.lansanix.destination.utils.StatusBarUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 联系人管理
 */
class ContactActivity : MultiListActivity<ContactItemEntity>() {

	/**
	 * Set once in initView. refresh copies it into every entity, so rows bound later know whether
	 * taps should return a result.
	 */
	private var isRequestGetContact = false

	companion object {

		/**
		 * Adds no extras, so the list opens in browse mode and its rows cannot be tapped.
		 */
		fun launch(context: Context) {
			context.startActivity(Intent(context, ContactActivity::class.java))
		}
	}

	override fun initItemView(): Map<Int, Int> = mapOf(ContactItemEntity.ITEM to R.layout.item_contact_thumbnail_layout)

	override fun bindAdapterView(holder: BaseViewHolder, item: ContactItemEntity) {
		when (item.itemType) {
			ContactItemEntity.ITEM -> {
				// The edit icon and the default badge are looked up with getViewOrNull, so a
				// layout without them binds without error.
				holder.getViewOrNull<ImageView>(R.id.editImg)?.setOnClickListener {
					EditContactActivity.launch(it.context, item.contactItem, 2)
				}
				// The badge appears only when isfirst is exactly 1; null or any other value hides
				// it.
				holder.getViewOrNull<TextView>(R.id.defaultContactTxt)?.visibility = if (item.contactItem?.isfirst == 1) View.VISIBLE else View.GONE
				holder.getView<TextView>(R.id.contactNameTxt).text = item.contactItem?.username
				// Only sex == 1 shows male; any other value, including a null contact, shows
				// female.
				holder.getView<TextView>(R.id.sexTxt).text = if (item.contactItem?.sex == 1) com.lansanix.destination.R.string.me_info_male.toResString(holder.itemView.context) else com.lansanix.destination.R.string.me_info_female.toResString(holder.itemView.context)
				// Keeps characters 0–5 and 14 onward and puts six asterisks over 6–13. An
				// 18-character number becomes 6 + 6 + 4 = 16 characters. The number needs at least
				// 14 characters to be masked; shorter numbers are shown as they are.
				holder.getView<TextView>(R.id.IDCardTxt).text = item.contactItem?.zjhm?.let { if (it.length >= 14) it.replaceRange(6..13, "******") else it } ?: ""
				holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.telTxt).text = item.contactItem?.mobile

				if (item.isRequestGetContact) {
					holder.itemView.setOnClickListener {
						val activity = it.getActivity()
						val intent = Intent().apply {
							// The chosen contact goes back under the same key the caller used to
							// ask for picker mode.
							putExtra("KEY_CONTACT", item.contactItem)
						}
						// The result is set before finish so the caller receives RESULT_OK with
						// the contact.
						activity.setResult(Activity.RESULT_OK, intent)
						it.getActivity().finish()
					}
				} else {
					// Row views are recycled, so the listener is cleared; otherwise a row from an
					// earlier bind would keep returning a contact.
					holder.itemView.setOnClickListener(null)
				}
			}
			else -> {}
		}
	}

	override fun initView(savedInstanceState: Bundle?) {
		super.initView(savedInstanceState)
		setLeft { finish() }
		findViewById<View>(R.id.title_parent).addMargin(top = StatusBarUtil.getStatusBarHeight(this@ContactActivity))
		setMyTitle(R.string.mine_contact)

		// Only the presence of a non-empty string matters; its value is never read.
		isRequestGetContact = intent.getStringExtra("KEY_CONTACT").isNullOrEmpty().not()
		findViewById<MaterialCardView>(R.id.addContactLayout).visibility = View.VISIBLE
		findViewById<MaterialCardView>(R.id.addContactLayout).setOnClickListener {
			EditContactActivity.launch(this@ContactActivity, null, 1)
		}

		findViewById<RecyclerView>(R.id.recyclerView).addMargin(top = 12.dp.toInt())
	}

	override fun itemDecoration(): RecyclerView.ItemDecoration = ContactItemDecoration()

	override fun refresh() {
		// On the first page both the add card and the swipe layout react to the state. On later
		// pages only the card does.
		service.getContactList(pageIndex, pageSize).observe(this) { state->
			if (pageIndex == 1) {
				ObserverView(arrayOf(WeakReference(findViewById<MaterialCardView>(R.id.addContactLayout)), WeakReference(findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)))).handleViewState(state)
			} else {
				ObserverView(arrayOf(WeakReference(findViewById<MaterialCardView>(R.id.addContactLayout)))).handleViewState(state)
			}
			if (state is ContactListBean) {

				// Filtering runs as flows in a coroutine, and the spinner stays on until the
				// filtered lists arrive.
				lifecycleScope.launch {
					findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
					// The second flow is collected once for each emission of the first. Each pair
					// adds rows: the first list at the top, the second at the end.
					service.filterCommonContact(state, true).collect { thumbnailContactList ->
						service.filterCommonContact(state, false).collect { sortedList ->
							findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
							// Index 0 puts these rows ahead of all existing rows, on later pages
							// too.
							adapter.addData(0, thumbnailContactList.map { ContactItemEntity().apply { contactItem = it; isRequestGetContact = this@ContactActivity.isRequestGetContact }})
							adapter.addData(sortedList.map { ContactItemEntity().apply { contactItem = it; isRequestGetContact = this@ContactActivity.isRequestGetContact } })
							if (adapter.loadMoreModule.isLoading) {
								adapter.loadMoreModule.loadMoreComplete()
							}
							// The end check uses the raw page size, not the filtered lists. With
							// pageSize 20, a page of 7 items stops further loading.
							if (state.data.PaginationSupport.items.size < pageSize) {
								adapter.loadMoreModule.loadMoreEnd(false)
							}
							adapter.setEmptyView(R.layout.empty_layout)
						}
					}
				}
			} else if (state == LoadState.ERROR) {
				// Only ERROR is handled here; other non-data states are left to ObserverView.
				loadMoreFailed()
			}
		}
	}
}
