/*
 * Full-screen image viewer. It reads a list of image URLs from the "data" extra and a start index
 * from "curr", and builds one ImageView per URL up front, with Picasso loading each image. A
 * ViewPager adapter adds and removes those prebuilt views by position. The counter shows the page
 * position plus one over the total. When data is missing or empty, no adapter is set and the
 * counters keep their layout text.
 */
package com.lansanix.yilvbao.app.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanix.yilvbao.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BigGalleryActivity extends BaseActivity {

    @BindView(R.id.ibtn_back)
    ImageButton ibtnBack;
    @BindView(R.id.tv_curr)
    TextView tvCurr;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.vp_list)
    ViewPager vpList;
    private ArrayList<String> mData;
    private ArrayList<ImageView> imgList;
    private MyPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_big_gallery);
        ButterKnife.bind(this);
        loadData();
    }

    private void loadData() {
        imgList = new ArrayList<ImageView>();
        // Unchecked cast of the serialized extra; the result is null when no "data" extra was
        // sent.
        mData = (ArrayList<String>) getIntent().getSerializableExtra("data");
        if (mData != null && mData.size() > 0) {
            for (String imgUrl : mData) {
                ImageView imageView = new ImageView(this);
                Picasso.with(this).load(imgUrl)
                        .placeholder(R.drawable.empty_photo)
                        .error(R.drawable.empty_photo)
                        .into(imageView);
                // Each image fills the whole pager page.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                imgList.add(imageView);
            }
            tvCount.setText("" + mData.size());
            // curr is a zero-based index that defaults to 1, the second image, when the extra is
            // missing; it is shown as curr + 1, so curr 0 reads "1".
            int curr = getIntent().getIntExtra("curr", 1);
            // The counter is set by hand because setCurrentItem to the page already showing (index
            // 0) does not call onPageSelected.
            tvCurr.setText("" + (curr + 1));
            adapter = new MyPagerAdapter();
            vpList.setAdapter(adapter);
            vpList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    tvCurr.setText("" + (position + 1));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Called after setAdapter so the index applies to the loaded pages; ViewPager clamps
            // an index outside 0 to count − 1.
            vpList.setCurrentItem(curr);
        }
    }

    @OnClick(R.id.ibtn_back)
    public void onViewClicked() {
        finish();
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows mData, which matches imgList one to one because both come
            // from the same loop.
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself, so the view and its key object are the
            // same instance.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the prebuilt view frees it to be added again when the page comes back,
            // since a view can have only one parent.
            container.removeView(imgList.get(position));  //删除页卡
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //这个方法用来实例化页卡
            ImageView view = imgList.get(position);
            // Adding a view that still has a parent throws, so this relies on destroyItem having
            // removed it first.
            container.addView(view);//添加页卡
            return imgList.get(position);
        }
    }
}
