/*
 * Lets the user pick a check-in and a check-out date on a scrolling month grid and sends the pair
 * back to the calling screen. loadData reads the current range and the limits from the Intent and
 * fills the header views. It then builds mDataList as, for each month, one header item followed by
 * 42 day cells, flagging today, past days, days beyond the bookable limit and the incoming range.
 * Taps run as a two-step cycle on isStart: the first tap picks check-in and opens every later
 * cell, and the second picks check-out, marks the nights between and recomputes the count.
 * DayAdapter draws each cell from those flags, and the confirm row returns inDate, outDate and
 * dayCount with RESULT_OK.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;
import com.lansanix.yilvbao.app.bean.SelectDateBean;
import com.lansanix.yilvbao.app.utils.MToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class DateSelectActivity extends BaseActivity {
    @BindView(R.id.top_back)
    TextView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.tv_in_day)
    TextView tvInDay;
    @BindView(R.id.tv_in_month)
    TextView tvInMonth;
    @BindView(R.id.tv_in_week)
    TextView tvInWeek;
    @BindView(R.id.tv_out_day)
    TextView tvOutDay;
    @BindView(R.id.tv_out_month)
    TextView tvOutMonth;
    @BindView(R.id.tv_out_week)
    TextView tvOutWeek;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_day_count)
    TextView tvDayCount;
    @BindView(R.id.rl_select_click)
    LinearLayout rlSelectClick;
    /**
     * Keys 0 to 6 are Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to key 0; the value is
     * appended to "周" to form the weekday label.
     */
    private HashMap<Integer, String> weekMap = new HashMap<Integer, String>() {
        {
            put(1, "一");
            put(2, "二");
            put(3, "三");
            put(4, "四");
            put(5, "五");
            put(6, "六");
            put(0, "日");
        }
    };
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private String inDate, outDate;
    private Calendar mCalendar;
    private int currYear, currMonth, currDay;
    /**
     * The first date that can no longer be booked, which is today plus the imaxData extra; day
     * cells on or after it are flagged moreMax.
     */
    private int theMaxYear, theMaxMonth, theMaxDay;
    private String prePageInDate, prePageOutDate;
    /**
     * Filled by initInOrOutTime from the incoming dates and read only while mDataList is built, to
     * find the cells to pre-select; they stay 0 if parsing fails.
     */
    private int prePageInYear, prePageInMonth, prePageInDay;
    private int prePageOutYear, prePageOutMonth, prePageOutDay;
    private int prePageMonthCount;
    private int prePageReserveMaxDay, prePageDayCount;
    private int prePageImaxData;
    /**
     * Holds, for each month, one header item and then 42 day cells in date order, so comparing
     * list positions compares dates.
     */
    private ArrayList<SelectDateBean.SelectDayBean> mDataList;
    private ArrayList<SelectDateBean.SelectDayBean> selectedDay;//存储选择了的对象
    private ArrayList<SelectDateBean.SelectDayBean> canSelectOutDay;//存储可选的离店日期
    private boolean isSelectOut;//是能选择离店日期？
    private boolean isStart;    //是开始点击了吗？
    private DayAdapter adapter;
    /**
     * Position of the check-in cell while a check-out tap is pending; it returns to -1 once
     * check-out is chosen.
     */
    private int preSelectedPosition = -1;//上一次选择的角标
    private int dayCount;//当前已选择的晚数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_select);
        ButterKnife.bind(this);
        mCalendar = Calendar.getInstance();
        mDataList = new ArrayList<>();
        selectedDay = new ArrayList<>();
        canSelectOutDay = new ArrayList<>();
        loadData();
    }

    private void loadData() {
        topTitle.setText("日期选择");
        prePageInDate = getIntent().getStringExtra("inDate");
        inDate = prePageInDate;
        prePageOutDate = getIntent().getStringExtra("outDate");
        outDate = prePageOutDate;
        // The limits default to 15 days and the month count to 6 when the caller leaves them out.
        prePageImaxData = getIntent().getIntExtra("imaxData", 15);
        prePageReserveMaxDay = getIntent().getIntExtra("reserveMaxDay", 15);
        prePageDayCount = getIntent().getIntExtra("dayCount", 1);
        dayCount = prePageDayCount;
        prePageMonthCount = getIntent().getIntExtra("monthCount", 6);

        //获取当前的Date信息，初始化参数
        currYear = mCalendar.get(Calendar.YEAR);
        currMonth = mCalendar.get(Calendar.MONTH);
        currDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        // Example: if today is the 10th and imaxData is 15, maxDate is the 25th of the same month,
        // and with the check further down the 24th is the last bookable day.
        Calendar maxDate = (Calendar) mCalendar.clone();
        maxDate.add(Calendar.DAY_OF_MONTH, prePageImaxData);
        theMaxYear = maxDate.get(Calendar.YEAR);
        theMaxMonth = maxDate.get(Calendar.MONTH);
        theMaxDay = maxDate.get(Calendar.DAY_OF_MONTH);

        //初始化入住、离店时间并显示在View上
        try {
            // The check-in date is parsed first; if it fails, the check-out date is skipped as
            // well and nothing is pre-selected later.
            Calendar dateCalendar = (Calendar) mCalendar.clone();
            dateCalendar.setTime(sdf.parse(prePageInDate));
            initInOrOutTime(0, dateCalendar);
            dateCalendar.setTime(sdf.parse(prePageOutDate));
            initInOrOutTime(1, dateCalendar);
            tvDayCount.setText("已选择 " + prePageDayCount + " 晚");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //构建数据源
        Calendar forCalendar = null;
        boolean isSelectIn = false;
        // The first pass clones today and later passes step one month. After the roll below, the
        // calendar sits on the month's last day, and add clamps that day into the next month
        // instead of skipping it, so the 31st plus one month lands on the 30th of a 30-day month.
        for (int i = 0; i < prePageMonthCount; i++) {
            if (forCalendar == null) {
                forCalendar = (Calendar) mCalendar.clone();
            } else {
                forCalendar.add(Calendar.MONTH, 1);
            }
            int forYear = forCalendar.get(Calendar.YEAR);
            int forMonth = forCalendar.get(Calendar.MONTH);
            forCalendar.set(Calendar.DAY_OF_MONTH, 1);
            int weekIndex = forCalendar.get(Calendar.DAY_OF_WEEK);
            // Gives the number of blank cells before the 1st. DAY_OF_WEEK runs from 1 (Sunday) to
            // 7, so a month that starts on a Wednesday (4) gets 3 blanks and its 1st lands at j =
            // 4.
            int startDay = weekIndex - 1;
            //线设置到当月1号，然后找到当月的最大天数
            forCalendar.set(Calendar.DAY_OF_MONTH, 1);
            // Rolling DAY_OF_MONTH back from the 1st wraps to the month's last day without
            // changing the month, which gives the month length, such as 30 or 31.
            forCalendar.roll(Calendar.DAY_OF_MONTH, -1);
            int maxDay = forCalendar.get(Calendar.DAY_OF_MONTH);
            // j = 0 is the month header, and j = 1 to 42 fill six rows of seven.
            for (int j = 0; j < 43; j++) {
                SelectDateBean.SelectDayBean dayBean = new SelectDateBean.SelectDayBean(-1, false, false);
                dayBean.setYear(forYear);
                dayBean.setMonth(forMonth);
                if (j == 0) {
                    int showMonth = forMonth + 1;
                    dayBean.setShowYearAndMonth(forYear + "年" + showMonth + "月");
                } else {
                    //当前是第几天
                    int showDay = j - startDay;
                    //设置显示day
                    if (showDay <= maxDay && showDay >= 1) {
                        // Cells before the 1st or after the last day get -1 and are drawn blank.
                        dayBean.setShowDay(showDay);
                    } else {
                        dayBean.setShowDay(-1);
                    }
                    if (forYear == currYear && forMonth == currMonth && showDay == currDay) {
                        dayBean.setToday(true);//是“今天”
                    } else if (forYear == currYear && forMonth == currMonth && showDay < currDay) {
                        dayBean.setLessToday(true);//是”今天“之前的天
                    } else if (forYear == theMaxYear && forMonth == theMaxMonth && showDay > (theMaxDay - 1)
                            || forYear == theMaxYear && forMonth > theMaxMonth
                            || forYear > theMaxYear) {
                        dayBean.setMoreMax(true);//超过可选最大日期
                    }

                    //设置入住、离店日（开始日、结束日）
                    if (forYear == prePageInYear && forMonth == prePageInMonth && showDay == prePageInDay) {
                        dayBean.setSelected(true);
                        dayBean.setDateType(1);
                        isSelectIn = true;
                        selectedDay.add(dayBean);
                    } else if (forYear == prePageOutYear && forMonth == prePageOutMonth && showDay == prePageOutDay) {
                        dayBean.setSelected(true);
                        dayBean.setDateType(2);
                        isSelectIn = false;
                        selectedDay.add(dayBean);
                    }
                    if (isSelectIn) {
                        dayBean.setProcess(true);   //设置过程日
                        selectedDay.add(dayBean);
                    }
                }
                mDataList.add(dayBean);
            }
        }
        // The grid has seven columns; the span lookup gives a header all 7 and each day cell 1.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                String ym = mDataList.get(position).getShowYearAndMonth();
                return !TextUtils.isEmpty(ym) ? 7 : 1;
            }
        });
        rvList.setLayoutManager(layoutManager);
        // The keys 109 and 521 must match the view types that getOnlyItemViewType returns.
        HashMap<Integer, Integer> idMap = new HashMap<>();
        idMap.put(109, R.layout.item_date_day);
        idMap.put(521, R.layout.item_date_week);
        adapter = new DayAdapter(this, idMap, mDataList);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                SelectDateBean.SelectDayBean selectDayBean = (SelectDateBean.SelectDayBean) item;
                // realDay is set only when initItemView binds a cell with a positive day, so taps
                // on headers and blank cells are ignored.
                if (selectDayBean.getRealDay() > 0) {      //确保点击的是日期的item栏
                    if (!isStart) {     //如果isStart是false，说明选择的是入住日期
                        if (selectDayBean.isLessToday()) {      //选择的是今天之前的，不能选
                            MToast.MToastShort(DateSelectActivity.this, "入住日期不能小于今天");
                        } else if (selectDayBean.isMoreMax()) { //选择的超过最大日期，不能选
                            MToast.MToastShort(DateSelectActivity.this, "入住日期最早可提前" + prePageImaxData + "天！");
                        } else {

                            // The check-out labels and the night count stay hidden until the
                            // second tap completes the range.
                            tvDayCount.setVisibility(View.GONE);
                            tvOutMonth.setVisibility(View.INVISIBLE);
                            tvOutWeek.setVisibility(View.INVISIBLE);
                            tvOutDay.setVisibility(View.INVISIBLE);

                            // Resets every cell of the previous range, including the pre-selected
                            // one, before the new check-in is marked.
                            for (SelectDateBean.SelectDayBean dayBean : selectedDay) {
                                dayBean.setProcess(false);
                                dayBean.setSelected(false);
                                dayBean.setDateType(0);
                            }
                            selectedDay.clear();        //清空已有的入住、离店、过程时间，重新选择
                            adapter.notifyDataSetChanged();
                            // The check-out tap compares its position against this one and fills
                            // in the cells between the two.
                            preSelectedPosition = position;
                            isStart = true;             //告诉这次选择的是入住日期
                            selectDayBean.setSelected(true);
                            selectDayBean.setDateType(1);
                            selectedDay.add(selectDayBean);
                            adapter.notifyItemChanged(position);
                            changeInOrOutTime((Calendar) mCalendar.clone(), selectDayBean, 0);
                            //下面的代码是设置离店日期可选的范围
                            changeCanSelectOut();
                        }
                    } else {            //点击的应该是离店日期
                        // Because list order is date order, a position at or before the check-in
                        // cell means a date that is not after check-in.
                        if (preSelectedPosition >= position) {
                            MToast.MToastShort(DateSelectActivity.this, "离店日期要大于入住日期");
                        } else {
                            //清空可选离店日期集合
                            isSelectOut = false;
                            // Closes the cells that changeCanSelectOut opened, and isSelectOut
                            // false above switches initItemView back to its normal mode.
                            for (SelectDateBean.SelectDayBean dayBean : canSelectOutDay) {
                                dayBean.setCanSelectInOut(false);
                            }
                            canSelectOutDay.clear();
                            tvDayCount.setVisibility(View.VISIBLE);
                            tvOutMonth.setVisibility(View.VISIBLE);
                            tvOutWeek.setVisibility(View.VISIBLE);
                            tvOutDay.setVisibility(View.VISIBLE);
                            isStart = false;        //点击的是离店日期，
                            // Marks every cell from check-in up to the one before check-out as
                            // process, including any headers and blank cells in between. The
                            // check-in cell still shows as an endpoint because it is drawn as
                            // selected before process is looked at.
                            for (int i = preSelectedPosition; i < position; i++) {
                                mDataList.get(i).setProcess(true);
                                selectedDay.add(mDataList.get(i));
                            }
                            selectDayBean.setSelected(true);
                            selectDayBean.setDateType(2);
                            selectedDay.add(selectDayBean);
                            adapter.notifyDataSetChanged();
                            changeInOrOutTime((Calendar) mCalendar.clone(), selectDayBean, 1);
                            // With isStart false and the position reset, the next tap starts a new
                            // range.
                            preSelectedPosition = -1;
                        }
                    }
                }
            }
        });
        rvList.setAdapter(adapter);
    }

    //点击入住日期后，改变可选离店日期范围，往当前时间后延
    private void changeCanSelectOut() {
        // isSelectOut switches initItemView into its check-out mode until the check-out tap clears
        // it.
        isSelectOut = true;
        // Opens every cell after check-in up to the end of the list; theMaxDay is not checked
        // here.
        for (int i = preSelectedPosition + 1; i < mDataList.size(); i++) {
            SelectDateBean.SelectDayBean selectDayBean = mDataList.get(i);
            selectDayBean.setCanSelectInOut(true);
            canSelectOutDay.add(selectDayBean);
        }
        adapter.notifyDataSetChanged(mDataList);
        MToast.MToastShort(this, "请选择离店日期");
    }

    /**
     * type 0 fills the check-in fields and views, and any other value fills the check-out ones.
     * The parsed date also sets the prePage fields that loadData uses to pre-select cells.
     */
    private void initInOrOutTime(int type, Calendar calendar) {
        int showMonth = calendar.get(Calendar.MONTH);
        showMonth = showMonth + 1 <= 12 ? showMonth + 1 : showMonth + 1 - 12;
        if (type == 0) {
            prePageInYear = calendar.get(Calendar.YEAR);
            prePageInMonth = calendar.get(Calendar.MONTH);
            prePageInDay = calendar.get(Calendar.DAY_OF_MONTH);

            tvInMonth.setText(showMonth + "月");
            tvInDay.setText(prePageInDay + "日");
            // Subtracting one turns DAY_OF_WEEK into a weekMap key; for example, Saturday (7)
            // becomes 6 and the label reads "周六".
            tvInWeek.setText("周" + weekMap.get(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        } else {
            prePageOutYear = calendar.get(Calendar.YEAR);
            prePageOutMonth = calendar.get(Calendar.MONTH);
            prePageOutDay = calendar.get(Calendar.DAY_OF_MONTH);

            tvOutMonth.setText(showMonth + "月");
            tvOutDay.setText(prePageOutDay + "日");
            tvOutWeek.setText("周" + weekMap.get(calendar.get(Calendar.DAY_OF_WEEK) - 1));

        }
    }

    /**
     * Rebuilds the tapped cell's date on a clone of today, then updates that side's header views
     * and inDate or outDate. The dates are written as year-month-day without zero padding, which
     * sdf still parses because the dashes separate the fields. For check-out it also recomputes
     * dayCount.
     */
    private void changeInOrOutTime(Calendar calendar, SelectDateBean.SelectDayBean selectDayBean, int type) {
        //那就应该更新显示的“选择的时间的值”，显示出来
        if (selectDayBean.getYear() > currYear) {
            // Example: a cell in January of next year, tapped while today is in December, adds 1
            // to the year; any other cell keeps the current year.
            calendar.add(Calendar.YEAR, selectDayBean.getYear() - currYear);
        } else {
            calendar.set(Calendar.YEAR, currYear);
        }
        int month = selectDayBean.getMonth() + 1;
        month = month <= 12 ? month : month - 12;
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, selectDayBean.getRealDay());


        if (type == 0) {//选了入住日期
            tvInMonth.setText(month + "月");
            tvInDay.setText(selectDayBean.getRealDay() + "日");
            tvInWeek.setText("周" + weekMap.get(calendar.get(Calendar.DAY_OF_WEEK) - 1));
            inDate = calendar.get(Calendar.YEAR) + "-" + month + "-" + selectDayBean.getRealDay();
        } else {//选了离店日期
            tvOutMonth.setText(month + "月");
            tvOutDay.setText(selectDayBean.getRealDay() + "日");
            tvOutWeek.setText("周" + weekMap.get(calendar.get(Calendar.DAY_OF_WEEK) - 1));
            outDate = calendar.get(Calendar.YEAR) + "-" + month + "-" + selectDayBean.getRealDay();
            try {
                // Arguments are passed as (out, in), so the result is the number of nights; a stay
                // from the 5th to the 8th of one month gives 3. If parsing fails, dayCount keeps
                // its previous value.
                dayCount = daysBetween(outDate, inDate);
                tvDayCount.setText("已选择 " + dayCount + " 晚");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 计算两个日期之间相差的天数
     * 返回 date1 - date2
     */
    private int daysBetween(String date1, String date2) throws ParseException {
        Date mdate = sdf.parse(date1);
        Calendar cal = Calendar.getInstance();
        cal.setTime(mdate);
        long time1 = cal.getTimeInMillis();
        Date bdate = sdf.parse(date2);
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // Both dates parse to local midnight; rounding to whole days absorbs a daylight-saving hour.
        long between_days = Math.round((time1 - time2) / (1000d * 3600 * 24));
        // Narrows the long to an int; a value outside the int range throws NumberFormatException.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * The back button leaves without setting a result, and the confirm row returns the chosen
     * range.
     */
    @OnClick({R.id.top_back, R.id.rl_select_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.rl_select_click:
                // isStart is true once check-in is picked and before check-out is picked, so
                // confirming is refused until the range is complete.
                if (isStart) {
                    MToast.MToastShort(this, "请选择离店日期");
                } else {
                    // If the user never tapped a cell, the dates and count passed in are returned
                    // unchanged.
                    Intent intent = new Intent();
                    intent.putExtra("inDate", inDate);
                    intent.putExtra("outDate", outDate);
                    intent.putExtra("dayCount", dayCount);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses between a header layout and a day-cell layout for each item and paints each day cell
     * from the flags set by loadData and the click handler.
     */
    private class DayAdapter extends BaseAdapter<SelectDateBean.SelectDayBean> {

        public DayAdapter(Context context, HashMap<Integer, Integer> layoutIds, ArrayList<SelectDateBean.SelectDayBean> data) {
            super(context, layoutIds, data);
        }

        @Override
        public int getOnlyItemViewType(int position) {
            // Reads mDataList directly, which is the same list that was handed to the superclass.
            String ym = mDataList.get(position).getShowYearAndMonth();
            return TextUtils.isEmpty(ym) ? 109 : 521;
        }

        @Override
        public void initItemView(BaseViewHolder holder, SelectDateBean.SelectDayBean selectDayBean, int position) {
            int showDay = selectDayBean.getShowDay();

            RelativeLayout rlRootView = (RelativeLayout) holder.getView(R.id.rl_root_view);
            TextView tvDay = (TextView) holder.getView(R.id.tv_day);
            TextView tvTip = (TextView) holder.getView(R.id.tv_tip);

            String ym = selectDayBean.getShowYearAndMonth();
            // 109 marks a day cell; any other item is a month header, which only shows its
            // year-month text.
            if (getOnlyItemViewType(position) == 109) {
                if (selectDayBean.getShowDay() <= 0) {
                    tvDay.setVisibility(View.GONE);
                    rlRootView.setBackgroundColor(Color.parseColor("#f8f8f8"));
                } else {
                    // Check-out mode: cells after check-in (canSelectInOut) are drawn white and
                    // the rest grey. Only the check-in cell is selected at this point, so its tip
                    // reads 入住.
                    if (isSelectOut) {
                        tvDay.setVisibility(View.VISIBLE);
                        tvDay.setText(showDay + "");
                        // Storing realDay here is what lets the click handler accept this cell.
                        selectDayBean.setRealDay(showDay);//保存值并显示
                        if (selectDayBean.isCanSelectInOut()) {
                            tvDay.setTextColor(getResources().getColor(R.color.two_text_333));
                            rlRootView.setBackgroundResource(R.color.white);
                        } else {
                            tvDay.setTextColor(Color.parseColor("#d6d6d6"));
                            rlRootView.setBackgroundColor(Color.parseColor("#f8f8f8"));
                        }
                        if (selectDayBean.isSelected()) {
                            tvTip.setVisibility(View.VISIBLE);
                            tvTip.setText("入住");
                            tvDay.setTextColor(getResources().getColor(R.color.white));
                            tvTip.setTextColor(getResources().getColor(R.color.white));
                            rlRootView.setBackgroundResource(R.drawable.two_date_day_select);
                        }
                    } else {
                        tvDay.setVisibility(View.VISIBLE);
                        tvDay.setText(showDay + "");
                        selectDayBean.setRealDay(showDay);//保存值并显示
                        // Normal mode, in order of precedence: a selected endpoint with its 入住 or
                        // 离店 tip, then the process band, then grey for past or out-of-range days,
                        // and white otherwise.
                        if (selectDayBean.isSelected()) {//是否是选择了的日期
                            tvTip.setVisibility(View.VISIBLE);
                            if (selectDayBean.getDateType() == 1) {
                                tvTip.setText("入住");
                            } else if (selectDayBean.getDateType() == 2) {
                                tvTip.setText("离店");
                            }
                            tvDay.setTextColor(getResources().getColor(R.color.white));
                            tvTip.setTextColor(getResources().getColor(R.color.white));
                            rlRootView.setBackgroundResource(R.drawable.two_date_day_select);
                        } else {
                            tvDay.setTextColor(getResources().getColor(R.color.two_text_333));
                            tvTip.setVisibility(View.GONE);
                            if (selectDayBean.isToday()) {
                                tvTip.setVisibility(View.VISIBLE);
                                tvTip.setText("今天");
                            } else {
                                tvTip.setVisibility(View.GONE);
                            }
                            if (selectDayBean.isProcess()) {
                                rlRootView.setBackgroundResource(R.color.two_yellow_latent2);
                            } else {
                                if (selectDayBean.isLessToday() || selectDayBean.isMoreMax()) {
                                    tvDay.setTextColor(Color.parseColor("#d6d6d6"));
                                    rlRootView.setBackgroundColor(Color.parseColor("#f8f8f8"));
                                } else {
                                    tvDay.setTextColor(getResources().getColor(R.color.two_text_333));
                                    rlRootView.setBackgroundResource(R.color.white);
                                }
                            }
                        }
                    }

                }
            } else {
                holder.setText(R.id.tv_time, ym);
            }
        }
    }
}
