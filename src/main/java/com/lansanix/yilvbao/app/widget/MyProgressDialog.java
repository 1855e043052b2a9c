/*
 * Centered loading dialog with an optional title and a message, which closes itself whenever its
 * window loses focus.
 */
package com.lansanix.yilvbao.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;

public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context, String strTitle, String strMessage) {
		this(context, R.style.CustomProgressDialog, strTitle, strMessage);
	}

	public MyProgressDialog(Context context, int theme, String strTitle, String strMessage) {
		super(context, theme);
		this.setContentView(R.layout.customprogressdialog);

		this.getWindow().getAttributes().gravity = Gravity.CENTER;

		TextView tvTitle = (TextView) this.findViewById(R.id.progressDialog_title);
		View view = this.findViewById(R.id.progress_part);

		TextView tvMsg = (TextView) this.findViewById(R.id.id_tv_loadingmsg);

		// The title and its companion view become visible only when a title is given; otherwise
		// they stay as the layout defines them.
		if (strTitle != null) {
			tvTitle.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
			tvTitle.setText(strTitle);
		}

		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {

		// Any focus loss, such as another window coming on top, dismisses the dialog.
		if (!hasFocus) {
			dismiss();
		}
	}
}
