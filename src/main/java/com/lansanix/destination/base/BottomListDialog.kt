/*
 * Shows a bottom sheet holding one RecyclerView whose content comes entirely from the constructor
 * arguments. The order of setup is onCreate (theme, and closing when there is no adapter), then
 * onCreateView and onViewCreated (inflate the layout and cache the list), then onStart (attach
 * adapter, layout manager and decoration, and clear the window background).
 */
package com.lansanix.destination.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansanix.destination.R

/**
 * Caller supplies adapter, layout manager and optional decoration; they are attached to the list
 * in onStart. A sheet the system recreates has none of them and closes.
 */
class BottomListDialog(val adapter: RecyclerView.Adapter<BaseViewHolder>? = null, val layoutManager: LinearLayoutManager? = null, val itemDecoration: RecyclerView.ItemDecoration? = null) : BottomSheetDialogFragment() {
    
    /**
     * Set in onViewCreated and first read in onStart, so it must not be used before the view
     * exists.
     */
    internal lateinit var mRecyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.recyclerview, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(R.id.recyclerView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // With no adapter there is nothing to list, so the sheet closes as soon as it is created.
        if (adapter == null) dismiss()
    }

    override fun onStart() {
        super.onStart()
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = layoutManager
        // Decoration is optional, and a null value simply skips this step.
        itemDecoration?.let{mRecyclerView.addItemDecoration(it)}
        // A transparent window lets the sheet layout's own background show instead of the dialog's
        // default fill.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }
}
