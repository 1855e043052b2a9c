/*
 * Lists the user's saved collections. init loads them through
 * DbManager.Instance().GetCollections() into a CollectionAdapter on the ListView. The same list
 * object is kept so item clicks can look up the bean at the clicked position. initView must run
 * first because init uses collectionList.
 */
package com.lansanix.yilvbao.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.CollectionAdapter;
import com.lansanix.yilvbao.app.bean.CollectionBean;
import com.lansanix.yilvbao.app.db.DbManager;

import java.util.ArrayList;

public class CollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private ListView collectionList;
    private CollectionAdapter adapter;
    private ArrayList<CollectionBean> collectionBeans;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initView();
        init();
    }

    private void initView(){
        ((TextView) findViewById(R.id.top_title)).setText("我的收藏");
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        collectionList= (ListView) findViewById(R.id.collectionList);
        collectionList.setOnItemClickListener(this);
    }

    private void init(){
        // The adapter receives this exact list, so positions from onItemClick index the same data
        // the rows show.
        collectionBeans= DbManager.Instance().GetCollections();
        adapter=new CollectionAdapter(this,collectionBeans);
        collectionList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CollectionBean collectionBean=collectionBeans.get(position);
        // A null entry at the clicked position is ignored instead of read.
        if(collectionBean==null)
            return;
        collectionBean.getTitle();
        collectionBean.getType();
        collectionBean.getAcid();

    }
}
