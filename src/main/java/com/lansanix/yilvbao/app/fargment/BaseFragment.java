/*
 * Base fragment that fixes the order of setup hooks around the fragment lifecycle. onCreate calls
 * init before the superclass, onCreateView takes the root from the abstract initView and binds
 * ButterKnife fields to it, and onActivityCreated runs initData then initListener before the
 * superclass, so listeners can use views bound earlier. Arguments are copied into mArguments when
 * present.
 */
package com.lansanix.yilvbao.app.fargment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    Unbinder unbinder;
    public Bundle mArguments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init();
        // Passing false here means the translucent status flag is never added during onCreate.
        isFitTop(false);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mArguments = getArguments();
        }
    }

    public void init() {

    }

    public void isFitTop(boolean isFittop) {
        // Needs an attached activity, since getActivity supplies the window the flag is set on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isFittop)
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    }

    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = initView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initData();
        initListener();
        super.onActivityCreated(savedInstanceState);
    }

    public void initData() {

    }

    public void initListener() {

    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


}
