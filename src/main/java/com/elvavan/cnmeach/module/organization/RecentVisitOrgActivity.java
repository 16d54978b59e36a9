/*
 * Keeps recently viewed organizations in App.settings under one key, as newline-separated records
 * of four tab-separated fields. recordVisit is called from the detail page and rebuilds the string
 * with the new record first; loadVisits parses it back into RecommendOrgInfo rows. The screen
 * reloads the list on every resume and shows it with the hot-list adapter.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;

import java.util.ArrayList;

import net.dalrira.Organization;
import net.dalrira.RecommendOrgInfo;

/**
 * 最近看过的公会：每打开一个公会的详情就记一笔（最新的在前，最多 20 个，同一公会只留最新一次），
 * 点一行打开该公会的详情。记录存在本机设置里。
 */
public class RecentVisitOrgActivity extends TitleBarActivity {

    private static final String KEY = "recent_visit_orgs";
    /**
     * Cap on stored records, and the new record counts toward it.
     */
    private static final int MAX = 20;

    private final ArrayList<RecommendOrgInfo> orgs = new ArrayList<RecommendOrgInfo>();
    private HotOrgListAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "RecentVisitOrgActivity");
        ListView listView = new ListView(this);
        listView.setDivider(null);
        emptyView = new TextView(this);
        emptyView.setText(R.string.org_recent_visit_none);
        emptyView.setPadding(30, 30, 30, 30);
        emptyView.setVisibility(View.GONE);
        // The empty message is a header that cannot be selected, so it scrolls with the list and
        // is shown only when there are no rows.
        listView.addHeaderView(emptyView, null, false);
        adapter = new HotOrgListAdapter(this, orgs);
        listView.setAdapter(adapter);
        setTitleBarActivityContentView(listView);
        setCenterTextViewMessage(getString(R.string.org_recent_visit));
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        leftUseImageButton(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up visits recorded while this screen was in the
        // background.
        orgs.clear();
        orgs.addAll(loadVisits());
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(orgs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 一行一个公会：id、名称、头像、人数，以制表符分开 */
    static synchronized void recordVisit(Organization org) {
        // Nothing is recorded when the id is missing or before settings exist.
        if (org == null || TextUtils.isEmpty(org.getId()) || App.settings == null) {
            return;
        }
        // Each text field is cleaned so that tabs and newlines inside a name cannot break the
        // record format.
        String line = clean(org.getId()) + "\t" + clean(org.getName()) + "\t" + clean(org.getLogo())
                + "\t" + org.getMemberCur();
        StringBuilder sb = new StringBuilder(line);
        int count = 1;
        String saved = App.settings.getString(KEY, "");
        // Example: stored records B then A plus a new visit to A give A then B, because the old A
        // line is skipped. Copying stops once count reaches 20, so the oldest entries drop off.
        for (String old : saved.split("\n")) {
            if (count >= MAX) {
                break;
            }
            // Matching on the id followed by a tab keeps a visit to id 12 from removing the line
            // for id 123; blank lines are dropped.
            if (old.length() == 0 || old.startsWith(clean(org.getId()) + "\t")) {
                continue;
            }
            sb.append('\n').append(old);
            count++;
        }
        // commit writes the setting synchronously before returning.
        App.settings.edit().putString(KEY, sb.toString()).commit();
    }

    static synchronized ArrayList<RecommendOrgInfo> loadVisits() {
        ArrayList<RecommendOrgInfo> list = new ArrayList<RecommendOrgInfo>();
        // Without settings the list is empty.
        if (App.settings == null) {
            return list;
        }
        for (String line : App.settings.getString(KEY, "").split("\n")) {
            // The limit of -1 keeps trailing empty fields, so a record with an empty logo still
            // has four parts; lines with fewer parts or an empty id are skipped.
            String[] parts = line.split("\t", -1);
            if (parts.length < 4 || parts[0].length() == 0) {
                continue;
            }
            RecommendOrgInfo info = new RecommendOrgInfo();
            info.setOrgId(parts[0]);
            info.setOrgName(parts[1]);
            info.setOrgLogo(parts[2]);
            info.setOrgCurNum(parts[3]);
            list.add(info);
        }
        return list;
    }

    private static String clean(String value) {
        // null becomes an empty string, and tabs and newlines become spaces.
        return value == null ? "" : value.replace('\t', ' ').replace('\n', ' ');
    }
}
