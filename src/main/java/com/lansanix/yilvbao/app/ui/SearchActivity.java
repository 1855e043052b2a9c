/*
 * Runs one keyword search across two fragments stacked in the same container. initView wires the
 * back and search texts and the keyboard's search action. initData attaches both lists with the
 * hotel list hidden, switches visibility by tab, then starts a search from the intent. Every
 * search passes through setSearch, which gives both fragments the same encoded keyword, so
 * switching tabs shows results already requested instead of searching again.
 */
package com.lansanix.yilvbao.app.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.fargment.SearchHotelListFragment;
import com.lansanix.yilvbao.app.fargment.SearchTicketListFragment;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 搜索: scenic-spot tickets and hotels for one keyword, one tab each. The keyword arrives URL-encoded
 * in the extra "key" (or is typed here and encoded the same way) and is handed to both lists
 * through ISearch.setSearch.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private TextView top_back;
    private EditText et_search;
    private TextView tv_search;
    private TabLayout tb_layout_search;
    private SearchTicketListFragment ticketListFragment;
    private SearchHotelListFragment hotelListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yilvbao_activity_search);
        initView();
        initData();
    }

    private void initView() {
        top_back = (TextView) findViewById(R.id.top_back);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tb_layout_search = (TabLayout) findViewById(R.id.tb_layout_search);
        top_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a search; returning false for other
                // actions leaves them to the EditText's normal handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        // Tab order matters: onTabSelected maps position 0 to the ticket list and any other
        // position to the hotel list, so the scenic-spot tab must stay first.
        tb_layout_search.addTab(tb_layout_search.newTab().setText("景区"));
        tb_layout_search.addTab(tb_layout_search.newTab().setText("酒店"));
        ticketListFragment = new SearchTicketListFragment();
        hotelListFragment = new SearchHotelListFragment();
        // Committed at once so both lists are attached before the first setSearch.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_search_content, ticketListFragment)
                .add(R.id.fl_search_content, hotelListFragment)
                .hide(hotelListFragment)
                .commitNow();
        tb_layout_search.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    getSupportFragmentManager().beginTransaction().show(ticketListFragment).hide(hotelListFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(hotelListFragment).hide(ticketListFragment).commit();
                }
            }

            // The select handler both shows and hides, so unselect and reselect need nothing.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        String key = getIntent().getStringExtra("key");
        // An absent or empty key leaves both lists without a search until the user submits one.
        if (!TextUtils.isEmpty(key)) {
            // The box shows the decoded text, while the fragments get the key still encoded, the
            // same form search() produces.
            et_search.setText(URLDecoder.decode(key));
            setSearch(key);
        }
    }

    private void search() {
        String key = et_search.getText().toString();
        // Only an exactly empty text is refused; a text of spaces is encoded and searched.
        if (key.equals("")) {
            Toast.makeText(this, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The one-argument encode uses the platform default charset, the same one the decode in
        // initData uses.
        setSearch(URLEncoder.encode(key));
    }

    private void setSearch(String key) {
        // Both lists get every keyword, not just the visible one.
        ticketListFragment.setSearch(key);
        hotelListFragment.setSearch(key);
    }

    @Override
    public void onClick(View v) {
        if (v == top_back) {
            finish();
        } else if (v == tv_search) {
            search();
        }
    }
}
