/*
 * Placeholder screen that sets its title, closes on the back button, and puts an
 * InDevelopmentFragment into layout_framelayout under the tag InDevelopmentActivity.
 */
package com.lansanix.yilvbao.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.fargment.InDevelopmentFragment;

public class InDevelopmentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_development_layout);

        TextView top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("开发中ing");
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        InDevelopmentFragment inDevelopmentFragment=new InDevelopmentFragment();
        addFragment(R.id.layout_framelayout,inDevelopmentFragment,"InDevelopmentActivity");
    }
    /**
     * A null fragment is ignored. commitAllowingStateLoss lets the add go through even after the
     * activity state has been saved, but the change may then be missing after a state restore.
     * Each call adds another fragment instead of replacing the one already in the container.
     */
    public final void addFragment(int containerViewId, Fragment fragment, String tag) {
        if(null != fragment) {
            getSupportFragmentManager().beginTransaction().add(containerViewId, fragment, tag).commitAllowingStateLoss();
        }
    }


}
