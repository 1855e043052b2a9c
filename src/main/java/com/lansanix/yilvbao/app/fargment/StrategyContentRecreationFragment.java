/*
 * Supplies the recreation tab. It shows two rows whose name, picture and description are fixed by
 * row position, plus a header inflated from its own layout.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;

import java.util.ArrayList;

/**
 * 精品游乐
 */
public class StrategyContentRecreationFragment extends StrategyContentBaseFragment<String> {
    @Override
    protected View getHeadView() {
        // Inflated with no parent, so the adapter decides where the header is placed.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_item_recreation_head, null, false);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_recreation;
    }

    @Override
    protected ArrayList<String> setData() {
        // The two empty strings only set the row count to two; coverItemView never reads their
        // values.
        ArrayList<String> data = new ArrayList<>();
        data.add("");
        data.add("");

        return data;
    }

    @Override
    protected String[] initParams() {
        // No request parameters are supplied.
        return new String[0];
    }

    @Override
    protected <T> void coverItemView(Context mContext, BaseAdapter<T>.BaseViewHolder holder, T t, int position) {
        // Content is picked by position and t is ignored. Any position other than 0 or 1 matches
        // no case and sets nothing on the holder.
        switch (position) {
            case 0:
                holder.setText(R.id.tv_recreation_name, "漂流");
                holder.setImageWithResource(R.id.iv_recreation_img, R.drawable.temp_recreation1);
                holder.setText(R.id.tv_recreation_content, "朝天明月峡潜溪河漂流上起于雪溪洞景区，下止潜溪河大桥，紧邻明月峡古栈道景区；明月峡漂流水源" +
                        "自高山渗透及雪溪洞地下河水，水质清凉；这里有40米的极速U型槽，有清澈见底、冰凉清爽的地下河水，给人不一样的漂流体验。");
                break;
            case 1:
                holder.setText(R.id.tv_recreation_name, "曾家滑雪场");
                holder.setImageWithResource(R.id.iv_recreation_img, R.drawable.temp_recreation2);
                holder.setText(R.id.tv_recreation_content, "曾家山滑雪场选址曾家镇太平村,以旅游度假与冬季滑雪、赏雪为主要内容,项目集冰雪旅游、森林观光、水上娱乐、休闲度假（雪道、狩猎场、四星级酒店、儿童游乐园、跑马场、雪地摩托车等）" +
                        "多种旅游功能为一体，欢迎广大滑雪爱好者来此一展身手");
                break;
        }
    }
}
