/*
 * Shows one scenic spot's ticket details: name, star grade, address, a collapsible introduction
 * and a ticket row, with controls to dial, open a map and continue to booking. Loading runs in two
 * steps. initData reads the list item from the intent and requests the detail bean for its scenic
 * ID. On success it calls loadTicketList, whose result in resultCallBackLoadCards fills mData and
 * builds the ticket row through ItemInit. Buy, call and map actions read mData, so until the
 * second request succeeds they do nothing or show a notice. A failed or null ticket response is
 * retried once before an error is shown.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.BaseBean;
import com.lansanix.yilvbao.app.bean.TravelCardDetailBean;
import com.lansanix.yilvbao.app.bean.TravelCardInfoTicketBean;
import com.lansanix.yilvbao.app.bean.TravelCardTicketListBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.MyWebServiceCallBack;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.Utils;
import com.lansanix.yilvbao.app.utils.ValuationTools;
import com.miriria.crouton.Configuration;
import com.miriria.crouton.Style;
import com.miriria.threadpool.webservice.WebServiceCallBack;

public class TravelCardInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.top_back)
    TextView top_back;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.ibtn_tel_click)
    ImageButton ibtn_tel_click;
    @BindView(R.id.tv_web)
    TextView tvWeb;
    @BindView(R.id.ll_more_click)
    LinearLayout llMoreClick;
    @BindView(R.id.ll_feature)
    LinearLayout llFeature;
    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.ll_ticket_list)
    LinearLayout ll_ticket_list;
    @BindView(R.id.tv_buy_click)
    TextView tv_buy_click;

    @BindView(R.id.ll_map_click)
    LinearLayout ll_map_click;

    /**
     * Ticket data from the second request; null until that request succeeds, and each click
     * handler that reads it checks for null first.
     */
    private TravelCardInfoTicketBean.Mdata mData;

    /**
     * First holds the list item passed in the data extra, then the detail response; its ISCENICID
     * keys both requests.
     */
    private TravelCardTicketListBean.ValueData mViewData;
    String[] cardsArrg;
    private ItemInit itemInit;
    /**
     * Limits the introduction's line-count check to the first pre-draw pass.
     */
    private boolean isPreDraw;

    private String playDate = "";
    /**
     * Sent to the booking screen; starts at "10" and is overwritten by the ticket row's IMAXDATA.
     */
    private String imaxdata = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_card_info);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        top_back.setOnClickListener(this);
        tv_buy_click.setOnClickListener(this);
        llMoreClick.setOnClickListener(this);
        ibtn_tel_click.setOnClickListener(this);
        ll_map_click.setOnClickListener(this);
    }

    private void initData() {
        top_title.setText("门票详情");

        mViewData = (TravelCardTicketListBean.ValueData) getIntent().getSerializableExtra("data");

        // Requests details for the scenic ID of the item passed in. The ticket list loads only
        // after this succeeds, because loadTicketList reads the scenic ID from the replaced
        // mViewData.
        WebserviceHelper.getInstance().sendRequest(317, new String[]{"123456","12345678",mViewData.getISCENICID()},true, TravelCardDetailBean.class,new MyWebServiceCallBack<TravelCardDetailBean>(this){
            @Override
            public void onSucess(TravelCardDetailBean result) {
                mViewData = result.getData();
                String grade = mViewData.getSZGRADE();
                // Grade "99" is shown as unrated. Any other grade becomes a run of A's: "5" gives
                // sum 5 and "AAAAA", and a two-character grade such as "15" uses only its second
                // character, also giving "AAAAA".
                if (grade.equals("99")) {
                    grade = "未评星级";
                } else {
                    int sum;
                    if (grade.length() > 1) {
                        sum = Integer.parseInt(grade.charAt(1) + "");
                    } else {
                        sum = Integer.parseInt(grade);
                    }
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < sum; i++) {
                        buffer.append("A");
                    }
                    grade = buffer.toString();
                }
                tv_level.setText(grade);
                tv_name.setText(mViewData.getSZSCENICNAME());
                tv_addr.setText(mViewData.getSZADDRESS()!=null?mViewData.getSZADDRESS():"");
                loadTicketList();
            }
        });

    }

    private void loadTicketList() {
        // The argument array is created once and reused on retries; the credentials are read again
        // each time, and the password is sent as its MD5.
        if (cardsArrg == null) cardsArrg = new String[3];
        cardsArrg[0] = AppContext.getInstance().getUserBean().getUserName();
        cardsArrg[1] = EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd());
        cardsArrg[2] = mViewData.getISCENICID();

        WebserviceHelper.getInstance().getTravelCardInfoTicketList("getMessInfo", cardsArrg,
                new resultCallBackLoadCards());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy_click:
                // Booking needs the ticket data, so a tap before it loads does nothing.
                if (mData == null) break;
                Intent intent = new Intent(this, TravelCardInfoNextActivity.class);
                intent.putExtra("data", mData);
                // ticketName and imaxdata are set by ItemInit while it builds the ticket row.
                intent.putExtra("name", ticketName);
                intent.putExtra("time",playDate);
                intent.putExtra("imaxdata", imaxdata);
                startActivity(intent);
                break;

            case R.id.top_back:
                finish();
                break;
            case R.id.ibtn_tel_click:
                if (mData != null && mData.getSZPHONE()!=null) {
                    //截取景区联系方式
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mData.getSZPHONE()));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                } else {
                    MToast.MToastShort(this, "暂无联系电话");
                }
                break;
            case R.id.ll_map_click:
                if (mData != null) {
                    // Without a map name a notice is shown and the map dialog is not opened.
                    if (TextUtils.isEmpty(mData.getSZINNERNAME())) {
                        MToast.MToastShort(this, "暂无坐标信息");
                        return;
                    }
                    Utils.showMapDialog(this, "", "", mData.getSZINNERNAME());
                }
                break;
            case R.id.ll_more_click:
                // Expands the introduction to all its lines, then hides and disables the more
                // control so it cannot be used again.
                tvWeb.setMaxLines(Integer.MAX_VALUE);
                tvMore.setVisibility(View.GONE);
                llMoreClick.setEnabled(false);
                break;
        }
    }

    /**
     * Builds the ticket row from mData and records the ticket name and IMAXDATA it shows, which
     * the buy click later passes on.
     */
    private class ItemInit {

        private Context mContext;
        private LayoutInflater mInflater;

        public ItemInit(Context context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        public void init() {
            // The row is inflated with no parent and then appended to ll_ticket_list.
            View view = mInflater.inflate(R.layout.item_travel_card_list, null, false);
            initItemView(view, mData);
            ll_ticket_list.addView(view);
        }

        private void initItemView(View view, TravelCardInfoTicketBean.Mdata item) {
            TextView tv_old_price = (TextView) view.findViewById(R.id.tv_old_price);
            // The listing price, after its original-price label, is struck through across the
            // whole text.
            String deleteStr = "原价￥" + item.getLISTINGPRICE();
            SpannableString spannableString = new SpannableString(deleteStr);
            spannableString.setSpan(new StrikethroughSpan(), 0, deleteStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_old_price.setText(spannableString);

            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            // The displayed name joins the ticket type name and CADRTYPE with no separator.
            ticketName = item.getSZTICKETTYPENAME() + item.getCADRTYPE();
            tv_name.setText(ticketName);

            imaxdata = item.getIMAXDATA();
        }
    }

    private String ticketName = "";

    /**
     * Retry counter for the ticket request. At 0 one retry is allowed, and after that failures are
     * reported; a non-null response resets it to 0.
     */
    private int getTimes = 0;

    public class resultCallBackLoadCards extends WebServiceCallBack {
        @Override
        public void failureCallBack(String arg0) {
            NetDialogUtils.dismissLoadDialog(true);

            // Only the first failure in a row schedules a retry, and the delayed task checks
            // isFinishing so a closed screen sends no request.
            if (getTimes == 0) {
                //一秒后重试，不阻塞主线程
                tv_name.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            loadTicketList();
                        }
                    }
                }, 1000);
                getTimes++;
            } else {
                // After the retry has been used, the failure message is shown as a toast when one
                // is present.
                if (arg0 != null) {
                    MToast.MToastShort(TravelCardInfoActivity.this, arg0);
                }
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(TravelCardInfoActivity.this);
        }

        @Override
        public void sucessCallBack(Object arg0) {
            NetDialogUtils.dismissLoadDialog(false);
            TravelCardInfoTicketBean travelCardInfoTicketBean;
            if (arg0 != null) {
                travelCardInfoTicketBean = null;
                try {
                    // checkResultObject yields the typed bean; if it throws, the bean stays null
                    // and the else branch hides the buy button and the introduction.
                    travelCardInfoTicketBean = (TravelCardInfoTicketBean) ValuationTools.checkResultObject(TravelCardInfoActivity.this, (BaseBean) arg0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any non-null response resets the retry counter, even one that fails conversion.
                getTimes = 0;
                if (travelCardInfoTicketBean != null) {
                    mData = travelCardInfoTicketBean.getData();
                    // An introduction that is empty, or the literal text NULL or null, hides the
                    // feature section.
                    if (TextUtils.isEmpty(mData.getSZSIMPLEINTRODUCTION()) || mData.getSZSIMPLEINTRODUCTION().equals("NULL") || mData.getSZSIMPLEINTRODUCTION().equals("null")) {
                        llFeature.setVisibility(View.GONE);
                    } else {
                        llFeature.setVisibility(View.VISIBLE);
                        tvWeb.setText(mData.getSZSIMPLEINTRODUCTION());
                        ViewTreeObserver vto = tvWeb.getViewTreeObserver();
                        // The line count is known only after layout, so it is checked just before
                        // drawing. More than 5 lines shows the more control; otherwise the control
                        // is hidden and its click disabled. Returning true lets the draw go ahead.
                        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                if (!isPreDraw) {
                                    if (tvWeb.getLineCount() > 5) {
                                        tvMore.setVisibility(View.VISIBLE);
                                    } else {
                                        tvMore.setVisibility(View.GONE);
                                        llMoreClick.setEnabled(false);
                                    }
                                    isPreDraw = true;
                                }
                                return true;
                            }
                        });
                    }
                    // The ticket row is built only after mData is set, because ItemInit reads it.
                    itemInit = new ItemInit(TravelCardInfoActivity.this);
                    itemInit.init();
                } else {
                    tv_buy_click.setVisibility(View.GONE);
                    llFeature.setVisibility(View.GONE);
                }

            } else {
                // A null response is retried once at once, with no delay; a second null response
                // shows a crouton instead.
                if (getTimes == 0) {
                    loadTicketList();
                    getTimes++;
                } else {
                    showCrouton("获取失败,刷新重试！", Style.CONFIRM, Configuration.DEFAULT);
                }
            }
        }
    }

}
