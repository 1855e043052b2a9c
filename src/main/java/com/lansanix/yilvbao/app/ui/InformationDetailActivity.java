/*
 * Shows one detail item passed as the serializable extra data: its HTML body in a scrolling
 * TextView and its topic as the screen title. initView must run before initData, because initData
 * writes into the views it finds. Html.fromHtml asks URLImageParser for every image source. The
 * parser returns an empty URLDrawable at once, then fills it when the image loader delivers the
 * bitmap and makes the TextView lay out its text again.
 */
package com.lansanix.yilvbao.app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.InformationDetailBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class InformationDetailActivity extends BaseActivity implements View.OnClickListener {


    private TextView top_title;
    private TextView top_back;
    private TextView tv_web;

    /**
     * Raw HTML taken from getAmnote of the first result.
     */
    private String web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);

        initView();
        initData();
    }

    private void initData() {
        InformationDetailBean informationDetailBean=(InformationDetailBean) getIntent().getSerializableExtra("data");
        // Only the first result is used. If the result list is null or empty, or its first entry
        // is null, the title and body keep their layout defaults. The bean itself must be present
        // in the intent, since it is read without a check.
        if(null!=informationDetailBean.getResult()&&informationDetailBean.getResult().size()>0&&null!=informationDetailBean.getResult().get(0)){
            web=informationDetailBean.getResult().get(0).getAmnote();
            // Images in the HTML go to URLImageParser, and no tag handler is given for unknown
            // tags.
            tv_web.setText(Html.fromHtml(web, new URLImageParser(tv_web), null));
            top_title.setText(informationDetailBean.getResult().get(0).getAmtopicf());
        }
    }

    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (TextView) findViewById(R.id.top_back);
        tv_web = (TextView) findViewById(R.id.tv_web);
        // Lets the TextView scroll its own content when the body is longer than the view.
        tv_web.setMovementMethod(ScrollingMovementMethod.getInstance());

        top_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Matches by reference; top_back is the only view registered with this listener.
        if(v == top_back){
            finish();
        }
    }
    /**
     * Placeholder returned for each image; it draws nothing until bitmap is set, and it keeps the
     * default empty bounds, so it takes no space in the text until loading completes.
     */
    public class URLDrawable extends BitmapDrawable{
        protected Bitmap bitmap;
        @Override
        public void draw(Canvas canvas) {
            // draws the bitmap once it has been loaded
            if(bitmap != null) {
                // Drawn unscaled at the top-left corner of its bounds.
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
    public class URLImageParser implements Html.ImageGetter {
        TextView mTextView;
        public URLImageParser(TextView textView) {
            this.mTextView = textView;
        }
        @Override
        public Drawable getDrawable(String source) {
            
            // A new placeholder for each image source, so every image in the HTML fills in on its
            // own.
            final URLDrawable urlDrawable = new URLDrawable();
            // load the image asynchronously and refresh the text when done
            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The bounds take the bitmap's own pixel size; for example, an 800×600 image
                    // gets bounds 0,0,800,600.
                    urlDrawable.bitmap=loadedImage;
                    urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage
                            .getHeight());
                    mTextView.invalidate();
                    // Setting the same text again makes the TextView lay out its content again, so
                    // the line picks up the new bounds; invalidate alone only redraws with the old
                    // layout.
                    mTextView.setText(mTextView.getText());
                }
            });
            
            
            return urlDrawable;
            
            
        }
    };
}
