/*
 * Feeds a list of country entries to a list view, each row showing the name and dialing code split
 * at the first plus sign, with a header above the first row of each group. Rows reuse inflated
 * views through a ViewHolder, and getPositionForSection lets a caller jump to the first entry
 * whose pinyin begins with a given letter.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.PinyinUtils;
import com.elvavan.cnmeach.common.util.StringUtil;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter implements SectionIndexer{

	private ArrayList<String>list;

	public CountryAdapter(ArrayList<String> list, Context context) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	private class ViewHolder {
		private LinearLayout sectionLayout;
		private TextView sectionTitle;
		private TextView cityName;
		private TextView codeText;
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// Views are looked up only on first inflation; recycled rows reuse the holder stored in
		// the tag.
		if (convertView == null) {
			convertView =  App.layoutinflater.inflate(R.layout.select_county_item, null);
			viewHolder = new ViewHolder();


			viewHolder.sectionLayout = (LinearLayout) convertView
					.findViewById(R.id.section);
			viewHolder.sectionTitle = (TextView) convertView
					.findViewById(R.id.tv_showTitle);

			viewHolder.cityName = (TextView)convertView.findViewById(R.id.tv_city);
			viewHolder.codeText = (TextView)convertView.findViewById(R.id.tv_code);

			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String sign = "";
		String name = list.get(positon);
		String nameSpell = PinyinUtils.getPinyin(name);
		// A header appears at position 0 and wherever the getPinyin result differs from the
		// previous entry's, so equal keys form one group only when adjacent in the list.
		if(positon == 0){
			viewHolder.sectionLayout.setVisibility(View.VISIBLE);
			viewHolder.sectionTitle.setText(nameSpell);
		}else {
			// 判断同一首字母开头
			String comp = list.get(positon - 1);
			if (!StringUtil.isEmpty(comp)) {
				String firstCharOfPre = PinyinUtils.getPinyin(comp);
				if (!nameSpell.equals(firstCharOfPre)) {
					//第一个字母不相同 显示标题头 
					viewHolder.sectionLayout.setVisibility(View.VISIBLE);
					viewHolder.sectionTitle.setText(nameSpell);
				} else {
					// 如果标题头和前一个item的标题头一样 就不显示标题头
					viewHolder.sectionLayout.setVisibility(View.GONE);
				}
			}
		}

		// Everything from the first plus onward becomes the code, e.g. China+86 gives name China
		// and code +86; without a plus the code stays empty.
		if(!TextUtils.isEmpty(name)){
			int plus = name.indexOf("+");
			if(plus!=-1){
				sign = name.substring(plus);
				name = name.substring(0,plus);
			}
		}
		viewHolder.cityName.setText(name);
		viewHolder.codeText.setText(sign);

		return convertView;
	}


	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			// The section int is compared as a char code, e.g. 66 ('B') returns the first index
			// whose uppercased pinyin starts with B, or -1 if none does.
			if (PinyinUtils.getPinyin(list.get(i)).toUpperCase().charAt(0) == section)
				return i;
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {

		return 0;
	}

	@Override
	public Object[] getSections() {

		return null;
	}

	public boolean isTrue(String s) {
		// matches needs the whole string to match, so only a single uppercase letter A to Z
		// returns true.
		return s.matches("[A-Z]");
	}

}
