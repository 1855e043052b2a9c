/*
 * Shows the signed-in user's profile from a bean passed in the launching intent and lets each row
 * be changed. Gender, birthday and region edits go straight to the web service; each request
 * starts with the user name and the MD5 of the password. On success the shared user info bean in
 * AppContext is also updated, so other screens see the change. The nickname is edited in
 * ModifyNickNameActivity and comes back through onActivityResult. An avatar change is a chain of
 * activity results: pick or capture, then crop into headFile, then upload that file as Base64.
 */
package com.lansanix.yilvbao.app.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.addressview.ChangeAddressPopwindow;
import com.lansanix.yilvbao.app.addressview.ChangeDataPopwindow;
import com.lansanix.yilvbao.app.bean.OnlyStrBean;
import com.lansanix.yilvbao.app.bean.UserInfoBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.net.MyWebServiceCallBack;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.Base64;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.FileUtils;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.PreferenceUtils;
import com.lansanix.yilvbao.app.widget.CircleImageView;
import com.lansanix.yilvbao.app.widget.MyBottomDialog;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ModifyInfoActivity extends BaseActivity {

    @BindView(R.id.top_back)
    TextView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_tel)
    TextView tvTel;

    /**
     * Profile received as the "data" extra; when it is null every label keeps its layout text and
     * no avatar is loaded.
     */
    private UserInfoBean.DataBean userInfoBean;
    /**
     * Year, month and day strings split from the stored birthday, such as "1990-1-1" becoming
     * {"1990","1","1"}. They seed the date picker and are overwritten by each pick.
     */
    String[] birthdayArry;
    /**
     * Four slots split from the comma-separated region string. Slot 0 is kept but never shown;
     * slots 1 to 3 are province, city and area, and setAddressWebservice joins all four again when
     * saving.
     */
    String[] addressArry;
    /**
     * Crop output file, assigned in startPhotoZoom and read back in setImageToView after the crop
     * result arrives; it stays null until a crop has been started.
     */
    private File headFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        ButterKnife.bind(this);

        loadData();
    }

    private void  loadData(){

        topTitle.setText("个人中心");

        userInfoBean = (UserInfoBean.DataBean) getIntent().getSerializableExtra("data");
        if (userInfoBean != null) {
            UserInfoBean.DataBean userBean = userInfoBean;
            tvName.setText(TextUtils.isEmpty(userBean.getNAMES())?"":userBean.getNAMES());
            if (!TextUtils.isEmpty(userBean.getSEX())) {
                tvGender.setText(userBean.getSEX());
            }
            if (!TextUtils.isEmpty(userBean.getBIRTHDAY())) {
                // A birthday with fewer than three parts still leaves the array stored, but the
                // label stays unchanged and the click handler replaces the array with its default.
                birthdayArry = userBean.getBIRTHDAY().split("-");

                if (birthdayArry != null && birthdayArry.length >= 3) {
                    String birthday = birthdayArry[0] + "年" + birthdayArry[1] + "月" + birthdayArry[2] + "日";
                    tvBirthday.setText(birthday);
                }
            }
            if (!TextUtils.isEmpty(userBean.getSZINNERNAME())) {
                String[] address = userBean.getSZINNERNAME().split(",");
                // The region is used only when it has at least two parts. For "x,p,c" the slots
                // become {"x","p","c",""} and the label shows "pc"; a single part leaves
                // addressArry null so the picker falls back to its default.
                if (address != null && address.length > 1) {
                    addressArry = new String[4];
                    for (int i = 0; i < 4; i++) {
                        if (address.length > i) {
                            addressArry[i] = address[i];
                        } else {
                            addressArry[i] = "";
                        }
                    }
                    tvAddr.setText(addressArry[1] + addressArry[2] + addressArry[3]);
                }
            }

            tvTel.setText(TextUtils.isEmpty(userBean.getMOBILE())?"":userBean.getMOBILE());

            String addr = userBean.getUPADDER();
            String fileName = userBean.getUPFILENAME();

            // The URL is plain concatenation of host, directory and file name with no separator
            // added, so both stored parts must be non-empty. Otherwise the view keeps its layout
            // image.
            if (!TextUtils.isEmpty(addr) && !TextUtils.isEmpty(fileName)) {
                String url = IpManager.HttpIp + addr + fileName;
                // Scaled to a 43dp square and centre-cropped; the placeholder shows while loading.
                Picasso.with(ModifyInfoActivity.this).load(url)
                        .resize(DenstityUtils.dp2px(ModifyInfoActivity.this, 43), DenstityUtils.dp2px(ModifyInfoActivity.this, 43)).centerCrop()
                        .placeholder(R.drawable.empty_photo).into(ivHead);
            }
        }

        // The region list is downloaded once and cached in preferences under "addressJson", so
        // later visits skip the request. The region row refuses to open its picker until this
        // cache exists.
        if (TextUtils.isEmpty(PreferenceUtils.getString(this, "addressJson"))) {

            String []params = new String[]{AppContext.getInstance().getUserBean().getUserName(),
                    EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd()), ""};

            WebserviceHelper.getInstance().getAddressList("getMessInfo", params, new WebServiceCallBack() {
                @Override
                public void progressCallBack() {

                }

                @Override
                public void sucessCallBack(Object object) {
                    // Only a String result is cached. A failure stores nothing, so the next
                    // loadData sends the request again.
                    if (object != null && object instanceof String) {
                        PreferenceUtils.putString(ModifyInfoActivity.this, "addressJson", object.toString());
                        Log.e("address", "**************address********");
                    }
                }

                @Override
                public void failureCallBack(String s) {

                }
            });

        }
    }

    @OnClick({R.id.top_back, R.id.rl_item1_click, R.id.rl_item2_click, R.id.rl_item3_click, R.id.rl_item4_click,
            R.id.rl_item5_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.rl_item1_click:
                showChoosePicDialog();
                break;
            case R.id.rl_item2_click:
                Intent intent = new Intent(this, ModifyNickNameActivity.class);
                // The currently shown name pre-fills the editor; the new name returns under
                // request code 1002.
                intent.putExtra("nickName", tvName.getText());
                startActivityForResult(intent, 1002);
                break;
            case R.id.rl_item3_click:
                showChooseGenderDialog();
                break;
            case R.id.rl_item4_click:
                // When no usable birthday was loaded, the picker starts at 1990-1-1.
                if (birthdayArry == null || birthdayArry.length < 3) {
                    birthdayArry = new String[3];
                    birthdayArry[0] = "1990";
                    birthdayArry[1] = "1";
                    birthdayArry[2] = "1";
                }
                // The stored strings are parsed to ints to seed the picker at the current date.
                ChangeDataPopwindow changeDataPopwindow = new ChangeDataPopwindow(this, Integer.valueOf(birthdayArry[0]), Integer.valueOf(birthdayArry[1]), Integer.valueOf(birthdayArry[2]));
                changeDataPopwindow.showAtLocation(tvBirthday, Gravity.BOTTOM, 0, 0);
                changeDataPopwindow.setAddresskListener(new ChangeDataPopwindow.OnDataCListener() {
                    @Override
                    public void onClick(int year, int month, int day) {
                        // The pick is written back at once, before the server answers, so
                        // reopening the picker starts from the last choice.
                        birthdayArry[0] = year + "";
                        birthdayArry[1] = month + "";
                        birthdayArry[2] = day + "";
                        tvBirthday.setText(year + "年" + month + "月" + day + "日");

                        // The date is sent unpadded, so 7 March 2001 becomes "2001-3-7", the same
                        // form loadData splits on "-".
                        String[] args = {AppContext.getInstance().getUserBean().getUserName(),
                                EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd()), year + "-" + month + "-" + day};
                        WebserviceHelper.getInstance().sendRequest(379, args, false, OnlyStrBean.class, new MyWebServiceCallBack<OnlyStrBean>(ModifyInfoActivity.this) {
                            @Override
                            public void onSucess(OnlyStrBean result) {
                                // args[2] is the exact date string sent, so the shared bean keeps
                                // the format loadData expects.
                                AppContext.getInstance().getUserInfoBean().setBIRTHDAY(args[2]);
                                if (!TextUtils.isEmpty(result.getData())) {
                                    Toast.makeText(ModifyInfoActivity.this, result.getData(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.rl_item5_click:
                // The region picker needs the cached list from loadData; until that download
                // finishes, only a toast is shown.
                if (TextUtils.isEmpty(PreferenceUtils.getString(this, "addressJson"))) {
                    Toast.makeText(this, "下载地址数据中...", Toast.LENGTH_LONG).show();
                } else {
                    // When no region was loaded, the picker starts at the province and city set in
                    // slots 1 and 2, with an empty area.
                    if (addressArry == null || addressArry.length < 4) {
                        addressArry = new String[4];
                        addressArry[1] = "四川";
                        addressArry[2] = "成都";
                        addressArry[3] = "";
                    }
                    ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(this, addressArry[1], addressArry[2], addressArry[3]);
                    mChangeAddressPopwindow.showAtLocation(tvAddr, Gravity.BOTTOM, 0, 0);
                    mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
                        @Override
                        public void onClick(String province, String city, String area, String areaId) {
                            // Re-checked inside the listener because it runs later, after the
                            // picker closes.
                            if (addressArry == null || addressArry.length < 4) {
                                addressArry = new String[4];
                            }
                            addressArry[1] = province;
                            addressArry[2] = city;
                            addressArry[3] = area;

                            // Only the area id is sent, and the label is updated without waiting
                            // for the reply. The four slots are already filled, so the success
                            // handler can rebuild the stored string.
                            setAddressWebservice(areaId);

                            tvAddr.setText(province + city + area);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Two-choice dialog: the first option sends "1" and the second sends "2". The dialog closes
     * right after the request is sent, not after the reply.
     */
    private void showChooseGenderDialog() {
        MyBottomDialog myBottomDialog = new MyBottomDialog(this, R.layout.dialog_modify_gender) {
            @Override
            protected void initView() {
                findViewById(R.id.tv_click1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSexWebservice("1");
                        dismiss();
                    }
                });

                findViewById(R.id.tv_click2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSexWebservice("2");
                        dismiss();
                    }
                });

                TextView mTextView = (TextView) findViewById(R.id.tv_cancel_click);
                mTextView.setTextColor(getResources().getColor(R.color.two_text_999));
            }
        };
        myBottomDialog.show();
    }

    /**
     * The label and the shared bean change only when the reply status is "0". A code of "1" maps
     * to one label and any other code to the other, and any server message is shown either way.
     */
    private void setSexWebservice(final String sex) {

        String[] args = {AppContext.getInstance().getUserBean().getUserName(),
                EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd()), sex};
        WebserviceHelper.getInstance().sendRequest(377, args, false, OnlyStrBean.class, new MyWebServiceCallBack<OnlyStrBean>(this) {
            @Override
            public void onSucess(OnlyStrBean result) {
                if (result!=null&&result.getStatus().equals("0")) {
                    if (sex.equals("1")) {
                        tvGender.setText("男");
                        AppContext.getInstance().getUserInfoBean().setSEX("男");
                    } else {
                        tvGender.setText("女");
                        AppContext.getInstance().getUserInfoBean().setSEX("女");
                    }
                }
                if (!TextUtils.isEmpty(result.getData())) {
                    Toast.makeText(ModifyInfoActivity.this, result.getData(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * On success the four slots are joined with commas and the last comma is removed. For
     * {"x","p","c",""} the loop builds "x,p,c,," and the substring leaves "x,p,c,", which loadData
     * can split again.
     */
    private void setAddressWebservice(final String addressId) {
        String[] args = {AppContext.getInstance().getUserBean().getUserName(),
                EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd()), addressId};
        WebserviceHelper.getInstance().sendRequest(381, args, false, OnlyStrBean.class, new MyWebServiceCallBack<OnlyStrBean>(this) {
            @Override
            public void onSucess(OnlyStrBean result) {
                StringBuffer stringBuffer = new StringBuffer();
                for (String s : addressArry) {
                    stringBuffer.append(s);
                    stringBuffer.append(",");
                }
                String addr = stringBuffer.substring(0, stringBuffer.length() - 1);
                AppContext.getInstance().getUserInfoBean().setSZINNERNAME(addr);
                if (!TextUtils.isEmpty(result.getData())) {
                    Toast.makeText(ModifyInfoActivity.this, result.getData(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /*头像变换*/

    protected static final int CHOOSE_PICTURE = 0;
    /**
     * Request codes 0, 1 and 2 tie the gallery, camera and crop results back to their cases in
     * onActivityResult.
     */
    protected static final int TAKE_PICTURE = 1;
    private static final int CROP_SMALL_PICTURE = 2;
    /**
     * Holds the camera output URI between launching the camera and receiving its result. Being
     * static, it is shared by every instance of this activity.
     */
    protected static Uri tempUri;

    /**
     * 显示修改头像的对话框
     */

    protected void showChoosePicDialog() {
        // Both options first request camera and storage permissions under code 521. A denial does
        // nothing beyond what doRequestPermission does itself.
        MyBottomDialog myBottomDialog = new MyBottomDialog(this, R.layout.dialog_modify_head) {
            @Override
            protected void initView() {
                findViewById(R.id.tv_local_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();

                        String[] per = new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        doRequestPermission(521, per, new OnRequestPermissionListener() {
                            @Override
                            public void onSuccess() {
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, CHOOSE_PICTURE);
                            }

                            @Override
                            public void onError() {

                            }

                            @Override
                            public boolean onDefault() {
                                return false;
                            }
                        });
                    }
                });

                findViewById(R.id.tv_camera_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();

                        String[] per = new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        doRequestPermission(521, per, new OnRequestPermissionListener() {
                            @Override
                            public void onSuccess() {
                                Intent intent2 = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                //android 7.0
                                File file = FileUtils.getHeadTempPath(ModifyInfoActivity.this);
                                if (Build.VERSION.SDK_INT >= 24) {
                                    tempUri = FileProvider.getUriForFile(ModifyInfoActivity.this,
                                            getApplication().getPackageName() + ".fileprovider", file);
                                    intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                } else {
                                    tempUri = Uri.fromFile(file);
                                }
                                intent2.putExtra(MediaStore.EXTRA_OUTPUT, tempUri); // 指定拍照输出路径
                                startActivityForResult(intent2, TAKE_PICTURE);
                            }

                            @Override
                            public void onError() {

                            }

                            @Override
                            public boolean onDefault() {
                                return false;
                            }
                        });

                    }
                });

                TextView mTextView = (TextView) findViewById(R.id.tv_cancel_click);
                mTextView.setTextColor(getResources().getColor(R.color.two_text_999));
            }
        };
        myBottomDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed step ends the avatar chain here, and a cancelled nickname edit
        // leaves the name label unchanged.
        if (resultCode != RESULT_OK) { // 此处的 RESULT_OK 是系统自定义得一个常量
            return;
        }

        // 处理结果
        switch (requestCode) {
            case CHOOSE_PICTURE:
                // The gallery returns the chosen image's URI in the result intent.
                Uri uri = data.getData();
                startPhotoZoom(uri);
                break;
            case TAKE_PICTURE:
                // When EXTRA_OUTPUT is given, the camera writes to that URI instead of returning
                // one, so the saved tempUri is cropped.
                startPhotoZoom(tempUri);
                break;
            case CROP_SMALL_PICTURE:
                // The crop app has already written the image to headFile, so only the upload step
                // remains.
                setImageToView();// 视图切换呈现图片
                break;

            case 1002:
                // ModifyNickNameActivity sets RESULT_OK with the new name only after its server
                // update succeeds.
                tvName.setText(data.getStringExtra("name"));
                break;
            default:
                break;
        }
    }

    /**
     * 裁剪头像
     *
     * @param uri
     */

    protected void startPhotoZoom(Uri uri) {
        Uri outputUri;
        // The crop is done by whatever installed app answers this intent action; its result comes
        // back as CROP_SMALL_PICTURE.
        Intent intent = new Intent("com.android.camera.action.CROP");

        // headFile is reassigned before each crop, so setImageToView always reads the output of
        // the latest crop.
        headFile = FileUtils.getHeadPath(this);
        //android 7.0
        if (Build.VERSION.SDK_INT >= 24) {
            // Same API 24 content-URI rule as the camera output: the crop app needs granted access
            // to write into headFile.
            outputUri = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".fileprovider", headFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            outputUri = Uri.fromFile(headFile);
        }

        intent.setDataAndType(uri, "image/*");
        // 开启伴随剪切
        intent.putExtra("crop", "true");
        // 设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        // With return-data false the bitmap is not returned in the intent; the image goes to
        // outputUri, which is why setImageToView reads headFile.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     */

    protected void setImageToView() {
        // The whole cropped file is read, Base64-encoded and sent as the third argument.
        if (headFile != null) {

            //上传头像
            String[] args = {AppContext.getInstance().getUserBean().getUserName(),
                    EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd()),
                    Base64.encode(FileUtils.getFileToByte(headFile))};
            WebserviceHelper.getInstance().sendRequest(382, args, false, UserInfoBean.class, new MyWebServiceCallBack<UserInfoBean>(this) {
                @Override
                public void onSucess(UserInfoBean result) {

                    // The new picture is shown only after the upload succeeds, decoded from the
                    // same local file that was sent.
                    ivHead.setImageBitmap(BitmapFactory.decodeFile(headFile.getAbsolutePath()));

                    // The server returns the new directory and file name. Storing them lets the
                    // URL built as in loadData point to the new image next time.
                    AppContext.getInstance().getUserInfoBean().setUPADDER(result.getData().getUPADDER());
                    AppContext.getInstance().getUserInfoBean().setUPFILENAME(result.getData().getUPFILENAME());

                    MToast.MToastShort(ModifyInfoActivity.this,"修改成功!");
                }
            });

        }
    }




}
