/*
 * Builds a fixed screen of local dishes followed by recommended restaurants on top of
 * StrategyContentBaseFragment, with every text and image hardcoded. setData supplies fifteen
 * placeholder entries whose values are never read. coverItemView fills each row only by its
 * position, so the entry count and the switch cases must stay in step. Rows 0 to 10 describe
 * dishes with the info block hidden, and rows 11 to 14 describe restaurants with address, price
 * and phone shown. getHeadView and getLayoutId name the header and row layouts, and initParams
 * supplies no parameters.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;

import java.util.ArrayList;

/**
 * The type argument String only fixes the element type of the placeholder list; no row reads its
 * element.
 */
public class StrategyContentFoodFragment extends StrategyContentBaseFragment<String> {

	@Override
	protected View getHeadView() {
		// The header is inflated with a null parent and attachToRoot false, so it comes back
		// detached for the base class to place; its root layout params are not resolved against a
		// parent here.
		return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_item_food_head, null, false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_item_food;
	}

	@Override
	protected ArrayList<String> setData() {
		ArrayList<String> data = new ArrayList<String>();
		// The bound of 15 matches cases 0 through 14 below; adding or removing a row means
		// changing both, or rows fall to the empty default branch or cases become unreachable.
		for (int i = 0; i < 15; i++) {
			data.add("");
		}
		return data;
	}

	@Override
	protected <T> void coverItemView(Context mContext, BaseAdapter<T>.BaseViewHolder holder, T t, int position) {
		// Each case sets the visibility of every view it toggles (type title, image, info block
		// and, for restaurants, price row), so nothing shown by an earlier binding of the same
		// holder carries over to this row.
		switch (position) {
		case 0:
			// Rows 0 and 11 are the only ones that show tv_food_type, which serves as a section
			// title above the first dish and the first restaurant; every other row hides it.
			holder.getView(R.id.tv_food_type).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_food_type, "特色美食");
			holder.setText(R.id.tv_food_name, "广元凉面");
			holder.getView(R.id.iv_food_img).setVisibility(View.VISIBLE);
			holder.setImageWithResource(R.id.iv_food_img, R.drawable.temp_food1);
			holder.setText(
					R.id.tv_food_content,
					"广元凉面又称蒸凉面，是四川省广元市的汉族面类特产，其外型和陕西凉皮近似，但其原材料为大米而不是面粉。广元凉面口感滑腻爽口，清凉宜人。");
			// Dish rows hide ll_food_info, so the address, price and phone fields are left unset
			// for positions 0 to 10.
			holder.getView(R.id.ll_food_info).setVisibility(View.GONE);
			break;
		case 1:
			holder.getView(R.id.tv_food_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_name, "曾家腊肉");
			holder.getView(R.id.iv_food_img).setVisibility(View.VISIBLE);
			holder.setImageWithResource(R.id.iv_food_img, R.drawable.temp_food2);
			holder.setText(
					R.id.tv_food_content,
					"曾家腊肉相传已有千年历史。熏好的腊肉表里一致，保持了色、香、味、形俱佳的特点。煮熟切成片，透明发亮，色泽鲜艳，黄里透红，吃起来味道醇香，肥不腻口，瘦不塞牙，不仅风味独特，营养丰富，而且具有开胃、去寒、消食等功能，素有“一家煮肉百家香”的赞誉，是别具一格的地方风味食品。腊肉一般是将冬季的新鲜猪肉经过腌制晾晒，来年加上当地的干菜（土豆夹、干豇豆、干竹笋等）小火慢炖煮熟之后直接食用。");
			holder.getView(R.id.ll_food_info).setVisibility(View.GONE);
			break;
		case 2:
			holder.getView(R.id.tv_food_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_name, "乡村十大碗");
			holder.getView(R.id.iv_food_img).setVisibility(View.VISIBLE);
			holder.setImageWithResource(R.id.iv_food_img, R.drawable.temp_food3);
			holder.setText(
					R.id.tv_food_content,
					"十大碗宴席起始于北宋真宗皇帝时，“澶渊之谋”解除了辽国南犯之危，真宗犒赏三军将士，八人一伍，十大碗一席，激励将士保家卫国。神宗朝时，大文豪、美食家苏东坡研创了“东坡肘子”，添入十大碗席中，作为文人会聚之美餐。明朝永乐皇帝修皇城时，十大碗席又作为嘉奖工匠的皇家赐宴。由此，道家的阴阳双补学说又纳入其中，成为五荤五素的格局，一直流传至今。清代以来，民间的土木金石等各种行道收徒谢师，又把十大碗席派上用场，称之为十方席，即走江湖，吃十方之意。至今农家酒席也普遍采用十大碗，被誉为人生十全十美之意。");
			holder.getView(R.id.ll_food_info).setVisibility(View.GONE);
			break;
		case 3:
			holder.getView(R.id.tv_food_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_name, "朝天核桃饼");
			holder.getView(R.id.iv_food_img).setVisibility(View.VISIBLE);
			holder.setImageWithResource(R.id.iv_food_img, R.drawable.temp_food4);
			holder.setText(
					R.id.tv_food_content,
					"朝天核桃是国家驰名商标，被称为“广元七绝”之一，具有个体大，果壳薄，香味美等特点。核桃饼选用上等核桃仁，再加适量的芝麻磨成浆状，在发酵面上涂上辣椒、食盐，做成饼，放入炉中烤熟即成核桃饼。核桃饼松脆酥香、色泽金黄、十分可口。若擀成薄片烘烤，称为“薄脆”。");
			holder.getView(R.id.ll_food_info).setVisibility(View.GONE);
			break;
		case 4:
			holder.getView(R.id.tv_food_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_name, "中子麻辣鸡");
			holder.getView(R.id.iv_food_img).setVisibility(View.VISIBLE);
			holder.setImageWithResource(R.id.iv_food_img, R.drawable.temp_food5);
			holder.setText(
					R.id.tv_food_content,
					"中子麻辣鸡精选本地土公鸡，用肉桂、草果等多种香料加工至熟，凉后加入花椒、辣椒油、姜汁、味精等调料调办而成，鸡肉麻辣鲜香、色泽鲜亮，肉质脆嫩有嚼劲儿，特别是以麻著称，是朝天一道名小吃。");
			holder.getView(R.id.ll_food_info).setVisibility(View.GONE);
			break;
		case 5:
			holder.getView(R.id.tv_food_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_name, "醉鸡");
			holder.getView(R.id.iv_food_img).setVisibility(View.VISIBLE);
			holder.setImageWithResource(R.id.iv_food_img, R.drawable.temp_food6);
			holder.setText(
					R.id.tv_food_content,
					"醉鸡是曾家山菜系“曾家土鸡宴“中的一道名菜，它选用农户所养纯天然土鸡，用土酒为基本调料，不但能去腥、解腻、添香、发色、增鲜，而且还具备了容易消化吸收的特点，其肉质鲜嫩，酒香浓郁，味美爽口。");
			holder.getView(R.id.ll_food_info).setVisibility(View.GONE);
			break;
		case 6:
			holder.getView(R.id.tv_food_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_name, "贵妃鸡");
			holder.getView(R.id.iv_food_img).setVisibility(View.VISIBLE);
			holder.setImageWithResource(R.id.iv_food_img, R.drawable.temp_food7);
			holder.setText(R.id.tv_food_content, "运用“半汤半菜”自成一格的烹调技术，用本地的土鸡，烧成为四季皆宜的品种。此菜制成后装入盖碗内上席，揭开盖后，满室香气，酒香扑鼻，鸡翅肥嫩。");
			holder.getView(R.id.ll_food_info).setVisibility(View.GONE);
			break;
		case 7:
			holder.getView(R.id.tv_food_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_name, "芋儿鸡");
			holder.getView(R.id.iv_food_img).setVisibility(View.VISIBLE);
			holder.setImageWithResource(R.id.iv_food_img, R.drawable.temp_food8);
			holder.setText(R.id.tv_food_content, "鸡和芋儿、 蒜瓣、姜、葱、豆瓣酱等一起烹制后的美味。");
			holder.getView(R.id.ll_food_info).setVisibility(View.GONE);
			break;
		case 8:
			holder.getView(R.id.tv_food_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_name, "凉面+豆花稀饭");
			holder.getView(R.id.iv_food_img).setVisibility(View.VISIBLE);
			holder.setImageWithResource(R.id.iv_food_img, R.drawable.temp_food1);
			holder.setText(R.id.tv_food_content, "凉面+豆花稀饭是朝天人早餐的标准配置，每日必吃。");
			holder.getView(R.id.ll_food_info).setVisibility(View.GONE);
			break;
		case 9:
			holder.getView(R.id.tv_food_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_name, "曾家山豆腐干");
			holder.getView(R.id.iv_food_img).setVisibility(View.VISIBLE);
			holder.setImageWithResource(R.id.iv_food_img, R.drawable.temp_food10);
			holder.setText(R.id.tv_food_content, "选优质的黄豆，用酸水点成豆腐，采用当地的手法熏制成豆干，吃的时候再加点红油，味道鲜美有嚼劲。");
			holder.getView(R.id.ll_food_info).setVisibility(View.GONE);
			break;
		case 10:
			holder.getView(R.id.tv_food_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_name, "豆渣饼");
			// From this row on the image can be hidden; when it is, no image resource is set, so
			// only the visibility change keeps an old picture from showing.
			holder.getView(R.id.iv_food_img).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_content, "选优质的黄豆，用酸水点成豆腐，采用当地的手法熏制成豆干，吃的时候再加点红油，味道鲜美有嚼劲。");
			holder.getView(R.id.ll_food_info).setVisibility(View.GONE);
			break;
		case 11:
			// Opens the restaurant section: the title is shown again with new text, and from here
			// ll_food_info is made visible so address, price and phone appear.
			holder.getView(R.id.tv_food_type).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_food_type, "推荐餐厅");
			holder.setText(R.id.tv_food_name, "明月峡酒店");
			holder.getView(R.id.iv_food_img).setVisibility(View.GONE);
			holder.setText(
					R.id.tv_food_content,
					"明月峡酒店坐落于明月峡景区北门游客服务中心旁，门前峰峦叠翠，嘉陵江环流，宽阔的广场置于青山绿水的怀抱之中。酒店内的整体装修风格无不透露着“三国文化、古蜀栈道”的历史文学气息，让人在享受美食的同时亦可谈笑风生，品味历史印迹。推荐特色小吃：核桃饼、豆渣饼、琥珀桃仁等。");
			// Address, price and phone are written only after the info block is made visible, and
			// each restaurant case sets all of them it shows.
			holder.getView(R.id.ll_food_info).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_food_addr, "明月峡景区");
			holder.getView(R.id.ll_food_price).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_food_price, "60-100元");
			holder.setText(R.id.tv_food_tel, "8623159");
			break;
		case 12:
			holder.getView(R.id.tv_food_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_name, "余师傅饭店");
			holder.getView(R.id.iv_food_img).setVisibility(View.GONE);
			holder.setText(
					R.id.tv_food_content,
					"余师傅饭店位于朝天汽车站对面二楼，地理位置优越，十分方便就餐。余师傅饭店在朝天区中餐馆中为第二大规模，饭店最有特色的菜品是乡村十大碗。特色菜品：农夫烤鱼、过瘾肉片。");
			holder.getView(R.id.ll_food_info).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_food_addr, "朝天汽车站对面二楼");
			holder.getView(R.id.ll_food_price).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_food_price, "25-30元");
			holder.setText(R.id.tv_food_tel, "8622685");
			break;
		case 13:
			holder.getView(R.id.tv_food_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_name, "蜀味源酒楼（明月峡店）");
			holder.getView(R.id.iv_food_img).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_content, "蜀味源酒楼位于剑门蜀道明月峡古栈道景区门口，于2012年开业，让你感到家的味道，特色菜是土酸菜豆花鱼。");
			holder.getView(R.id.ll_food_info).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_food_addr, "明月峡景区外");
			holder.getView(R.id.ll_food_price).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_food_price, "15-20元");
			holder.setText(R.id.tv_food_tel, "8623571");
			break;
		case 14:
			holder.getView(R.id.tv_food_type).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_name, "三娃子酒家");
			holder.getView(R.id.iv_food_img).setVisibility(View.VISIBLE);
			holder.setImageWithResource(R.id.iv_food_img, R.drawable.temp_food11);
			holder.setText(
					R.id.tv_food_content,
					"主营特色麻辣鸡，都是农户所养纯天然土鸡，麻辣鸡所有调料，系天然中药材熬制，熬制工艺经过两代人不断研究改进，使得麻辣鸡远销省内外，深受广大消费者青睐，是来到朝天旅游的必选餐馆。");
			holder.getView(R.id.ll_food_info).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_food_addr, "朝天中子镇客运站对面");
			// This row hides the price row and does not set tv_food_price, so the hidden field may
			// still hold text from an earlier binding; only the address and phone are filled.
			holder.getView(R.id.ll_food_price).setVisibility(View.GONE);
			holder.setText(R.id.tv_food_tel, "86702796");
			break;
		// Unreachable while setData returns exactly 15 entries; any extra position would leave the
		// holder as it was last bound.
		default:
			break;
		}
	}

	@Override
	protected String[] initParams() {
		// An empty array rather than null, so the base class receives no parameters for this
		// screen.
		return new String[0];
	}

}
