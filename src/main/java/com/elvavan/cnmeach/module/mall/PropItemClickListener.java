/*
 * Selects one price item on the buy-prop screen. Every item view in the list is reset to the plain
 * style and the clicked view gets the highlight. The prop tagged on the item becomes selectedProp,
 * and its price text is shown in numText.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.R;

import java.util.ArrayList;

import net.dalrira.Prop;

class PropItemClickListener implements View.OnClickListener {
    private final PropsBuyPropActivity activity;
    private final ArrayList list;
    private final View view;

    PropItemClickListener(PropsBuyPropActivity activity, ArrayList list,
                          View view) {
        this.activity = activity;
        this.list = list;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Resetting every item first leaves only the clicked item highlighted, whichever item was
        // selected before.
        for (int i = 0; i < list.size(); i++) {
            View mView = (View) list.get(i);
            TextView mTextView = (TextView) mView
                    .findViewById(R.id.props_buy_prop_item_avg_textview);
            mTextView.setBackgroundResource(R.drawable.shape_text_bg_stroke_props_2);
            mTextView.setTextColor(activity.getResources().getColor(R.color.c_3B3939));
        }
        TextView currentTextView = (TextView) v
                .findViewById(R.id.props_buy_prop_item_avg_textview);
        currentTextView.setBackgroundResource(R.drawable.shape_text_bg_stroke_props_select_2);
        currentTextView.setTextColor(activity.getResources().getColor(R.color.c_FFA40D));
        // The prop is read from the view given to the constructor, not from the clicked view v.
        Prop selectedProp = (Prop) view.getTag();
        activity.selectedProp = selectedProp;
        activity.numText.setText(activity.getPriceText(selectedProp));
    }

}
