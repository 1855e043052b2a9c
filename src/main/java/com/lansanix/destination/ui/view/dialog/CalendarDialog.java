/*
 * Shows a one-month date picker in a dialog. A 7-column RecyclerView grid is filled with DateBeans
 * built by walking a shared java.util.Calendar cursor, and the arrow buttons move that cursor one
 * month and rebuild the grid. While binding, days from today up to maxDate days later are marked
 * selectable. Tapping a selectable day stores a copy as the selection, refreshes the grid and lets
 * the OnCalendarSelect listener decide whether to close. Tapping any other day calls onAttention
 * instead. The constructor runs initView before initData because initData writes to the title view
 * and the adapter.
 */
package com.lansanix.destination.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansanix.destination.R;
import com.lansanix.destination.ui.view.SimpleDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarDialog extends Dialog {
    /**
     * Static and public, so changing it alters getTime() and the month title of every dialog.
     */
    public static String Separator = "-";//分隔符，用来分隔 年月日

    private TextView title_date;//date

    private ImageButton pre_month;//上一个月
    private ImageButton next_month;//下一个月
    private ImageButton iv_cancel;
    private RecyclerView rv_date;

    private CalendarAdapter adapter;//日历适配器
    /**
     * Month cursor. Its month is the one shown, and createCalendarData walks it through the month
     * and then restores it.
     */
    private Calendar calendar;//年月日
    /**
     * Snapshot of the moment the dialog was built, including time of day. It marks the "today"
     * cell, is the lower bound of the selectable range and is the fallback selection.
     */
    private DateBean dateBean;//当前时间
    /**
     * Stays null until a selectable day is tapped.
     */
    private DateBean selectBean;//选中时间

    private String now_day_attention = "今天";

    private OnCalendarSelect onCalendarSelect;

    public CalendarDialog(@NonNull Context context) {
        this(context, R.style.calendardialog);
    }

    public CalendarDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
        initData();
    }

    public OnCalendarSelect getOnCalendarSelect() {
        return onCalendarSelect;
    }

    public void setOnCalendarSelect(OnCalendarSelect onCalendarSelect) {
        this.onCalendarSelect = onCalendarSelect;
    }

    public int getMaxDate() {
        return maxDate;
    }

    /**
     * Width of the selectable window in days counted from today: 30 allows today through 29 days
     * later. With the default 0, the bounds day >= today and day < today + 0 exclude every day.
     */
    private int maxDate = 0;

    public void setMaxDate(int maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * onSelect receives the bound grid bean, not the stored copy.
     */
    public static interface OnCalendarSelect {
        /**
         * 日历选择触发
         *
         * @param bean 日期
         * @return 如果返回true，则关闭dialog
         */
        boolean onSelect(DateBean bean);

        /**
         * 点击不可选的日期时触发
         *
         * @param bean 日期
         */
        void onAttention(DateBean bean);
    }

    private void initView() {
        setContentView(R.layout.dialog_calendar_view);
        setSize();


        title_date = (TextView) findViewById(R.id.title_date);

        pre_month = (ImageButton) findViewById(R.id.pre_month);
        next_month = (ImageButton) findViewById(R.id.next_month);
        iv_cancel = (ImageButton) findViewById(R.id.iv_cancel);
        rv_date = (RecyclerView) findViewById(R.id.rv_date);

        // Starts with a null list, so getItemCount is 0 until createCalendarData supplies days.
        adapter = new CalendarAdapter(getContext(), null);

        // Seven columns, one per weekday starting on Sunday, matching the leading padding in
        // createCalendarData.
        rv_date.setLayoutManager(new GridLayoutManager(getContext(), 7));

        SimpleDecoration simpleDecoration = new SimpleDecoration(getContext(), R.drawable.line);

        rv_date.addItemDecoration(simpleDecoration);
        rv_date.setAdapter(adapter);

        pre_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar clamps the day when the target month is shorter, so day 31 moving back
                // into a 30-day month becomes day 30.
                calendar.add(Calendar.MONTH, -1);
                initDate();
            }
        });

        next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.add(Calendar.MONTH, 1);
                initDate();
            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    private void setSize() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dialog width is the screen width minus 40dp.
        lp.width = getScreenWidth(getContext()) - dp2px(getContext(), 40);
        window.setAttributes(lp);
    }

    //********************** 逻辑代码 ***********************//

    /**
     * 设置当前选择日期
     */
    private void selectTime() {
        if (selectBean != null) {
            // Month is zero-based here, as stored from Calendar.MONTH. At construction selectBean
            // is null, so only initDate runs.
            calendar.set(selectBean.year, selectBean.month, selectBean.day);
        }
        initDate();
    }

    /**
     * 初始化日历
     */
    private void initDate() {
        // A local bean that shadows the today field; it is used only for the year-month title.
        DateBean dateBean = new DateBean(calendar);
        title_date.setText(dateBean.getYm());
        createCalendarData();
    }

    /**
     * 产生日历数据
     */
    private void createCalendarData() {
        // Year, month and day are saved because the loop below advances the cursor into the next
        // month; they are restored before the adapter update.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Moving to day 1 lets DAY_OF_WEEK give the weekday the month starts on.
        calendar.set(Calendar.DATE, 1);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        List<DateBean> data = new ArrayList<>();

        // SUNDAY is 1, so a month starting on Wednesday (4) gets three blank NONE cells before day
        // 1.
        for (int t = Calendar.SUNDAY; t < week; t++) {
            data.add(DateBean.NONE);
        }

        // Days in the shown month. This local shadows the maxDate field.
        int maxDate = calendar.getActualMaximum(Calendar.DATE);

        for (int t = 0; t < maxDate; t++) {
            // Every bean keeps the cursor's time of day, so day-number comparisons against the
            // today bean line up.
            data.add(new DateBean(calendar));
            calendar.add(Calendar.DATE, 1);
        }

        // Short months are padded to 42 cells (six rows): 28 days starting on Sunday gives 14
        // trailing blanks. A total of 36 or more, such as a 31-day month starting on Friday (5 +
        // 31), gets no trailing padding and ends on a partial row.
        if (data.size() <= 35) {
            for (int t = data.size(); t < 42; t++) {
                data.add(DateBean.NONE);
            }
        }

        // Restoring the saved date keeps the month arrows working from the same day and time of
        // day.
        calendar.set(year, month, day);
        adapter.setDbs(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * 通过calendar 创建当前日期的dateBean
     */
    private void createNowBean() {
        dateBean = new DateBean(calendar);
    }

    private void initData() {
        calendar = Calendar.getInstance();
        createNowBean();
        selectTime();
    }

    /**
     * 获取日历选中的时间对象
     *
     * @return 选中的日期，未选择时为当前日期
     */
    public DateBean getSelectBean() {
        return selectBean == null ? dateBean : selectBean;
    }

    /**
     * Two view types: real days inflate the item layout, and NONE cells get an empty spacer view.
     */
    private class CalendarAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private final static int NONE_TYPE = 0;
        private final static int ITEM_TYPE = 1;


        private LayoutInflater inflater;
        private Context context;
        private List<DateBean> dbs;//日历集合


        public List<DateBean> getDbs() {
            return dbs;
        }

        public void setDbs(List<DateBean> dbs) {
            this.dbs = dbs;
        }

        public CalendarAdapter(Context context, List<DateBean> dbs) {
            this.context = context;
            this.dbs = dbs;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            // NONE is matched by identity, since the padding cells are that shared instance.
            return (dbs != null && dbs.get(position) != DateBean.NONE) ? ITEM_TYPE : NONE_TYPE;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ITEM_TYPE) {
                MyViewHolder myViewHolder = new MyViewHolder(inflater.inflate(R.layout.dialog_calendar_item, parent, false), false);
                // The today label text is set once per created holder; binding only toggles its
                // visibility.
                myViewHolder.now_day_tv.setText(now_day_attention);
                return myViewHolder;
            } else {
                View view = new View(context);
                // Blank cells are a plain View fixed at 65dp tall.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context, 65));
                view.setLayoutParams(layoutParams);
                return new MyViewHolder(view, true);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            DateBean dateBean = dbs.get(position);
            // canSelect is cleared on every bind and set again only inside the range test below,
            // so each bind decides it afresh. NONE cells receive the same write.
            dateBean.canSelect = false;
            // The click listener reads this bean, so a recycled holder always acts on its current
            // day.
            holder.setTag(dateBean);
            if (getItemViewType(position) == ITEM_TYPE) {

                holder.day_tv.setText(dateBean.getDayString());

                holder.now_day_tv.setVisibility(dateBean.isMyEqual(CalendarDialog.this.dateBean) ? View.VISIBLE : View.GONE);

                // With no selection yet, the highlight falls on today.
                holder.select_bg_iv.setVisibility(dateBean.isMyEqual(selectBean == null ? CalendarDialog.this.dateBean : selectBean) ? View.VISIBLE : View.GONE);

                // Selectable means today <= day < today + maxDate, counted in whole days by
                // getAllDay.
                if (dateBean.compare(CalendarDialog.this.dateBean) >= 0 &&
                        dateBean.compare(CalendarDialog.this.dateBean, maxDate) < 0) {//小于最大
                    holder.day_tv.setTextColor(Color.parseColor("#333333"));
                    holder.now_day_tv.setTextColor(Color.parseColor("#333333"));
                    dateBean.canSelect = true;
                } else {
                    holder.day_tv.setTextColor(Color.parseColor("#d6d6d6"));
                    holder.now_day_tv.setTextColor(Color.parseColor("#d6d6d6"));
                }
            }
        }

        @Override
        public int getItemCount() {
            return dbs == null ? 0 : dbs.size();
        }
    }

    /**
     * Holders for blank cells leave their view fields null and get no click listener.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView day_tv;
        private TextView now_day_tv;
        private ImageView select_bg_iv;

        private DateBean tag;

        public DateBean getTag() {
            return tag;
        }

        public void setTag(DateBean tag) {
            this.tag = tag;
        }

        public MyViewHolder(@NonNull View itemView, boolean isNone) {
            super(itemView);
            if (!isNone) {
                select_bg_iv = (ImageView) itemView.findViewById(R.id.select_bg_iv);
                day_tv = (TextView) itemView.findViewById(R.id.day_tv);
                now_day_tv = (TextView) itemView.findViewById(R.id.now_day_tv);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stays null until the holder is first bound.
                        if (tag != null) {
                            if (tag.canSelect) {//可选
                                // A copy is stored as the selection, so later binds that rewrite
                                // canSelect on grid beans do not touch it.
                                selectBean = tag.myClone();
                                // A full refresh moves the highlight to the new day.
                                adapter.notifyDataSetChanged();
                                // The dialog closes only when a listener is set and returns true.
                                if (onCalendarSelect != null && onCalendarSelect.onSelect(tag)) {
                                    dismiss();
                                }
                            } else {
                                if (onCalendarSelect != null) {
                                    onCalendarSelect.onAttention(tag);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    private int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Rounds to the nearest pixel, unlike a plain cast.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dpValue * scale);
    }

    /**
     * Day value with a zero-based month as in Calendar.MONTH and a millisecond timestamp.
     * canSelect is written by the adapter during binding.
     */
    public static class DateBean {
        /**
         * Identity sentinel for blank grid cells, used by the type and equality checks.
         */
        public final static DateBean NONE = new DateBean();

        private int year;//年
        private int month;//月
        private int day;//日
        private long timestamp;//时间戳
        private boolean canSelect;

        public DateBean(int year, int month, int day, long timestamp) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.timestamp = timestamp;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public long getTimestamp() {
            return timestamp;
        }


        public DateBean() {
        }


        public DateBean(Calendar calendar) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            timestamp = calendar.getTimeInMillis();
        }


        private String getDayString() {
            return String.valueOf(day);
        }

        public String getTime(String separator) {
            // The month is shifted to one-based and both fields are zero-padded: month 8, day 3
            // gives the year, then "-09-03".
            return year + separator + (month + 1 < 10 ? "0" + (month + 1) : String.valueOf(month + 1))
                    + separator + (day < 10 ? "0" + day : String.valueOf(day));
        }

        public String getTime() {
            return getTime(Separator);
        }


        private String getYm(String separator) {
            return year + separator + (month + 1 < 10 ? "0" + (month + 1) : String.valueOf(month + 1));
        }

        private String getYm() {
            return getYm(Separator);
        }

        /**
         * 获取一个副本
         *
         * @return 副本
         */
        private DateBean myClone() {
            return new DateBean(year, month, day, timestamp);
        }

        /**
         * NONE equals only NONE. Other beans are equal when year, month and day match; the
         * timestamp is ignored.
         */
        public boolean isMyEqual(DateBean another) {
            if (another == null) {
                return false;
            } else if (another == NONE) {
                return this == NONE;
            } else if (this == another || (year == another.year && month == another.month && day == another.day)) {
                return true;
            }
            return false;
        }

        /**
         * 与bean是否平等
         *
         * @param dateBean 要比较的一方
         * @param offset   偏移量
         * @return 返回-1 小了，返回0 相等，返回1 大了
         */
        public int compare(DateBean dateBean, int offset) {
            // A null argument counts as equal. Against NONE, every real bean compares as larger.
            if (dateBean == null) {
                return 0;
            } else if (dateBean == NONE) {
                return this == NONE ? 0 : 1;
            }
            long t1 = getAllDay();
            // The offset is added in days to the other bean's day count, which is how the upper
            // selectable bound is checked.
            long t2 = dateBean.getAllDay() + offset;
            return t1 > t2 ? 1 : t1 == t2 ? 0 : -1;
        }

        /**
         * 获取总的天数
         */
        public long getAllDay() {
            // Integer division gives whole days since the epoch on the UTC clock: 90,000,000 ms is
            // 1 day.
            return timestamp / 1000 / 60 / 60 / 24;
        }

        public int compare(DateBean dateBean) {
            return compare(dateBean, 0);
        }

        @Override
        public String toString() {
            return getTime() + ":" + timestamp;
        }
    }

}
