/*
 * Builds the address tree once from the stored JSON into Node lists, then drives three wheels from
 * it: each wheel's item list is derived from the current item of the wheel to its left through
 * cities() and areas(). Setup selects the given names in the order province, city, area,
 * refreshing each lower wheel before choosing on it. Changing listeners keep the lower wheels in
 * step while the user scrolls, and the sure button reads the three current items back into nodes
 * for the listener.
 */
package com.lansanix.yilvbao.app.addressview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lansanix.wheel.OnWheelChangedListener;
import com.lansanix.wheel.WheelView;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.addressview.adapter.StringWheelAdapter;
import com.lansanix.yilvbao.app.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks province, city and area on three wheels from the address list that method 385 stored
 * under "addressJson": {"status":"0","data":[{"id","name","children":[cities, each with
 * "children": areas]}]}. Each wheel lists the children of the item chosen on its left.
 * "确定" hands the names and the id of the smallest unit chosen (the area's, or the city's where
 * it has no areas) to the listener.
 */
public class ChangeAddressPopwindow extends PopupWindow {

    private WheelView wvProvince;
    private WheelView wvCity;
    private WheelView wvArea;
    private StringWheelAdapter cityAdapter;
    private StringWheelAdapter areaAdapter;
    /**
     * This is the top of the tree. It is empty when the stored text has no data array or fails to
     * parse, and then all three wheels are empty.
     */
    private List<Node> provinces;
    private OnAddressCListener onAddressCListener;

    public ChangeAddressPopwindow(Context context, String province, String city, String area) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_three_wheel, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        wvProvince = (WheelView) view.findViewById(R.id.wv_first);
        wvCity = (WheelView) view.findViewById(R.id.wv_second);
        wvArea = (WheelView) view.findViewById(R.id.wv_third);

        provinces = parse(PreferenceUtils.getString(context, "addressJson"));
        StringWheelAdapter provinceAdapter = new StringWheelAdapter(context);
        provinceAdapter.setItems(names(provinces));
        wvProvince.setViewAdapter(provinceAdapter);
        cityAdapter = new StringWheelAdapter(context);
        wvCity.setViewAdapter(cityAdapter);
        areaAdapter = new StringWheelAdapter(context);
        wvArea.setViewAdapter(areaAdapter);

        // An unknown name falls back to item 0, so a name missing from the list selects the first
        // entry rather than failing.
        wvProvince.setCurrentItem(indexOf(provinces, province));
        // Each update resets the lower wheel to 0, so the city is chosen only after updateCities
        // has filled its list, and the area only after updateAreas.
        updateCities();
        wvCity.setCurrentItem(indexOf(cities(), city));
        updateAreas();
        wvArea.setCurrentItem(indexOf(areas(), area));

        // Listeners are added after the initial selection, so setup runs no refresh through them.
        wvProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Cities come first: areas() reads the city wheel, which must already hold the new
                // province's list and be back at item 0.
                updateCities();
                updateAreas();
            }
        });
        wvCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateAreas();
            }
        });

        view.findViewById(R.id.tv_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_popup_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Node p = get(provinces, wvProvince.getCurrentItem());
                Node c = get(cities(), wvCity.getCurrentItem());
                Node a = get(areas(), wvArea.getCurrentItem());
                // With no provinces loaded, p is null and the popup just closes without calling
                // the listener.
                if (onAddressCListener != null && p != null) {
                    // Sends the id of the deepest chosen level. For example, a city without areas
                    // gives a null area node, so the city's id is sent with an empty area name.
                    String areaId = a != null ? a.id : (c != null ? c.id : p.id);
                    onAddressCListener.onClick(p.name, c != null ? c.name : "", a != null ? a.name : "", areaId);
                }
                dismiss();
            }
        });
    }

    /**
     * Recomputed from the province wheel on each call, so it follows the wheel's current item; an
     * out-of-range item yields an empty list.
     */
    private List<Node> cities() {
        Node p = get(provinces, wvProvince.getCurrentItem());
        return p != null ? p.children : new ArrayList<Node>();
    }

    private List<Node> areas() {
        Node c = get(cities(), wvCity.getCurrentItem());
        return c != null ? c.children : new ArrayList<Node>();
    }

    private void updateCities() {
        cityAdapter.setItems(names(cities()));
        wvCity.setCurrentItem(0);
    }

    private void updateAreas() {
        areaAdapter.setItems(names(areas()));
        wvArea.setCurrentItem(0);
    }

    private static Node get(List<Node> nodes, int index) {
        // Bounds check instead of throwing: for example, index 0 on an empty list returns null.
        return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
    }

    private static int indexOf(List<Node> nodes, String name) {
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).name.equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static List<String> names(List<Node> nodes) {
        List<String> names = new ArrayList<>();
        for (Node node : nodes) {
            names.add(node.name);
        }
        return names;
    }

    /**
     * A missing data key gives a null array, which parseNodes turns into an empty list.
     */
    private static List<Node> parse(String json) {
        try {
            return parseNodes(new JSONObject(json).optJSONArray("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Recurses through children to any depth; a node without a children array gets an empty list,
     * so cities() and areas() never see null. A non-object entry throws JSONException, which parse
     * turns into an empty tree.
     */
    private static List<Node> parseNodes(JSONArray array) throws JSONException {
        List<Node> nodes = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                nodes.add(new Node(object.optString("id"), object.optString("name"),
                        parseNodes(object.optJSONArray("children"))));
            }
        }
        return nodes;
    }

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    public interface OnAddressCListener {
        void onClick(String province, String city, String area, String areaId);
    }

    private static class Node {
        final String id;
        final String name;
        final List<Node> children;

        Node(String id, String name, List<Node> children) {
            this.id = id;
            this.name = name;
            this.children = children;
        }
    }
}
