/*
 * Shows a fixed list of nine lodging entries under a header view, with all text, images and
 * visibility hard-coded per row. The generic base fragment is given the list layout, a header, a
 * placeholder data list and an empty parameter array through the overridden hooks. The data list
 * only sets how many rows exist: each element is an empty string. The content of a row is chosen
 * in coverItemView solely from its position, so the row count in setData and the cases in the
 * switch must stay in step.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;

import java.util.ArrayList;

/**
 * Uses String as the item type only to satisfy the base class; the item values themselves carry no
 * information.
 */
public class StrategyContentRoomFragment extends StrategyContentBaseFragment<String> {

	@Override
	protected View getHeadView() {
		// Inflates with a null root and attachToRoot false, so the header is returned detached and
		// its root layout attributes get no parent to resolve against.
		return LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_item_room_head, null, false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_item_room;
	}

	/**
	 * Returns nine empty strings, one per switch case 0 through 8 below. Adding an entry means
	 * raising the loop bound and adding a matching case; otherwise extra rows stay unfilled or a
	 * case is never reached.
	 */
	@Override
	protected ArrayList<String> setData() {
		ArrayList<String> data = new ArrayList<String>();
		for (int i = 0; i < 9; i++) {
			data.add("");
		}
		return data;
	}

	/**
	 * Returns an empty array, so no parameters are supplied to the base fragment.
	 */
	@Override
	protected String[] initParams() {
		return new String[] {};
	}

	/**
	 * Ignores the item t and binds by position alone. Every branch sets the visibility of each
	 * optional view (type label, image, description, info block, price row, opening row). A reused
	 * holder therefore cannot keep a view shown by an earlier position. Any new case must also set
	 * all six.
	 */
	@Override
	protected <T> void coverItemView(Context mContext,
			BaseAdapter<T>.BaseViewHolder holder, T t, int position) {
		// A position above 8 matches no case, so its holder is left exactly as it was last bound.
		switch (position) {
		case 0:
			// Only positions 0 and 3 show the type label, marking the first entry of each group.
			// The rows after each of them hide it.
			holder.getView(R.id.tv_room_type).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_type, "酒店");
			holder.setText(R.id.tv_room_name, "朝天大酒店");
			holder.getView(R.id.iv_room_img).setVisibility(View.GONE);
			holder.getView(R.id.tv_room_content).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_content,
					"酒店位于朝天区大中坝行政广场、嘉陵江与潜河交汇处，"
							+ "紧邻国家4A级风景区-明月峡古栈道，酒店拥"
							+ "有豪华套房、休闲套房、商务标间、标准间、商务"
							+ "单间、商务套房、单间等。为了丰富游客的娱乐生"
							+ "活，酒店还设有茶坊、停车场、保健按摩、KTV歌"
							+ "城等。");
			holder.getView(R.id.ll_room_info).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_addr, "朝天区大中坝行政广场");
			// When the price row is hidden, tv_room_price is not written at all. Its stale text
			// stays inside the gone container, which is harmless only while the container stays
			// hidden.
			holder.getView(R.id.ll_room_price).setVisibility(View.GONE);
			holder.setText(R.id.tv_room_tel, "5598666");
			holder.getView(R.id.ll_room_open).setVisibility(View.GONE);
			break;
		case 1:
			holder.getView(R.id.tv_room_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_room_name, "潜河宾馆");
			holder.getView(R.id.iv_room_img).setVisibility(View.GONE);
			holder.getView(R.id.tv_room_content).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_content, "朝天潜河宾馆位于朝天区政府路99号，周边有餐饮、娱乐、"
					+ "休闲、购物等众多商店，地理位置优越，环境优美，"
					+ "干净整洁，交通便利。酒店内拥有各类主题客房及套间，" + "集住宿、棋牌娱乐、商务休闲于一体。"
					+ "嘉陵江距宾馆仅有一街之隔，游客可去到美丽的嘉陵江畔，"
					+ "观景散步，体验旅途中的休闲时光。");
			holder.getView(R.id.ll_room_info).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_addr, "广元市朝天区政府路区财政局院内");
			holder.getView(R.id.ll_room_price).setVisibility(View.GONE);
			holder.setText(R.id.tv_room_tel, "8623529");
			holder.getView(R.id.ll_room_open).setVisibility(View.GONE);
			break;
		case 2:
			holder.getView(R.id.tv_room_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_room_name, "鸳鸯池林场接待中心");
			holder.getView(R.id.iv_room_img).setVisibility(View.GONE);
			holder.getView(R.id.tv_room_content).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_content, "酒店周围依山傍水，建筑风格不仅融入了古香古色的川北复古民"
					+ "风气息，而且还吸收了现代化的时尚节拍，并与之相互" + "辉映，不得不叫人拍案叫绝。");
			holder.getView(R.id.ll_room_info).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_addr, "曾家鸳鸯池森林公园北");
			holder.getView(R.id.ll_room_price).setVisibility(View.GONE);
			holder.setText(R.id.tv_room_tel, "15908329868");
			holder.getView(R.id.ll_room_open).setVisibility(View.GONE);
			break;
		case 3:
			holder.getView(R.id.tv_room_type).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_type, "农家乐");
			holder.setText(R.id.tv_room_name, "曾家大院");
			holder.getView(R.id.iv_room_img).setVisibility(View.GONE);
			holder.getView(R.id.tv_room_content).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_content,
					"曾家的大院是四星级乡村旅游酒店。酒店位于朝天区曾家镇步行街内，"
							+ "占地总面积6000余平方米。酒店设施齐全，装修豪华，"
							+ "融古典园林风格和现代风格为一体。酒店拥有多种类型客房90余间，"
							+ "大型宴会厅、大型会议厅及小会议室、餐厅雅间等，"
							+ "可接待150名宾客同时住宿、就餐及召开大小型会议需要。"
							+ "酒店还设有KTV包厢，机麻棋牌室、大小会议等服务和娱乐设施，" + "配套项目齐全。");
			holder.getView(R.id.ll_room_info).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_addr, "曾家场镇");
			holder.getView(R.id.ll_room_price).setVisibility(View.GONE);
			holder.setText(R.id.tv_room_tel, "8675300");
			holder.getView(R.id.ll_room_open).setVisibility(View.GONE);
			break;
		// Positions 4 and 5 are the only rows that show the image, each loading its own drawable.
		// All other rows set it to GONE so a recycled image cannot appear on them.
		case 4:
			holder.getView(R.id.tv_room_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_room_name, "曾家山王家绣园");
			holder.getView(R.id.iv_room_img).setVisibility(View.VISIBLE);
			holder.setImageWithResource(R.id.iv_room_img,
					R.drawable.temp_room1);
			holder.getView(R.id.tv_room_content).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_content,
					"王家绣园可同时为中小型会议、旅游团队、朋友聚会、生日庆典提供"
							+ "餐饮、娱乐、住宿、停车等系列服务。价格合理、服"
							+ "务周到，让您有宾至如归的感受");
			holder.getView(R.id.ll_room_info).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_addr, "曾家镇曾家中学旁");
			holder.getView(R.id.ll_room_price).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_price, "用餐25-30元/人，标准间120元/间");
			holder.setText(R.id.tv_room_tel, "8675066");
			holder.getView(R.id.ll_room_open).setVisibility(View.GONE);
			break;
		// From here on, the opening-period row is made visible only for positions 5, 6 and 7, and
		// each of those writes tv_room_open. The other rows hide it and skip the text.
		case 5:
			holder.getView(R.id.tv_room_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_room_name, "曾家山赵家大院");
			holder.getView(R.id.iv_room_img).setVisibility(View.VISIBLE);
			holder.setImageWithResource(R.id.iv_room_img,
					R.drawable.temp_room2);
			holder.getView(R.id.tv_room_content).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_content,
					"赵家大院位于风景优美的曾家山，有标准间和三人间等房型可以选择，"
							+ "除了用餐外，大院还设有茶楼和棋牌室等可以休息和娱乐。");
			holder.getView(R.id.ll_room_info).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_addr, "曾家山川洞庵景区");
			holder.getView(R.id.ll_room_price).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_price, "用餐约30元/人，住宿约30元/人");
			holder.setText(R.id.tv_room_tel, "13508062677");
			holder.getView(R.id.ll_room_open).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_open, "4-10月");
			break;
		case 6:
			holder.getView(R.id.tv_room_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_room_name, "曾家山雨田山庄");
			holder.getView(R.id.iv_room_img).setVisibility(View.GONE);
			holder.getView(R.id.tv_room_content).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_content, "雨田山庄是一家集客房、餐饮、娱乐、会议等于一体的三星级"
					+ "农家乐，周边的环境优美，服务也很细心细致，公共区域有" + "无线网络提供。");
			holder.getView(R.id.ll_room_info).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_addr, "曾家场镇加油站后");
			holder.getView(R.id.ll_room_price).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_price, "用餐约30元/人，标准间约100元/人");
			holder.setText(R.id.tv_room_tel, "8675251");
			holder.getView(R.id.ll_room_open).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_open, "全年开放");
			break;
		case 7:
			holder.getView(R.id.tv_room_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_room_name, "水磨沟山水人家农家乐");
			holder.getView(R.id.iv_room_img).setVisibility(View.GONE);
			// This is the single row with no description: the content view is hidden, so only the
			// name, info block, price and opening period show.
			holder.getView(R.id.tv_room_content).setVisibility(View.GONE);
			holder.getView(R.id.ll_room_info).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_addr, "广元市朝天区青林乡水磨沟景区内");
			holder.getView(R.id.ll_room_price).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_price, "用餐约30元/人，标准间约30元/人");
			holder.setText(R.id.tv_room_tel, "13795899006");
			holder.getView(R.id.ll_room_open).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_open, "5月-10月");
			break;
		case 8:
			holder.getView(R.id.tv_room_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_room_name, "水磨沟二龙山庄");
			holder.getView(R.id.iv_room_img).setVisibility(View.GONE);
			holder.getView(R.id.tv_room_content).setVisibility(View.VISIBLE);
			// The embedded newline splits the description into two lines inside one TextView.
			holder.setText(
					R.id.tv_room_content,
					"三星级农家乐，提供单间、标间、三人间等不同房型，可同时满足50人用餐。\n"
							+ "农家乐内还设有茶楼。可免费停车10-15辆。");
			holder.getView(R.id.ll_room_info).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_room_addr, "广元市朝天区青林乡水磨沟景区内");
			holder.getView(R.id.ll_room_price).setVisibility(View.GONE);
			holder.setText(R.id.tv_room_tel, "13981200465");
			holder.getView(R.id.ll_room_open).setVisibility(View.GONE);
			// The switch has no default branch, so the nine cases are the full set of rows this
			// method fills.
			break;
		}

	}
}
