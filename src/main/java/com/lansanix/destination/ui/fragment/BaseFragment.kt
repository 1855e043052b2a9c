/*
 * Base fragment that inflates the layout a subclass names in layoutRes and creates a
 * NetworkViewModel each time its view is built. Subclass setup waits until onStart or onResume,
 * which both call showOrNot. The first such call after a view is created runs initView and then
 * loadData once each, and later calls run onRefresh instead. onDestroyView clears createView and
 * loadView, so a rebuilt view gets initView again. loadData is never reset, so data is loaded once
 * per fragment instance and after that only refreshed. saveBundle is carried through saved state
 * under SAVEKEY.
 */
package com.lansanix.destination.ui.fragment

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lansanix.destination.extension.setPaddingTop
import com.lansanix.destination.utils.DensityUtils
import com.lansanix.destination.utils.StatusBarUtil
import com.lansanix.destination.viewmodel.NetworkViewModel

/**
 * Fragment 基类，提供了一些处理逻辑，统一管理
 */
abstract class BaseFragment : Fragment() {

    private var createView: Boolean = false
    private var loadView: Boolean = false
    private var loadData: Boolean = false
    internal lateinit var services: NetworkViewModel
    internal val TAG = this.javaClass.simpleName

    private var parentView: View? = null
    private var savedInstanceState : Bundle? = null
    private var saveBundle: Bundle? = Bundle()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        createView = true
        // The application-wide factory's create builds a new instance on every call, so services
        // is not shared through a ViewModelStore and is replaced on each view creation.
        services = ViewModelProvider.AndroidViewModelFactory.getInstance(inflater.context.applicationContext as Application)
            .create(NetworkViewModel::class.java)

        this.savedInstanceState = savedInstanceState

        if (savedInstanceState != null && savedInstanceState.containsKey(SAVEKEY)) {
            saveBundle = savedInstanceState.getBundle(SAVEKEY)
        }
        // The layout is inflated with no parent, so the layout_ attributes on its root are not
        // applied.
        parentView = inflater.inflate(layoutRes(), null)
        return parentView
    }

    /**
     * Reports whether the first loadData has already run, so a subclass can reload only after the
     * initial load.
     */
    fun load() = loadData

    @LayoutRes
    abstract fun layoutRes(): Int


    /**
     * Adds the status bar height plus extraMargin to the existing top margin, so calling it twice
     * adds the offset twice. Views without MarginLayoutParams are left unchanged.
     */
    protected fun addTopMargin(view : View,extraMargin : Int = 0){
        if (view.layoutParams is ViewGroup.MarginLayoutParams){
            (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin += (StatusBarUtil.getStatusBarHeight(context!!) + extraMargin)
        }
    }

    fun addStatusHeight(view: View? = parentView){
        view?.setPaddingTop(DensityUtils.getStatusBarHeight(context!!))
    }


    abstract fun initView(savedInstanceState: Bundle)

    override fun onDestroyView() {
        super.onDestroyView()
        createView = false
        loadView = false
    }

    override fun onStart() {
        super.onStart()
        showOrNot()
    }

    override fun onResume() {
        super.onResume()
        showOrNot()
    }

    /**
     * The refresh check runs before the first-load steps, so the call that does the first load
     * does not also refresh. For example, onStart runs initView and loadData, and the onResume
     * right after it finds both flags set and calls onRefresh.
     */
    private fun showOrNot(){
        if (loadView && loadData) {
            onRefresh()
        }
        if (!loadView && createView) {
            loadView = true
            // Subclasses always get a non-null Bundle, an empty one when nothing was restored.
            initView(savedInstanceState ?: Bundle())
        }
        if (!loadData && createView) {
            loadData = true
            loadData()
        }
    }

    open fun onRefresh() {

    }

    open fun loadData() {

    }

    open fun conditionRefresh(){

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(SAVEKEY, saveBundle)
    }

    companion object {
        private const val SAVEKEY = "saveSelf"
    }
}
