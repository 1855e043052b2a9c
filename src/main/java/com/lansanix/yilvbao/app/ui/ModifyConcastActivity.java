/*
 * Edits an order's contact (name, ID type, ID number, phone). The form is prefilled from intent
 * extras, and the ID type is chosen from a list fetched by a web service call. Pressing modify
 * checks that every field is filled, sends the order and scenic IDs with the edited values through
 * WebserviceHelper, and on status "1" returns them with result code 9 and finishes. Each call's
 * callback shows a loading dialog while in progress, then dismisses it on success or failure;
 * failures show their error text in a crouton.
 */
package com.lansanix.yilvbao.app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.IdTypeAdapter;
import com.lansanix.yilvbao.app.bean.IdTypeBean;
import com.lansanix.yilvbao.app.bean.ModifyConcactBean;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.crouton.Configuration;
import com.miriria.crouton.Style;
import com.miriria.threadpool.webservice.WebServiceCallBack;

public class ModifyConcastActivity extends BaseActivity implements View.OnClickListener {
	private Button modifyBtn;
	private EditText contactText, idNumText, phoneNum;
	private TextView zjlxText;
	private IdTypeBean idTypeBean;
	/**
	 * idTpye holds the ID type code, not its label; init sets it from the intent and the type
	 * picker replaces it. Extras that are absent set these fields to null.
	 */
	private String orid = "", concastName = "", phone = "", idTpye = "", idNum = "", iscenicid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifyconcast);
		initView();
		init();
	}

	private void init() {
		orid = getIntent().getStringExtra("orid");
		iscenicid = getIntent().getStringExtra("iscenicid");
		concastName = getIntent().getStringExtra("concastName");
		phone = getIntent().getStringExtra("phone");
		idTpye = getIntent().getStringExtra("idTpye");
		idNum = getIntent().getStringExtra("idNum");
		if (concastName != null) {
			contactText.setText(concastName);
		}
		if (phone != null) {
			phoneNum.setText(phone);
		}
		if (idNum != null) {
			idNumText.setText(idNum);
		}
		// Only codes "01" and "02" get a label; any other code leaves the type text as it is.
		if (idTpye != null) {
			if (idTpye.equals("01")) {
				zjlxText.setText("身份证");
			} else if (idTpye.equals("02")) {
				zjlxText.setText("导游证");
			}
		}
	}

	private void initView() {
		modifyBtn = (Button) findViewById(R.id.modifyBtn);
		modifyBtn.setOnClickListener(this);
		contactText = (EditText) findViewById(R.id.contactText);
		zjlxText = (TextView) findViewById(R.id.zjlxText);
		idNumText = (EditText) findViewById(R.id.idNum);
		phoneNum = (EditText) findViewById(R.id.phoneNum);
		zjlxText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifyBtn:
			// Fields are checked in order: contact, ID type label, ID number, phone. The first
			// empty one shows a toast and aborts the request.
			if (contactText.getText() == null || contactText.getText().toString().equals("")) {
				MToast.MToastShort(ModifyConcastActivity.this, "填写联系人！");
				return;
			}
			if (zjlxText.getText() == null || zjlxText.getText().toString().equals("")) {
				MToast.MToastShort(ModifyConcastActivity.this, "请选择证件类型！");
				return;
			}
			if (idNumText.getText() == null || idNumText.getText().toString().equals("")) {
				MToast.MToastShort(ModifyConcastActivity.this, "填写证件号！");
				return;
			}
			if (phoneNum.getText() == null || phoneNum.getText().toString().equals("")) {
				MToast.MToastShort(ModifyConcastActivity.this, "填写手机号！");
				return;
			}
			// Argument order for ModifyConcact: order ID, scenic ID, contact, phone, type code, ID
			// number.
			String[] arg = new String[6];
			arg[0] = orid;
			arg[1] = iscenicid;
			arg[2] = contactText.getText().toString();
			arg[3] = phoneNum.getText().toString();
			arg[4] = idTpye;
			arg[5] = idNumText.getText().toString();
		
			WebserviceHelper.getInstance().ModifyConcact("getMessInfo", arg, new MyWebServiceCallBack());
			break;
		case R.id.zjlxText:
			// Requests the ID type list with two fixed strings; the reply opens the picker in
			// IdTypeWebServiceCallBack.
			String[] arrg = new String[2];
			arrg[0] = "123456";
			arrg[1] = "12345678";
			WebserviceHelper.getInstance().getIdType("getMessInfo", arrg, new IdTypeWebServiceCallBack());
			break;
		default:
			break;
		}

	}

	/**
	 * Handles the ID type list reply: it keeps the bean in the activity's idTypeBean and shows it
	 * in a cancelable list dialog.
	 */
	public class IdTypeWebServiceCallBack extends WebServiceCallBack {
		ProgressDialog dialog;
		private AlertDialog myDialog = null;
		private TextView title;
		private IdTypeAdapter adapter;
		private ListView listView;

		@Override
		public void progressCallBack() {

			NetDialogUtils.showLoadDialog(ModifyConcastActivity.this);
		}

		@Override
		public void sucessCallBack(Object result) {
			NetDialogUtils.dismissLoadDialog(false);
			idTypeBean = (IdTypeBean) result;
			if (idTypeBean != null) {
				myDialog = new AlertDialog.Builder(ModifyConcastActivity.this).create();
				myDialog.show();
				// Set after show(), so the custom layout replaces the view that AlertDialog
				// installs when shown; its title and list are then found in that window.
				myDialog.getWindow().setContentView(R.layout.dialog_id_type);
				title = (TextView) myDialog.getWindow().findViewById(R.id.title);
				listView = (ListView) myDialog.getWindow().findViewById(R.id.typeList);

				title.setText("证件类型");
				adapter = new IdTypeAdapter(ModifyConcastActivity.this, idTypeBean);
				listView.setAdapter(adapter);
				myDialog.setCanceledOnTouchOutside(true);
				myDialog.setCancelable(true);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The clicked position indexes the bean's menu array: the label goes to
						// the text view and the code to idTpye, which the modify request then
						// sends.
						zjlxText.setText(idTypeBean.getMenu()[position].getPmva());
						idTpye = idTypeBean.getMenu()[position].getPmcd();
						myDialog.dismiss();
					}
				});
			} else {
				MToast.MToastShort(ModifyConcastActivity.this, "修改联系人失败！");
			}
		}

		@Override
		public void failureCallBack(String error) {
			NetDialogUtils.dismissLoadDialog(true);
			showCrouton(error.toString(), Style.CONFIRM, Configuration.DEFAULT);
		}
	}

	/**
	 * Handles the modify reply. A null result only dismisses the loading dialog; status "1"
	 * returns the edited values, otherwise the server message or a default failure text is shown.
	 */
	public class MyWebServiceCallBack extends WebServiceCallBack {
		ProgressDialog dialog;

		@Override
		public void progressCallBack() {

			NetDialogUtils.showLoadDialog(ModifyConcastActivity.this);
		}

		@Override
		public void sucessCallBack(Object result) {
			NetDialogUtils.dismissLoadDialog(false);
			if (result != null) {
				ModifyConcactBean modifyConcactBean = (ModifyConcactBean) result;
				if (modifyConcactBean.getStatus() != null && modifyConcactBean.getStatus().equals("1")) {
					// The caller receives the current field values and both the type code and its
					// label, under result code 9.
					Intent it = new Intent();
					it.putExtra("contact", contactText.getText().toString());
					it.putExtra("idTpye", idTpye);
					it.putExtra("idTpyeStr", zjlxText.getText().toString());
					it.putExtra("idNum", idNumText.getText().toString());
					it.putExtra("phone", phoneNum.getText().toString());
					setResult(9, it);
					finish();
				} else if (modifyConcactBean.getMessage() != null) {
					MToast.MToastShort(ModifyConcastActivity.this, modifyConcactBean.getMessage());
				} else {
					MToast.MToastShort(ModifyConcastActivity.this, "修改联系人失败！");
				}

			}
		}

		@Override
		public void failureCallBack(String error) {
			NetDialogUtils.dismissLoadDialog(true);
			showCrouton(error.toString(), Style.CONFIRM, Configuration.DEFAULT);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		NetDialogUtils.setNullProgress();
	}
}
