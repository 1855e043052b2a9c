/*
 * Shows a month-grid date picker in a dialog for choosing a day between today and a bookable
 * limit. The constructor fixes today, the last bookable date (today plus imaxdata minus one days)
 * and the preselected date. changeCalendar then builds a 42-cell grid for the shown month,
 * flagging each cell as selected, today, past or beyond the limit. DayAdapter renders those flags,
 * and the arrow buttons move forCalendar one month and rebuild the grid. Tapping an allowed day
 * passes year, 1-based month and day to OnDayClickListener and closes the dialog.
 */
package com.lansanix.yilvbao.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;
import com.lansanix.yilvbao.app.bean.SelectDateBean;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.MToast;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 自定义的日历对话框
 */
public class TicketCalendarDialog extends Dialog {
    private Context mContext;
    @BindView(R.id.popupwindow_calendar_last_month)
    RelativeLayout popupwindowCalendarLastMonth;
    @BindView(R.id.popupwindow_calendar_month)
    TextView popupwindowCalendarMonth;
    @BindView(R.id.popupwindow_calendar_next_month)
    RelativeLayout popupwindowCalendarNextMonth;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private SelectDateBean mDateBean;
    private DayAdapter adapter;
    private ArrayList<SelectDateBean.SelectDayBean> mList;
    private OnDayClickListener onDayClickListener;
    /**
     * Preselected date parsed from ymds, with a 1-based month; its cell gets the selection box.
     */
    private int currYear;
    private int currMonth;
    private int currDay;
    /**
     * Today's date, with a 1-based month.
     */
    private int toYear;
    private int toMonth;
    private int toDay;
    /**
     * Number of days in the shown month; cells numbered above it are padding.
     */
    private int maxDay;
    /**
     * Count of bookable days, with today counted as the first; imaxYear, imaxMonth and imaxDay
     * hold the last bookable date derived from it.
     */
    private int imaxdata;
    private int imaxYear;
    private int imaxMonth;
    private int imaxDay;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    /**
     * Its year and month are the month on screen; changeCalendar moves it by whole months.
     */
    private Calendar forCalendar;
    private Calendar maxCalendar;
    private Calendar mCalendar;
    private int forYear;
    private int forMonth;
    /**
     * While a limit flag is false, initMonthOperate leaves the matching arrow's visibility
     * untouched.
     */
    private boolean isOpenAddLimit = false;
    private boolean isOpenSubLimit = false;
    /**
     * Cleared by changeCalendar when any cell of the shown month lies past the last bookable date.
     */
    private boolean isCanAdd;
    private boolean isCanSub;
    /**
     * Number of leading blank cells, 0 when the month starts on Sunday.
     */
    private int startDay;


    public TicketCalendarDialog(@NonNull Context context, String ymds, String imaxdata, OnDayClickListener onDayClickListener) {
        super(context, R.style.dialog);
        this.mContext = context;
        setContentView(R.layout.dialog_ticket_calendar);
        ButterKnife.bind(this);
        this.onDayClickListener = onDayClickListener;

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog is the screen width less 40dp; the context is cast to Activity, so it must be
        // one.
        layoutParams.width = DenstityUtils.screenWidth((Activity) context) - DenstityUtils.dp2px(context, 40);
        window.setAttributes(layoutParams);

        // Integer.parseInt throws NumberFormatException for non-numeric text. Example: imaxdata 30
        // on 10 March gives a last bookable date of 8 April.
        this.imaxdata = Integer.parseInt(imaxdata);
        mCalendar = Calendar.getInstance();
        toYear = mCalendar.get(Calendar.YEAR);
        toMonth = mCalendar.get(Calendar.MONTH) + 1;
        toDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        maxCalendar = (Calendar) mCalendar.clone();
        maxCalendar.add(Calendar.DAY_OF_MONTH, (this.imaxdata - 1));
        imaxYear = maxCalendar.get(Calendar.YEAR);
        imaxMonth = maxCalendar.get(Calendar.MONTH) + 1;
        imaxDay = maxCalendar.get(Calendar.DAY_OF_MONTH);
        // ymds is read as year-month-day with a 1-based month; empty text or fewer than three
        // parts falls back to today.
        if (!TextUtils.isEmpty(ymds)) {
            String[] split = ymds.split("-");
            if (split.length >= 3) {
                currYear = Integer.parseInt(split[0]);
                currMonth = Integer.parseInt(split[1]);
                currDay = Integer.parseInt(split[2]);
            } else {
                currYear = mCalendar.get(Calendar.YEAR);
                currMonth = mCalendar.get(Calendar.MONTH) + 1;
                currDay = mCalendar.get(Calendar.DAY_OF_MONTH);
            }
        } else {
            currYear = mCalendar.get(Calendar.YEAR);
            currMonth = mCalendar.get(Calendar.MONTH) + 1;
            currDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        }

        // Cloning today keeps the time fields; only year, month and day are replaced by the
        // selection.
        forCalendar = (Calendar) mCalendar.clone();
        forCalendar.set(Calendar.YEAR, currYear);
        forCalendar.set(Calendar.MONTH, (currMonth - 1));
        forCalendar.set(Calendar.DAY_OF_MONTH, currDay);
        /**
         * 使用一次后 工作内存会自动还给系统 只依赖 成员变量
         */
        mCalendar = null;
        maxCalendar = null;

        loadData();
    }

    private void loadData() {
        mList = new ArrayList<>();

        // Offset 0 shows the month of the preselected date without moving.
        changeCalendar(0);
    }

    /**
     * num is a month offset from the shown month: 0 rebuilds it, while -1 and 1 come from the
     * arrows.
     */
    private void changeCalendar(int num) {
        isCanAdd = true;
        isCanSub = true;
        mDateBean = new SelectDateBean();
        if (num == 0) {
            forYear = forCalendar.get(Calendar.YEAR);
            forMonth = forCalendar.get(Calendar.MONTH) + 1;//默认取选中日期所在月
        } else {
            // add may clamp the day, e.g. 31 January plus one month gives the last day of
            // February, but only year and month are read afterwards.
            forCalendar.add(Calendar.MONTH, num);
            forYear = forCalendar.get(Calendar.YEAR);
            forMonth = forCalendar.get(Calendar.MONTH) + 1;
        }

        popupwindowCalendarMonth.setText(forYear + "年" + forMonth + "月");
        mList.clear();

        mDateBean.setMonth(forCalendar.get(Calendar.MONTH));//默认是显示当前的 传出

        Calendar calendar = (Calendar) forCalendar.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);//设置月 首
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a month starting on Wednesday
        // gives startDay 3 and cells 0 to 2 hold showDay -2 to 0.
        startDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;//默认排序 周日是第一个
        // Rolling day 1 back by one wraps to the last day of the same month without changing the
        // month, so maxDay becomes 28 to 31.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);//瞬间到 最后一天
        maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        // 清除工作内存数据
        calendar.clear();
        // 42 cells cover six weeks of seven columns, enough for any month.
        for (int i = 0; i < 42; i++) {
            int showDay = i + 1 - startDay;
            SelectDateBean.SelectDayBean dayBean = new SelectDateBean.SelectDayBean(showDay, false, false);
            if (currYear == forYear && currMonth == forMonth && currDay == showDay) {
                dayBean.setSelected(true);
            }
            // Only today's cell gets the today flag. Otherwise the compound test checks year, then
            // month, then day for a date on or after today, and marks such dates past the last
            // bookable date as moreMax. Earlier dates, including leading padding in today's month,
            // are marked lessToday.
            if ((toYear == forYear && toMonth == forMonth && toDay == showDay)) {//判断是否为当天
                dayBean.setToday(true);
            } else if ((forYear >= toYear) && ((forYear != toYear) || (forMonth >= toMonth)) && ((forYear != toYear) || (forMonth != toMonth) || (showDay >= toDay))) {
                //今天之后的日期超出可预订天数时不可选择
                if ((forYear > imaxYear) || (forYear == imaxYear && forMonth > imaxMonth) || (forYear == imaxYear && forMonth == imaxMonth && showDay > imaxDay)) {
                    // Trailing padding above the limit day also clears isCanAdd; in every such
                    // case the following month lies wholly past the limit.
                    dayBean.setMoreMax(true);
                    isCanAdd = false;
                }
            } else {
                //今天之前的日期不可选择
                dayBean.setLessToday(true);
            }
            mList.add(dayBean);
        }
        mDateBean.setDay(mList);
        // Runs after the loop so arrow visibility reflects this month's isCanAdd.
        initMonthOperate();
        // The adapter and the seven-column grid are created on the first build only; later
        // rebuilds refill mList and notify the adapter.
        if (adapter == null) {
            adapter = new DayAdapter(getContext(), R.layout.item_ticket_calendar_day, mDateBean.getDay());
            adapter.setMonth(mDateBean.getMonth());
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    // mDateBean is read at click time, so the handler uses the bean from the
                    // latest rebuild.
                    SelectDateBean.SelectDayBean currBean = mDateBean.getDay().get(position);
                    // Taps on padding cells are ignored.
                    if (currBean.getShowDay() <= 0 || currBean.getShowDay() > maxDay) return;
                    if (currBean.isLessToday()) {
                        MToast.MToastShort(mContext, "游玩日期大于等于今天!");
                    } else if (currBean.isMoreMax()) {
                        MToast.MToastShort(mContext, "预订日期最早可提前" + imaxdata + "天！");
                    } else if (onDayClickListener != null) {
                        onDayClickListener.onDayClick(forYear, forMonth, mDateBean.getDay().get(position).getShowDay());
                        dismiss();
                    }
                }
            });
            rvList.setLayoutManager(new GridLayoutManager(getContext(), 7));
            rvList.setAdapter(adapter);
        } else {
            adapter.setMonth(mDateBean.getMonth());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Can be called after construction; the arrow updates at once from the current month's
     * isCanAdd.
     */
    public void setOpenAddLimit(boolean openAddLimit) {
        isOpenAddLimit = openAddLimit;
        initMonthOperate();
    }

    public void setOpenSubLimit(boolean openSubLimit) {
        isOpenSubLimit = openSubLimit;
        initMonthOperate();
    }

    private void initMonthOperate() {
        if (isOpenAddLimit){
            if (isCanAdd){
                popupwindowCalendarNextMonth.setVisibility(View.VISIBLE);
            }else{
                popupwindowCalendarNextMonth.setVisibility(View.INVISIBLE);
            }
        }
        if (isOpenSubLimit){
            // Compares month numbers only, so the previous arrow is hidden whenever the shown
            // month has today's month number.
            if (toMonth == forMonth){
                popupwindowCalendarLastMonth.setVisibility(View.INVISIBLE);
            }else{
                popupwindowCalendarLastMonth.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Renders one grid cell from the flags set by changeCalendar, using the dialog's startDay and
     * maxDay to blank padding cells.
     */
    private class DayAdapter extends BaseAdapter<SelectDateBean.SelectDayBean> {
        private int month;

        public DayAdapter(Context context, int layoutId, ArrayList<SelectDateBean.SelectDayBean> list) {
            super(context, layoutId, list);
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        @Override
        public void initItemView(BaseViewHolder holder, SelectDateBean.SelectDayBean item, int position) {

            int showDay = item.getShowDay();
            TextView tv_day = (TextView) holder.getView(R.id.tv_day);
            TextView tv_tip = (TextView) holder.getView(R.id.tv_tip);
            ImageView iv_box = (ImageView) holder.getView(R.id.iv_box);
            // Padding cells hide all three views and return before any text is set.
            if (position < startDay || showDay > maxDay) {
                tv_day.setVisibility(View.GONE);
                tv_tip.setVisibility(View.GONE);
                iv_box.setVisibility(View.GONE);
                return;
            }
            tv_day.setVisibility(View.VISIBLE);

            tv_day.setText(showDay + "");
            item.setRealDay(showDay);

            // Color and tip are reset first because a recycled holder may still show a previous
            // cell's state.
            tv_day.setTextColor(getContext().getResources().getColor(R.color.two_text_333));
            tv_tip.setVisibility(View.GONE);

            //今天
            if (item.isToday()) {
                tv_tip.setVisibility(View.VISIBLE);
                tv_tip.setText("今天");
            } else {
                tv_tip.setVisibility(View.GONE);
            }

            // Past and beyond-limit days stay visible but are greyed.
            if (item.isLessToday() || item.isMoreMax()) {
                tv_day.setTextColor(Color.parseColor("#d6d6d6"));
            } else {
                tv_day.setTextColor(getContext().getResources().getColor(R.color.two_text_333));
            }
            if (item.isSelected()) {
                iv_box.setVisibility(View.VISIBLE);
            } else {
                iv_box.setVisibility(View.GONE);
            }
        }
    }


    /**
     * ButterKnife routes clicks on the two arrows and the close icon here.
     */
    @OnClick({R.id.popupwindow_calendar_last_month, R.id.popupwindow_calendar_next_month, R.id.iv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.popupwindow_calendar_last_month://上个月
                changeCalendar(-1);
                break;
            case R.id.popupwindow_calendar_next_month://下个月
                changeCalendar(1);
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Receives the picked date as year, month 1 to 12 and day of month.
     */
    public interface OnDayClickListener {
        void onDayClick(int year, int month, int day);
    }
}
