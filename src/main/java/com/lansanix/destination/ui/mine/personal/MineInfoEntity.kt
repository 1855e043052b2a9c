/*
 * Models one row of the personal-info list: a view type for the multi-type adapter, plus title,
 * description, image resource, optional user data, click action and group tag. The constructor is
 * private, so instances come only from Builder, whose setters each return the builder for
 * chaining.
 */
package com.lansanix.destination.ui.mine.personal

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lansanix.destination.bean.mine.UserInfo

class MineInfoEntity private constructor(
	private val itemViewType: Int,
	val tileTxt: String,
	val descTxt: String = "",
	val img: Int = 0,
	val userInfo: UserInfo? = null,
	val click: (() -> Unit)? = null,
	val groupType: Int = GROUP_NONE
) : MultiItemEntity {


	override val itemType: Int
		get() = itemViewType

	companion object {
		const val MINE_INFO_ITEM = 0
		const val MINE_INFO_CENTER_TEXT = 1

		/**
		 * GROUP_NONE is the default group; MineInfoItemDecoration gives GROUP_HEADER_IMG rows a
		 * 20dp bottom gap instead of 16dp.
		 */
		const val GROUP_NONE = -1
		const val GROUP_HEADER_IMG = 2
		const val GROUP_PHONE = 3
	}

	class Builder {
		private var click: (() -> Unit)? = null
		private var img: Int = 0
		private var userInfo: UserInfo? = null
		private var title: String = ""
		private var descTxt: String = ""
		/**
		 * Stays -1 unless viewType is called, which matches neither MINE_INFO_ITEM nor
		 * MINE_INFO_CENTER_TEXT.
		 */
		private var viewtype: Int = -1
		private var groupType: Int = GROUP_NONE
		fun title(title: String): Builder {
			this.title = title
			return this
		}

		fun desc(desc: String?): Builder {
			this.descTxt = desc ?: ""
			return this
		}

		fun img(resId: Int): Builder {
			this.img = resId
			return this
		}

		fun userInfo(userInfo: UserInfo): Builder {
			this.userInfo = userInfo
			return this
		}

		fun viewType(type: Int): Builder {
			this.viewtype = type
			return this
		}

		fun groupType(group: Int): Builder {
			this.groupType = group
			return this
		}

		fun click(r: () -> Unit): Builder {
			click = r
			return this
		}

		/**
		 * Fields never set keep the defaults above, e.g. an empty title and image 0.
		 */
		fun build(): MineInfoEntity {
			return MineInfoEntity(
				viewtype,
				title,
				descTxt,
				img,
				userInfo, click, groupType
			)
		}
	}


}
