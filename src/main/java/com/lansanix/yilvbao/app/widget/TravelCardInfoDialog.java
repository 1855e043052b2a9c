/*
 * Shows one travel card's details from a TravelCardHasListBean.Mdata item. The constructor does
 * all the work: it inflates the layout, binds views through ButterKnife, sizes the window, then
 * fills each text from the item. The times flag decides which usage-count rows appear, and the
 * bank card number is shown masked. Nothing changes after construction, and the cancel icon only
 * dismisses the dialog.
 */
package com.lansanix.yilvbao.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.TravelCardHasListBean;
import com.lansanix.yilvbao.app.utils.DenstityUtils;

public class TravelCardInfoDialog extends Dialog {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.tv_used)
    TextView tvUsed;
    @BindView(R.id.ll_used)
    LinearLayout llUsed;
    @BindView(R.id.tv_have)
    TextView tvHave;
    @BindView(R.id.ll_have)
    LinearLayout llHave;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.ll_bank_card)
    LinearLayout llBankCard;
    @BindView(R.id.tv_travel_card)
    TextView tvTravelCard;
    @BindView(R.id.ll_travel_card)
    LinearLayout llTravelCard;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;

    private Context mContext;
    private TravelCardHasListBean.Mdata mData;


    /**
     * The context is cast to Activity to read the screen width, so any other Context throws
     * ClassCastException. setContentView must come before ButterKnife.bind, because the binding
     * looks up every id in the inflated layout and throws if one is absent.
     */
    public TravelCardInfoDialog(@NonNull Context context, TravelCardHasListBean.Mdata item) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_travel_card_info);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window width is the screen width less 40dp, which leaves a 40dp total horizontal
        // margin.
        lp.width = DenstityUtils.screenWidth((Activity) context) - DenstityUtils.dp2px(context, 40);
        dialogWindow.setAttributes(lp);
        this.mContext = context;
        this.mData = item;
        tvName.setText("— " + item.getName() + " —");
        SpannableString spannableString = new SpannableString("可使用景区：" + item.getScenics());
        // The bold span covers indices 0 to 6, exactly the six-character label before the scenic
        // list, so only the label is bold.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvCity.setText(spannableString);
        // Flag "-1" means unlimited: the limit reads 不限 and the remaining and used rows are
        // hidden. Flag "0", or an empty flag, shows the effective, remaining and used counts, each
        // followed by 次, or just 次 when a count is empty. Any other flag leaves those texts as the
        // layout set them.
        if (!TextUtils.isEmpty(item.getTimesFlag())) {
            if (item.getTimesFlag().equals("-1")) {
                tvLimit.setText("不限");
                llHave.setVisibility(View.GONE);
                llUsed.setVisibility(View.GONE);
            } else {
                if (item.getTimesFlag().equals("0")) {
                    tvLimit.setText(!TextUtils.isEmpty(item.getEffectiveTimes()) ? (item.getEffectiveTimes() + "次") : ("次"));

                    tvHave.setText(!TextUtils.isEmpty(item.getLeaveTimes()) ? (item.getLeaveTimes() + "次") : ("次"));

                    tvUsed.setText(TextUtils.isEmpty(item.getUsedTimes()) ? ("次") : (item.getUsedTimes()) + "次");

                }
            }

        } else {
            tvLimit.setText(!TextUtils.isEmpty(item.getEffectiveTimes()) ? (item.getEffectiveTimes() + "次") : ("次"));

            tvHave.setText(!TextUtils.isEmpty(item.getLeaveTimes()) ? (item.getLeaveTimes() + "次") : ("次"));

            tvUsed.setText(TextUtils.isEmpty(item.getUsedTimes()) ? ("次") : (item.getUsedTimes()) + "次");

        }
        tvTimeStart.setText(item.getPeriodStartDate());
        tvTimeEnd.setText(item.getPeriodEndDate());
        String bankCard = item.getBankCardNum();
        if (TextUtils.isEmpty(bankCard)) {
            tvBankCard.setText("无");
        } else {
            // The last four characters are kept and the rest become stars, so "1234567890" becomes
            // "******7890". Lengths 2 and 3 make substring throw, and the catch shows 无, the same
            // text used for empty or one-character values.
            if (bankCard.length() > 1) {
                try {
                    // Mask all but the last four digits
                    String last = bankCard.substring(bankCard.length() - 4, bankCard.length());
                    StringBuffer str = new StringBuffer();
                    for (int i = 0; i < bankCard.length() - 4; i++) {
                        str.append("*");
                    }
                    str.append(last);
                    tvBankCard.setText(str.toString());
                } catch (Exception e) {
                    tvBankCard.setText("无");
                }
            } else {
                tvBankCard.setText("无");
            }


        }

        tvTravelCard.setText(item.getCardNumber());

    }

    @OnClick(R.id.iv_cancel)
    public void onViewClicked() {

        dismiss();
    }


}
