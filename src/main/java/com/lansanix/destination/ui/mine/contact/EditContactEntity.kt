/*
 * Describes one row of the edit-contact list, which is a group title, an editable content field or
 * a delete row, told apart by itemType for a multi-type adapter. Rows are made only through the
 * nested Builder. It collects the title, hint, value, click action, value type and display flags,
 * and build() passes them to the private constructor. The mutable value holds the row's current
 * text, and ContactTextWatcher rewrites it as the user types.
 */
package com.lansanix.destination.ui.mine.contact

import android.text.InputType

import com.chad.library.adapter.base.entity.MultiItemEntity

class EditContactEntity private constructor(
    private val itemViewType: Int,
    val title:String, val hint:String = "",
    var value:String? = null,
    onClick:(() -> Unit)? = null,
    val contactVauleType: ContactVauleType = ContactVauleType.NONE,
    val isCommonUser:Boolean = false,
    val inputType:Int = InputType.TYPE_CLASS_TEXT,
    val isEditable:Boolean = true,
    val showDownImg:Boolean = true,
    val isMustNeed:Boolean = true,
    val showGroupRightImg:Boolean = false
    ): MultiItemEntity
{
    // Exposes the constructor's click action as a read-only property. It is null when the
    // Builder's onClick was never called.
    public val onClick = onClick
    get() = field
    // Row kinds used as itemType values.
    companion object{
        const val GROUP_TITLE = 0
        const val CONTENT_ITEM = 1
        const val DELETE_ITEM = 2
    }

    override val itemType: Int
        get() = itemViewType

    class Builder{
        /**
         * Stays -1 unless itemViewType() is called, and -1 matches none of the companion
         * constants.
         */
        private var itemViewType: Int = -1
        private var onClick: (() -> Unit)? = null
        private var valueType: ContactVauleType = ContactVauleType.NONE
        private var title: String = ""
        private var hint:String=""
        private var value:String? = null
        private var isCommonUser = false
        private var editType:Int = InputType.TYPE_CLASS_TEXT
        private var isEditable = true
        private var showDownImg = true
        private var isMustNeed:Boolean = true
        private var showGroupRightImg: Boolean = false


        fun itemViewType(value:Int):Builder{
            this.itemViewType = value
            return this
        }

        fun onClick(run:()->Unit):Builder{
            this.onClick = run
            return this
        }

        fun valueType(value:ContactVauleType):Builder{
            this.valueType = value
            return this
        }

        fun title(title:String):Builder{
            this.title = title
            return this
        }

        fun hint(value:String):Builder{
            this.hint = value
            return this
        }

        fun value(value:String?):Builder{
            this.value = value
            return this
        }

        fun isCommonUser(value:Boolean):Builder{
            this.isCommonUser = value
            return this
        }

        fun editType(value:Int):Builder{
            this.editType = value
            return this
        }

        fun editable(value:Boolean):Builder{
            this.isEditable = value
            return this
        }

        fun showDownImg(value:Boolean):Builder{
            this.showDownImg = value
            return this
        }

        fun isMustNeed(value: Boolean):Builder{
            this.isMustNeed = value
            return this
        }

        fun showGroupRightImg(value: Boolean):Builder{
            this.showGroupRightImg = value
            return this
        }

        /**
         * Each call makes a new entity from the current settings, so one Builder can be reused.
         * Any setting left unset keeps its default.
         */
        fun build():EditContactEntity = EditContactEntity(itemViewType,title,hint, value,onClick,valueType,isCommonUser,editType,isEditable,showDownImg,isMustNeed,showGroupRightImg)
    }
}
