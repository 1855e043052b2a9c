/*
 * Binds the rows of one traveller's form, which come in three kinds: group titles, content fields
 * and a delete row. convert sends each row to bindGroup or bindContent, or sets up the delete row
 * itself, and all rows read and write the one contactItem they share. An editable content row
 * takes typing through a ContactTextWatcher kept in the field's tag. A row that is not editable
 * shows displayValue and passes taps to the item's onClick.
 */
package com.lansanix.destination.ui.mine.contact

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.ContactItem
import com.lansanix.destination.extension.toResString

/**
 * The form of one traveller. Typed fields write into contactItem as they change; the ID type,
 * birthday and sex rows show what contactItem holds and open their choosers on a tap. The delete
 * row is shown only when an existing traveller is edited (action 2).
 */
class EditContactAdapter(
    val mContext: Context,
    val contactItem: ContactItem,
    private val action: Int,
    val editTextChanged: (() -> Unit)?
) : BaseMultiItemQuickAdapter<EditContactEntity, BaseViewHolder>() {

    init {
        addItemType(EditContactEntity.GROUP_TITLE, R.layout.item_edit_contact_group_layout)
        addItemType(EditContactEntity.CONTENT_ITEM, R.layout.item_edit_contact_content_layout)
        addItemType(EditContactEntity.DELETE_ITEM, R.layout.item_edit_contact_delete_layout)
    }

    override fun convert(holder: BaseViewHolder, item: EditContactEntity) {
        when (item.itemType) {
            EditContactEntity.GROUP_TITLE -> bindGroup(holder, item)
            EditContactEntity.CONTENT_ITEM -> bindContent(holder, item)
            EditContactEntity.DELETE_ITEM -> holder.getView<TextView>(R.id.deleteTxt).apply {
                // Any action other than 2 hides the delete text, though the row keeps its place in
                // the list.
                visibility = if (action == 2) View.VISIBLE else View.GONE
                setOnClickListener(DeleteContactClickListener(this@EditContactAdapter, holder))
            }
        }
    }

    private fun bindGroup(holder: BaseViewHolder, item: EditContactEntity) {
        holder.getView<TextView>(R.id.titleTxt).text = item.title
        holder.getView<ImageView>(R.id.ImgRight).apply {
            visibility = if (item.showGroupRightImg) View.VISIBLE else View.GONE
            // The switch of the frequent traveller: isfirst 1 is on, 0 is off.
            isSelected = contactItem.isfirst == 1
            setOnClickListener {
                // Any isfirst other than 1 turns to 1 on a tap, 1 turns to 0, and the image's
                // selected state follows.
                contactItem.isfirst = if (contactItem.isfirst == 1) 0 else 1
                isSelected = contactItem.isfirst == 1
            }
        }
    }

    private fun bindContent(holder: BaseViewHolder, item: EditContactEntity) {
        holder.getView<TextView>(R.id.titleTxt).text = item.title
        // INVISIBLE keeps the star's space, so titles line up whether or not the field is
        // required.
        holder.getView<View>(R.id.star).visibility = if (item.isMustNeed) View.VISIBLE else View.INVISIBLE
        holder.getView<View>(R.id.ImgRight).visibility = if (item.showDownImg) View.VISIBLE else View.GONE
        val editText = holder.getView<EditText>(R.id.valueEdit)
        // A recycled row drops the watcher of the field it showed before the text is set.
        (editText.tag as? ContactTextWatcher)?.let { editText.removeTextChangedListener(it) }
        editText.hint = item.hint
        editText.inputType = item.inputType
        // A field that is not editable takes no focus, so a tap reaches its click listener instead
        // of opening the keyboard.
        editText.isFocusable = item.isEditable
        editText.isFocusableInTouchMode = item.isEditable
        // Without the removal above, this setText would fire the previous row's watcher with this
        // row's text. The new watcher is added only after this line, so the initial text is not
        // reported to it.
        editText.setText(displayValue(item))
        if (item.isEditable) {
            // This clears the chooser listeners a recycled row may still carry.
            editText.setOnClickListener(null)
            holder.itemView.setOnClickListener(null)
            ContactTextWatcher(editText, this, item).let {
                editText.tag = it
                editText.addTextChangedListener(it)
            }
        } else {
            // No watcher is left in the tag for a later bind to remove.
            editText.tag = null
            item.onClick?.let {
                editText.setOnClickListener(ContactClickListener(it))
                holder.itemView.setOnClickListener(ContactClickListener(it))
            }
        }
    }

    /**
     * The chosen rows read contactItem, which their choosers change; typed rows show their value.
     */
    private fun displayValue(item: EditContactEntity): String? = when (item.contactVauleType) {
        // A zjlb of "01" shows the type_IDCard text, and any other code is shown as it is.
        ContactVauleType.ID_TYPE -> if (contactItem.zjlb == "01") R.string.type_IDCard.toResString(mContext) else contactItem.zjlb
        ContactVauleType.BIRTHDAY -> contactItem.birthdate
        ContactVauleType.SEX -> when (contactItem.sex) {
            1 -> R.string.me_info_male.toResString(mContext)
            0 -> R.string.me_info_female.toResString(mContext)
            else -> ""
        }
        else -> item.value
    }
}
