/*
 * Base RecyclerView adapter over an ArrayList: subclasses fill rows in initData and may attach
 * listeners in initListener. Rows of view type 0 are inflated from res. Any other type, or a null
 * res, comes from initViewHolder, which by default returns an empty View. Binding stores the row
 * item in the holder's tag before initData runs. The list mutators do not call any notify method,
 * so the RecyclerView is not told about changes made through them.
 */
package com.lansanix.destination.ui.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerBaseAdapter<T>(val context: Context, val res: Int?, data: ArrayList<T>? = null) : RecyclerView.Adapter<RecyclerBaseAdapter.BaseHolder<T>>() {
    companion object {
        const val ITEM_TYPE = 0
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Starts as the given list or a new one; setData swaps in the caller's list itself, so the
     * caller's later edits show through.
     */
    private var list: ArrayList<T>? = data ?: ArrayList()

    fun setData(list: ArrayList<T>) {
        this.list = list
    }

    /**
     * With clear true the current items are dropped first, so the call replaces the contents in
     * place.
     */
    fun addAll(t: ArrayList<T>, clear: Boolean = false) {
        if (list == null) {
            list = ArrayList()
        }
        if (clear) {
            list?.clear()
        }
        list!!.addAll(t)
    }

    fun add(t: T, clear: Boolean = false) {
        if (list == null) {
            list = ArrayList()
        }
        if (clear) {
            list?.clear()
        }
        list!!.add(t)
    }

    fun clear() {
        list?.clear()
    }

    fun getData(): ArrayList<T>? {
        return list
    }

    open fun initViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<T> {
        return BaseHolder(View(context))
    }

    /**
     * The inherited implementation returns 0, so unless a subclass overrides this every row is
     * ITEM_TYPE and uses res.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<T> {
        // Normal items are inflated from the layout resource, other view types are created by subclasses
        val holder: BaseHolder<T> = if (isNormalType(viewType) && res != null) {
            BaseHolder(inflater.inflate(res, parent, false))
        } else {
            initViewHolder(parent, viewType)
        }

        // Runs once per created holder, not per bind, so listeners set here must read the row from
        // holder.tag when they fire.
        initListener(viewType, holder)
        return holder


    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: BaseHolder<T>, position: Int) {
        val t = list!![position]
        // The tag is set before initData so listeners from initListener see the current item.
        holder.tag = t
        initData(position, holder, t)
    }

    abstract fun initData(position: Int, holder: BaseHolder<T>, t: T)

    open fun initListener(viewType: Int, holder: BaseHolder<T>) {

    }

    fun isNormalType(viewType: Int): Boolean {
        return viewType == ITEM_TYPE
    }

    class BaseHolder<T> constructor(val parentView: View) : RecyclerView.ViewHolder(parentView) {

        /**
         * findViewById results for this row, keyed by view id.
         */
        private val cache: SparseArray<View> = SparseArray()

        var tag: T? = null

        fun getView(id: Int): View? {
            // The root view is returned directly, without going through the cache.
            if (id == parentView.id) {
                return parentView
            }
            var v = cache.get(id)
            if (v == null) {
                // A missing id is stored as null, and a null entry counts as a miss, so it is
                // searched again on every call.
                v = parentView.findViewById(id)
                cache.put(id, v)
            }
            return v
        }

        /**
         * The typed getters cast without checking, so a missing id or a view of another type
         * throws.
         */
        fun getTextView(id: Int): TextView {
            return getView(id) as TextView
        }

        fun getImageView(id: Int): ImageView {
            return getView(id) as ImageView
        }

        fun getButton(id: Int): Button {
            return getView(id) as Button
        }

        fun getImageButton(id: Int): ImageButton {
            return getView(id) as ImageButton
        }
    }
}
