/*
 * Builds the strategy screen: a title bar, and a ViewPager with six content pages linked to a
 * scrollable TabLayout. initData rebuilds the titles on every call, but it creates the page
 * fragments and the adapter only on the first call, so later calls reuse them. After linking the
 * tabs to the pager, it gives each tab a custom view. A listener then styles each tab as it is
 * selected: the selected title is dark, 17sp and bold, and the others are grey and 15sp. The first
 * tab is styled by hand because it is already selected before the listener is attached.
 */
package com.lansanix.yilvbao.app.fargment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.StrategyTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻略
 */
public class StrategyFragment extends BaseFragment implements View.OnClickListener {
    private TextView top_title, top_back;
    private TabLayout tb_layout;
    private ViewPager vp_pager;
    /**
     * Six titles, in the same order as list_fragment, so index i names page i.
     */
    private List<String> list_title;
    private List<Fragment> list_fragment;

    private StrategyTabAdapter fAdapter;

    private StrategyContentPathFragment fragment0;
    private StrategyContentScenicFragment fragment1;
    private StrategyContentRoomFragment fragment2;
    private StrategyContentFoodFragment fragment3;
    private StrategyContentShopFragment fragment4;
    private StrategyContentRecreationFragment fragment5;
    private LayoutInflater mInflater;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_strategy, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        mInflater = LayoutInflater.from(getActivity());
        top_title = (TextView) rootView.findViewById(R.id.top_title);
        top_back = (TextView) rootView.findViewById(R.id.top_back);
        top_title.setText("攻略");
        top_back.setVisibility(View.INVISIBLE);
        vp_pager = (ViewPager) rootView.findViewById(R.id.vp_pager);
        tb_layout = (TabLayout) rootView.findViewById(R.id.tb_layout_strategy);
        list_title = new ArrayList<>();
        list_title.add("路线");
        list_title.add("景点");
        list_title.add("住宿");
        list_title.add("美食");
        list_title.add("购物");
        list_title.add("娱乐");
        // Kept across calls, so the fragments handed to the adapter are created only once; the
        // fragment0 to fragment5 fields point to the same objects held in this list.
        if (list_fragment == null) {
            list_fragment = new ArrayList<>();
            fragment0 = new StrategyContentPathFragment();
            fragment1 = new StrategyContentScenicFragment();
            fragment2 = new StrategyContentRoomFragment();
            fragment3 = new StrategyContentFoodFragment();
            fragment4 = new StrategyContentShopFragment();
            fragment5 = new StrategyContentRecreationFragment();
            list_fragment.add(fragment0);
            list_fragment.add(fragment1);
            list_fragment.add(fragment2);
            list_fragment.add(fragment3);
            list_fragment.add(fragment4);
            list_fragment.add(fragment5);
        }
        if (fAdapter == null) {
            fAdapter = new StrategyTabAdapter(getChildFragmentManager(), list_fragment, list_title);
        } else {
            // This runs only on a repeated call, when the adapter already exists: fragment2 is
            // marked as visible to the user, and no other page gets this call here.
            fragment2.setUserVisibleHint(true);
        }
        vp_pager.setAdapter(fAdapter);
        // setupWithViewPager rebuilds the tabs from the pager's adapter, so the custom views below
        // must be attached after it; views set before it would be discarded.
        tb_layout.setupWithViewPager(vp_pager);
        for (int i = 0; i < list_title.size(); i++) {
            // Copied to a final local so that each tab view's click listener captures its own
            // index.
            final int finalI = i;
            View view = mInflater.inflate(R.layout.tab_item_strategy, null, true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The custom view handles the click itself, so it selects the tab and moves
                    // the pager directly.
                    tb_layout.getTabAt(finalI).select();
                    vp_pager.setCurrentItem(finalI);
                }
            });
            TextView textView = (TextView) view.findViewById(R.id.tv_title);
            textView.setText(list_title.get(i));
            tb_layout.getTabAt(i).setCustomView(view);
        }
        tb_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // onTabSelected also moves the pager to the selected position, so tapping a tab changes
        // the page through this listener.
        tb_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(17);
                textView.getPaint().setFakeBoldText(true);
                vp_pager.setCurrentItem(tb_layout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setTextSize(15);
                textView.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener was attached after the first tab was already selected, so its styling never
        // ran for that tab. This block applies the same selected look once.
        if (tb_layout.getSelectedTabPosition() == 0) {
            View view = tb_layout.getTabAt(0).getCustomView();
            TextView textView = (TextView) view.findViewById(R.id.tv_title);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(17);
            TextPaint tp = textView.getPaint();
            tp.setFakeBoldText(true);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
