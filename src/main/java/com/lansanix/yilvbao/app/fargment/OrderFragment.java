/*
 * Builds the orders page. initData sets the header, creates the four state lists once, and binds
 * them through a pager adapter to the tab strip, whose labels come from titles. titles, types and
 * fragments are parallel arrays indexed by tab position, so they must keep the same length and
 * order. setTabItem may run before or after initData, and the stored tabItem bridges the two.
 */
package com.lansanix.yilvbao.app.fargment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;

/**
 * 订单: four tabs, each an OrderStateListFragment of one state (all, unpaid, paid, refund).
 * MainActivity shows this page only to a logged-in user.
 */
public class OrderFragment extends BaseFragment {

    private String[] titles = {"全部", "待付款", "已付款", "退款"};
    private OrderStateListFragment.StateType[] types = {OrderStateListFragment.StateType.allOrder,
            OrderStateListFragment.StateType.unPayOrder, OrderStateListFragment.StateType.payOrder,
            OrderStateListFragment.StateType.refundOrder};
    private OrderStateListFragment[] fragments;

    private TabLayout tbLayout;
    private ViewPager vpPager;
    /**
     * The tab to show; kept so that a call before the view exists is applied once it does.
     */
    private int tabItem = 0;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yilvbao_fragment_order, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        ((TextView) rootView.findViewById(R.id.top_title)).setText("订单");
        rootView.findViewById(R.id.top_back).setVisibility(View.INVISIBLE);
        tbLayout = (TabLayout) rootView.findViewById(R.id.tb_layout_order);
        vpPager = (ViewPager) rootView.findViewById(R.id.vp_pager);
        // The instances are kept when the view is rebuilt, so a second initData reuses them
        // instead of creating new lists.
        if (fragments == null) {
            fragments = new OrderStateListFragment[types.length];
            for (int i = 0; i < types.length; i++) {
                fragments[i] = new OrderStateListFragment();
                fragments[i].setStateType(types[i]);
            }
        }
        // The child fragment manager is used because the pages live inside this fragment. The
        // adapter reads the fragments array, which is filled above.
        vpPager.setAdapter(new OrderPagerAdapter(getChildFragmentManager()));
        tbLayout.setTabTextColors(getResources().getColor(R.color.two_text_999), getResources().getColor(R.color.two_text_333));
        tbLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.two_blue2));
        // setupWithViewPager builds one tab per page, titled by getPageTitle, so it must run after
        // the adapter is set.
        tbLayout.setupWithViewPager(vpPager);
        // Applies a tab chosen before the view existed. For example, setTabItem(1) called first
        // means initData opens the unpaid list.
        vpPager.setCurrentItem(tabItem);
    }

    /**
     * Shows tab item: 0 all, 1 unpaid, 2 paid, 3 refund.
     */
    public void setTabItem(int item) {
        tabItem = item;
        // vpPager is null until initData runs, so before that only the stored value changes.
        if (vpPager != null) {
            vpPager.setCurrentItem(item);
        }
    }

    private class OrderPagerAdapter extends FragmentPagerAdapter {

        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
