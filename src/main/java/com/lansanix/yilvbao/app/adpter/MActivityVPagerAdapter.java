/*
 * Holds a fixed array of five fragments created in the constructor and returns them by position,
 * so the pager's page count and order are those of the array.
 */
package com.lansanix.yilvbao.app.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lansanix.yilvbao.app.fargment.IndexFragment;
import com.lansanix.yilvbao.app.fargment.InformationFragment;
import com.lansanix.yilvbao.app.fargment.MyFragment;
import com.lansanix.yilvbao.app.fargment.OrderFragment;
import com.lansanix.yilvbao.app.fargment.StrategyFragment;

/**
 * The five pages of MainActivity in radio order: home, news, strategy, orders, mine. The
 * fragments are made once, so getItem(3) is the OrderFragment the pager shows.
 */
public class MActivityVPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;

    public MActivityVPagerAdapter(FragmentManager fm) {
        super(fm);
        // Array order is page order; positions 0 to 4 index it directly, and any other position
        // throws.
        fragments = new Fragment[]{new IndexFragment(), new InformationFragment(), new StrategyFragment(),
                new OrderFragment(), new MyFragment()};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
