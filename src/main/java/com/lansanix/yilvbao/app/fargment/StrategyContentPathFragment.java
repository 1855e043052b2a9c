/*
 * Fills a seven-row route list whose text, images and day plans are all hard-coded per row.
 * setData returns seven placeholder strings whose only job is to fix the row count at seven.
 * coverItemView never reads the item and picks each row's content from its position, 0 to 6. Rows
 * 0 to 2 are single-day routes that show a description and travel directions. Rows 3 to 6 are
 * multi-day routes that build a list of day entries at bind time and hide the directions. The
 * remaining overrides supply a layout id, a header view and an empty parameter array to the base
 * class.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;

import java.util.ArrayList;

/**
 * 攻略=>攻略详情线路组件Fragment
 */
public class StrategyContentPathFragment extends StrategyContentBaseFragment<String> {

    /**
     * Returns the row layout id; every view id looked up through the holder in coverItemView must
     * exist in the view the holder wraps, or getView will not find it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_path;
    }

    /**
     * The list size must match the cases in coverItemView. An eighth empty entry would reach no
     * case, so its row would keep whatever the layout or an earlier bind left in it.
     */
    @Override
    protected ArrayList<String> setData() {
        ArrayList<String> data = new ArrayList<String>();
        // The placeholders are empty strings because the item value is never read; only the count
        // of seven matters.
        for (int i = 0; i < 7; i++) {
            data.add("");
        }
        return data;
    }

    /**
     * Inflated with a null parent and attachToRoot false, so the header view is returned detached
     * for the caller to place.
     */
    @Override
    protected View getHeadView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_item_path_head, null, false);
    }

    /**
     * No parameters are supplied; the returned array is empty rather than null.
     */
    @Override
    protected String[] initParams() {
        return new String[0];
    }

    /**
     * T and t are unused, and only position decides the content. Each case sets the visibility of
     * all six toggled views (type, name, image, content, multi-day block, traffic block). A holder
     * that was bound before for another position therefore never keeps that position's visibility.
     */
    @Override
    protected <T> void coverItemView(Context mContext,
                                     BaseAdapter<T>.BaseViewHolder holder, T t, int position) {
        // Rows 0, 3 and 6 show tv_path_type as a group heading (one-day, two-day, three-day). The
        // rows that follow a heading hide it, so they read as members of that group.
        switch (position) {
            case 0:
                // Row 0 is the only row that shows iv_path_img; every other case sets it to GONE.
                holder.getView(R.id.tv_path_type).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_type, "朝天一日游");
                holder.getView(R.id.tv_path_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_name, "明月峡—雪溪洞");
                holder.getView(R.id.iv_path_img).setVisibility(View.VISIBLE);
                holder.setImageWithResource(R.id.iv_path_img, R.drawable.temp_path1);
                holder.getView(R.id.tv_path_content).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_content, "饱览明月峡古栈道“飞梁架绝岭、栈道接危峦”风光，领略雪溪洞地下仙宫奇观，观赏精美绝伦的天然雕塑。");
                // Single-day rows hide the day-by-day block and show the traffic block, the
                // reverse of rows 3 to 6.
                holder.getView(R.id.ll_other_day).setVisibility(View.GONE);
                holder.getView(R.id.ll_path_traffic).setVisibility(View.VISIBLE);
                // The directions are one string joined with newlines, so the four numbered travel
                // options show as separate lines in a single TextView.
                holder.setText(R.id.tv_path_traffic, "1、成都、重庆、兰州等方向的自驾游客：京昆高速绵广段（陵江收费站广元出口）行驶25km到达工农收费站，行驶20km 到达明月峡收费站 ，行驶2.5km 到达明月峡北门，行驶4km到达雪溪洞。\n" +
                        "2、西安、北京等方向的自驾游客：京昆高速广陕段（七盘关收费站出口）行驶13km到达龙洞背收费站，行驶3km到达雪溪洞，行驶4km到达明月峡。\n" +
                        "3、乘坐火车：广元站乘坐到朝天的火车（每天早上07:10，票价2元/人）40分钟到达朝天站，行驶0.8km到达明月峡，行驶4km到达雪溪洞。\n" +
                        "4、搭乘汽车：广元北门汽车站搭乘到朝天的班车（白天不定时发车，票价9.5元/人）行驶26km 到达朝天汽车站，行驶2km到达明月峡，可步行或乘坐3路公交车行驶4km到达雪溪洞。");
                break;
            case 1:
                // The heading is hidden because row 0 already heads the one-day group; rows 1 and
                // 2 only fill in name, content and traffic.
                holder.getView(R.id.tv_path_type).setVisibility(View.GONE);
                holder.getView(R.id.tv_path_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_name, "养生天堂曾家山（川洞庵—石笋坪）");
                holder.getView(R.id.iv_path_img).setVisibility(View.GONE);
                holder.getView(R.id.tv_path_content).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_content, "驻足曾家山世界级大漏斗川洞庵，“擎天玉柱”石笋坪，聆听林海松涛絮语，领略世界地质奇观，体验生态养生之旅，品尝地道土菜佳肴，体验溶洞王国。");
                holder.getView(R.id.ll_other_day).setVisibility(View.GONE);
                holder.getView(R.id.ll_path_traffic).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_traffic, "1、成都、重庆、兰州等方向的自驾游客：京昆高速绵广段（陵江收费站广元出口）行驶25km到达工农收费站，行驶38km到达中子收费站，行驶19km到达曾家山。\n" +
                        "2、西安、北京等方向的自驾游客：京昆高速广陕段（七盘关收费站出口）行驶2km到达中子收费站，行驶19km到达曾家山。\n" +
                        "3、乘坐火车：广元站乘坐到朝天的火车（每天早上07:10，票价2元/人）40分钟到达朝天站，在朝天搭乘到曾家镇的班车行驶40km到达曾家山。\n" +
                        "4、搭乘汽车：广元北门汽车站搭乘到曾家镇的班车（白天不定时发车）行驶63km到达曾家山。");
                break;
            case 2:
                // Same pattern as row 1: no heading, no image, description and directions shown.
                holder.getView(R.id.tv_path_type).setVisibility(View.GONE);
                holder.getView(R.id.tv_path_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_name, "水磨沟景区（秦巴草甸—马尾瀑）");
                holder.getView(R.id.iv_path_img).setVisibility(View.GONE);
                holder.getView(R.id.tv_path_content).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_content, "观马尾瀑、秦巴大草甸、月亮湾、石笋沟等景点，体验探险、露营、养生的欢乐休闲乐趣。");
                holder.getView(R.id.ll_other_day).setVisibility(View.GONE);
                holder.getView(R.id.ll_path_traffic).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_traffic, "1、成都、重庆、兰州等方向的自驾游客：京昆高速绵广段（陵江收费站广元出口）行驶25km到达工农收费站，行驶59km到达水磨沟。\n" +
                        "2、西安、北京等方向的自驾游客：京昆高速广陕段（七盘关收费站出口）正西方向G108行驶20km到达水磨沟。 \n" +
                        "3、乘坐火车：广元站乘坐到朝天的火车（每天早上07:10，票价2元/人）行驶40分钟到达朝天站，在朝天搭乘到青林乡的班车行驶45km到达青林乡，行驶7km到达水磨沟。\n" +
                        "4、搭乘汽车：广元北门汽车站搭乘到青林乡的班车（白天不定时发车）行驶68km到达青林乡，行驶7km到达水磨沟。");
                break;
            case 3:
                // Row 3 opens the two-day group. It hides the single-day description and shows the
                // route summary plus the day list instead.
                holder.getView(R.id.tv_path_type).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_type, "朝天二日游");
                holder.getView(R.id.tv_path_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_name, "养心洗肺二日游");
                holder.getView(R.id.iv_path_img).setVisibility(View.GONE);
                holder.getView(R.id.tv_path_content).setVisibility(View.GONE);
                holder.getView(R.id.ll_other_day).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_route, "明月峡—雪溪洞—曾家山");
                // ll_day_way is the container that receives one inflated
                // fragment_item_path_day_way view per day.
                LinearLayout ll_day_way3 = (LinearLayout) holder.getView(R.id.ll_day_way);
                // With a null root, the attachToRoot flag has no effect, so the inflated day entry
                // comes back unattached and is added to the container below.
                LinearLayout ll3D1 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.fragment_item_path_day_way, null, true);
                ((TextView) ll3D1.findViewById(R.id.tv_day_number)).setText("D1");
                ((TextView) ll3D1.findViewById(R.id.tv_day_content)).setText("明月峡景区饱览古栈道“飞梁架绝岭、栈道接危峦”风光—（午餐后）领略雪溪洞地下仙宫奇观，惊叹精美绝伦的天然雕塑（晚餐、夜宿朝天或曾家）。");

                LinearLayout ll3D2 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.fragment_item_path_day_way, null, true);
                ((TextView) ll3D2.findViewById(R.id.tv_day_number)).setText("D2");
                ((TextView) ll3D2.findViewById(R.id.tv_day_content)).setText("曾家山景区驻足世界级大漏斗川洞庵，“擎天玉柱”石笋坪，聆听林海松涛絮语，领略世界地质奇观，体验生态养生之旅；午餐品味地道土菜佳肴，休憩川北民居吊脚楼。\n度假养生二日游");
                // The container is cleared before adding, so binding the same holder again
                // replaces the day entries rather than piling up copies. This call must come
                // before the first addView in each case.
                ll_day_way3.removeAllViews();
                ll_day_way3.addView(ll3D1);
                ll_day_way3.addView(ll3D2);
                // Multi-day rows carry no travel directions; only rows 0 to 2 show
                // ll_path_traffic.
                holder.getView(R.id.ll_path_traffic).setVisibility(View.GONE);
                break;
            case 4:
                // Row 4 sits under the two-day heading from row 3, so its own heading is hidden.
                holder.getView(R.id.tv_path_type).setVisibility(View.GONE);
                holder.getView(R.id.tv_path_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_name, "度假养生二日游");
                holder.getView(R.id.iv_path_img).setVisibility(View.GONE);
                holder.getView(R.id.tv_path_content).setVisibility(View.GONE);
                holder.getView(R.id.ll_other_day).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_route, "明月峡—雪溪洞—水磨沟");
                LinearLayout ll_day_way5 = (LinearLayout) holder.getView(R.id.ll_day_way);
                LinearLayout ll5D1 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.fragment_item_path_day_way, null, true);
                ((TextView) ll5D1.findViewById(R.id.tv_day_number)).setText("D1");
                ((TextView) ll5D1.findViewById(R.id.tv_day_content)).setText("明月峡景区饱览古栈道“飞梁架绝岭、栈道接危峦”风光；领略雪溪洞地下仙宫奇观，惊叹精美绝伦的天然雕塑（晚餐、夜宿朝天）。");

                LinearLayout ll5D2 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.fragment_item_path_day_way, null, true);
                ((TextView) ll5D2.findViewById(R.id.tv_day_number)).setText("D2");
                ((TextView) ll5D2.findViewById(R.id.tv_day_content)).setText("水磨沟景区自然景观多样、景色优美，溶洞、峡谷、瀑布、高山草甸等应有尽有，在天然氧吧呼吸负氧离子。");
                // Row 4 also ends up with exactly two entries, D1 and D2, after the clear.
                ll_day_way5.removeAllViews();
                ll_day_way5.addView(ll5D1);
                ll_day_way5.addView(ll5D2);
                holder.getView(R.id.ll_path_traffic).setVisibility(View.GONE);
                break;
            case 5:
                holder.getView(R.id.tv_path_type).setVisibility(View.GONE);
                holder.getView(R.id.tv_path_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_name, "探险二日游");
                holder.getView(R.id.iv_path_img).setVisibility(View.GONE);
                holder.getView(R.id.tv_path_content).setVisibility(View.GONE);
                holder.getView(R.id.ll_other_day).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_route, "水磨沟—曾家山");
                // Row 5 has the same two-day shape, covering the route in route text.
                LinearLayout ll_day_way6 = (LinearLayout) holder.getView(R.id.ll_day_way);

                LinearLayout ll6D1 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.fragment_item_path_day_way, null, true);
                ((TextView) ll6D1.findViewById(R.id.tv_day_number)).setText("D1");
                ((TextView) ll6D1.findViewById(R.id.tv_day_content)).setText("水磨沟景区自然景观多样、景色优美，溶洞、峡谷、瀑布、高山草甸等，在天然氧吧呼吸负氧离子（晚餐、夜宿曾家）。");
                // Here the clear happens after D1 is inflated but before it is added. Inflating
                // does not touch the container, so the result is still exactly D1 then D2.
                ll_day_way6.removeAllViews();
                ll_day_way6.addView(ll6D1);

                LinearLayout ll5D2g = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.fragment_item_path_day_way, null, true);
                ((TextView) ll5D2g.findViewById(R.id.tv_day_number)).setText("D2");
                ((TextView) ll5D2g.findViewById(R.id.tv_day_content)).setText("曾家山景区驻足世界级大漏斗川洞庵，“擎天玉柱”石笋坪，聆听林海松涛絮语，领略世界地质奇观，体验生态养生之旅；午餐品味地道土菜佳肴，休憩川北民居吊脚楼。下午可赴吊滩河、观音寺、汉王洞、洪督关、麻柳峡，也可体验高山田园生活。");
                // Day entries appear in the order they are added, so D2 must be added after D1.
                ll_day_way6.addView(ll5D2g);
                holder.getView(R.id.ll_path_traffic).setVisibility(View.GONE);
                break;
            case 6:
                // Row 6 opens the three-day group.
                holder.getView(R.id.tv_path_type).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_type, "朝天三日游");
                // Unlike the two-day rows, the name line is hidden. Only the heading and route
                // summary sit above the day list.
                holder.getView(R.id.tv_path_name).setVisibility(View.GONE);
                holder.getView(R.id.iv_path_img).setVisibility(View.GONE);
                holder.getView(R.id.tv_path_content).setVisibility(View.GONE);
                holder.getView(R.id.ll_other_day).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_path_route, "明月峡—雪溪洞—曾家山");
                LinearLayout ll_day_way7 = (LinearLayout) holder.getView(R.id.ll_day_way);

                LinearLayout ll7D1 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.fragment_item_path_day_way, null, true);
                ((TextView) ll7D1.findViewById(R.id.tv_day_number)).setText("D1");
                ((TextView) ll7D1.findViewById(R.id.tv_day_content)).setText("明月峡景区饱览古栈道“飞梁架绝岭、栈道接危峦”风光；领略雪溪洞地下仙宫奇观，惊叹精美绝伦的天然雕塑；晚餐、夜宿朝天或曾家。");
                // As in row 5, the container is cleared just before the first day is added; D2 and
                // D3 are appended after it.
                ll_day_way7.removeAllViews();
                ll_day_way7.addView(ll7D1);

                LinearLayout ll7D2 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.fragment_item_path_day_way, null, true);
                ((TextView) ll7D2.findViewById(R.id.tv_day_number)).setText("D2");
                ((TextView) ll7D2.findViewById(R.id.tv_day_content)).setText("曾家山景区驻足世界级大漏斗川洞庵，“擎天玉柱”石笋坪，聆听林海松涛絮语，领略世界地质奇观，体验生态养生之旅；午餐品味地道土菜佳肴，休憩川北民居吊脚楼。下午可赴吊滩河、观音寺、汉王洞、洪督关、麻柳峡，也可体验高山田园生活（夜宿曾家镇或森林公园）。");
                ll_day_way7.addView(ll7D2);

                // D3 exists only in this case; every other multi-day row builds two entries.
                LinearLayout ll7D3 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.fragment_item_path_day_way, null, true);
                ((TextView) ll7D3.findViewById(R.id.tv_day_number)).setText("D3");
                ((TextView) ll7D3.findViewById(R.id.tv_day_content)).setText("鸳鸯池森林公园沐浴森林风光。");
                ll_day_way7.addView(ll7D3);
                // Traffic stays hidden, matching rows 3 to 5. Every multi-day case ends with the
                // same visibility settings.
                holder.getView(R.id.ll_path_traffic).setVisibility(View.GONE);
                break;
        }
    }

}
