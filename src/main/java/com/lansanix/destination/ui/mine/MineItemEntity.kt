/*
 * Describes one row of a multi-type list: its view type, group, title, icon, description and click
 * action. Instances come only from Builder, which starts from defaults and changes fields through
 * chained calls before build().
 */
package com.lansanix.destination.ui.mine

import com.chad.library.adapter.base.entity.MultiItemEntity

class MineItemEntity private constructor(
    private val itemViewType: Int,
    val groupType: Int, // 0 无，100 园区
    val titleText: String?,
    val drawableId: Int? = 0,
    val descText: String? = null,
    var click: (() -> Unit)? = null
) : MultiItemEntity {

    /**
     * Returns the builder's view type unchanged, for example 2 for an ITEM row.
     */
    override val itemType: Int
        get() = itemViewType

    companion object {
        const val HEADER = 0
        const val ITEM = 2
        const val GROUP_NONE = 0
        const val GROUP_PARK = 100
    }

    /**
     * Example: Builder().viewType(ITEM).title("Bank").build() gives itemType 2, groupType 0,
     * drawableId 0, descText null and click null.
     */
    class Builder {
        /**
         * Without viewType(), an item defaults to HEADER. Group defaults to GROUP_NONE and icon to
         * 0.
         */
        private var itemViewType = HEADER
        private var groupType = GROUP_NONE
        private var titleText: String? = null
        private var iconDrawable: Int? = 0
        private var descText: String? = null
        private var click: (() -> Unit)? = null

        /**
         * Each setter returns this so that calls chain, and JvmName keeps the same method names on
         * the JVM for Java callers.
         */
        @JvmName("viewType")
        fun viewType(type: Int): Builder {
            itemViewType = type
            return this
        }

        @JvmName("groupType")
        fun groupType(groupType: Int): Builder {
            this.groupType = groupType
            return this
        }

        @JvmName("title")
        fun title(titleText: String?): Builder {
            this.titleText = titleText
            return this
        }

        @JvmName("icon")
        fun icon(drawableId: Int?): Builder {
            this.iconDrawable = drawableId
            return this
        }

        @JvmName("desc")
        fun desc(descText: String?): Builder {
            this.descText = descText
            return this
        }

        @JvmName("click")
        fun click(click: (() -> Unit)): Builder {
            this.click = click
            return this
        }

        @JvmName("build")
        fun build(): MineItemEntity {
            // click is not a constructor argument, so apply copies it onto the new instance.
            // build() can be called again to get another entity with the same values.
            return MineItemEntity(itemViewType, groupType, titleText, iconDrawable, descText).apply {
                click = this@Builder.click
            }
        }


    }

}
