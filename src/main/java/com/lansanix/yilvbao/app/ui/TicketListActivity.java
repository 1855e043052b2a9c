/*
 * Shows two pages, scenic tickets and travel card exclusives, in a ForbidViewPager with a
 * TabLayout that uses custom tab views, and opens on the second page. The travel card fragment
 * reports back through listener callbacks. When it calls onTravelCardIsNull, the tab bar is
 * hidden, the pager is pinned to page 0 and the tab listener is removed. A later EventBus string
 * event "updateUiOrderMessageSuccess" restores the bar and reloads the cards. The EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.lansanix.yilvbao.app.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.fargment.TicketListFragment;
import com.lansanix.yilvbao.app.fargment.TravelCardListFragment;
import com.lansanix.yilvbao.app.utils.Utils;
import com.lansanix.yilvbao.app.widget.ForbidViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TicketListActivity extends BaseActivity implements TicketListFragment.OnTicketRootViewListener, TravelCardListFragment.OnTravelCardRootViewListener {
    @BindView(R.id.top_back)
    TextView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.tb_layout_ticket)
    TabLayout tbLayout;
    @BindView(R.id.vp_pager)
    ForbidViewPager vpPager;

    private Unbinder unbinder;
    private List<String> top_list;
    private List<Fragment> fm_list;
    private LayoutInflater mInflater;
    private MyPagerAdapter pagerAdapter;
    private TicketListFragment ticketListFragment;   //景区门票
    private TravelCardListFragment travelCardListFragment;   //旅游卡专享

    /**
     * Set to true only by onTravelCardIsNull and never reset here, so every later matching event
     * runs the restore branch again.
     */
    private boolean isTravelCardNull ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_list_activity);
        unbinder = ButterKnife.bind(this);
        mInflater = LayoutInflater.from(this);
        // Registered before loadData; the subscriber below runs on the main thread, so it may
        // touch views directly.
        EventBus.getDefault().register(this);
        loadData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String flag) {
        // Any other string posted on the bus is ignored.
        if(flag.equals("updateUiOrderMessageSuccess")) {
            //旅游卡专享之前为空时，重新显示旅游卡专享并加载数据
            if(isTravelCardNull) {
                tbLayout.setVisibility(View.VISIBLE);
                // Re-attaches the listener that onTravelCardIsNull removed, so tab styling and
                // page switching work again.
                tbLayout.setOnTabSelectedListener(new MyOnTabSelectedListener());
                // Undoes the setScanScroll(false) call made when the travel card list was empty.
                vpPager.setScanScroll(true);
                tbLayout.getTabAt(1).select();
                vpPager.setCurrentItem(1);
                travelCardListFragment.loadCards();
            }
        }
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    private void loadData() {
        // List order defines page order: index 0 is the ticket fragment and index 1 is the travel
        // card fragment, matching fm_list below.
        topTitle.setText("门票");
        top_list = new ArrayList<>();
        top_list.add("景区门票");
        top_list.add("旅游卡专享");
        for (String title : top_list) {
            // setupWithViewPager later rebuilds the tabs from the adapter's page titles, which is
            // why the custom views are attached only after that call.
            tbLayout.addTab(tbLayout.newTab().setText(title));
        }
        tbLayout.setTabMode(TabLayout.MODE_FIXED);

        //构造Fragment集合
        ticketListFragment = new TicketListFragment();
        travelCardListFragment = new TravelCardListFragment();
        fm_list = new ArrayList<>();
        fm_list.add(ticketListFragment);
        fm_list.add(travelCardListFragment);
        // Fragments are added through the support fragment manager, so the adapter can re-find
        // them by position.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(pagerAdapter);
        tbLayout.setupWithViewPager(vpPager);

        //设置自定义tab
        for (int i = 0; i < top_list.size(); i++) {
            View view = mInflater.inflate(R.layout.tab_item_scenic, null, true);
            // A final copy of the loop index is needed for the anonymous listener; for example,
            // the second tab's view always selects tab 1 and page 1.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab is selected and the pager page is set explicitly, because a click on
                    // the custom view does not go through the tab's own handling.
                    tbLayout.getTabAt(finalI).select();
                    vpPager.setCurrentItem(finalI);
                }
            });
            TextView tv = (TextView) view.findViewById(R.id.tv_title);
            tv.setText(top_list.get(i));
            tbLayout.getTabAt(i).setCustomView(view);
        }
        // Attached after the custom views exist, because the listener reads tv_title from each
        // tab's custom view.
        tbLayout.setOnTabSelectedListener(new MyOnTabSelectedListener());
        // Tab 0 is selected by default when it is added, so with the listener now attached this
        // fires onTabUnselected for tab 0 (grey, not bold) and onTabSelected for tab 1 (dark,
        // bold).
        tbLayout.getTabAt(1).select();
        vpPager.setCurrentItem(1);
        Utils.reflex(this, tbLayout);
    }

    @OnClick(R.id.top_back)
    public void onViewClicked(View view) {
        // Only the back view is handled; any other id falls through.
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTicketShowLoad() {

    }

    @Override
    public void onTicketHideLoad() {

    }

    @Override
    public void onTicketInitTitle() {

    }

    @Override
    public void onTravelCardShowLoad() {

    }

    @Override
    public void onTravelCardHideLoad() {

    }

    @Override
    public void onTravelCardInitTitle() {
        // Makes the tab bar visible again once the travel card page has set up its title.
        tbLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onTravelCardIsNull() {
        isTravelCardNull = true;
        tbLayout.setVisibility(View.GONE);
        vpPager.setCurrentItem(0);
        tbLayout.setOnTabSelectedListener(null);
        vpPager.setScanScroll(false);
    }

    /**
     * Reads the activity's fm_list and top_list directly, so both lists must be filled before the
     * adapter is set on the pager.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fm_list.get(position);
        }

        @Override
        public int getCount() {
            // The count is taken from the titles, so fm_list must hold the same number of
            // fragments (two here).
            return top_list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the titles list; with two titles, position 1 gives
            // 1 % 2 = 1, the travel card title.
            int p = position % top_list.size();
            return top_list.get(p);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so the pager asks for its items again whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }

    private class MyOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Expects every tab to carry the inflated tab_item_scenic view that contains tv_title.
            View view = tab.getCustomView();
            TextView tv = (TextView) view.findViewById(R.id.tv_title);
            tv.setTextColor(getResources().getColor(R.color.two_text_333));
            tv.getPaint().setFakeBoldText(true);
            // Keeps the pager on the same index as the newly selected tab.
            vpPager.setCurrentItem(tbLayout.getSelectedTabPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            View view = tab.getCustomView();
            TextView tv = (TextView) view.findViewById(R.id.tv_title);
            tv.setTextColor(getResources().getColor(R.color.two_text_999));
            tv.getPaint().setFakeBoldText(false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

}
