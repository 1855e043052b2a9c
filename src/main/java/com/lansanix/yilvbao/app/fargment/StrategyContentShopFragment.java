/*
 * Supplies the shopping page of the strategy section by overriding the base class's hooks with a
 * header layout, a row layout, a data list and a row binder. The list items carry no content.
 * Their count of six sets how many rows appear. coverItemView fills each row from fixed text and
 * drawables chosen by position alone.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;

import java.util.ArrayList;

/**
 * 攻略购物Fragment
 */
public class StrategyContentShopFragment extends StrategyContentBaseFragment<String> {
    @Override
    protected View getHeadView() {
        // Inflated with no parent and without attaching, so the layout_ attributes on the header's
        // root element are not applied at this point.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_item_shop_head, null, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_shop;
    }

    @Override
    protected ArrayList<String> setData() {
        // Only the size of this list matters: six entries give rows at positions 0 to 5, matching
        // the six cases in coverItemView. A seventh entry would produce a row that the switch
        // leaves unfilled.
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            data.add("");
        }
        return data;
    }

    @Override
    protected String[] initParams() {
        return new String[0];
    }

    @Override
    protected <T> void coverItemView(Context mContext, BaseAdapter<T>.BaseViewHolder holder, T t, int position) {
        // The item t is never read, so a row's content depends only on its position. Every case
        // sets the visibility of both the type label and the image explicitly, so the look of a
        // row does not depend on what its holder showed before. Positions outside 0 to 5 match no
        // case and leave the holder unchanged.
        switch (position) {
            case 0:
                // Only the first row shows the category label, which works as a heading over all
                // six items.
                holder.getView(R.id.tv_shop_type).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_shop_type, "特产");
                holder.setText(R.id.tv_shop_name, "核桃");
                holder.getView(R.id.iv_shop_img).setVisibility(View.VISIBLE);
                holder.setImageWithResource(R.id.iv_shop_img, R.drawable.temp_shop1);
                holder.setText(R.id.tv_shop_content, "朝天核桃是国家驰名商标，被称为“广元七绝”之一。具有个体大，果壳薄，香味美，肉质肥厚细腻，香脆，品质优，有益元素含量极高，出仁率高、易取仁的特点。");
                break;
            case 1:
                holder.getView(R.id.tv_shop_type).setVisibility(View.GONE);
                holder.setText(R.id.tv_shop_name, "米珍");
                holder.getView(R.id.iv_shop_img).setVisibility(View.VISIBLE);
                holder.setImageWithResource(R.id.iv_shop_img, R.drawable.temp_shop2);
                holder.setText(R.id.tv_shop_content, "曾家米珍是朝天区曾家山的特产，因玉米的生长光照时间长、海拔高、气温低、昼夜温差大形成了特有品质。作为朝天人谁都会说曾家米珍好吃，煮粥、做饭味美香甜、营养丰富，由于其易于消化，特别适合老年人吃食，养胃暖身。");
                break;
            case 2:
                holder.getView(R.id.tv_shop_type).setVisibility(View.GONE);
                holder.setText(R.id.tv_shop_name, "黑木耳");
                // This row has no picture, so the image view is hidden and no drawable is set.
                holder.getView(R.id.iv_shop_img).setVisibility(View.GONE);
                holder.setText(R.id.tv_shop_content, "朝天天然黑木耳肉厚、营养丰富，口感舒适，含有多种氨基酸，具有调节人体新陈代谢、防癌、抗癌，降低胆固醇，预防肝硬化之功能，是从事矿山、治金、纺织等作业预防尘埃职业病理想的保健食品，也是宴席上不可缺少的山珍和无公害、无污染的理想绿色食品。");
                break;
            case 3:
                holder.getView(R.id.tv_shop_type).setVisibility(View.GONE);
                holder.setText(R.id.tv_shop_name, "香菇");
                holder.getView(R.id.iv_shop_img).setVisibility(View.VISIBLE);
                holder.setImageWithResource(R.id.iv_shop_img, R.drawable.temp_shop3);
                holder.setText(R.id.tv_shop_content, "香菇是一种营养高、口感好、味道鲜、高蛋白、低脂肪的食用菌，可降低胆固醇和防止肝硬化，此外还含有双链核糖、核酸，能预防流行性感冒等症。");
                break;
            case 4:
                holder.getView(R.id.tv_shop_type).setVisibility(View.GONE);
                holder.setText(R.id.tv_shop_name, "麻柳刺绣");
                holder.getView(R.id.iv_shop_img).setVisibility(View.VISIBLE);
                holder.setImageWithResource(R.id.iv_shop_img, R.drawable.temp_shop4);
                holder.setText(R.id.tv_shop_content, "麻柳刺绣是国家级非物质文化遗产，流传于朝天区境内的麻柳、鱼洞、临溪、小安等一带的刺绣总称，是一代一代亲族传承而继承发扬的汉族民间美术，是麻柳先民在自给自足的悠闲生活中创造发明的纯朴精美的汉族民间艺术珍品。");
                break;
            case 5:
                holder.getView(R.id.tv_shop_type).setVisibility(View.GONE);
                holder.setText(R.id.tv_shop_name, "珊瑚玉");
                holder.getView(R.id.iv_shop_img).setVisibility(View.VISIBLE);
                holder.setImageWithResource(R.id.iv_shop_img, R.drawable.temp_shop5);
                holder.setText(R.id.tv_shop_content, "朝天珊瑚玉其珍稀的形、貌、质、色可与台湾珊瑚玉媲美，其高度的玉化，鲜艳的色彩，油亮的水头，在全国的珊瑚化石中可为上品。");
                break;
        }
    }
}
