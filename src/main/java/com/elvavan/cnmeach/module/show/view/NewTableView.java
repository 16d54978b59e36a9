/*
 * Builds a vertical row of caller-supplied item views inside a layout inflated from
 * R.layout.show_setting_window. Callers hand over the views with setItems and must then call
 * rebuildButtons; setting items alone changes nothing on screen. rebuildButtons clears the
 * container and re-adds each view. Each view gets its position as a tag, a TableItemClickListener
 * built with this table, and a divider image after it. The public tableView field is only declared
 * here, for callers to set.
 */
package com.elvavan.cnmeach.module.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alstudio.view.tableview.TableViewClickListener;
import com.elvavan.duimianjiaoyou.R;

import java.util.ArrayList;

public class NewTableView extends LinearLayout{
	private LinearLayout contentLayout;
	private LayoutInflater inflater;
	public TableViewClickListener tableView;
	private ArrayList items;
	private int selectedIndex;

	
	private LinearLayout buttonsContainer;
    private Context context;
    private int backgroundRes = 0;
	
	public NewTableView(Context context) {
		super(context);
		init(context);
	}
	public NewTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	private void init(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so the layout's own root layout params are dropped; the
		// explicit wrap-content params below stand in for them.
		contentLayout = (LinearLayout) inflater.inflate(R.layout.show_setting_window, null);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(contentLayout, lp);
		buttonsContainer = (LinearLayout) contentLayout.findViewById(R.id.buttonsContainer);
        this.context = context;
	}
	
	public void setItems(ArrayList items){
		this.items = items;
	}
	
	public void rebuildButtons(){
		buttonsContainer.removeAllViews();
		// selectedIndex serves as a running position counter here. With three items the tags are
		// 0, 1 and 2, and the counter ends at 3.
		selectedIndex = 0;
		if (items != null && items.size() > 0){
			for (Object object : items) {
				// Every element must be a View, otherwise the cast throws ClassCastException. A
				// view that already has a parent cannot be added again.
				View view = (View) object;
				buttonsContainer.addView(view);
                view.setTag(selectedIndex);
				view.setOnClickListener(new TableItemClickListener(this));
                selectedIndex++;

                // A divider follows every item, including the last. While backgroundRes is still
                // 0, setBackgroundResource sets no background.
                ImageView dividerImageView = new ImageView(context);
                dividerImageView.setBackgroundResource(backgroundRes);
                buttonsContainer.addView(dividerImageView);
			}
		}
	}
	
	
	
}
