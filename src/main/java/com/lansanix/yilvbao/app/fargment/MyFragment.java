/*
 * Shows the signed-in user's profile and the account menu, or a signed-out placeholder, and
 * refreshes that state through initUserInfo on resume, on becoming visible and on every MyFragBean
 * event. initUserInfo reads the cached user from AppContext and fills the view. It checks
 * real-name status once per login session, loads the profile when it is not cached and refreshes
 * the stored address list. Clicks go through onViewClicked, which sends signed-out users to
 * LoginActivity for account pages and also handles cache clearing and logout. The
 * ButterKnife-bound views exist only between onCreateView and onDestroyView, so callers and
 * asynchronous callbacks check them for null first.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.bean.UserInfoBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.db.DbManager;
import com.lansanix.yilvbao.app.eventBusBean.MyFragBean;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.net.MyWebServiceCallBack;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.ui.AboutUsActivity;
import com.lansanix.yilvbao.app.ui.LoginActivity;
import com.lansanix.yilvbao.app.ui.ModifyInfoActivity;
import com.lansanix.yilvbao.app.ui.MyBankListActivity;
import com.lansanix.yilvbao.app.ui.SecurityActivity;
import com.lansanix.yilvbao.app.ui.SubmitBankCardNextActivity;
import com.lansanix.yilvbao.app.ui.TravelCardsListActivity;
import com.lansanix.yilvbao.app.utils.DataCleanManager;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.PreferenceUtils;
import com.lansanix.yilvbao.app.utils.ProgressUtil;
import com.lansanix.yilvbao.app.utils.SharedPreferences2Obj;
import com.lansanix.yilvbao.app.widget.CircleImageView;
import com.miriria.crouton.Configuration;
import com.miriria.crouton.Crouton;
import com.miriria.crouton.Style;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MyFragment extends BaseFragment {
    private View view;

    /**
     * These fields are bound in onCreateView and released in onDestroyView, so they are null
     * outside that window; the checks before calling initUserInfo rely on that.
     */
    @BindView(R.id.iv_head_click)
    CircleImageView ivHeadClick;
    @BindView(R.id.iv_info_click)
    ImageView ivInfoClick;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_isreal)
    TextView tvIsreal;
    @BindView(R.id.rl_travel_click)
    RelativeLayout rlTravelClick;
    @BindView(R.id.rl_bank_click)
    RelativeLayout rlBankClick;
    @BindView(R.id.tv_mine_click1)
    TextView tvMineClick1;
    @BindView(R.id.tv_mine_click2)
    TextView tvMineClick2;
    @BindView(R.id.tv_mine_click3)
    TextView tvMineClick3;
    @BindView(R.id.tv_mine_click4)
    TextView tvMineClick4;

    /**
     * Holds the profile used for the name and avatar and passed to ModifyInfoActivity; it stays
     * null until AppContext supplies it or the profile request succeeds.
     */
    private UserInfoBean.DataBean userInfoBean;

    @Override
    public void init() {
        super.init();
        // Registration here is paired with unregistration in onDestroy, so MyFragBean events reach
        // this fragment for its whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Becomes true only after a real-name check returns a result, so later calls to initUserInfo
     * skip the network check; it is reset by a MyFragBean event and by logout.
     */
    private boolean isCheckReal;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyFragBean myFragBean) {
        // Clearing the flag first makes the following initUserInfo repeat the real-name check
        // instead of keeping the label it already shows.
        this.isCheckReal = false;
        initUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my, null);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the views are bound, and initUserInfo dereferences
        // these views without checking them itself.
        if (isVisibleToUser && this.ivHeadClick != null && this.tvName != null && this.tvIsreal != null && tvMineClick4 != null) {
            initUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.ivHeadClick != null && this.tvName != null && this.tvIsreal != null && tvMineClick4 != null) {
            initUserInfo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        NetDialogUtils.setNullProgress();
    }

    private static final Style INFINITE = new Style.Builder()
            .setBackgroundColorValue(0xff33b5e5).build();

    public void showCrouton(String croutonText, Style croutonStyle, Configuration configuration) {
        if (INFINITE == croutonStyle) {
        }

        // The Crouton is always shown with this configuration, which sets a duration of 6000.
        final Configuration DEFAULT = new Configuration.Builder().setDuration(6000).build();

        Crouton.makeText(getActivity(), croutonText, croutonStyle)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setConfiguration(DEFAULT).show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens on the root view built by the superclass, and the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_name, R.id.iv_head_click, R.id.iv_info_click, R.id.tv_isreal, R.id.rl_travel_click,
            R.id.rl_bank_click, R.id.tv_mine_click1, R.id.tv_mine_click2, R.id.tv_mine_click3, R.id.tv_mine_click4})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_name:
            // The name, the avatar and the info icon share one action: log in when signed out,
            // otherwise edit the profile with the cached data, which may still be null if the
            // profile request has not returned.
            case R.id.iv_head_click:
            case R.id.iv_info_click:
                if (AppContext.getInstance().getUserBean() == null) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), ModifyInfoActivity.class);
                    intent.putExtra("data", userInfoBean);
                    startActivity(intent);
                }
                break;
            // There is no login check here because initUserInfo hides this label when signed out
            // and disables it once the user is confirmed as real-named.
            case R.id.tv_isreal:
                intent = new Intent(getActivity(), SubmitBankCardNextActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_travel_click:
                if (AppContext.getInstance().getUserBean() == null) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), TravelCardsListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_bank_click:
                if (AppContext.getInstance().getUserBean() == null) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyBankListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_mine_click1:
                if (AppContext.getInstance().getUserBean() == null) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), SecurityActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_mine_click2:  //清除缓存
                // The progress dialog is closed by the delayed task below after a fixed wait, not
                // when the cleanup calls return.
                ProgressUtil.showPro(getActivity(), "清除缓存", "正在清除缓存");
                DataCleanManager.cleanInternalCache(getActivity());
                DataCleanManager.cleanExternalCache(getActivity());
                SharedPreferences2Obj.getInstance(getActivity()).setName("submitTicket")
                        .clearKeyVal("submitTicketBean");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressUtil.closePro();
                        try {
                            // Picasso's memory cache is reached by reading its declared "cache"
                            // field through reflection; any failure there is only printed, and the
                            // toast is still shown.
                            Field field = Picasso.with(getActivity()).getClass().getDeclaredField("cache");
                            field.setAccessible(true);
                            Cache c = (Cache) field.get(Picasso.with(getActivity()));
                            c.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MToast.MToastShort(getActivity(), "缓存已清理 ！");
                    }
                }, 3000);
                break;
            case R.id.tv_mine_click3://关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.tv_mine_click4://退出登录
                // Clearing both cached beans and the stored user before calling initUserInfo makes
                // it draw the signed-out state; the posted "exitLoginUser" string lets other
                // subscribers react to the logout.
                AppContext.getInstance().setUserBean(null);
                AppContext.getInstance().setUserInfoBean(null);
                DbManager.Instance().delecteUser();
                initUserInfo();
                EventBus.getDefault().post("exitLoginUser");
                // Resetting the flag makes the next login run the real-name check again.
                isCheckReal = false;
                SharedPreferences2Obj.getInstance(getActivity()).setName("submitTicket")
                        .clearKeyVal("submitTicketBean");
                break;
        }
    }

    /**
     * Assumes the bound views are non-null, which is why every caller checks them first.
     */
    private void initUserInfo() {
        UserBean userBean = AppContext.getInstance().getUserBean();
        if (userBean == null) {
            this.ivHeadClick.setImageResource(R.drawable.two_head_default);
            this.tvName.setText("未登录");
            this.tvIsreal.setVisibility(View.GONE);
            tvMineClick4.setVisibility(View.GONE);
        } else {
            this.tvIsreal.setVisibility(View.VISIBLE);

            // The check runs at most once per successful result; a network error leaves the flag
            // false, so the next call tries again.
            if (!this.isCheckReal) {
                AppContext.checkUserIsReal(getActivity(), new AppContext.OnCheckUserIsRealListener() {
                    @Override
                    public void onCheckResult(boolean isReal) {
                        // The reply can arrive after onDestroyView has unbound the views, which
                        // sets this field to null, so the callback returns without touching the
                        // view.
                        if (MyFragment.this.tvIsreal == null) {
                            return;
                        }
                        if (isReal) {
                            MyFragment.this.tvIsreal.setText("已实名");
                            MyFragment.this.tvIsreal.setEnabled(false);
                        } else {
                            MyFragment.this.tvIsreal.setText("未实名");
                            MyFragment.this.tvIsreal.setEnabled(true);
                        }
                        MyFragment.this.isCheckReal = true;
                    }

                    @Override
                    public void onNetError() {
                        if (MyFragment.this.tvIsreal == null) {
                            return;
                        }
                        // On a network error the label is hidden rather than showing a status that
                        // was never confirmed.
                        MyFragment.this.tvIsreal.setVisibility(View.GONE);
                    }
                });
            }
            tvMineClick4.setVisibility(View.VISIBLE);

            // The profile is requested only when AppContext has none cached, sending the user name
            // and the MD5 of the stored password; on success it is cached for later calls.
            userInfoBean = AppContext.getInstance().getUserInfoBean();
            if (userInfoBean == null) {
                String[] args = {AppContext.getInstance().getUserBean().getUserName(),
                        EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd()), ""};
                WebserviceHelper.getInstance().sendRequest(383, args, false,
                        UserInfoBean.class, new MyWebServiceCallBack<UserInfoBean>(getActivity()) {
                            @Override
                            public void onSucess(UserInfoBean result) {
                                if (result != null && result.getData() != null) {
                                    userInfoBean = result.getData();
                                    AppContext.getInstance().setUserInfoBean(userInfoBean);
                                    // The view may have been unbound while the request was
                                    // running, so the name and avatar are drawn only if it still
                                    // exists.
                                    if (tvName != null) initHeadName();
                                }
                            }
                        });
            } else {
                this.initHeadName();
            }


            // 获取地址列表并缓存
            String[] args = {AppContext.getInstance().getUserBean().getUserName(),
                    EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd()), ""};
            // This request is sent on every signed-in call to initUserInfo; only a String result
            // overwrites "addressJson", and a failure leaves the previously stored value in place.
            WebserviceHelper.getInstance().getAddressList("getMessInfo", args, new WebServiceCallBack() {
                @Override
                public void progressCallBack() {

                }

                @Override
                public void sucessCallBack(Object o) {
                    if (o != null && o instanceof String) {
                        PreferenceUtils.putString(getActivity(), "addressJson", o.toString());
                        Log.e("address", "**************address********");
                    }

                }

                @Override
                public void failureCallBack(String s) {

                }
            });


        }
    }

    private void initHeadName() {
        // Requires userInfoBean to be non-null; both callers reach this only after a non-null
        // profile is set.
        if (TextUtils.isEmpty(userInfoBean.getNAMES())) {
            this.tvName.setText("获取失败");
        } else {
            this.tvName.setText(userInfoBean.getNAMES());
        }
        String upadder = userInfoBean.getUPADDER();
        String upfileName = userInfoBean.getUPFILENAME();
        // The avatar URL is IpManager.HttpIp followed by the path and the file name, and it is
        // loaded only when both parts are present. Otherwise the current image stays, which is the
        // default head set for signed-out users or whatever was loaded before.
        if (!TextUtils.isEmpty(upadder) && !TextUtils.isEmpty(upfileName)) {
            String url = IpManager.HttpIp + upadder + upfileName;
            Picasso.with(getActivity()).load(url).resize(DenstityUtils.dp2px(getActivity(), 70),
                    DenstityUtils.dp2px(getActivity(), 70)).centerCrop()
                    .placeholder(R.drawable.empty_photo).into(this.ivHeadClick);
        }
    }
}
