/*
 * Order-entry screen for booking a ticket with a travel card. It reads the ticket data passed in
 * the Intent, fetches the user's real-name details, lets the user pick a play date in a calendar
 * dialog and a card from a bottom-sheet list, then posts the order as XML. The chosen date and
 * card are held in selectedPlayTime and cardData; the pay click checks both, plus the card's end
 * date and the real-name labels, before calling sumitOrd. Each network call goes through a
 * WebserviceHelper callback that shows and dismisses a loading dialog, and the two lookups retry
 * once on failure through the shared getTimes counter. A submit answered with status "1" posts an
 * EventBus string and opens ReserveSuccessActivity.
 */
package com.lansanix.yilvbao.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.BaseBean;
import com.lansanix.yilvbao.app.bean.CanUseCardList;
import com.lansanix.yilvbao.app.bean.ContactsBean;
import com.lansanix.yilvbao.app.bean.NodesBean;
import com.lansanix.yilvbao.app.bean.SubmitTravelCardOrder;
import com.lansanix.yilvbao.app.bean.SumitTicketBean;
import com.lansanix.yilvbao.app.bean.TravelCardInfoTicketBean;
import com.lansanix.yilvbao.app.bean.UserRealInfo;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.Utils;
import com.lansanix.yilvbao.app.utils.ValidateUtil;
import com.lansanix.yilvbao.app.utils.ValuationTools;
import com.lansanix.yilvbao.app.widget.TicketCalendarDialog;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.thoughtworks.xstream.XStream;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 旅游卡订单填写
 */

public class TravelCardInfoNextActivity extends BaseActivity {
    @BindView(R.id.rl_play_date_clicl)
    RelativeLayout rlPlayDateClicl;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_play_date)
    TextView tvPlayDate;
    @BindView(R.id.tv_people_name)
    TextView tvPeopleName;
    @BindView(R.id.tv_people_tel)
    TextView tvPeopleTel;
    @BindView(R.id.tv_people_card)
    TextView tvPeopleCard;
    @BindView(R.id.tv_people_travelcard)
    TextView tvPeopleTravelcard;
    @BindView(R.id.rl_card_click)
    RelativeLayout rlCardClick;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay_click)
    Button tvPayClick;
    @BindView(R.id.top_back)
    TextView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    /**
     * Ticket data from the Intent extra "data". loadData dereferences it with no null check, and
     * the price label, the order node and the card lookup all read it, so the caller must supply
     * it.
     */
    private TravelCardInfoTicketBean.Mdata mData;
    /**
     * Day limit handed to the calendar dialog as a string. It falls back to "15" when the extra is
     * missing or empty.
     */
    private String imaxdata;
    /**
     * Chosen play date as year-month-day without zero padding. It stays null until a day is
     * picked, and the pay click treats empty as no date.
     */
    private String selectedPlayTime;
    /**
     * Set only when the real-name lookup returns a UserRealInfo. sumitOrd reads the id name and id
     * number from it.
     */
    private UserRealInfo userRealInfo = null;
    /**
     * Retry counter shared by the real-name and card-list lookups. A failure while it is 0 retries
     * once and sets it to 1, a failure after that shows the error, and any success resets it to 0.
     */
    private int getTimes = 0;
    /**
     * Reused list that holds the single order node. sumitOrd clears it first, so repeated submits
     * never pile up nodes.
     */
    private ArrayList<NodesBean> nodesBeans = new ArrayList<>();
    private CanUseCardList canUseCardList;
    private CanUseCardList.Mdata cardData;    // 选中的卡的信息
    /**
     * Built once, after the first card-list fetch that returns a list. Later taps on the card row
     * just show it again without fetching.
     */
    private MyDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_card_info_next);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, because loadData writes to the bound views.
        loadData();
    }

    private void loadData() {
        topTitle.setText("订单填写");
        mData = (TravelCardInfoTicketBean.Mdata) getIntent().getSerializableExtra("data");
        imaxdata = getIntent().getStringExtra("imaxdata");
        if (TextUtils.isEmpty(imaxdata)) {
            imaxdata = "15";
        }

        //title
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }

        // The strikethrough span covers the whole string, label and amount together.
        SpannableString spannableString = new SpannableString("原价：¥" + mData.getLISTINGPRICE());
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOldPrice.setText(spannableString);

        // The real-name fetch starts as soon as the screen is filled, so the name and id labels
        // can be ready before the user taps pay.
        loadUserRealInfo();
    }

    /**
     * Sends the login user name and an MD5 hash of the stored password. When the record arrives,
     * it fills the name, the masked id number and the masked login name as phone.
     */
    private void loadUserRealInfo() {
        String args[] = new String[2];
        args[0] = AppContext.getInstance().getUserBean().getUserName();
        args[1] = EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd());

        WebserviceHelper.getInstance().checkUserRealInfo("getMessInfo", args, new WebServiceCallBack() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void progressCallBack() {
                NetDialogUtils.showLoadDialog(TravelCardInfoNextActivity.this);
            }

            @Override
            public void sucessCallBack(Object result) {
                NetDialogUtils.dismissLoadDialog(true);
                getTimes = 0;

                try {
                    BaseBean mdata = (BaseBean) result;
                    // checkResultObject decides what the BaseBean holds. Only a UserRealInfo
                    // result is kept; anything else, or an exception, leaves userRealInfo as it
                    // was.
                    Object resultObj = ValuationTools.checkResultObject(TravelCardInfoNextActivity.this, mdata);
                    if (resultObj instanceof UserRealInfo) {
                        userRealInfo = (UserRealInfo) resultObj;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (userRealInfo != null) {
                    tvPeopleName.setText(userRealInfo.getData().getIdname());
                    tvPeopleCard.setText(ValidateUtil.idCardSafe(userRealInfo.getData().getIdnumber()));
                    tvPeopleTel.setText(ValidateUtil.phoneSafe(AppContext.getInstance().getUserBean().getUserName()));
                }
            }

            @Override
            public void failureCallBack(String errorMsg) {
                NetDialogUtils.dismissLoadDialog(true);
                // The first failure retries silently. A later failure shows the message, if there
                // is one.
                if (getTimes == 0) {
                    loadUserRealInfo();
                    getTimes++;
                } else {
                    if (errorMsg != null) {
                        MToast.MToastShort(TravelCardInfoNextActivity.this, errorMsg);
                    }
                }
            }
        });
    }


    @OnClick({R.id.top_back, R.id.rl_play_date_clicl, R.id.rl_card_click, R.id.tv_pay_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.tv_pay_click:     // 确认并支付
                // The checks run in order and stop at the first that fails: date, card, card end
                // date, then name and id. The last two also start a fresh real-name fetch.
                if (TextUtils.isEmpty(selectedPlayTime)) {
                    MToast.MToastShort(this, "请选择游玩时间");
                    return;
                }
                if (cardData == null) {
                    MToast.MToastShort(this, "请选择旅游卡");
                    return;
                }

                //判断当前选择的时间是不是大于旅游卡截止日期，如果大于，就不符合
                if(isOverdue(cardData.getPERIODENDDATE())){
                    MToast.MToastShort(this, "游览日期大于旅游卡过期时间，请重新选择");
                    return;
                }

                if (TextUtils.isEmpty(tvPeopleName.getText().toString())) {
                    MToast.MToastShort(this, "真实姓名获取失败，正在重新获取");
                    loadUserRealInfo();
                    return;
                }
                if (TextUtils.isEmpty(tvPeopleCard.getText().toString())) {
                    MToast.MToastShort(this, "身份证号码获取失败，正在重新获取");
                    loadUserRealInfo();
                    return;
                }

                sumitOrd();
                break;
            case R.id.rl_play_date_clicl:   //游玩日期
                TicketCalendarDialog ticketCalendarDialog = new TicketCalendarDialog(this, selectedPlayTime, imaxdata, new TicketCalendarDialog.OnDayClickListener() {
                    @Override
                    public void onDayClick(int year, int month, int day) {
                        // selectedPlayTime keeps the unpadded form, while the label gets a
                        // zero-padded copy. For example, month 3 and day 5 are stored as Y-3-5 and
                        // shown as Y-03-05.
                        selectedPlayTime = year + "-" + month + "-" + day;
                        String strMonth = month + "";
                        if (strMonth.length() < 2) {
                            strMonth = "0" + month;
                        }
                        String strDay = day + "";
                        if (strDay.length() < 2) {
                            strDay = "0" + day;
                        }
                        tvPlayDate.setText(year + "-" + strMonth + "-" + strDay);
                    }
                });
                ticketCalendarDialog.setOpenAddLimit(true);
                ticketCalendarDialog.setOpenSubLimit(true);
                ticketCalendarDialog.show();
                break;

            case R.id.rl_card_click:    // 选择旅游卡
                // No dialog yet means no card list has arrived. In that case the fetch builds and
                // shows the dialog itself.
                if (mDialog == null) {
                    loadCanUseCardList();
                } else {
                    mDialog.show();
                }

                break;
        }
    }

    // 确认 提交订单
    private void sumitOrd() {
        // Builds one node for a single ticket at sale price "0" from mData. It wraps that node
        // with the login and contact details in a SumitTicketBean, serialises the bean with
        // XStream and sends it. Here the stored password goes out as is, while both lookups send
        // its MD5 hash.
        nodesBeans.clear();
        NodesBean nodesBean = new NodesBean();
        nodesBean.setIcrowdkindid(mData.getICROWDKINDID());
        nodesBean.setIscenicid(mData.getISCENICID());
        nodesBean.setMactualsaleprice("0");      //修改过的销售价
        nodesBean.setItickettypeid(mData.getITICKETTYPEID());
        nodesBean.setSztickettypename(mData.getSZTICKETTYPENAME());
        nodesBean.setPlaytime(Utils.changeTimeAdd0(selectedPlayTime));
        nodesBean.setNum("1");
        nodesBean.setIcrowdkindpriceid(mData.getICROWDKINDPRICEID());
        nodesBeans.add(nodesBean);

        XStream xstream = new XStream();

        SumitTicketBean sumitTicketBean = new SumitTicketBean();
        sumitTicketBean.setBeans(nodesBeans);
        sumitTicketBean.setUsid(AppContext.getInstance().getUserBean().getUserName());
        sumitTicketBean.setPwd(AppContext.getInstance().getUserBean().getPwd());

        ContactsBean contactsBean = new ContactsBean();
        // Reads userRealInfo, the same record that fills the name and id labels the pay click
        // checks. The contact phone is the login user name, and the chosen card's number rides
        // along.
        contactsBean.setCardno(userRealInfo.getData().getIdnumber());
        contactsBean.setHoldername(userRealInfo.getData().getIdname());
        contactsBean.setOrzj("01");
        contactsBean.setProviderid(mData.getISCENICID());
        contactsBean.setTelphone(AppContext.getInstance().getUserBean().getUserName());
        contactsBean.setCardNumber(cardData.getCARDNUMBER());

        sumitTicketBean.setObject(contactsBean);
        sumitTicketBean.setLogonstatus("1");

        // The aliases set the XML element names. The implicit collection writes each entry of the
        // field named nodes directly inside ticketbook, with no wrapping list element.
        xstream.alias("nodes", NodesBean.class);
        xstream.alias("ticketbook", SumitTicketBean.class);
        xstream.addImplicitCollection(SumitTicketBean.class, "nodes");

        String args[] = new String[5];
        args[0] = AppContext.getInstance().getUserBean().getUserName();
        args[1] = AppContext.getInstance().getUserBean().getPwd();
        args[2] = xstream.toXML(sumitTicketBean);
        args[3] = "1";
        args[4] = "1.0";

        WebserviceHelper.getInstance().submitTravelCardOrder("getMessInfo", args, new WebServiceCallBack() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void progressCallBack() {
                NetDialogUtils.showLoadDialog(TravelCardInfoNextActivity.this);
            }

            @Override
            public void sucessCallBack(Object result) {
                NetDialogUtils.dismissLoadDialog(true);

                // The message toast is shown for any SubmitTravelCardOrder, whatever its status.
                // Results of any other type are dropped once the dialog closes.
                if (result != null && result instanceof SubmitTravelCardOrder) {
                    SubmitTravelCardOrder submitOrderData = (SubmitTravelCardOrder) result;
                    String status = submitOrderData.getLogonstatus();

                    MToast.MToastShort(TravelCardInfoNextActivity.this, submitOrderData.getMsgtp());
                    // 下单成功
                    if (status.equals("1")) {
                        // 通知更新订单信息
                        EventBus.getDefault().post("updateUiOrderMessageSuccess");
                        // Ticket name and play time come from the first returned node, with
                        // mData's card type appended to the name. Both extras are left out when no
                        // node comes back.
                        Intent intent1 = new Intent(TravelCardInfoNextActivity.this, ReserveSuccessActivity.class);
                        if (submitOrderData.getNodes() != null && !submitOrderData.getNodes().isEmpty() && submitOrderData.getNodes().get(0) != null) {
                            intent1.putExtra("ticketName", submitOrderData.getNodes().get(0).getSztickettypename() + mData.getCADRTYPE());
                            intent1.putExtra("playTime", submitOrderData.getNodes().get(0).getPlaytime());
                        }
                        startActivity(intent1);
                    }
                }
            }

            @Override
            public void failureCallBack(String errorMsg) {
                NetDialogUtils.dismissLoadDialog(true);
                // Unlike the two lookups, a failed submit is not retried.
                MToast.MToastShort(TravelCardInfoNextActivity.this, errorMsg);
            }
        });

    }

    /**
     * 判断选择的游玩时间是不是大于旅游卡的过期时间
     * @param periodEndDate 旅游卡截止日期
     * @return 游玩时间晚于截止日期时为 true
     */
    public boolean isOverdue(String periodEndDate) {
        // Parses both strings as yyyy-MM-dd and compares their millisecond times, so a play date
        // equal to the end date is not overdue, while one day later gives true. On a
        // ParseException the trace is printed and the method returns false.
        boolean flag = false;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dtNow = null;
        try {
            dtNow = sdf.parse(selectedPlayTime);
            Date dtWeb = sdf.parse(periodEndDate);
            // 获取时间毫秒数
            flag = dtNow.getTime() > dtWeb.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return flag;
    }


    /**
     * Asks for the cards usable at this ticket's scenic id, sending the user name and an MD5 hash
     * of the password. On success it builds the selection dialog and shows it.
     */
    private void loadCanUseCardList() {
        String args[] = new String[3];
        args[0] = AppContext.getInstance().getUserBean().getUserName();
        args[1] = EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd());
        args[2] = mData.getISCENICID();

        WebserviceHelper.getInstance().getCanUseCardList("getMessInfo", args, new WebServiceCallBack() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void progressCallBack() {
                NetDialogUtils.showLoadDialog(TravelCardInfoNextActivity.this);
            }

            @Override
            public void sucessCallBack(Object result) {
                NetDialogUtils.dismissLoadDialog(true);
                getTimes = 0;

                try {
                    BaseBean mdata = (BaseBean) result;
                    Object resultObj = ValuationTools.checkResultObject(TravelCardInfoNextActivity.this, mdata);
                    // Only a CanUseCardList result is kept. Anything else leaves canUseCardList as
                    // it was, and a null list leaves mDialog null, so the next tap fetches again.
                    if (resultObj instanceof CanUseCardList) {
                        canUseCardList = (CanUseCardList) resultObj;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (canUseCardList != null) {
                    mDialog = new MyDialog(TravelCardInfoNextActivity.this, canUseCardList.getData());
                    //底部弹出
                    Window window = mDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // A full-width sheet anchored to the bottom.
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                    // Must follow construction, because the RecyclerView lives in the layout set
                    // in the constructor.
                    mDialog.initItemView();
                    mDialog.show();
                }
            }

            @Override
            public void failureCallBack(String errorMsg) {
                NetDialogUtils.dismissLoadDialog(true);
                if (getTimes == 0) {
                    loadCanUseCardList();
                    getTimes++;
                } else {
                    if (errorMsg != null) {
                        MToast.MToastShort(TravelCardInfoNextActivity.this, errorMsg);
                    }
                }
            }
        });
    }


    /**
     * 选择旅游卡的弹窗
     */
    private class MyDialog extends Dialog {

        private Context mContext;
        private LayoutInflater mInflater;
        /**
         * This field shadows the activity's mData. Inside the dialog it is the card list, not the
         * ticket.
         */
        private List<CanUseCardList.Mdata> mData;
        private DialogAdapter adapter;
        /**
         * Index of the card last marked selected, or -1 before any tap. It lets a tap clear the
         * old mark, so only one card shows the tick.
         */
        private int preSelected = -1;

        public MyDialog(@NonNull Context context, List<CanUseCardList.Mdata> mData) {
            super(context, R.style.dialog);
            this.mContext = context;
            this.mInflater = LayoutInflater.from(mContext);
            this.mData = mData;
            setContentView(R.layout.yilvbao_dialog_select_travel_card);
        }

        public void initItemView() {
            RecyclerView rl_list = findViewById(R.id.rl_list);

            rl_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

            adapter = new DialogAdapter();
            rl_list.setAdapter(adapter);
        }

        private class DialogViewHolder extends RecyclerView.ViewHolder {

            private View rootView;
            private TextView tv_card_name;
            private ImageView iv_selected;

            public DialogViewHolder(View itemView) {
                super(itemView);
                tv_card_name = itemView.findViewById(R.id.tv_card_name);
                rootView = itemView;
                iv_selected = itemView.findViewById(R.id.iv_selected);
            }
        }

        private class DialogAdapter extends RecyclerView.Adapter<DialogViewHolder> {

            @Override
            public DialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = mInflater.inflate(R.layout.item_dialog_select_card, parent, false);
                return new DialogViewHolder(view);
            }

            @Override
            public void onBindViewHolder(DialogViewHolder holder, int position) {
                holder.tv_card_name.setText(mData.get(position).getNAME());
                // The listener captures this bind's position. notifyDataSetChanged rebinds every
                // row, so the captured positions are refreshed after each tap.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap stores the card for the pay check, shows its name and closes the
                        // dialog. It then moves the selected flag from the previous card to this
                        // one and redraws the list.
                        cardData = mData.get(position);
                        tvPeopleTravelcard.setText(mData.get(position).getNAME());
                        mDialog.dismiss();

                        if (preSelected != -1) {
                            mData.get(preSelected).setSelected(false);
                        }
                        preSelected = position;
                        mData.get(position).setSelected(true);
                        adapter.notifyDataSetChanged();
                    }
                });

                // The tick follows each card's own selected flag, so the choice still shows when
                // the dialog is reopened.
                if (mData.get(position).isSelected()) {
                    holder.iv_selected.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_selected.setVisibility(View.GONE);
                }
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        }
    }
}
