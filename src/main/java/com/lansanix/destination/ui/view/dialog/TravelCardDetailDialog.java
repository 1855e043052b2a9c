/*
 * Shows the details of one MeTravelCardBean in a fixed-width dialog with a close view. The
 * constructor inflates the layout, sizes the window and looks up the text views; myShow then fills
 * or hides every field from the bean and shows the dialog, so the same dialog can be reused for
 * another card. Each line is built by ToStartBold as a bold label followed by the value.
 */
package com.lansanix.destination.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lansanix.destination.R;
import com.lansanix.destination.bean.MeTravelCardBean;

public class TravelCardDetailDialog extends Dialog {

    private TextView title_date;
    private TextView use_scene;
    private TextView use_times;
    private TextView use_start_time;
    private TextView use_end_time;
    private TextView use_card_no;
    private TextView use_card_use_times;
    private TextView use_card_use_leaveTimes;

    public TravelCardDetailDialog(Context context) {
        this(context, R.style.calendardialog);
    }

    public TravelCardDetailDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_travel_card_detail);
        setSize();
        title_date = findViewById(R.id.title_date);
        use_scene = findViewById(R.id.use_scene);
        use_times = findViewById(R.id.use_times);
        use_start_time = findViewById(R.id.use_start_time);
        use_end_time = findViewById(R.id.use_end_time);
        use_card_no = findViewById(R.id.use_card_no);
        use_card_use_times = findViewById(R.id.use_card_use_times);
        use_card_use_leaveTimes = findViewById(R.id.use_card_use_leaveTimes);
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Width is the screen width less 40dp, e.g. 1080px at density 3.0 gives 1080 - 120 = 960px;
     * height is left as the theme and layout set it.
     */
    private void setSize() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getScreenWidth(getContext()) - dp2px(getContext(), 40);
        dialogWindow.setAttributes(lp);
    }

    private int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Rounds density times dp to whole pixels, e.g. 40dp at density 2.75 gives 110.
     */
    private int dp2px(Context context, float dpVal) {
        return Math.round(context.getResources().getDisplayMetrics().density * dpVal);
    }

    /**
     * Needs a non-null bean and shows the dialog at the end, so no separate show() call is needed.
     */
    public void myShow(MeTravelCardBean bean) {
        title_date.setText(bean.getName());
        use_scene.setText(ToStartBold(getContext().getString(R.string.card_use_scene), bean.getScenics()));
        // a times flag of -1 means the card has no usage limit
        if (bean.getTimesFlag() == -1) {
            use_times.setText(ToStartBold(getContext().getString(R.string.card_use_times), getContext().getString(R.string.normal_none)));
        } else {
            use_times.setText(ToStartBold(getContext().getString(R.string.card_use_times), getContext().getString(R.string.times_params, bean.getEffectiveTimes())));
        }
        use_start_time.setText(ToStartBold(getContext().getString(R.string.card_use_start_time), bean.getPeriodStartDate()));
        use_end_time.setText(ToStartBold(getContext().getString(R.string.card_use_end_time), bean.getPeriodEndDate()));
        use_card_no.setText(ToStartBold(getContext().getString(R.string.card_use_card_no), bean.getCardNumber()));

        // Unlimited cards clear and hide the used and remaining counts; limited cards fill both
        // through the times_params string and make them visible again, which matters when the
        // dialog is reused for a different card.
        if (bean.getTimesFlag() == -1) {
            use_card_use_times.setText("");
            use_card_use_leaveTimes.setText("");
            use_card_use_times.setVisibility(View.GONE);
            use_card_use_leaveTimes.setVisibility(View.GONE);
        } else {
            use_card_use_times.setText(ToStartBold(getContext().getString(R.string.card_use_used_times), getContext().getString(R.string.times_params, bean.getUsedTimes())));
            use_card_use_leaveTimes.setText(ToStartBold(getContext().getString(R.string.card_use_leave_times), getContext().getString(R.string.times_params, bean.getLeaveTimes())));
            use_card_use_times.setVisibility(View.VISIBLE);
            use_card_use_leaveTimes.setVisibility(View.VISIBLE);
        }
        show();
    }

    /**
     * Joins label and value with one space and bolds only the label's characters; e.g. a
     * 6-character label and the value Park give an 11-character string with indices 0 to 5 bold.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the label out of the bold
     * span.
     */
    private static SpannableString ToStartBold(String text, String end) {
        String allString = text + " " + end;
        SpannableString spannableString = new SpannableString(allString);
        StyleSpan textStyleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(textStyleSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
