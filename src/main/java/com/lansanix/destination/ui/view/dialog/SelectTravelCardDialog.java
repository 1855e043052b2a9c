/*
 * Shows a bottom-anchored, full-width list of travel cards in which the selected card's row shows
 * a check mark. setData reconciles the current selection with a new list by card number, and the
 * adapter's bindData reads selectCard to decide where the mark goes. A tapped card becomes
 * selectCard before the callback runs, and the dialog closes only when the callback returns true.
 */
package com.lansanix.destination.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lansanix.destination.R;
import com.lansanix.destination.bean.UseTravelCardBean;
import com.lansanix.destination.ui.adapter.ListBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectTravelCardDialog extends Dialog {
    private ListView dialog_select_travel_lv;
    private SelectTravelCardAdapter adapter;
    private UseTravelCardBean selectCard;
    private SelectTravelCardCallBack callBack;

    public UseTravelCardBean getSelectCard() {
        return selectCard;
    }

    public void setSelectCard(UseTravelCardBean selectCard) {
        this.selectCard = selectCard;
    }

    public SelectTravelCardCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(SelectTravelCardCallBack callBack) {
        this.callBack = callBack;
    }

    public SelectTravelCardDialog(Context context) {
        this(context, R.style.dialog);
    }

    public SelectTravelCardDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_select_travel_card);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog_select_travel_lv = findViewById(R.id.dialog_select_travel_lv);
        adapter = new SelectTravelCardAdapter(context, R.layout.item_select_travel_card, null);
        dialog_select_travel_lv.setAdapter(adapter);
        dialog_select_travel_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectCard changes even when the callback is null or returns false, so
                // getSelectCard() returns the tapped card while the dialog stays open.
                selectCard = adapter.getItem(position);
                if (callBack != null && callBack.select(selectCard)) {
                    dismiss();
                }
            }
        });
    }

    /**
     * With a previous selection, looks it up by card number in the new list and keeps the matching
     * new object, or null if none matches; without one, picks the first card. E.g. a selected card
     * numbered 1001 and a new list holding 1001 at index 3 makes that element selectCard; an empty
     * list with no selection leaves selectCard null.
     */
    public void setData(ArrayList<UseTravelCardBean> data) {
        if (data != null && selectCard != null) {
            final UseTravelCardBean select = selectCard;
            selectCard = null;
            for (final UseTravelCardBean temp : data) {
                //对比选中卡
                if (temp.getCardNumber() != null && temp.getCardNumber().equals(select.getCardNumber())) {
                    selectCard = temp;
                    break;
                }
            }
        } else if (data != null && !data.isEmpty()) {
            selectCard = data.get(0);
        }
        adapter.addAllAndNotify(data, true);
    }

    private class SelectTravelCardAdapter extends ListBaseAdapter<UseTravelCardBean> {

        public SelectTravelCardAdapter(Context context, int layoutId, List<UseTravelCardBean> data) {
            super(context, layoutId, data, null);
        }

        @Override
        public void bindData(UseTravelCardBean t, ListBaseAdapter.BaseViewHolder holder, int position) {
            holder.getTextView(R.id.dialog_item_select_tv).setText(t.getName());
            // A row is marked when it carries the selected card's number, or when nothing is
            // selected and it is the first row, matching setData defaulting to the first card.
            if ((selectCard == null && position == 0) || (selectCard != null && t.getCardNumber() != null && t.getCardNumber().equals(selectCard.getCardNumber()))) {
                holder.getView(R.id.dialog_item_select_iv).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.dialog_item_select_iv).setVisibility(View.GONE);
            }
        }

        @Override
        public long getMyItemId(UseTravelCardBean t, int position) {
            // Every row gets id 0.
            return 0;
        }
    }

    public interface SelectTravelCardCallBack {
        boolean select(UseTravelCardBean card);
    }
}
