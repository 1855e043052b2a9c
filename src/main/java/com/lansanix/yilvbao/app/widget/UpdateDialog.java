/*
 * Shows an app update prompt with the version's upgrade notes and passes the update action to a
 * listener the caller supplies. A forced upgrade, marked "1", locks the dialog: the back key and
 * outside taps can't cancel it, and the cancel icon is hidden. Otherwise either button dismisses
 * the dialog. On the update button the listener runs first, then the dialog dismisses.
 */
package com.lansanix.yilvbao.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.VersionBean;
import com.lansanix.yilvbao.app.utils.DenstityUtils;

public class UpdateDialog extends Dialog {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_version_info)
    TextView tvVersionInfo;
    @BindView(R.id.btn_update_click)
    Button btnUpdateClick;

    private Context mContext;
    private VersionBean.VersionBeanData mData;
    private OnUpdateClickListener onUpdateClickListener;

    public UpdateDialog(@NonNull Context context, VersionBean.VersionBeanData versionData, OnUpdateClickListener onUpdateClickListener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_update);
        ButterKnife.bind(this);
        this.mData = versionData;
        this.mContext = context;
        this.onUpdateClickListener = onUpdateClickListener;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // This is the same sizing as the travel card dialog: screen width less 40dp. The context
        // must be an Activity for the cast.
        lp.width = DenstityUtils.screenWidth((Activity) context) - DenstityUtils.dp2px(context, 40);
        dialogWindow.setAttributes(lp);
        tvVersionInfo.setText(versionData.getUpgradeNotes());

        // Forced upgrade: the dialog cannot be dismissed without updating
        if ("1".equals(versionData.getIsForceUpgrade())){
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            ivCancel.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_update_click, R.id.iv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.btn_update_click:
                // A null listener is skipped and the dialog still dismisses. Dismissal follows the
                // callback even in a forced upgrade.
                if (onUpdateClickListener != null) {
                    onUpdateClickListener.onUpdateClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * Callback for the update button, invoked once per click, before the dialog dismisses.
     */
    public interface OnUpdateClickListener {
        void onUpdateClick();
    }
}
