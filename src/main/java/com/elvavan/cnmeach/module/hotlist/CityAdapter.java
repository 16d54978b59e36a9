/*
 * List adapter for city names that, when no area is bound, puts a pinyin header above rows and
 * lets an index jump to the first row whose pinyin starts with a given letter. getView recycles
 * rows through CityViewHolder and shows a header whenever a row's full pinyin differs from that of
 * the row above. Each run of rows with equal pinyin therefore gets a single header. When
 * App.getBindErea gives a non-empty value, rows show only the city name.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.content.Context;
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
import java.util.regex.Pattern;

public class CityAdapter extends BaseAdapter implements SectionIndexer {

	private ArrayList<String> list;// 数据源
	/**
	 * Read once in the constructor; whether it is empty picks the plain or the sectioned form for
	 * every row.
	 */
	private String area;

	/**
	 * 构造方法
	 *
	 */
	public CityAdapter(ArrayList<String> list, Context context) {
		
		this.list = list;
		
		// Called before App.getBindErea is read; its return value is discarded.
		App.getApplication(context);
		area = App.getBindErea();
	}

	/**
	 * 获取条目总数
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * 获取指定索引指向的数据
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * 获取指定索引的id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取指定索引的view
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		if (convertView == null) {
			convertView = App.layoutinflater.inflate(R.layout.rank_location_item, null);
			holder = new CityViewHolder();
			holder.section = (LinearLayout) convertView.findViewById(R.id.section);
			holder.title = (TextView) convertView.findViewById(R.id.tv_showTitle);
			holder.city = (TextView) convertView.findViewById(R.id.tv_city);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}

		String city = list.get(position);
		// Non-empty area: only the city text is set.
		if (!StringUtil.isNullOrEmpty(area)) {
			holder.city.setText(city);
		} else {
			String title = PinyinUtils.toPinyin(city);

			// The first row always shows a header because there is no row above to compare with.
			if (position == 0) {
				//第一个
				holder.section.setVisibility(View.VISIBLE);//显示组标题
				holder.title.setText(title);
			} else {

				// The whole pinyin string is compared, not just its first letter, so a header is
				// hidden only when the previous row's pinyin is identical.
				String Nicklast = list.get(position - 1);
				if (!StringUtil.isNullOrEmpty(Nicklast)) {
					String lastTitle = PinyinUtils.toPinyin(Nicklast);
					if (!title.equals(lastTitle)) {//与上一项不同时显示组标题
						holder.section.setVisibility(View.VISIBLE);
						holder.title.setText(title);
					} else {
						holder.section.setVisibility(View.GONE);
					}
				} else {
					// A null or empty previous entry counts as a change, so the header is shown.
					holder.section.setVisibility(View.VISIBLE);
					holder.title.setText(title);
				}
			}
			holder.city.setText(city);
		}
		return convertView;
	}

	/**
	 * Scans from the top for the first row whose upper-cased pinyin starts with the char whose
	 * code equals section, e.g. section 66 matches a pinyin starting with 'B'. Rows with empty
	 * pinyin are skipped, and -1 is returned when nothing matches. Each call converts every name
	 * it passes.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			String l = PinyinUtils.toPinyin(list.get(i)).toUpperCase();
			if (l.length() == 0) {
				continue;
			}

			char firstChar = l.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Holds the three row views and is stored in the row's tag, so recycled rows skip
	 * findViewById.
	 */
	private class CityViewHolder {
		private LinearLayout section;
		private TextView title;
		private TextView city;
	}

	/**
	 * Every position reports section 0, and getSections returns null, so getPositionForSection is
	 * the only method here that maps between sections and rows.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 判断字符串是否为单个大写字母
	 */
	public boolean isTrue(String str) {
		// The pattern is compiled anew on each call, and matches() needs the whole string to
		// match, so "AB" or "a" give false.
		Pattern pattern = Pattern.compile("[A-Z]");
		boolean isOk = pattern.matcher(str).matches();
		return isOk;
	}

}
