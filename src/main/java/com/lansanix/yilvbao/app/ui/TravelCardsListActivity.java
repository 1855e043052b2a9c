/*
 * Shows travel cards on two pages behind a TabLayout and ViewPager (position 0 holds
 * TravelCardOverdueFragment, position 1 TravelCardHasFragment) and routes the buy, bind-history
 * and renew actions. onCreate registers with EventBus, builds tabs and pages, then fills the
 * header. The second page loads its list only the first time its tab is selected, tracked by
 * fm1IsLoad, or when a TravelCardListActRefresh event reports a successful bind. Buy and bind
 * clicks first ask the web service whether the user is real-name verified, keep the answer in
 * isRealName, then open TravelCardBuyActivity or fetch bindable history cards; renew clicks from
 * the second page go through AppContext's own check.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.CheckIsRealName;
import com.lansanix.yilvbao.app.bean.TravelCardHasListBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.eventBusBean.TravelCardListActRefresh;
import com.lansanix.yilvbao.app.fargment.TravelCardHasFragment;
import com.lansanix.yilvbao.app.fargment.TravelCardOverdueFragment;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.Utils;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TravelCardsListActivity extends BaseActivity implements View.OnClickListener, TravelCardHasFragment.OnIndex0ClickLintener {
  /**
   * Request code used by onRenewClick; onActivityResult only forwards to super, so this activity
   * takes no action on the returned result.
   */
  private static final int RENEW_TRAVEL_CARD = 522;

  private TextView top_title;
  private TextView top_back;
  private TextView top_sure;
  private TabLayout tb_layout;
  private ViewPager vp_pager;
  private LayoutInflater mInflater;
  /**
   * Tab titles; its size sets the number of tabs, the custom-tab loop and the adapter's page
   * count, so it must stay the same length as fm_list, which getItem indexes by the same position.
   */
  private ArrayList<String> top_list;
  private ArrayList<Fragment> fm_list;
  private TravelCardOverdueFragment fragment0;
  private TravelCardHasFragment fragment1;

  private TextView tv_bing_card_click, tv_buy_card_click;
  private MyPagerAdapter myPagerAdapter;

  /**
   * Written only in checkUserIsReal's success callback when the server data is non-null, and read
   * when opening the buy or bind screens; false until such a check completes.
   */
  private boolean isRealName = false;
  /**
   * Set once fragment1 has been told to load, so later tab selections do not reload it; onEvent
   * also sets it, so a first visit after a bind refresh skips the duplicate load.
   */
  private boolean fm1IsLoad;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_travel_cards_list);
    mInflater = LayoutInflater.from(this);
    // Registration comes before initView creates the fragments, which is why onEvent checks them
    // for null; onDestroy undoes it.
    EventBus.getDefault().register(this);
    initView();
    initData();
  }

  /**
   * MAIN thread mode makes the fragment reloads run on the UI thread whichever thread posted the
   * event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TravelCardListActRefresh event) {
    // Events without a successful bind are ignored; on success both pages reload, the second one
    // regardless of whether it had loaded before.
    if (event.isBindSuccess()) {
      if (fragment1 != null) {
        fragment1.loadHasTravelCardList();
        fm1IsLoad = true;
      }
      if (fragment0 != null) {
        fragment0.getTravelCardList();
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  private void initView() {
    top_title = (TextView) findViewById(R.id.top_title);
    top_back = (TextView) findViewById(R.id.top_back);
    top_sure = (TextView) findViewById(R.id.top_sure);
    tv_bing_card_click = (TextView) findViewById(R.id.tv_bing_card_click);
    tv_buy_card_click = (TextView) findViewById(R.id.tv_buy_card_click);

    top_back.setOnClickListener(this);
    top_sure.setOnClickListener(this);
    tv_bing_card_click.setOnClickListener(this);
    tv_buy_card_click.setOnClickListener(this);

    tb_layout = (TabLayout) findViewById(R.id.tb_layout_travel_card);
    vp_pager = (ViewPager) findViewById(R.id.vp_pager);

    // Tabs added in initTopList are replaced when setupWithViewPager rebuilds the tabs from the
    // adapter's page titles, so the custom views have to be attached after that call, at indices
    // matching top_list.
    initTopList();
    initFmList();

    myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
    vp_pager.setAdapter(myPagerAdapter);
    tb_layout.setupWithViewPager(vp_pager);
    for (int i = 0; i < top_list.size(); i++) {
      // With a null parent the attach flag has no effect; the view is installed only through
      // setCustomView below. The copied index lets each tab view's click select both the tab and
      // the page at its own position.
      final View view = mInflater.inflate(R.layout.tab_item_travel, null, true);
      final int finalI = i;
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // getTabAt assumes a tab exists at this index, which holds while the tab count equals
          // top_list.size().
          tb_layout.getTabAt(finalI).select();
          vp_pager.setCurrentItem(finalI);
        }
      });
      TextView textView = (TextView) view.findViewById(R.id.tv_title);
      textView.setText(top_list.get(i));
      tb_layout.getTabAt(i).setCustomView(view);
    }
    // Selected tabs get the darker color with fake bold and unselected ones the lighter color
    // without it, both at size 15, so the two callbacks must be kept in step.
    tb_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // The "my cards" tab loads its list lazily on first selection
        if (tb_layout.getSelectedTabPosition() == 1) {
          if (!fm1IsLoad && fragment1 != null) {
            fragment1.loadHasTravelCardList();
            fm1IsLoad = true;
          }
        }

        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
        textView.setTextColor(getResources().getColor(R.color.two_text_333));
        textView.setTextSize(15);
        TextPaint tp = textView.getPaint();
        tp.setFakeBoldText(true);

        // Keeps the pager on the same page as the tab strip when the selection comes from a tab.
        vp_pager.setCurrentItem(tb_layout.getSelectedTabPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
        textView.setTextColor(getResources().getColor(R.color.two_text_999));
        textView.setTextSize(15);
        textView.getPaint().setFakeBoldText(false);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    // Attaching the listener does not fire it for the tab already selected, so tab 0 is given the
    // selected style by hand here, with the same color, size and bold as onTabSelected.
    if (tb_layout.getSelectedTabPosition() == 0) {
      View view = tb_layout.getTabAt(0).getCustomView();
      TextView textView = (TextView) view.findViewById(R.id.tv_title);
      textView.setTextColor(getResources().getColor(R.color.two_text_333));
      textView.setTextSize(15);
      TextPaint tp = textView.getPaint();
      tp.setFakeBoldText(true);
    }
    Utils.reflex(this, tb_layout);
  }

  private void initFmList() {
    // Order matters: index 0 is the overdue fragment and index 1 the "has" fragment, matching the
    // title order in top_list and the position checks in onTabSelected.
    fm_list = new ArrayList<>();
    fragment0 = new TravelCardOverdueFragment();
    fragment1 = new TravelCardHasFragment();
    fm_list.add(fragment0);
    fm_list.add(fragment1);
  }

  private void initTopList() {
    top_list = new ArrayList<>();
    top_list.add("购买旅游卡");
    top_list.add("我的旅游卡");
    for (String mStr : top_list) {
      tb_layout.addTab(tb_layout.newTab().setText(mStr));
    }
    // Fixed mode shows both tabs at once, sharing the width.
    tb_layout.setTabMode(TabLayout.MODE_FIXED);
  }

  private void initData() {
    top_title.setText("旅游卡");
    // top_sure is reused as a text link for binding history cards; onClick treats it the same as
    // tv_bing_card_click.
    top_sure.setVisibility(View.VISIBLE);
    top_sure.setText("绑定历史旅游卡");
    top_sure.setTextSize(13);
    top_sure.setTextColor(getResources().getColor(R.color.two_blue2));
  }

  /**
   * top_sure and the bind text lead to binding history cards (flag true), and the buy text leads
   * to buying (flag false).
   */
  @Override
  public void onClick(View v) {
    if (v == top_back) {
      finish();
    } else if (v == tv_buy_card_click) {
      checkUserIsReal(false);
    } else if (v == tv_bing_card_click || v == top_sure) {
      checkUserIsReal(true);
    }
  }

  /**
   * The request sends the user name and "0"; after a usable answer, flag true goes on to
   * loadCanBindHistoryCardList and flag false opens TravelCardBuyActivity with the fresh
   * isRealName.
   */
  private void checkUserIsReal(final boolean flag) {
    String[] params = new String[]{AppContext.getInstance().getUserBean()
            .getUserName(), "0"};
    WebserviceHelper.getInstance().checkUserIsReal("getMessInfo", params, new WebServiceCallBack() {
      @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
      @Override
      public void progressCallBack() {
        NetDialogUtils.showLoadDialog(TravelCardsListActivity.this);
      }

      @Override
      public void sucessCallBack(Object object) {
        NetDialogUtils.dismissLoadDialog(true);
        if (object != null && object instanceof CheckIsRealName) {
          CheckIsRealName checkIsRealName = (CheckIsRealName) object;
          // A response whose data is null only dismisses the dialog: no toast, no navigation and
          // isRealName is left as it was.
          if (checkIsRealName.getData() != null) {
            // Only the exact string "true" counts as verified; any other value, for example "1" or
            // "TRUE", sets false.
            if (checkIsRealName.getData().equals("true")) {
              isRealName = true;
            } else {
              isRealName = false;
            }
            if (flag) {
              loadCanBindHistoryCardList();
            } else {
              startActivity(new Intent(TravelCardsListActivity.this, TravelCardBuyActivity.class)
                      .putExtra("isRealName", isRealName));
            }
          }
        } else {
          // A response of the wrong type is reported with the same toast as a network failure.
          MToast.MToastShort(TravelCardsListActivity.this, "网络异常，请稍后再试");
        }
      }

      @Override
      public void failureCallBack(String error) {
        NetDialogUtils.dismissLoadDialog(true);
        MToast.MToastShort(TravelCardsListActivity.this, "网络异常，请稍后再试");
      }
    });
  }

  /**
   * Reached only from checkUserIsReal with flag true, so isRealName has just been refreshed when
   * it is forwarded below.
   */
  private void loadCanBindHistoryCardList() {
    String[] params = new String[]{AppContext.getInstance().getUserBean()
            .getUserName(), "0"};
    WebserviceHelper.getInstance().getCanBindHistoryCardList("getMessInfo", params, new WebServiceCallBack() {
      @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
      @Override
      public void progressCallBack() {
        NetDialogUtils.showLoadDialog(TravelCardsListActivity.this);
      }

      @Override
      public void sucessCallBack(Object object) {
        NetDialogUtils.dismissLoadDialog(true);
        if (object != null && object instanceof TravelCardHasListBean) {
          TravelCardHasListBean travelCardHasListBean = (TravelCardHasListBean) object;
          // Status "0" is the success case; any other status shows the server's own message.
          if (travelCardHasListBean.getStatus().equals("0")) {
            // The list travels as a Serializable extra, so the list object returned by getData
            // must be Serializable; a null or empty list instead shows a dialog whose only button
            // just closes it.
            if (travelCardHasListBean.getData() != null && travelCardHasListBean.getData().size() != 0) {
              Intent intent = new Intent(TravelCardsListActivity.this, BindHistoryCardActivity.class);
              intent.putExtra("data", (Serializable) travelCardHasListBean.getData());
              intent.putExtra("isRealName", isRealName);
              startActivity(intent);
            } else {
              AlertDialog.Builder builder = new AlertDialog.Builder(TravelCardsListActivity.this);
              builder.setMessage("您没有可以绑定的历史旅游卡")
                      .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                      });
              builder.show();
            }
          } else {
            MToast.MToastShort(TravelCardsListActivity.this, travelCardHasListBean.getMessage());
          }
        } else {
          MToast.MToastShort(TravelCardsListActivity.this, "网络异常，请稍后再试");
        }
      }

      @Override
      public void failureCallBack(String error) {
        NetDialogUtils.dismissLoadDialog(true);
        MToast.MToastShort(TravelCardsListActivity.this, "网络异常，请稍后再试");
      }
    });
  }

  @Override
  public void onRenewClick(final TravelCardHasListBean.Mdata item) {
    // Unlike the buy and bind paths, this uses AppContext's check and leaves the isRealName field
    // untouched; a network error there is ignored and nothing opens.
    AppContext.checkUserIsReal(this, new AppContext.OnCheckUserIsRealListener() {
      @Override
      public void onCheckResult(boolean isReal) {
        final Intent intent = new Intent(TravelCardsListActivity.this, TravelBuyActivity.class);
        intent.putExtra("cardCode", item.getCode());
        intent.putExtra("id", item.getId());
        intent.putExtra("isRealName", isReal);
        // The renew flag, card code and id tell TravelBuyActivity which existing card is being
        // renewed.
        intent.putExtra("renew",true);
        startActivityForResult(intent, RENEW_TRAVEL_CARD);
      }

      @Override
      public void onNetError() {

      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for that
   * position, so the instances in fm_list are handed over at most on first creation.
   */
  private class MyPagerAdapter extends FragmentPagerAdapter {
    public MyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      return fm_list.get(position);
    }

    @Override
    public int getCount() {
      return top_list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // The modulo keeps the index in range; for valid positions it is the position itself, e.g. 1
      // % 2 = 1.
      return top_list.get(position % top_list.size());
    }
  }
}
