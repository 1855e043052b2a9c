/*
 * Shows a fixed placeholder layout. It is inflated with attachToRoot false because the fragment
 * framework adds the returned view to the container itself.
 */
package com.lansanix.yilvbao.app.fargment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansanix.yilvbao.app.R;

/**
 * Page of a part of the app not made yet: it says so.
 */
public class InDevelopmentFragment extends BaseFragment {

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_in_development, container, false);
    }
}
