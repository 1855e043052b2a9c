/*
 * Shows a titled, two-column staggered grid of pictures whose URLs come in the launching intent,
 * and opens a gallery when one is tapped. onCreate inflates the layout, binds the views, and then
 * calls initView. initView sets up the grid, reads the "title" and "pictureList" extras, and
 * installs DataAdapter; tapping an item forwards the whole list together with the tapped index.
 * SpaceItemDecoration spaces the columns, and DataAdapter loads each URL with Picasso.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PictureListActivity extends Base2Activity {

    @BindView(R.id.top_back)
    TextView top_back;

    @BindView(R.id.top_title)
    TextView top_title;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_picture_list);

        // Binding must follow setContentView, because initView uses the bound fields right after
        // it.
        ButterKnife.bind(this);

        initView();

    }

    public void initView(){

        // Cleared first so the title stays empty when the intent carries no extras.
        top_title.setText("");

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        // Converts 6 dp to pixels for the current screen; at a density of 2.0 this gives 12 px.
        int space = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space));

        if(getIntent() != null && getIntent().getExtras() != null ){

            top_title.setText(getIntent().getStringExtra("title"));

            ArrayList<String> list = getIntent().getStringArrayListExtra("pictureList");
            // Without the list extra the grid gets no adapter and stays empty.
            if(list != null){

                DataAdapter dataAdapter = new DataAdapter(this, R.layout.item_picture_list_layout, list);

                dataAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Object item, int position) {
                        Intent intent = new Intent(PictureListActivity.this, BigGalleryActivity.class);
                        // The same list and the clicked position are passed, so the gallery can
                        // open at the tapped picture.
                        intent.putExtra("data", list);
                        intent.putExtra("curr", position);
                        startActivity(intent);
                    }
                });

                mRecyclerView.setAdapter(dataAdapter);
            }
        }

        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if(parent.getChildLayoutPosition(view) % 2 == 0 ){
                outRect.right = space / 2;
                outRect.left = 0;
                outRect.top = space;
            }else {
                outRect.left = space / 2;
                outRect.right = 0;
                outRect.top = space;
            }
        }
    }


    private class DataAdapter extends BaseAdapter<String>{

        public DataAdapter(Context context, int layoutId, ArrayList<String> data) {
            super(context, layoutId, data);
        }

        @Override
        public void initItemView(BaseViewHolder holder, String s, int position) {

            // A blank entry is replaced by a non-blank string, so Picasso is never handed an empty
            // path and the empty_photo error drawable covers the failed load.
            String url = TextUtils.isEmpty(s.trim()) ? "error" : s;
            // fit() sizes the decoded image to the ImageView's measured bounds, and the same
            // drawable also serves as the placeholder while loading.
            Picasso.with(mContext).load(url).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).fit().into( (ImageView) holder.getView(R.id.img_pic));

        }
    }

}
