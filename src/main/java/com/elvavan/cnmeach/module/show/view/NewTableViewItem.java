/*
 * Inflates R.layout.new_table_view_item into this LinearLayout and looks up its icon, texts, item
 * count and chevron once. Callers then fill these through the public fields. Both constructors
 * share init. centerMsg is the one lookup kept private.
 */
package com.elvavan.cnmeach.module.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.duimianjiaoyou.R;

public class NewTableViewItem extends LinearLayout {
	private LayoutInflater inflater;
	private Context context;
	public ImageView icon;

	private TextView centerMsg;
	public TextView miniTitle;
	
	public TextView title;
	public TextView subtitle;
	public TextView itemCount;
	public ImageView chevron;

	public NewTableViewItem(Context context) {
		super(context);
		init(context);
	}
	public NewTableViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Using this as the root makes the layout's children this view's children, which is why
		// the lookups below can find them directly.
		inflater.inflate(R.layout.new_table_view_item, this);
		icon = (ImageView) findViewById(R.id.image);
		
		miniTitle = (TextView) findViewById(R.id.mini_title);
		title = (TextView) findViewById(R.id.title);
		subtitle = (TextView) findViewById(R.id.subtitle);
		itemCount = (TextView) findViewById(R.id.itemCount);
		chevron = (ImageView) findViewById(R.id.chevron);
		centerMsg = (TextView) findViewById(R.id.center_msg);
		
	}
	
}
