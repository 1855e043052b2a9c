/*
 * Shows one scenic spot's ticket page: it reads the spot id from the launching intent, fetches the
 * spot's details, then fills in the header, pictures, grade and address. The requests run as a
 * chain: the detail callback calls initDate, which starts a notice request, and that request's
 * callback (success or failure) requests today's ticket list, whose callback builds one row per
 * ticket through initItem. These callbacks share fields such as iscenicid, picList, sznote and
 * playDate. Booking a ticket needs a travel date picked in the calendar dialog first; it then
 * opens the submit screen with the ticket node, spot name, id and the shown date.
 */
package com.lansanix.yilvbao.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.NoticeBean;
import com.lansanix.yilvbao.app.bean.TicketDetailsBean;
import com.lansanix.yilvbao.app.bean.TicketDetialBean;
import com.lansanix.yilvbao.app.bean.TicketListBean;
import com.lansanix.yilvbao.app.net.MyWebServiceCallBack;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.Utils;
import com.lansanix.yilvbao.app.widget.LinesTextViewEnd;
import com.lansanix.yilvbao.app.widget.ReservationNoticeDialog;
import com.lansanix.yilvbao.app.widget.TicketCalendarDialog;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 门票详情
 */
public class TicketDetailActivity extends BaseActivity {

    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.rl_top_img_click)
    RelativeLayout rlTopImgClick;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.ibtn_tel_click)
    ImageButton ibtnTelClick;
    @BindView(R.id.rl_map_click)
    RelativeLayout rlMapClick;
    @BindView(R.id.lin_ticket_detail_layout)
    LinearLayout lin_ticket_detail_layout;
    @BindView(R.id.tv_play_date)
    TextView tvPlayDate;
    @BindView(R.id.ll_ticket_list)
    LinearLayout llTicketList;
    @BindView(R.id.ll_feature)
    LinearLayout llFeature;
    @BindView(R.id.iv_top1)
    ImageView ivTop1;
    @BindView(R.id.iv_top2)
    ImageView ivTop2;
    @BindView(R.id.iv_top3)
    ImageView ivTop3;
    @BindView(R.id.tv_img_count)
    TextView tvImgCount;
    @BindView(R.id.top_back)
    TextView topBack;
    @BindView(R.id.reBtn)
    Button reBtn;
    @BindView(R.id.v_tel_line)
    View vTelLine;
    @BindView(R.id.tv_web)
    LinesTextViewEnd tvWeb;

    /**
     * Starts as an empty list in onCreate and is replaced by the server's picture list on success;
     * the picture-list screen receives whatever it holds when the header is tapped.
     */
    private ArrayList<String> picList;
    private String szscenicname = "";
    private String szscenicaddr;
    private String iscenicid = "";
    /**
     * Copied from the detail response; sznote can also be filled from the notice response, but
     * only while it is still null.
     */
    private String sznote, szsimpleintroduction, szgrade, imaxdata;
    /**
     * Set only by the calendar dialog, as year, month and day joined with "-" without padding
     * (month 3, day 5 end in "-3-5"); booking refuses to proceed while it is empty.
     */
    private String selectedPlayTime;
    /**
     * Today's date as yyyy-MM-dd, set in initDate and used for the ticket list request; picking a
     * date in the calendar does not change it.
     */
    private String playDate;
    private LayoutInflater inflater;
    private TicketDetialBean ticketDetialBean;
    private TicketDetailsBean.DataBean mData;
    private TicketListBean.Node preData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picList = new ArrayList<>();
        setContentView(R.layout.ticket_detail_activity);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        loadData();
    }

    /**
     * 加载景点数据
     */
    private void loadData() {
        topTitle.setText("门票详情");
        // Content stays hidden until the detail request succeeds, so a failed load leaves only the
        // top bar and retry button usable.
        lin_ticket_detail_layout.setVisibility(View.GONE);
        Intent orIntent = this.getIntent();
        // A serialized list node takes priority; only without one is the plain "iscenicid" string
        // extra read, which is null when absent.
        preData = (TicketListBean.Node) orIntent.getSerializableExtra("data");
        if (preData != null) {
            iscenicid = preData.getIscenicid();
        } else {
            iscenicid = orIntent.getStringExtra("iscenicid");
        }
            // The id read above is sent to the detail request; everything else on the page waits
            // for its success callback.
            WebserviceHelper.getInstance().sendRequest(316, new String[]{"123456", "12345678", iscenicid},
                    true, TicketDetailsBean.class, new MyWebServiceCallBack<TicketDetailsBean>(this) {
                        @Override
                        public void onSucess(TicketDetailsBean result) {
                            // Server values overwrite the fields, including iscenicid, so later
                            // notice, ticket and booking steps use the id the server returned.
                            mData = result.getData();
                            picList = mData.getPicaddrList();
                            szscenicaddr = mData.getSzaddress();
                            iscenicid = mData.getIscenicid();
                            szscenicname = mData.getSzscenicname();
                            sznote = mData.getSznote();
                            szsimpleintroduction = mData.getSzsimpleintroduction();
                            szgrade = mData.getSzgrade();
                            imaxdata = mData.getImaxdata();
                            // Must run after the fields above are assigned, since initDate reads
                            // all of them.
                            initDate();
                            lin_ticket_detail_layout.setVisibility(View.VISIBLE);
                        }
                    });
        }




    private void initDate() {
        // Started first; its callback requests the ticket list, so ticket rows appear only after
        // this call ends.
        WebserviceHelper.getInstance().orderNotice("getMessInfo", new String[]{iscenicid, "123456"},
                new NoticeWebServiceCallBack());
        // The literal strings "NULL" and "null" are treated as missing, the same as empty.
        if (TextUtils.isEmpty(szsimpleintroduction) || szsimpleintroduction.equals("NULL") || szsimpleintroduction.equals("null")) {
            llFeature.setVisibility(View.GONE);
        } else {
            tvWeb.setText(szsimpleintroduction);
            // The collapse to 5 lines with a "查看更多" link runs 100 ms after setText instead of
            // immediately.
            tvWeb.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvWeb.setSpan(null, tvWeb.initCheckMoreTextView(5, "查看更多"));
                }
            }, 100);

        }
        if (picList != null) {
            // The list is copied to an array and then refilled with the same entries, so picList
            // keeps its contents while the array is used for indexed access below.
            final String[] arr = picList.toArray(new String[picList.size()]);
            if (picList != null) {
                picList.clear();
            }
            for (String s : arr) {
                picList.add(s);
            }
            if (arr.length > 0) {
                // Shows the total count, not the number displayed: 5 pictures give "+5" while only
                // three slots are filled.
                tvImgCount.setText("+" + arr.length);
                // Three slots are always filled: with 1 picture all three show it; with 2, the
                // first slot shows the first and the other two show the second; with 3 or more,
                // the first three in order.
                switch (arr.length) {
                    case 1:
                        String str;
                        if (TextUtils.isEmpty(arr[0])) {
                            // Picasso rejects an empty path, so a non-empty placeholder string is
                            // loaded instead, letting the load fail and show the error drawable.
                            str = "error";
                        } else {
                            str = arr[0];
                        }
                        Picasso.with(this).load(str).placeholder(R.drawable.empty_photo)
                                .error(R.drawable.empty_photo).fit().into(ivTop1);

                        Picasso.with(this).load(str).placeholder(R.drawable.empty_photo)
                                .error(R.drawable.empty_photo).fit().into(ivTop2);
                        Picasso.with(this).load(str).placeholder(R.drawable.empty_photo)
                                .error(R.drawable.empty_photo).fit().into(ivTop3);
                        break;
                    case 2:
                        String url1_0;
                        if (TextUtils.isEmpty(arr[0])) {
                            url1_0 = "error";
                        } else {
                            url1_0 = arr[0];
                        }
                        String urls1;
                        if (TextUtils.isEmpty(arr[1])) {
                            urls1 = "error";
                        } else {
                            urls1 = arr[1];
                        }

                        Picasso.with(this).load(url1_0).placeholder(R.drawable.empty_photo)
                                .error(R.drawable.empty_photo).fit().into(ivTop1);

                        Picasso.with(this).load(urls1).placeholder(R.drawable.empty_photo)
                                .error(R.drawable.empty_photo).fit().into(ivTop2);
                        Picasso.with(this).load(urls1).placeholder(R.drawable.empty_photo)
                                .error(R.drawable.empty_photo).fit().into(ivTop3);
                        break;
                    default:
                        String url0, url1, url2;
                        if (TextUtils.isEmpty(arr[0])) {
                            url0 = "error";
                        } else {
                            url0 = arr[0];
                        }
                        if (TextUtils.isEmpty(arr[1])) {
                            url1 = "error";
                        } else {
                            url1 = arr[1];
                        }
                        if (TextUtils.isEmpty(arr[2])) {
                            url2 = "error";
                        } else {
                            url2 = arr[2];
                        }

                        Picasso.with(this).load(url0).placeholder(R.drawable.empty_photo).error
                                (R.drawable.empty_photo).fit().into(ivTop1);

                        Picasso.with(this).load(url1).placeholder(R.drawable.empty_photo).error
                                (R.drawable.empty_photo).fit().into(ivTop2);
                        Picasso.with(this).load(url2).placeholder(R.drawable.empty_photo).error
                                (R.drawable.empty_photo).fit().into(ivTop3);
                        break;
                }
            } else {
                tvImgCount.setText("+0");
            }
        } else {
            tvImgCount.setText("+0");
        }
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        playDate = df.format(new Date());// new Date()为获取当前系统时间
        String grade = szgrade;
        // An empty grade is treated as "99", which shows the unrated text.
        if (TextUtils.isEmpty(grade))
            grade = "99";
        if (grade.equals("99")) {
            grade = "未评星级";
        } else {
            int sum;
            // For a grade longer than one character only the second character is counted, so "14"
            // gives 4.
            if (grade.length() > 1) {
                sum = Integer.parseInt(grade.charAt(1) + "");
            } else {
                sum = Integer.parseInt(grade);
            }
            final StringBuffer buffer = new StringBuffer();
            // One "A" per point, so 3 becomes "AAA".
            for (int i = 0; i < sum; i++) {
                buffer.append("A");
            }
            grade = buffer.toString();
        }
        tvGrade.setText(grade);
        tvName.setText(szscenicname);
        tvAddr.setText(szscenicaddr);


    }

    /**
     * Requests tickets for the given spot and date; results go to TicketWebServiceCallBack, which
     * builds the rows.
     */
    private void loadTicketList(final String iscenicid, String playDate) {
        WebserviceHelper.getInstance().getTicketsDetail("getMessInfo", new String[]
                        {"123456", "12345678", iscenicid, playDate},
                new TicketWebServiceCallBack());
    }

    /**
     * 初始化数据
     *
     * @param ll_ticket_list
     * @param nodes
     */
    private void initItem(LinearLayout ll_ticket_list, TicketDetialBean.Node[] nodes) {
        // An empty array leaves any existing rows in place; otherwise the list is cleared and
        // rebuilt from the nodes.
        if (nodes.length > 0) {
            ll_ticket_list.removeAllViews();
            if (inflater == null) inflater = LayoutInflater.from(this);
            for (final TicketDetialBean.Node node : nodes) {
                View view = inflater.inflate(R.layout.ticket_detail_item, null, false);
                // Tapping a row opens the booking notice dialog with the booking URL (empty when
                // missing), the price and a "price x1(1人)" summary; confirming repeats the same
                // date check as the reserve button.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = node.getBookingUrl();
                        if (TextUtils.isEmpty(url))
                            url = "";
                        ReservationNoticeDialog dialog = new ReservationNoticeDialog(TicketDetailActivity.this, "预订须知",
                                url, node.getMactualsaleprice(), node.getMactualsaleprice() + "x1(1人)", new ReservationNoticeDialog.OnReservationCListener() {
                                    @Override
                                    public void onClick() {
                                        if (TextUtils.isEmpty(selectedPlayTime)) {
                                            MToast.MToastShort(TicketDetailActivity.this, "请选择出行日期");
                                        } else {
                                            Intent intent = new Intent(TicketDetailActivity.this, SumitTicketActivity.class);
                                            intent.putExtra("data", node);
                                            intent.putExtra("szscenicname", szscenicname);
                                            intent.putExtra("iscenicid", iscenicid);
                                            // The displayed, formatted date text is passed on
                                            // rather than selectedPlayTime itself.
                                            intent.putExtra("strPlayTime", tvPlayDate.getText().toString());
                                            startActivity(intent);
                                        }
                                    }
                                });
                        dialog.show();

                    }


                });
                TextView ticketNameText = view.findViewById(R.id.ticketNameText);
                TextView tv_reserve_status = view.findViewById(R.id.tv_reserve_status);
                TextView tv_sold_out = view.findViewById(R.id.tv_sold_out);
                TextView priceText = view.findViewById(R.id.priceText);
                Button btn_reserve_click = view.findViewById(R.id.btn_reserve_click);

                // A missing deadline shows nothing, and a missing sale count shows "0张".
                tv_reserve_status.setText(node.getSzlasttime() != null ? node.getSzlasttime() + "前截止预订" : "");
                tv_sold_out.setText(node.getSalenum() != null ? "已售" + node.getSalenum() + "张" : "0张");
                ticketNameText.setText(node.getSztickettypename());
                priceText.setText(node.getMactualsaleprice());
                // Same node as the loop variable, held in its own final local for the button
                // listener.
                final TicketDetialBean.Node finalNode = node;
                btn_reserve_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(selectedPlayTime)) {
                            MToast.MToastShort(TicketDetailActivity.this, "请选择出行日期");
                        } else {
                            Intent intent = new Intent(TicketDetailActivity.this, SumitTicketActivity.class);
                            intent.putExtra("data", finalNode);
                            intent.putExtra("szscenicname", szscenicname);
                            intent.putExtra("iscenicid", iscenicid);
                            intent.putExtra("strPlayTime", tvPlayDate.getText().toString());
                            startActivity(intent);
                        }
                    }
                });
                ll_ticket_list.addView(view);
            }
        }
    }

    /**
     * One handler for the five clickable views, dispatched by view id.
     */
    @OnClick({R.id.top_back, R.id.reBtn, R.id.rl_top_img_click, R.id.rl_map_click, R.id.rl_play_date_clicl})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.rl_top_img_click:
                // Before details load this passes the empty list created in onCreate.
                startActivity(new Intent(this, PictureListActivity.class)
                        .putExtra("title", szscenicname)
                        .putStringArrayListExtra("pictureList", picList));
                break;
            case R.id.rl_map_click:
                // Does nothing until details have loaded; an empty address shows a toast instead
                // of the map dialog.
                if (mData != null) {
                    if (TextUtils.isEmpty(mData.getSzaddress())) {
                        MToast.MToastShort(this, "暂无坐标信息");
                    } else {
                        Utils.showMapDialog(this, "", "", mData.getSzaddress());
                    }
                }
                break;
            case R.id.reBtn:
                // Retry repeats the whole chain: details, notice, then ticket list.
                loadData();
                break;
            case R.id.rl_play_date_clicl:
                // The calendar opens on the current selection (null the first time) and receives
                // imaxdata, with both navigation limits turned on.
                TicketCalendarDialog dialog = new TicketCalendarDialog(this, selectedPlayTime, imaxdata, new TicketCalendarDialog.OnDayClickListener() {
                    @Override
                    public void onDayClick(int year, int month, int day) {
                        selectedPlayTime = year + "-" + month + "-" + day;
                        // The shown text comes from Utils.changeTimeAdd0, and that text, not
                        // selectedPlayTime, is what booking sends on.
                        String show = Utils.changeTimeAdd0(selectedPlayTime);
                        tvPlayDate.setText(show);
                    }
                });
                dialog.setOpenAddLimit(true);
                dialog.setOpenSubLimit(true);
                dialog.show();
                break;
        }
    }


    /**
     * 门票列表异步回调
     */
    public class TicketWebServiceCallBack extends WebServiceCallBack {
        /**
         * A loading dialog is shown while the ticket list request runs and is dismissed in both
         * result paths.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(TicketDetailActivity.this);
        }

        @Override
        public void sucessCallBack(Object object) {
            NetDialogUtils.dismissLoadDialog(true);
            if (object != null) {
                try {
                    // A result of another type makes the cast throw; that is caught, a failure
                    // toast is shown and no rows are built.
                    ticketDetialBean = (TicketDetialBean) object;
                } catch (Exception e) {
                    e.printStackTrace();
                    MToast.MToastShort(TicketDetailActivity.this, "获取门票详情失败");
                    return;
                }

                // Null nodes show a no-tickets toast; otherwise rows are rebuilt from the nodes.
                if (ticketDetialBean.getNodes() == null) {
                    MToast.MToastShort(TicketDetailActivity.this, "暂无门票信息");
                } else {
                    initItem(llTicketList, ticketDetialBean.getNodes());
                }
            } else {
                MToast.MToastShort(TicketDetailActivity.this, "获取门票详情失败");
            }
        }

        @Override
        public void failureCallBack(String error) {
            NetDialogUtils.dismissLoadDialog(true);
            MToast.MToastShort(TicketDetailActivity.this, "获取门票失败");
        }
    }


    /**
     * Receives the notice result, fills sznote only when the detail response left it null, then
     * moves on to the ticket list.
     */
    public class NoticeWebServiceCallBack extends WebServiceCallBack {
        ProgressDialog dialog;

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(TicketDetailActivity.this);
        }

        @Override
        public void sucessCallBack(Object obj) {
            NetDialogUtils.dismissLoadDialog(true);

            NoticeBean noticeBean;
            if (obj != null) {
                try {
                    // If the cast fails, the method returns before loadTicketList, so in that case
                    // no ticket list is requested.
                    noticeBean = (NoticeBean) obj;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // A note from the detail response is kept; the notice text is used only when none
                // was given.
                if (sznote == null)
                    sznote = noticeBean.getNote();
            }
            // The ticket list is requested from here and from failureCallBack, so it loads after
            // the notice call ends, including when the notice result is null. It reads playDate, which
            // initDate assigns after starting the notice request.
            loadTicketList(iscenicid, playDate);
        }

        @Override
        public void failureCallBack(String error) {
            // On failure the ticket list is still requested, and no message is shown.
            NetDialogUtils.dismissLoadDialog(true);
            loadTicketList(iscenicid, playDate);
        }
    }

}
