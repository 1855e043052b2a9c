/*
 * Order-entry screen for one ticket type: it shows the ticket passed in the Intent, lets the user
 * change the quantity, and collects the ticket collector's name, ID card and phone plus one
 * traveller row per ticket when the ticket needs them. On pay it checks the fields, builds an XML
 * order with XStream and sends it through WebserviceHelper. SumitWebServiceCallBack then opens the
 * payment page, shows the server message or resends once. The quantity in tvNum is the shared
 * state read by the price, the detail dialog, the traveller list and the order.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;
import com.lansanix.yilvbao.app.bean.ContactsBean;
import com.lansanix.yilvbao.app.bean.NodesBean;
import com.lansanix.yilvbao.app.bean.SpSubmitTicketBean;
import com.lansanix.yilvbao.app.bean.SumitResultBean;
import com.lansanix.yilvbao.app.bean.SumitTicketBean;
import com.lansanix.yilvbao.app.bean.TicketDetialBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.SharedPreferences2Obj;
import com.lansanix.yilvbao.app.utils.Utils;
import com.lansanix.yilvbao.app.utils.ValidateUtil;
import com.lansanix.yilvbao.app.widget.DetailBottomDialog;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

/**
 * Quantity is kept only as the text of tvNum; each handler parses it back with Integer.parseInt,
 * so that text must stay a plain integer.
 */
public class SumitTicketActivity extends BaseActivity {

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.v_top)
    View v_top;
    @BindView(R.id.top_back)
    TextView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.et_get_name)
    EditText etGetName;
    @BindView(R.id.et_get_card)
    EditText etGetCard;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.ibtn_num_sub)
    ImageButton ibtnNumSub;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ibtn_num_add)
    ImageButton ibtnNumAdd;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_in_time)
    TextView tvInTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay_click)
    Button tvPayClick;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Ticket from the "data" extra; it is dereferenced at once in loadData, so starting this
     * screen without it fails with a NullPointerException.
     */
    private TicketDetialBean.Node mData;
    private String strPlayTime;
    private PeopleAdapter adapter;
    /**
     * Traveller rows, one per ticket, created only when ipeoplenumrange is "1"; otherwise it stays
     * null, which is why doSubmit null-checks it.
     */
    private ArrayList<NameAndIdCard> infoData;
    private String iscenicid = "";
    /**
     * Last serialized order XML, rebuilt on every call to sumitOrd.
     */
    private String parameter_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sumitticket);
        ButterKnife.bind(this);
        loadData();
    }

    /**
     * Fills the header from the Intent extras, prefills the collector fields from the last
     * successful order, and builds the traveller list with a single empty row.
     */
    private void loadData() {
        topTitle.setText("订单填写");
        mData = (TicketDetialBean.Node) getIntent().getSerializableExtra("data");
        iscenicid = getIntent().getStringExtra("iscenicid");
        strPlayTime = getIntent().getStringExtra("strPlayTime");

        tvInTime.setText("入园日期：" + strPlayTime);
        tvType.setText("票务类型：" + mData.getSzcrowdkindname() + "￥" + mData.getMactualsaleprice());
        tvName.setText(mData.getSztickettypename());

        // Runs before any click so the total and the minus button match the quantity the layout
        // starts with.
        modifyTotalPrice();

        // This entry is written only in sucessCallBack after an order is accepted, so on first use
        // bean is null and the fields stay empty.
        SpSubmitTicketBean bean = SharedPreferences2Obj.getInstance(this).setName("submitTicket").getObject("submitTicketBean", SpSubmitTicketBean.class);
        if (bean != null) {
            etGetName.setText(bean.getName());
            etTel.setText(bean.getPhone());
            etGetCard.setText(bean.getIdCard());
        }
        if ("1".equals(mData.getIpeoplenumrange())) {
            infoData = new ArrayList<>();
            NameAndIdCard nameAndIdCard = new NameAndIdCard();
            infoData.add(nameAndIdCard);
            adapter = new PeopleAdapter(this, R.layout.item_ticket_people, infoData);
            rv_list.setLayoutManager(new LinearLayoutManager(this));
            rv_list.setAdapter(adapter);
        } else {
            rv_list.setVisibility(View.GONE);
        }
    }

    /**
     * Total is unit price times quantity, cast to float and shown with Float's toString: price
     * "50.5" with quantity 3 gives 151.5, and price "80" with quantity 1 shows "80.0". A price
     * string that is not a number makes parseDouble throw.
     */
    private void modifyTotalPrice() {
        double price = Double.parseDouble(mData.getMactualsaleprice());
        int itemNum = Integer.parseInt(tvNum.getText().toString());
        // Minus button uses its active look only when it can still lower the count, that is above
        // 1.
        if (itemNum > 1) {
            ibtnNumSub.setBackgroundResource(R.drawable.two_shape_ticket_num_sub_can);
            ibtnNumSub.setImageResource(R.drawable.two_ticket_num_sub_can);
        } else {
            ibtnNumSub.setBackgroundResource(R.drawable.two_shape_ticket_num_sub);
            ibtnNumSub.setImageResource(R.drawable.two_ticket_num_sub);
        }
        float total = (float) (itemNum * price);
        tvPrice.setText(total + "");
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.top_back, R.id.tv_pay_click, R.id.ibtn_num_sub, R.id.ibtn_num_add, R.id.tv_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.tv_detail:
                DetailBottomDialog detailBottomDialog = new DetailBottomDialog(this, ll_bottom, v_top);
                detailBottomDialog.setTitle(tvName.getText().toString())
                        .setPrice("￥" + mData.getMactualsaleprice())
                        .setInfo(strPlayTime + "入园")
                        .setCount(tvNum.getText().toString().trim() + "x￥" + mData.getMactualsaleprice())
                        .setType("在线支付")
                        .setTotal("￥" + tvPrice.getText().toString());
                detailBottomDialog.show();
                break;
            case R.id.tv_pay_click:
                // doSubmit runs only when Utils.isDoubleClick() returns true; otherwise the tap is
                // ignored.
                if (Utils.isDoubleClick()) {
                    doSubmit();
                }
                break;
            case R.id.ibtn_num_sub:
                int count = Integer.parseInt(tvNum.getText().toString().trim());
                // Count never drops below 1; at 1 the text is rewritten unchanged.
                if (count > 1) {
                    count--;
                }
                tvNum.setText("" + count);
                modifyTotalPrice();

                // Drops the last traveller row but keeps at least one. When one row is left, row 0
                // is rebound so its title loses the "1" suffix.
                if ("1".equals(mData.getIpeoplenumrange()) && infoData.size() > 1) {
                    infoData.remove(infoData.size() - 1);
                    adapter.notifyItemRemoved(infoData.size());
                    if (infoData.size() == 1) {
                        adapter.notifyItemChanged(0, "one");
                    }
                }
                break;
            case R.id.ibtn_num_add:
                int count2 = Integer.parseInt(tvNum.getText().toString().trim());
                count2++;
                tvNum.setText("" + count2);
                modifyTotalPrice();

                // Row 0 is rebound so its title gains the "1" suffix, since the list will then
                // hold more than one row; a fresh empty row is then appended for the new ticket.
                if ("1".equals(mData.getIpeoplenumrange())) {
                    adapter.notifyItemChanged(0, "one");
                    NameAndIdCard nameAndIdCard = new NameAndIdCard();
                    infoData.add(nameAndIdCard);
                    adapter.notifyItemInserted(infoData.size() - 1);
                }
                break;
        }
    }


    /**
     * Validation order: every traveller row first, then collector name, ID card and phone; the
     * first failure shows a toast and stops. With no logged-in user it opens LoginActivity and
     * sends nothing, so the user must tap pay again after logging in.
     */
    private void doSubmit() {

        if (infoData != null) {
            for (int i = 0; i < infoData.size(); i++) {
                NameAndIdCard nameAndIdCard = infoData.get(i);
                // Name must be 1 to 12 characters after trimming. When isSpecialCharacter returns
                // true the method returns without a toast of its own here.
                if (nameAndIdCard.getRealname() == null || TextUtils.isEmpty(nameAndIdCard.getRealname().trim()) || nameAndIdCard.getRealname().trim().length() > 12) {
                    MToast.MToastShort(this, "出行人姓名为1~12位");
                    return;
                } else if (ValidateUtil.isSpecialCharacter(this, nameAndIdCard.getRealname())) {
                    return;
                }

                if (nameAndIdCard.getRealnumber() == null || TextUtils.isEmpty(nameAndIdCard.getRealnumber().trim()) || !ValidateUtil.checkIdCard(nameAndIdCard.getRealnumber())) {
                    MToast.MToastShort(this, "请填写正确的证件号码");
                    return;
                }
            }
        }

        // Length is checked on the untrimmed text, so surrounding spaces count toward the
        // 12-character limit here, unlike the traveller check.
        if (TextUtils.isEmpty(etGetName.getText().toString().trim()) || etGetName.getText().toString().length() > 12) {
            MToast.MToastShort(this, "取票人姓名为1~12位");
            return;
        }
        if (TextUtils.isEmpty(etGetCard.getText().toString().trim()) || !ValidateUtil.checkIdCard(etGetCard.getText().toString())) {
            MToast.MToastShort(this, "请填写正确的证件号码");
            return;
        }
        // Phone is only checked by ValidateUtil.isNumeric; no length is enforced here.
        if (TextUtils.isEmpty(etTel.getText().toString().trim()) || !ValidateUtil.isNumeric(etTel.getText().toString())) {
            MToast.MToastShort(this, "请填写正确的手机号码格式");
            return;
        }
        if (AppContext.getInstance().getUserBean() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            sumitOrd(AppContext.getInstance().getUserBean().getUserName(), AppContext.getInstance().getUserBean().getPwd());
        }
    }

    /**
     * Builds one NodesBean from the ticket, play date, quantity and, when travellers are required,
     * the rows as Gson JSON. It wraps that node with the user and collector contact data in a
     * SumitTicketBean and posts the XML via WebserviceHelper. The request array takes the
     * credentials from AppContext again rather than from usid and pwd.
     */
    private void sumitOrd(String usid, String pwd) {
        // Cleared first because the callback can call this again for a resend; otherwise the order
        // would carry the node twice.
        nodesBeans.clear();
        NodesBean nodesBean = new NodesBean();
        nodesBean.setIcrowdkindid(mData.getIcrowdkindid());
        nodesBean.setIscenicid(mData.getIscenicid());
        nodesBean.setMactualsaleprice(mData.getMactualsaleprice());
        nodesBean.setItickettypeid(mData.getItickettypeid());
        nodesBean.setSztickettypename(mData.getSztickettypename());
        nodesBean.setPlaytime(strPlayTime);
        nodesBean.setNum(tvNum.getText().toString());
        if ("1".equals(mData.getIpeoplenumrange())) {
            nodesBean.setReal(new Gson().toJson(infoData));
        }
        nodesBeans.add(nodesBean);

        XStream xstream = new XStream();

        SumitTicketBean sumitTicketBean = new SumitTicketBean();
        sumitTicketBean.setBeans(nodesBeans);
        sumitTicketBean.setUsid(usid);
        sumitTicketBean.setPwd(pwd);

        ContactsBean contactsBean = new ContactsBean();
        // Lower-case x in the ID number is sent as upper-case X, matching what the traveller rows
        // store.
        contactsBean.setCardno(etGetCard.getText().toString().replace("x", "X"));
        contactsBean.setHoldername(etGetName.getText().toString());
        contactsBean.setOrzj("01");
        contactsBean.setProviderid(iscenicid);
        contactsBean.setTelphone(etTel.getText().toString());

        sumitTicketBean.setObject(contactsBean);
        sumitTicketBean.setLogonstatus("1");

        // Root element becomes ticketbook and each NodesBean is written as a nodes element. The
        // implicit collection puts them directly under the root with no wrapping list element.
        xstream.alias("nodes", NodesBean.class);
        xstream.alias("ticketbook", SumitTicketBean.class);
        xstream.addImplicitCollection(SumitTicketBean.class, "nodes");
        parameter_2 = xstream.toXML(sumitTicketBean);

        String[] arrg = {AppContext.getInstance().getUserBean().getUserName(), AppContext.getInstance().getUserBean().getPwd(), parameter_2, "1", "1.0"};
        WebserviceHelper.getInstance().sumitOrd("getMessInfo", arrg, new SumitWebServiceCallBack());
    }

    /**
     * Declared down here but still created with the activity, so it is ready before the first
     * sumitOrd.
     */
    private ArrayList<NodesBean> nodesBeans=new ArrayList<>();
    /**
     * One counter shared by all three failure paths in the callback and never reset. So at most
     * one automatic resend happens for the life of this activity; later failures only show a
     * toast.
     */
    private int getNetTimes = 0;//重试次数
    /**
     * Callback for the order request. The loading dialog is shown when progress starts and
     * dismissed before any result is handled.
     */
    public class SumitWebServiceCallBack extends WebServiceCallBack {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(SumitTicketActivity.this);
        }

        @Override
        public void sucessCallBack(Object result) {
            NetDialogUtils.dismissLoadDialog(false);
            // A null result or one of another type goes to the resend branch at the bottom instead
            // of being read.
            if (result != null && result instanceof SumitResultBean) {
                SumitResultBean sumitResultBean = (SumitResultBean) result;
                if (sumitResultBean != null) {
                    // Login counts as accepted only when logonstatus is "true" or "1"; otherwise
                    // the server text in msgtp is shown and nothing else happens.
                    if (sumitResultBean.getLogonstatus() == null || !sumitResultBean.getLogonstatus().equals("true") && !sumitResultBean.getLogonstatus().equals("1")) {
                        MToast.MToastShort(SumitTicketActivity.this, sumitResultBean.getMsgtp());
                    } else {
                        // State "1" means the order was placed, and state "0" gets the message or
                        // a resend. Any other state, or a null one, falls through with no
                        // feedback.
                        String state = sumitResultBean.getObject().getState();
                        if (state != null && state.equals("1")) {
                            SpSubmitTicketBean bean = new SpSubmitTicketBean();
                            bean.setName(etGetName.getText().toString());
                            bean.setPhone(etTel.getText().toString());
                            bean.setIdCard(etGetCard.getText().toString());
                            // Saves the collector details for loadData to prefill on the next
                            // order, then hands the returned payUrl to WebViewActivity and closes
                            // this screen.
                            SharedPreferences2Obj.getInstance(SumitTicketActivity.this).setName("submitTicket").setObject("submitTicketBean", bean);

                            Intent intent = new Intent(SumitTicketActivity.this, WebViewActivity.class);
                            intent.putExtra("title", "选择支付方式");
                            intent.putExtra("url", sumitResultBean.getPayUrl());
                            startActivity(intent);
                            finish();
                        } else if (state != null && state.equals("0")) {
                            if (sumitResultBean.getMsgtp() != null) {
                                MToast.MToastLong(SumitTicketActivity.this, sumitResultBean.getMsgtp());
                            } else {
                                // Without a server message the order is sent once more.
                                // getNetTimes is raised after the call returns, which is before
                                // the asynchronous reply can arrive.
                                if (getNetTimes == 0) {
                                    sumitOrd(AppContext.getInstance().getUserBean().getUserName(), AppContext.getInstance().getUserBean().getPwd());
                                    getNetTimes++;
                                }else{
                                    MToast.MToastShort(SumitTicketActivity.this, "提交订单失败-100！");
                                }
                            }
                        }
                    }
                }
            }else {
                if (getNetTimes == 0) {
                    sumitOrd(AppContext.getInstance().getUserBean().getUserName(), AppContext.getInstance().getUserBean().getPwd());
                    getNetTimes++;
                }else{
                    MToast.MToastShort(SumitTicketActivity.this, "提交订单失败-101！");
                }
            }
        }


        /**
         * Network failure takes the same one-time resend rule as an unreadable result.
         */
        @Override
        public void failureCallBack(String error) {
            NetDialogUtils.dismissLoadDialog(true);
            if (getNetTimes == 0) {
                sumitOrd(AppContext.getInstance().getUserBean().getUserName(), AppContext.getInstance().getUserBean().getPwd());
                getNetTimes++;
            }else{
                MToast.MToastShort(SumitTicketActivity.this, "提交订单失败-102！");
            }
        }
    }

    /**
     * Binds one traveller row: its numbered title plus two EditTexts whose typed text is written
     * straight into that row's NameAndIdCard, which doSubmit and sumitOrd read.
     */
    private class PeopleAdapter extends BaseAdapter<NameAndIdCard> {

        public PeopleAdapter(Context context, int layoutId, ArrayList<NameAndIdCard> data) {
            super(context, layoutId, data);
        }

        @Override
        public void initItemView(BaseViewHolder holder, NameAndIdCard nameAndIdCard, int position) {
            // Titles are numbered from 1, but a lone row gets no number: with three rows they read
            // 1, 2 and 3, and with one row the title is plain.
            if (position == 0) {
                if (infoData.size() > 1) {
                    holder.setText(R.id.tv_title, "添加出行人信息1");
                } else {
                    holder.setText(R.id.tv_title, "添加出行人信息");
                }
            } else {
                int show = position + 1;
                holder.setText(R.id.tv_title, "添加出行人信息" + show);
            }

            EditText name = (EditText) holder.getView(R.id.et_name);
            // Views are recycled, so the watcher added for an earlier row is kept in a view tag
            // and removed first. Otherwise typing here would also overwrite that earlier row's
            // data.
            TextWatcher oldNameWatcher = (TextWatcher) name.getTag(R.id.et_name);
            if (oldNameWatcher != null) {
                name.removeTextChangedListener(oldNameWatcher);
            }
            // Set after the old watcher is removed and before the new one is added, so filling in
            // the stored value writes into no row.
            name.setText(nameAndIdCard.getRealname());
            TextWatcher nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    nameAndIdCard.setRealname(s.toString());
                }
            };
            name.addTextChangedListener(nameWatcher);
            name.setTag(R.id.et_name, nameWatcher);

            EditText idCard = (EditText) holder.getView(R.id.et_idcard);
            TextWatcher oldIdCardWatcher = (TextWatcher) idCard.getTag(R.id.et_idcard);
            if (oldIdCardWatcher != null) {
                idCard.removeTextChangedListener(oldIdCardWatcher);
            }
            idCard.setText(nameAndIdCard.getRealnumber());
            TextWatcher idCardWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stored with upper-case X so it matches the format sent for the collector's
                    // card.
                    nameAndIdCard.setRealnumber(s.toString().replace("x", "X"));
                }
            };
            idCard.addTextChangedListener(idCardWatcher);
            idCard.setTag(R.id.et_idcard, idCardWatcher);
        }
    }

    /**
     * Plain holder for one traveller; Gson writes its two fields as realname and realnumber in the
     * order's real field.
     */
    private class NameAndIdCard {
        private String realname;
        private String realnumber;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getRealnumber() {
            return realnumber;
        }

        public void setRealnumber(String realnumber) {
            this.realnumber = realnumber;
        }
    }
}
