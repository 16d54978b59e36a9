/*
 * Binds gift-exchange history rows, each showing a description, a points amount with a fixed
 * suffix, and a day header only where the day changes. dateSort walks the list in its current
 * order and writes display-date text on each item whose day differs from the previous item. It
 * runs in the constructor and again in every notifyDataSetChanged, before rows are rebound.
 * gettime turns a date into today, yesterday, before-yesterday or yyyy/MM/dd text.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.dalrira.Gifts;

public class MyPointsListAdapter extends BaseAdapter {

	/**
	 * Used only to read the day-label strings in gettime.
	 */
	private Context mContext = null;

	public MyPointsListAdapter(ArrayList<Gifts> _giftLists, Context _context) {
		// The caller's list is kept as is. gList's field initializer runs before this constructor
		// body, so this assignment replaces the empty list.
		gList = _giftLists;
		mContext = _context;
		dateSort(gList);
	}

	private ArrayList<Gifts> gList = new ArrayList<Gifts>();

	@Override
	public int getCount() {
		return gList.size();
	}

	@Override
	public Object getItem(int position) {
		return gList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates and caches the child views on first use, then reuses them through the ViewHolder
	 * tag on recycled rows.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = App.layoutinflater.inflate(R.layout.my_points_list_item,
					null);
			holder = new ViewHolder();
			holder.giftName = (TextView) convertView
					.findViewById(R.id.recieve_giftname);
			holder.pointsText = (TextView) convertView
					.findViewById(R.id.deserve_points);
			holder.dateText = (TextView) convertView.findViewById(R.id.recieve_gift_date);
			holder.dateLayout = (RelativeLayout) convertView.findViewById(R.id.date_layout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Gifts giftItem = gList.get(position);
		if (giftItem != null) {
			holder.giftName.setText(giftItem.getDesc());
			// The points value is concatenated with a resource suffix, for example 50 followed by
			// that string.
			holder.pointsText.setText(giftItem.getPoints()
					+ App.ctx.getResources().getString(
							R.string.string_dialog_gift_msg9));
		}
		// A recycled row may still show the header from its previous item, so the GONE branch is
		// needed to hide it.
		if(giftItem.getDisplayDateText() != null){
			holder.dateText.setText(giftItem.getDisplayDateText());
			holder.dateLayout.setVisibility(View.VISIBLE);
		}else{
			holder.dateLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView giftName;
		private TextView pointsText;
		private TextView dateText;
		private RelativeLayout dateLayout;
	}

	@Override
	public void notifyDataSetChanged() {
		dateSort(gList);
		super.notifyDataSetChanged();
	}
	/**
	 * The list keeps its order. Only the first item, and each item whose day differs from the one
	 * before, get setDisplayDateText. Same-day items are left as they were.
	 */
	private void dateSort(ArrayList<Gifts>giftsList) {
		Date date = null;
		Gifts preItem = null;
		Date preDate = null;
		for (Gifts item : giftsList) {
			// getRecieveTime is in seconds. Multiplying by the long 1000L gives milliseconds for
			// Date without int overflow.
			date = new Date(item.getRecieveTime()*1000L);
			if(preItem == null){
				item.setDisplayDateText(gettime(date));
			}else if(StringUtil.isSameDay(date, preDate)){
				
			}else{
				item.setDisplayDateText(gettime(date));
			}
			preItem = item;
			preDate = date;
		}
	}
	/**
	 * Both dates are cut to midnight by formatting and parsing with yyyy/MM/dd. The difference in
	 * ms is then divided by 86,400,000 and rounded, so a daylight saving day still counts as one.
	 * 0, 1 and 2 days give the today, yesterday and
	 * before-yesterday strings; anything else gives yyyy/MM/dd. An English locale always gets the
	 * date, and a ParseException returns "".
	 */
	private String gettime(Date date) {

		String today = mContext.getString(R.string.today);
		String yesterday = mContext.getString(R.string.yesterday);
		String beforeyesterday = mContext.getString(R.string.beforeyesterday);

		String time = "";
		SimpleDateFormat todayFormatter = new SimpleDateFormat("yyyy/MM/dd");
		SimpleDateFormat getTimeFormater = new SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

		String todayDate = todayFormatter.format(new Date(System
				.currentTimeMillis()));
		String getTimeDate = todayFormatter.format(date);
		try {
			Date todayDateTime = todayFormatter.parse(todayDate);
			Date loginDateTime = todayFormatter.parse(getTimeDate);

			long day = Math.round((todayDateTime.getTime() - loginDateTime.getTime())
					/ (24.0 * 60 * 60 * 1000));
			if (Locale.getDefault().getLanguage().equals("en")) {
				time = dateFormat.format(date);
				return time;
			}
			if (day == 0) {
				time = "" + today;
			} else if (day == 1) {
				time = "" + yesterday;
			} else if (day == 2) {
				time = "" + beforeyesterday;
			} else {
				time = dateFormat.format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

}
