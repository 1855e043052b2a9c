/*
 * Hosts a two-tab switch between the scene ticket list and the travel card product page, using
 * radio buttons above a child fragment container. Checking a button swaps in the fragment at the
 * same index in tabFragmentArray. On each resume the tab bar is shown only for logged-in users,
 * and the tab is chosen from the "KEY__SUB_PAGE_INDEX" argument if one is present, otherwise from
 * the last checked index. The arguments are cleared afterwards, so later resumes keep the user's
 * last choice.
 */
package com.lansanix.destination.ui.scene

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewpager2.widget.ViewPager2
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.extension.setPaddingTop
import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.Extension.dp
import com.lansanix.destination.utils.LogUtils
import com.lansanix.destination.utils.StatusBarUtil

class SceneTicketFragment:
    BaseFragment() {

    companion object{
         const val SCENE = 0
        const val TRAVEL_CARD_PRO = 1
    }

    /**
     * checkIndex holds the currently selected tab and matches SCENE or TRAVEL_CARD_PRO.
     */
    private var checkIndex = SCENE
    override fun layoutRes(): Int {
        return R.layout.activity_scene
    }

    /**
     * This callback checks the radio button whose position matches the selected page. The page
     * count must not exceed the number of buttons passed in.
     */
    class MyPageChangeCallback(vararg val radioButton: RadioButton) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            radioButton[position].isChecked = true
        }
    }

    /**
     * Both child fragments are created once per host instance and reused on every replace, so
     * switching tabs does not rebuild them.
     */
    private val tabFragmentArray: ArrayList<BaseFragment> = arrayListOf(
        SceneListFragment(),
        TravelCardProFragment()
    )

    override fun initView(savedInstanceState: Bundle) {
        requireView().findViewById<RadioGroup>(R.id.titleLayout).apply {
            // The tab bar is pushed below the status bar, with an extra 8dp gap.
            this.addMargin(
                top = StatusBarUtil.getStatusBarHeight(requireContext())+8.dp.toInt(),
                isAdd = true
            )
        }

        val arrayButton = arrayOf(
            requireView().findViewById<RadioButton>(R.id.ticketRadioBtn),
            requireView().findViewById<RadioButton>(R.id.travelCardBtn)
        )
        // A button's position in this array is also its index into tabFragmentArray.
        arrayButton.forEachIndexed { index, button->
            button.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked){
                    checkIndex = index

                    // commitAllowingStateLoss lets the swap run even if the state has already been
                    // saved.
                    childFragmentManager.beginTransaction().replace(com.lansanix.yilvbao.app.R.id.fragmentContainerView,tabFragmentArray[index]).commitAllowingStateLoss()
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.logD("SCENE_PAGE:"+arguments?.getInt("KEY__SUB_PAGE_INDEX"))

        // Logged-out users get no tab bar, so the container is padded by the status bar height
        // instead.
        if (!AppContext.get().loginManager.isLogin()){
            requireView().findViewById<RadioGroup>(R.id.titleLayout).run {
                visibility = View.GONE
            }
            requireView().findViewById<View>(R.id.fragmentContainerView).apply {
                this.setPaddingTop(StatusBarUtil.getStatusBarHeight(requireContext()))
            }
        }else{
            requireView().findViewById<RadioGroup>(R.id.titleLayout).run {
                visibility =View.VISIBLE
            }
            requireView().findViewById<View>(R.id.fragmentContainerView).apply {
                this.setPaddingTop(0)
            }
        }

        // getInt falls back to checkIndex when the key is absent. When arguments is null the
        // result is null, and the next line maps that to checkIndex as well.
        val index : Int? = arguments?.getInt("KEY__SUB_PAGE_INDEX",checkIndex)
        val realIndex =  index ?: checkIndex
        val arrayButton = arrayOf(
            requireView().findViewById<RadioButton>(R.id.ticketRadioBtn),
            requireView().findViewById<RadioButton>(R.id.travelCardBtn)
        )

        // Setting isChecked fires the listener above only for a button whose state actually
        // changes.
        arrayButton.forEachIndexed { index, button->
            button.isChecked = index == realIndex
            checkIndex = realIndex

        }

        // The fragment is replaced here explicitly, because the listener would not fire if the
        // chosen button was already checked.
        childFragmentManager.beginTransaction().replace(com.lansanix.yilvbao.app.R.id.fragmentContainerView,tabFragmentArray[realIndex]).commitAllowingStateLoss()

        // After clearing, the Bundle is empty but not null, so the next resume falls back to
        // checkIndex. For example, after opening with index 1, later resumes stay on index 1 until
        // the user picks another tab.
        arguments?.clear()

    }

}
