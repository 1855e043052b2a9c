/*
 * Shows the about screen. It sets a fixed title and a version line, then sends each tap to one of
 * four actions. The back button closes the screen, and the three rows open the dialer, the app's
 * store listing, or the user agreement page in OnlyWebViewActivity.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.Utils;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.top_back)
    TextView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.tv_version_info)
    TextView tvVersionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yilvbao_activity_about_us);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // inflated layout; before this call the fields are still null.
        ButterKnife.bind(this);

        topTitle.setText("关于我们");
        // The version name comes from Utils.getVersionName, so the label reads "For Android "
        // followed by that name.
        tvVersionInfo.setText("For Android " + Utils.getVersionName(this));
    }

    @OnClick({R.id.rl_item1_click, R.id.rl_item2_click, R.id.rl_item3_click,R.id.top_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.rl_item1_click:
                Intent intent = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel: (+86)000-00000000"));
                startActivity(intent);
                break;
            case R.id.rl_item2_click:
                try {
                    // If no installed app handles a market: URI, startActivity throws
                    // ActivityNotFoundException, and the catch below turns that into a short
                    // toast.
                    Uri uri =Uri.parse("market://details?id=" + getPackageName());
                    Intent intentVersion = new Intent(Intent.ACTION_VIEW, uri);
                    intentVersion.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentVersion);
                } catch (Exception e) {
                    MToast.MToastShort(this,"您的手机没有安装Android应用市场");
                    e.printStackTrace();
                }
                break;
            case R.id.rl_item3_click:
                Intent userInfo = new Intent(this,OnlyWebViewActivity.class);
                userInfo.putExtra("title","用户协议");
                // The agreement URL is the IpManager.HttpIp base plus a fixed path, passed with
                // the title as string extras.
                userInfo.putExtra("url", IpManager.HttpIp+"/html/user_register_protocol.html");
                startActivity(userInfo);
                break;
        }
    }
}
