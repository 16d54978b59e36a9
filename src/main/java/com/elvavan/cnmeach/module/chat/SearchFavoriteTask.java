/*
 * Searches the favorites database for the keyword given to the constructor; the execute arguments
 * are not read. onPreExecute shows progress and hides the header, and doInBackground stores the
 * query result in activity.searchResultList. onPostExecute hides progress, shows either the list
 * or the no-result view, and passes the results to the adapter.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

class SearchFavoriteTask extends
AsyncTask<String, String, String>{
	
	final CollectionActivity activity;
	final String keyword;
	SearchFavoriteTask(CollectionActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	protected void onPreExecute() {
		activity.showLoadingProgress();
		activity.headerLayout.setVisibility(View.GONE);
	};

	@Override
	protected String doInBackground(String... params) {
		ArrayList<User> result = App.dbUtil
				.SearchFavoriteForMyList(keyword);
		activity.searchResultList = result;
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		activity.dismissLoadingProgress();
		// An empty result hides the list and shows noResultLayout with the no-result string; the
		// adapter still receives the empty list, so old rows are cleared.
		if (activity.searchResultList.size() > 0) {
			activity.listView.setVisibility(View.VISIBLE);
			activity.noResultLayout.setVisibility(View.GONE);
		} else {
			activity.listView.setVisibility(View.GONE);
			activity.noResultLayout.setVisibility(View.VISIBLE);
			activity.noResultText
			.setText(activity
					.getString(R.string.string_favorite_search_no_result));
		}

		activity.adapter.setData(activity.searchResultList);
	};

}
