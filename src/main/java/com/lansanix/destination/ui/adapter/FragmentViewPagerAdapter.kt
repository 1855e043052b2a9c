/*
 * Supplies ViewPager pages from a fixed set of TabAttrSet entries, creating each fragment lazily
 * from its class and bundle the first time it is requested and storing it back on the entry. It
 * also serves titles, content descriptions and icons to a tab strip through TabDataProvider. Once
 * setViewPagerAddPageChangeListener attaches it as a page-change listener, setFresh refreshes the
 * shown page at once and flags other loaded pages. onPageSelected then runs each deferred refresh
 * when its page is shown. setFresh does nothing until that attach call has been made.
 */
package com.lansanix.destination.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.utils.ResourceUtils

class FragmentViewPagerAdapter(fm: FragmentManager, val context: Context, vararg val fragments: TabAttrSet) : FragmentPagerAdapter(fm), ViewPager.OnPageChangeListener, TabDataProvider {

    /**
     * One pending-refresh flag per page, indexed like fragments; setFresh sets flags and
     * onPageSelected clears them.
     */
    private val refreshs: Array<Boolean> = Array(fragments.size) { false }

    override fun getItem(position: Int): Fragment {
        // The fragment is built only once per entry; an entry with neither an instance nor a class
        // reaches the throw below, since the pager needs a non-null page.
        if (fragments[position].fragment == null && fragments[position].fClass != null) {
            // Class.newInstance needs a no-argument constructor; the entry's bundle becomes the
            // new fragment's arguments.
            fragments[position].fragment = fragments[position].fClass!!.newInstance().also { it.arguments = fragments[position].bundle }
        }
        return fragments[position].fragment ?: throw NullPointerException("fragment is null")
    }

    /**
     * Returns the stored instance without creating it, so null means the page has not been built
     * yet.
     */
    fun getFragmentNull(position: Int): Fragment? {
        return fragments[position].fragment
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return fragments[position].title
    }

    override fun getContentDes(position: Int) = fragments[position].contentDes

    override fun getPageIcon(position: Int): Drawable? = fragments[position].iconRes?.let { ResourceUtils.getDrawable(context, it) }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
    }

    private var viewPager: ViewPager? = null
    fun setViewPagerAddPageChangeListener(viewPager: ViewPager) {
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(p0: Int) {

    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

    }

    override fun onPageSelected(position: Int) {
        if (refreshs[position]) {
            // A page that is not built or not a BaseFragment is skipped, but its flag is still
            // cleared.
            getFragmentNull(position).let {
                (it as? BaseFragment)?.conditionRefresh()
            }
            refreshs[position] = false
        }
    }

    /**
     * Refreshes the loaded page that is currently shown and marks the other loaded pages
     * to be refreshed when they get selected.
     */
    fun setFresh() {
        viewPager?.let {
            for (i in refreshs.indices) {
                // Only built BaseFragment pages whose load() returns true are refreshed or
                // flagged.
                val fragment = getFragmentNull(i) as? BaseFragment ?: continue
                if (fragment.load()) {
                    // Example: with current item 1 and loaded pages 0, 1 and 2, page 1 refreshes
                    // now while pages 0 and 2 are flagged for when they are selected.
                    if (it.currentItem == i) {
                        fragment.conditionRefresh()
                    } else {
                        refreshs[i] = true
                    }
                }
            }
        }
    }


}
