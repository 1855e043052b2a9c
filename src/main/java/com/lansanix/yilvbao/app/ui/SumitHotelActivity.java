/*
 * Activity for booking a hotel room: it reads the room, hotel, dates and night count from the
 * launching Intent and shows the stay, the room features and a total price. The user picks 1 to 5
 * rooms, which shows one guest-name field per room and reprices, then picks an arrival hour and
 * can open a cost breakdown. On pay it checks the names, phone, arrival time and login, builds a
 * HotelSubmitBean holding a HolderInfoBean and one HotelNodesBean, and serializes it to XML with
 * XStream. WebserviceHelper sends the XML, and SubmitHotalCall handles the reply. Most methods
 * share mData, dayCount, checkInEdit, roomNum and currSelectRoom.
 */
package com.lansanix.yilvbao.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.addressview.DateUtil;
import com.lansanix.yilvbao.app.bean.HolderInfoBean;
import com.lansanix.yilvbao.app.bean.HotalSubmitResult;
import com.lansanix.yilvbao.app.bean.HotelBean;
import com.lansanix.yilvbao.app.bean.HotelNodesBean;
import com.lansanix.yilvbao.app.bean.HotelSubmitBean;
import com.lansanix.yilvbao.app.bean.RoomBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.Utils;
import com.lansanix.yilvbao.app.widget.DetailBottomDialog;
import com.lansanix.yilvbao.app.widget.MyBottomDialog;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.thoughtworks.xstream.XStream;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SumitHotelActivity extends BaseActivity {

  @BindView(R.id.top_back_click)
  TextView topBackClick;
  @BindView(R.id.top_title)
  TextView topTitle;
  @BindView(R.id.iv_room)
  ImageView ivRoom;
  @BindView(R.id.tv_room_click_1)
  TextView tvRoomClick1;
  @BindView(R.id.tv_room_click_2)
  TextView tvRoomClick2;
  @BindView(R.id.tv_room_click_3)
  TextView tvRoomClick3;
  @BindView(R.id.tv_room_click_4)
  TextView tvRoomClick4;
  @BindView(R.id.tv_room_click_5)
  TextView tvRoomClick5;
  @BindView(R.id.tv_indate)
  TextView tvIndate;
  @BindView(R.id.tv_outdate)
  TextView tvOutdate;
  @BindView(R.id.tv_day_count)
  TextView tvDayCount;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_hotel_server)
  TextView tvHotelServer;
  @BindView(R.id.et_name0)
  EditText etName0;
  @BindView(R.id.v_line1)
  View vLine1;
  @BindView(R.id.et_name1)
  EditText etName1;
  @BindView(R.id.v_line2)
  View vLine2;
  @BindView(R.id.et_name2)
  EditText etName2;
  @BindView(R.id.v_line3)
  View vLine3;
  @BindView(R.id.et_name3)
  EditText etName3;
  @BindView(R.id.v_line4)
  View vLine4;
  @BindView(R.id.et_name4)
  EditText etName4;
  @BindView(R.id.ll_name1)
  LinearLayout llName1;
  @BindView(R.id.ll_name2)
  LinearLayout llName2;
  @BindView(R.id.ll_name3)
  LinearLayout llName3;
  @BindView(R.id.ll_name4)
  LinearLayout llName4;
  @BindView(R.id.ll_name_list)
  LinearLayout llNameList;
  @BindView(R.id.et_tel)
  EditText etTel;
  @BindView(R.id.rl_in_time_click)
  RelativeLayout rlInTimeClick;
  @BindView(R.id.tv_in_time)
  TextView tvInTime;
  @BindView(R.id.ll_room_list)
  LinearLayout llRoomList;
  @BindView(R.id.tv_price)
  TextView tvPrice;
  @BindView(R.id.tv_room_count)
  TextView tvRoomCount;
  @BindView(R.id.tv_pay_click)
  Button tvPayClick;
  @BindView(R.id.rl_room_count_click)
  RelativeLayout rlRoomCountClick;
  @BindView(R.id.rel_top)
  RelativeLayout rel_top;
  @BindView(R.id.lin_bottom)
  LinearLayout lin_bottom;
  @BindView(R.id.tv_detail)
  TextView tv_detail;
  /**
   * Room-count option now highlighted; loadData starts it at tvRoomClick1, and changeRoomCount
   * restyles the old and new options by comparing against it.
   */
  private TextView currSelectRoom;
  /**
   * Room from the "roomData" extra; it supplies the unit price, the bed, breakfast and broadband
   * codes, and the IDs sent on submit.
   */
  private RoomBean mData;
  private HotelBean hotelBean;
  /**
   * Check-in date from the "inTime" extra; daysBetween parses it as yyyy-MM-dd, and it goes
   * through Utils.changeTimeAdd0 before display and submission.
   */
  private String inDate;
  private String outDate;
  /**
   * Number of nights, from the "dayCount" extra or 1 when that extra is absent; it multiplies
   * every price shown.
   */
  private int dayCount;
  /**
   * Guest-name fields now visible, rebuilt by modifyCheckInViewAndPrice; submit requires each to
   * be filled and sends its size as the booked quantity.
   */
  private ArrayList<EditText> checkInEdit = new ArrayList<>();
  /**
   * Last room count chosen; only the breakdown text in the tv_detail branch reads it.
   */
  private int roomNum = 1;
  /**
   * Hour picked in the arrival dialog with its "点" suffix removed, so "14点" becomes "14".
   */
  private String showTimeNum;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sub_hotal);
    // Binding must come before loadData, which writes into the bound views at once.
    ButterKnife.bind(this);
    loadData();
  }

  private void loadData() {
    mData = (RoomBean) getIntent().getSerializableExtra("roomData");
    hotelBean = (HotelBean) getIntent().getSerializableExtra("hotelData");
    inDate = getIntent().getStringExtra("inTime");
    outDate = getIntent().getStringExtra("outTime");

    // The labels use the second and third dash-separated parts as month and day, so each date
    // value needs at least two dashes.
    String showInDate = Utils.changeTimeAdd0(inDate);
    String showOutDate = Utils.changeTimeAdd0(outDate);
    tvIndate.setText(
        "入住：" + showInDate.split("-")[1] + "月" + showInDate.split("-")[2] + "日");
    tvOutdate.setText(
        "离店：" + showOutDate.split("-")[1] + "月" + showOutDate.split("-")[2] + "日");
    topTitle.setText(hotelBean.getProvidername());
    tvName.setText(mData.getSztickettypename());
    //房间使用的条件
    StringBuffer roomServers = new StringBuffer();
    // Builds "bed | breakfast | broadband", skipping empty codes; codes missing from the switches
    // are shown as they are. Example: bed "01", breakfast "2", broadband "1" gives "大床 | 双早 |
    // 免费宽带"; an empty broadband code leaves a trailing " | ".
    String bedType = mData.getBedtype();
    if (!TextUtils.isEmpty(bedType)) {
      switch (bedType) {
        case "00":
          bedType = "不详";
          break;
        case "01":
          bedType = "大床";
          break;
        case "02":
          bedType = "双床";
          break;
        case "03":
          bedType = "大/双床";
          break;
      }
      roomServers.append(bedType + " | ");
    }

    String bType = mData.getBreakfasttype();//早餐类型

    if (!TextUtils.isEmpty(bType)) {
      switch (bType) {
        case "0":
          bType = "无早餐";
          break;
        case "1":
          bType = "单早";
          break;
        case "2":
          bType = "双早";
          break;
      }
      roomServers.append(bType + " | ");
    }
    String wifi = mData.getWidebandtype();//宽带类型（0：无；1：免费；2：收费）

    if (!TextUtils.isEmpty(wifi)) {
      switch (wifi) {
        case "0":
          wifi = "无宽带";
          break;
        case "1":
          wifi = "免费宽带";
          break;
        case "2":
          wifi = "收费宽带";
          break;
      }
      roomServers.append(wifi);
    }

    tvHotelServer.setText(roomServers.toString());
    dayCount = getIntent().getIntExtra("dayCount", 1);
    tvDayCount.setText("共" + dayCount + "晚");

    // The initial selection must be set before any changeRoomCount call, which dereferences
    // currSelectRoom; one room is the default.
    currSelectRoom = tvRoomClick1;
    modifyCheckInViewAndPrice(1);
  }

  /**
   * Shows etName0 plus count minus one extra name rows with their divider lines, rebuilds
   * checkInEdit to match, and sets the total to count × unit price × dayCount. A count outside 1–5
   * leaves row visibility unchanged, while checkInEdit holds only etName0 and the price still uses
   * count.
   */
  private void modifyCheckInViewAndPrice(int count) {
    etName0.setFocusable(true);
    etName0.setFocusableInTouchMode(true);
    checkInEdit.clear();
    checkInEdit.add(etName0);
    switch (count) {
      case 1:
        //显示第一个
        llName1.setVisibility(View.GONE);
        llName2.setVisibility(View.GONE);
        llName3.setVisibility(View.GONE);
        llName4.setVisibility(View.GONE);

        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.GONE);
        vLine3.setVisibility(View.GONE);
        vLine4.setVisibility(View.GONE);
        break;
      case 2:
        llName1.setVisibility(View.VISIBLE);
        llName2.setVisibility(View.GONE);
        llName3.setVisibility(View.GONE);
        llName4.setVisibility(View.GONE);
        checkInEdit.add(etName1);

        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
        vLine3.setVisibility(View.GONE);
        vLine4.setVisibility(View.GONE);
        break;
      case 3:
        llName1.setVisibility(View.VISIBLE);
        llName2.setVisibility(View.VISIBLE);
        llName3.setVisibility(View.GONE);
        llName4.setVisibility(View.GONE);
        checkInEdit.add(etName1);
        checkInEdit.add(etName2);

        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.VISIBLE);
        vLine3.setVisibility(View.GONE);
        vLine4.setVisibility(View.GONE);

        break;
      case 4:
        llName1.setVisibility(View.VISIBLE);
        llName2.setVisibility(View.VISIBLE);
        llName3.setVisibility(View.VISIBLE);
        llName4.setVisibility(View.GONE);
        checkInEdit.add(etName1);
        checkInEdit.add(etName2);
        checkInEdit.add(etName3);

        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.VISIBLE);
        vLine3.setVisibility(View.VISIBLE);
        vLine4.setVisibility(View.GONE);
        break;
      case 5:
        llName1.setVisibility(View.VISIBLE);
        llName2.setVisibility(View.VISIBLE);
        llName3.setVisibility(View.VISIBLE);
        llName4.setVisibility(View.VISIBLE);
        checkInEdit.add(etName1);
        checkInEdit.add(etName2);
        checkInEdit.add(etName3);
        checkInEdit.add(etName4);

        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.VISIBLE);
        vLine3.setVisibility(View.VISIBLE);
        vLine4.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }

    // The price string from the room is parsed here, so a non-numeric value throws
    // NumberFormatException.
    double price = Double.parseDouble(mData.getMactualsaleprice());

    double total = count * price * dayCount;
    // Example: 2 rooms × 199.5 × 3 nights = 1197.0, which becomes "1197.00" at scale 2 and then
    // "1197.0" after the trim below. Since the double is exact in binary, 128.3 rounds half-up to
    // "128.30" and displays as "128.3".
    BigDecimal bd = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP);
    String totalStr = bd.toString();

    // Only one trailing zero is dropped, so a whole total keeps one decimal place, for example
    // "1197.0".
    if (bd.toString().endsWith("0")) {
      totalStr = bd.toString().substring(0, bd.toString().length() - 1);
    }

    tvPrice.setText(totalStr);
    tvRoomCount.setText(count + "间");
  }//房间数量  入住人数 合计

  /**
   * Dispatches every bound click: the back button, the room-count dropdown and its five options,
   * the five hint icons, the arrival-time row, the detail link and the pay button.
   */
  @RequiresApi(api = Build.VERSION_CODES.KITKAT) @OnClick({
      R.id.top_back_click, R.id.rl_room_count_click, R.id.tv_room_click_1, R.id.tv_room_click_2,
      R.id.tv_room_click_3, R.id.tv_room_click_4, R.id.tv_room_click_5, R.id.tv_pay_click,
      R.id.imgbtn_hint0, R.id.imgbtn_hint1, R.id.imgbtn_hint2, R.id.imgbtn_hint3, R.id.imgbtn_hint4,
      R.id.rl_in_time_click, R.id.tv_detail
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.top_back_click:
        finish();
        break;
      //入住人数下拉框
      case R.id.rl_room_count_click:
        // Toggles the room-count list and switches the arrow icon to match its state.
        if (llRoomList.getVisibility() == View.VISIBLE) {
          llRoomList.setVisibility(View.GONE);
          ivRoom.setImageResource(R.drawable.two_right_arrow);
        } else {
          llRoomList.setVisibility(View.VISIBLE);
          ivRoom.setImageResource(R.drawable.two_arrow_down);
        }
        break;
      case R.id.tv_room_click_1:
        changeRoomCount(1, view);
        break;
      case R.id.tv_room_click_2:
        changeRoomCount(2, view);
        break;

      case R.id.tv_room_click_3:
        changeRoomCount(3, view);
        break;
      case R.id.tv_room_click_4:
        changeRoomCount(4, view);
        break;
      case R.id.tv_room_click_5:
        changeRoomCount(5, view);
        break;
      //入住说明
      case R.id.imgbtn_hint0:
      // All five hint icons open the same check-in explanation dialog.
      case R.id.imgbtn_hint1:
      case R.id.imgbtn_hint2:
      case R.id.imgbtn_hint3:
      case R.id.imgbtn_hint4:
        showDialog();
        break;
      //到店时间
      case R.id.rl_in_time_click:
        // Arrival-hour picker whose choices depend on daysBetween(inDate, today). A future
        // check-in lists 0点 to 23点. A check-in today lists only the hours after the current one;
        // at 14 that is 15点 to 23点, nine entries with max index 24-14-2 = 8. A past check-in, the
        // 23 o'clock case or a parse failure leaves a single empty entry.
        MyBottomDialog dialog = new MyBottomDialog(this, R.layout.dialog_in_time) {
          @Override protected void initView() {
            NumberPickerView np_picker = (NumberPickerView) findViewById(R.id.np_picker);
            Date curDate = new Date(System.currentTimeMillis());
            int hours = DateUtil.getHour(curDate);
            try {
              SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
              // A positive value means the check-in date is after today; zero means today.
              int times = daysBetween(inDate, simpleDateFormat.format(curDate));
              if (times > 0) {
                String[] value = new String[24];
                for (int i = 0; i < value.length; i++) {
                  value[i] = i + "点";
                }

                np_picker.setDisplayedValues(value);
                np_picker.setMinValue(0);
                np_picker.setMaxValue(23);
              } else if (times == 0) {
                if (hours != 23) {
                  String[] value = new String[24 - hours - 1];
                  for (int i = 0; i < value.length; i++) {
                    value[i] = (hours + i + 1) + "点";
                  }

                  np_picker.setDisplayedValues(value);
                  np_picker.setMinValue(0);
                  np_picker.setMaxValue(24 - hours - 2);
                } else {
                  String[] value = { "" };
                  np_picker.setDisplayedValues(value);
                  np_picker.setMinValue(0);
                  np_picker.setMaxValue(0);
                }
              } else {
                String[] value = { "" };
                np_picker.setDisplayedValues(value);
                np_picker.setMinValue(0);
                np_picker.setMaxValue(0);
              }

            } catch (Exception e) {
              String[] value = { "" };
              np_picker.setDisplayedValues(value);
              np_picker.setMinValue(0);
              np_picker.setMaxValue(0);
            }

            findViewById(R.id.tv_confirm_click).setOnClickListener(
                new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    // The empty entry is ignored, so confirming it keeps any previously chosen
                    // time and showTimeNum.
                    String showTime = np_picker.getContentByCurrValue();
                    if (!TextUtils.isEmpty(showTime)) {
                      tvInTime.setText(showTime);
                      showTimeNum = showTime.replace("点", "");
                    }
                    dismiss();
                  }
                });
          }
        };
        dialog.show();
        break;
      //查看详情
      case R.id.tv_detail:
        // Breakdown dialog anchored to lin_bottom: unit price, date, roomNum × dayCount × unit
        // price, and the total copied from tvPrice, so it matches the trimmed figure on screen.
        DetailBottomDialog detailBottomDialog = new DetailBottomDialog(this, lin_bottom);

        String showDate = Utils.changeTimeAdd0(inDate);

        detailBottomDialog.setTitle("房费")
            .setPrice("￥" + mData.getMactualsaleprice())
            .setInfo(showDate)
            .setCount(roomNum + "(间)x" + dayCount + "(晚)x￥" + mData.getMactualsaleprice())
            .setType("在线支付")
            .setTotal("￥" + tvPrice.getText().toString());
        detailBottomDialog.show();
        break;
      //提交订单
      case R.id.tv_pay_click:
        //判断各种参数
        StringBuffer names = new StringBuffer();
        // Commas inside a name become spaces because the names are joined with commas, so
        // "Li,Ming" is sent as "Li Ming". nameCount counts the non-empty fields, and every visible
        // field must be filled.
        int nameCount = 0;
        for (EditText editText : checkInEdit) {
          String name = editText.getText().toString();
          if (!TextUtils.isEmpty(name)) {
            name = name.replace(",", " ");
            names.append(name);
            names.append(",");
            nameCount++;
          }
        }
        if (nameCount != checkInEdit.size()) {
          MToast.MToastShort(this, "请输入入住人姓名");
          return;
        }
        String checkInName = null;
        // Drops the trailing comma, so "Li,Wang," becomes "Li,Wang".
        if (names.length() > 1) {
          checkInName = names.substring(0, names.length() - 1);
        }
        if (TextUtils.isEmpty(checkInName)) {
          MToast.MToastShort(this, "请输入入住人姓名");
          return;
        }

        String tel = etTel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
          MToast.MToastShort(this, "请输入联系手机号码");
          return;
        }
        String inTime = tvInTime.getText().toString();
        // The arrival time is read from tvInTime's text, which the picker's confirm sets; an empty
        // text blocks submission.
        if (TextUtils.isEmpty(inTime)) {
          MToast.MToastShort(this, "请选择到店时间");
          return;
        }
        //未登录时先去登录
        if (AppContext.getInstance().getUserBean() == null) {
          // A guest who is not logged in is sent to LoginActivity and the method returns; the form
          // stays filled and pay must be tapped again after login.
          Intent intent = new Intent(this, LoginActivity.class);
          intent.putExtra("fromHost", false);
          startActivity(intent);
          return;
        }

        HolderInfoBean holderInfo = new HolderInfoBean();
        holderInfo.setProviderid(mData.getIscenicid());
        holderInfo.setHoldername(checkInName);
        holderInfo.setTelphone(tel);
        // These fields are set to empty strings rather than left null, because XStream writes no
        // element for a null field.
        holderInfo.setPrintpwd("");
        holderInfo.setOrzj("");
        holderInfo.setCardno("");
        holderInfo.setSeq("");
        holderInfo.setCyuser("");
        holderInfo.setCheckinTime(inTime);

        ArrayList<HotelNodesBean> nodesList = new ArrayList<>();
        //入住人数
        HotelNodesBean nodesBean = new HotelNodesBean();
        nodesBean.setIscenicid(mData.getIscenicid());//供应商(宾馆)ID
        nodesBean.setItickettypeid(mData.getItickettypeid());//门票类型ID
        // Quantity equals the number of name fields, i.e. the room count chosen.
        nodesBean.setNum(checkInEdit.size() + ""); //预定数量
        nodesBean.setIcrowdkindid(mData.getIcrowdkindpriceid());
        nodesBean.setRzdate(Utils.changeTimeAdd0(inDate));
        nodesBean.setTddate(Utils.changeTimeAdd0(outDate));
        nodesList.add(nodesBean);
        //门票预定
        HotelSubmitBean submitBean = new HotelSubmitBean();
        // The getUserBean() null check above must stay before these calls, which dereference the
        // user bean.
        submitBean.setUsid(AppContext.getInstance().getUserBean().getUserName());
        submitBean.setPwd(AppContext.getInstance().getUserBean().getPwd());
        submitBean.setLogonstatus("1");//登录状态：1 已登录
        submitBean.setObject(holderInfo);
        submitBean.setNodes(nodesList);

        // The aliases name the XML elements ticketbook, nodes and object, and the implicit
        // collection writes each HotelNodesBean straight under ticketbook without a wrapping list
        // element. An alias failure is only printed, and toXML still runs with the aliases already
        // registered.
        XStream xString = new XStream();
        try {
          xString.alias("ticketbook", HotelSubmitBean.class);
          xString.alias("nodes", HotelNodesBean.class);
          xString.alias("object", HolderInfoBean.class);
          xString.addImplicitCollection(HotelSubmitBean.class, "nodes");   //处理list上多一层
        } catch (Exception e) {
          e.printStackTrace();
        }
        String xml = xString.toXML(submitBean);
        // The call arguments are user name, password, the XML and the fixed values "1" and "1.0",
        // sent as "getMessInfo"; SubmitHotalCall receives the outcome.
        String[] args =
            { AppContext.getInstance().getUserBean().getUserName(),
                AppContext.getInstance().getUserBean().getPwd(), xml, "1", "1.0" };
        WebserviceHelper.getInstance().submitHotal("getMessInfo", args,
            new SubmitHotalCall());
        break;
    }
  }

  /**
   * Full-screen explanation dialog; its confirm button, the back key or a tap outside closes it.
   */
  private void showDialog() {
    final Dialog mDialog = new Dialog(this, R.style.dialog);
    View dialogView =
        LayoutInflater.from(this).inflate(R.layout.dialog_hotel_check_in_explain, null);
    dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        mDialog.dismiss();
      }
    });
    Window window = mDialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(lp);
    mDialog.setCancelable(true);
    mDialog.setCanceledOnTouchOutside(true);
    mDialog.setContentView(dialogView);
    mDialog.show();
  }

  /**
   * roomNum is updated even when the current option is tapped again, but then the list is only
   * closed with no restyling or repricing. The arrow is reset in both cases.
   */
  private void changeRoomCount(int count, View select) {
    roomNum = count;
    if (currSelectRoom == select) {
      llRoomList.setVisibility(View.GONE);
    } else {
      currSelectRoom.setBackgroundResource(R.drawable.two_room_count);
      currSelectRoom.setTextColor(getResources().getColor(R.color.two_text_333));

      currSelectRoom = (TextView) select;
      currSelectRoom.setBackgroundResource(R.drawable.two_room_count_select);
      currSelectRoom.setTextColor(getResources().getColor(R.color.white));

      llRoomList.setVisibility(View.GONE);
      modifyCheckInViewAndPrice(count);
    }
    ivRoom.setImageResource(R.drawable.two_right_arrow);
  }//点击个数选择 床, 价格,

  /**
   * Returns smdate minus bdate in whole days; both are parsed as yyyy-MM-dd, and the dialog
   * catches the ParseException thrown for malformed input. Rounding absorbs daylight-saving
   * shifts, since a 23-hour gap gives 0.958, which rounds to 1.
   */
  public int daysBetween(String smdate, String bdate) throws ParseException {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    Date mdate = sdf.parse(smdate);
    Calendar cal = Calendar.getInstance();
    cal.setTime(mdate);
    long time1 = cal.getTimeInMillis();

    Date date = sdf.parse(bdate);
    cal.setTime(date);
    long time2 = cal.getTimeInMillis();
    long between_days = Math.round((time1 - time2) / (1000d * 3600 * 24));
    return Integer.parseInt(String.valueOf(between_days));
  }

  /**
   * Handles the submit call: progressCallBack shows the loading dialog, and both the failure and
   * the success callbacks dismiss it.
   */
  private class SubmitHotalCall extends WebServiceCallBack {

    @Override public void failureCallBack(String error) {
      NetDialogUtils.dismissLoadDialog(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1) @Override
    public void progressCallBack() {
      NetDialogUtils.showLoadDialog(SumitHotelActivity.this);
    }

    /**
     * The reply is first compared with three fixed strings (fetch failed, server unreachable, no
     * data) that each show a toast; anything else is cast to HotalSubmitResult.
     */
    @Override public void sucessCallBack(Object result) {
      NetDialogUtils.dismissLoadDialog(false);
      if (result.toString().equals("获取数据失败")) {
        MToast.MToastShort(SumitHotelActivity.this, "订单提交失败 ！");
      } else if (result.toString().equals("访问服务器失败")) {
        MToast.MToastShort(SumitHotelActivity.this, "网络不稳定，请稍后 ！");
      } else if (result.toString().equals("暂无数据")) {
        MToast.MToastShort(SumitHotelActivity.this, "订单提交失败 ！");
      } else {
        HotalSubmitResult hotalSubmitResult = (HotalSubmitResult) result;
        String st = "";
        // A logon status of "true" or "1" counts as logged in. Object state "1" opens the returned
        // payment URL in WebViewActivity and finishes this screen. State "0" shows msgtp, or a
        // default message when msgtp is null, and any other state shows the default message.
        if (hotalSubmitResult.getLogonstatus().equals("true")
            || hotalSubmitResult.getLogonstatus().equals("1")) {
          if (hotalSubmitResult.getObject().getState() != null && hotalSubmitResult.getObject()
              .getState()
              .equals("1")) {
            Intent intent = new Intent(SumitHotelActivity.this, WebViewActivity.class);
            intent.putExtra("title", "选择支付方式");
            intent.putExtra("url", hotalSubmitResult.getPayUrl());
            startActivity(intent);
            finish();
          } else if (hotalSubmitResult.getObject().getState() != null && hotalSubmitResult.getObject()
              .getState()
              .equals("0")) {
            if (hotalSubmitResult.getMsgtp() == null) {
              st = "订单保存失败 ！";
            } else {
              st = hotalSubmitResult.getMsgtp();
            }
            MToast.MToastShort(SumitHotelActivity.this, st);
          } else {
            MToast.MToastShort(SumitHotelActivity.this, "订单保存失败 ！");
          }
        } else {
          // When the logon status is neither "true" nor "1", the server's msgtp is shown as the
          // toast text.
          MToast.MToastShort(SumitHotelActivity.this, hotalSubmitResult.getMsgtp());
        }
      }
    }
  }
}
