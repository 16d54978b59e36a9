/*
 * Shows and changes the privacy options of the user's organization: whether it is open to join,
 * open for viewing and open for posting, and how new members join. Current values are read from
 * TalreraService.instance.myOrganization. Each tap stores a pending value in a field, updates its
 * icon at once and broadcasts an edit request. handleEditOrg receives the reply and uses editType
 * to know which pending value to copy into the shared organization on success, then redraws
 * through updateViews. For myorg 1 or 2 the join-method list is shown; other values hide it along
 * with the join and post toggles.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.MyListView;

import java.util.ArrayList;

import net.dalrira.Organization;
import net.dalrira.OrganizationEditReq;
import net.dalrira.OrganizationTouTiaoThemesDurations;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

public class OrganizationPrivacySetting extends BaseActivity implements View.OnClickListener {
    private final String tag = "OrganizationPrivacySetting";
    private RelativeLayout addinLayout, viewLayout, sendLayout;
    private ImageView addinIcon, viewIcon, postIcon;
    /**
     * Pending values from the last toggle or list choice. handleEditOrg copies them into the
     * shared organization only after a successful reply.
     */
    String open = null, openForPost = null;
    private String openForView = null;
    /**
     * Names the field the last request changed: 0 is open, 1 is view, 2 is post, and 3 is open
     * with direct join. handleEditOrg reads it.
     */
    private int editType = 0;
    private LinearLayout methodLayout;
    MyListAdapter adapter;
    private MyListView listView;
    /**
     * Holds one entry per join method from add_org_methods. MyListAdapter is given this same list,
     * so check changes on its entries show in the list view.
     */
    ArrayList<OrganizationTouTiaoThemesDurations> durations = new ArrayList<OrganizationTouTiaoThemesDurations>();
    String directJoin = null;
    /**
     * The currently checked entry, kept so a click can uncheck it before checking the new one.
     */
    OrganizationTouTiaoThemesDurations selectedDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        App.registerActivity(this, tag);
        // setupView reads TalreraService.instance.myOrganization directly, so it must be non-null
        // here even though updateViews checks for null.
        setupView(null);

        updateViews(TalreraService.instance.myOrganization);
        registerBroadcaset();
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setContentRes(R.layout.org_privacy_setting);
        addinLayout = (RelativeLayout) findViewById(R.id.show_isaddin_ll);
        viewLayout = (RelativeLayout) findViewById(R.id.show_view_ll);
        sendLayout = (RelativeLayout) findViewById(R.id.show_send_ll);
        addinIcon = (ImageView) findViewById(R.id.isaddin_iv);
        postIcon = (ImageView) findViewById(R.id.isopenpost_iv);
        viewIcon = (ImageView) findViewById(R.id.isopenview_iv);
        setViewOnclickListener(addinLayout, this);
        setViewOnclickListener(viewLayout, this);
        setViewOnclickListener(sendLayout, this);
        setViewOnclickListener(R.id.view_back, this);

        // The list is rebuilt from the string array, and clearing it first stops a repeated
        // setupView from duplicating rows.
        String[] add_org_methods = getResources().getStringArray(R.array.add_org_methods);
        durations.clear();
        for (int i = 0; i < add_org_methods.length; i++) {
            OrganizationTouTiaoThemesDurations durations = new OrganizationTouTiaoThemesDurations();
            durations.setDesc(add_org_methods[i]);
            this.durations.add(durations);
        }

        listView = (MyListView) findViewById(R.id.list_view);
        adapter = new MyListAdapter(durations);
        listView.setAdapter(adapter);

        // Maps the stored flags to a row. directJoin "1" picks row 0; otherwise open "1" picks row
        // 1; otherwise row 2 is picked. The array must therefore have at least three entries.
        int selection;
        String open = TalreraService.instance.myOrganization.getOpen();
        if ("1".equals(TalreraService.instance.myOrganization.directJoin)) {
            selection = 0;
        } else if ("1".equals(open)) {
            selection = 1;
        } else {
            selection = 2;
        }
        listView.setSelection(selection);
        durations.get(selection).setCheck(true);
        selectedDuration = durations.get(selection);
        listView.setOnItemClickListener(itemClickListener);

        methodLayout = (LinearLayout) findViewById(R.id.add_org_method_layout);
    }

    @Override
    protected void registerBroadcaset() {
        super.registerBroadcaset();
    }

    @Override
    protected void unRegisterBroadcaset() {
        super.unRegisterBroadcaset();
    }

    @Override
    public void finish() {
        super.finish();
        // Receivers are dropped after the activity starts finishing, so every exit through finish
        // unregisters them.
        unRegisterBroadcaset();
    }

    /**
     * Only non-empty arguments are set on the request. editType ends up naming the last non-empty
     * one, so when several are given, post wins over view, and view wins over open. When
     * App.isSendDataEnable() is false, nothing is sent and no progress is shown.
     */
    private void requestEdit(String open, String open4v, String open4p) {
        OrganizationEditReq org = new OrganizationEditReq();
        if (!StringUtil.isEmpty(open)) {
            org.setOpen(open);
            editType = 0;
        }
        if (!StringUtil.isEmpty(open4v)) {
            org.setOpenForView(open4v);
            editType = 1;
        }
        if (!StringUtil.isEmpty(open4p)) {
            org.setOpenForPost(open4p);
            editType = 2;
        }

        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_EDIT);
            intent.putExtra("mmOrganizationEditReq", org);
            sendBroadcast(intent);
        }
    }

    /**
     * Works like requestEdit with an added directJoin field. That field is checked after open, so
     * a call with both, as the list click makes, leaves editType at 3.
     */
    final void requestEditWithDirectJoin(String open, String open4v, String open4p, String directJoin) {
        OrganizationEditReq org = new OrganizationEditReq();
        if (!StringUtil.isEmpty(open)) {
            org.setOpen(open);
            editType = 0;
        }
        if (!StringUtil.isEmpty(directJoin)) {
            org.directJoin = directJoin;
            editType = 3;
        }
        if (!StringUtil.isEmpty(open4v)) {
            org.setOpenForView(open4v);
            editType = 1;
        }
        if (!StringUtil.isEmpty(open4p)) {
            org.setOpenForPost(open4p);
            editType = 2;
        }

        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_EDIT);
            intent.putExtra("mmOrganizationEditReq", org);
            sendBroadcast(intent);
        }
    }

    /**
     * A null organization changes nothing.
     */
    private void updateViews(Organization org) {
        if (org != null) {
            int myorg = org.getMyorg();
            // For these roles the single join toggle row is removed and the join-method list takes
            // its place.
            if (myorg == 1 || myorg == 2) {
                // 族长族句可以开启
                goneView(addinLayout);
                showView(methodLayout);

                String orgOpen = org.getOpen();
                if (!StringUtil.isEmpty(orgOpen)) {
                    if (orgOpen.equals("1")) {
                        addinIcon.setImageResource(R.drawable.setting_icon_checkbox_on);
                    } else {
                        addinIcon.setImageResource(R.drawable.setting_icon_checkbox);
                    }
                } else {
                    addinIcon.setImageResource(R.drawable.setting_icon_checkbox);
                }



                String orgOpenForView = org.getOpenForView();
                String orgOpenForPost = org.getOpenForPost();
                if (!TextUtils.isEmpty(orgOpenForPost)) {
                    if (orgOpenForPost.equals("1")) {
                        postIcon.setImageResource(R.drawable.setting_icon_checkbox_on);
                    } else {
                        postIcon.setImageResource(R.drawable.setting_icon_checkbox);
                    }
                } else {
                    postIcon.setImageResource(R.drawable.setting_icon_checkbox);
                }

                // The post toggle row is shown only while viewing is open ("1"); an empty or other
                // value hides it.
                if (!TextUtils.isEmpty(orgOpenForView)) {
                    if (orgOpenForView.equals("1")) {
                        viewIcon.setImageResource(R.drawable.setting_icon_checkbox_on);
                        showView(R.id.show_send_ll);
                    } else {
                        viewIcon.setImageResource(R.drawable.setting_icon_checkbox);
                        hideView(R.id.show_send_ll);
                    }
                } else {
                    viewIcon.setImageResource(R.drawable.setting_icon_checkbox);
                    hideView(R.id.show_send_ll);
                }
            } else {
                // Other roles lose the join toggle, the join-method list and the post toggle row.
                addinLayout.setVisibility(View.GONE);
                goneView(methodLayout);
                hideView(R.id.show_send_ll);
            }
        }
    }

    /**
     * Flips the stored value, not the pending one: "0" becomes "1", any other non-empty value
     * becomes "0", and an empty value becomes "1". The stored value changes only after a
     * successful reply, so two taps before the reply arrives send the same value twice.
     */
    private void toggleOpen() {
        String string = TalreraService.instance.myOrganization.getOpen();
        if (!StringUtil.isEmpty(string)) {
            if (string.equals("0")) {
                open = "1";
            } else {
                open = "0";
            }
        } else {
            open = "1";
        }

        if (open.equals("1")) {
            addinIcon.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            addinIcon.setImageResource(R.drawable.setting_icon_checkbox);
        }
        requestEdit(open, null, null);
    }

    /**
     * Uses the same flip rule as toggleOpen, applied to the viewing flag.
     */
    private void toggleOpenForView() {
        String string = TalreraService.instance.myOrganization.getOpenForView();
        if (!StringUtil.isEmpty(string)) {
            if (string.equals("0")) {
                openForView = "1";

            } else {
                openForView = "0";
            }
        } else {
            openForView = "1";
        }

        if (openForView.equals("1")) {
            viewIcon.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            viewIcon.setImageResource(R.drawable.setting_icon_checkbox);
        }

        requestEdit(null, openForView, null);
    }

    /**
     * Uses the same flip rule as toggleOpen, applied to the posting flag.
     */
    private void toggleOpenForPost() {
        String string = TalreraService.instance.myOrganization.getOpenForPost();
        if (!StringUtil.isEmpty(string)) {
            if (string.equals("0")) {
                openForPost = "1";
            } else {
                openForPost = "0";
            }
        } else {
            openForPost = "1";
        }

        if (openForPost.equals("1")) {
            postIcon.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            postIcon.setImageResource(R.drawable.setting_icon_checkbox);
        }

        requestEdit(null, null, openForPost);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_back:
            finish();
            break;
        case R.id.show_isaddin_ll:
            toggleOpen();
            break;
        case R.id.show_view_ll:
            toggleOpenForView();
            break;
        case R.id.show_send_ll:
            toggleOpenForPost();
            break;
        default:
            break;
        }
    }

    class PrivacyViewHolder {
        private RelativeLayout bgLayout;
        /**
         * 时长描述
         */
        private TextView hourText;
        /**
         * 当前选中
         */
        CheckBox selectState;
        private LinearLayout yinbiLayout;
    }

    /**
     * Draws the join-method rows straight from the list it is given, so changes to the entries
     * appear after notifyDataSetChanged.
     */
    public class MyListAdapter extends BaseAdapter {
        private ArrayList<OrganizationTouTiaoThemesDurations> durationList;

        public MyListAdapter(ArrayList<OrganizationTouTiaoThemesDurations> durationList) {
            super();
            this.durationList = durationList;
        }

        @Override
        public int getCount() {
            return durationList.size();
        }

        @Override
        public Object getItem(int position) {
            return durationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PrivacyViewHolder holder = null;
            if (convertView == null) {
                holder = new PrivacyViewHolder();
                convertView = App.layoutinflater.inflate(R.layout.organization_request_toutiao_listview_item, null);
                holder.hourText = (TextView) convertView.findViewById(R.id.hour_txt);

                holder.selectState = (CheckBox) convertView.findViewById(R.id.select_state);

                holder.bgLayout = (RelativeLayout) convertView.findViewById(R.id.bg_layout);
                holder.yinbiLayout = (LinearLayout) convertView.findViewById(R.id.yinbi_layout);
                convertView.setTag(holder);
            } else {
                holder = (PrivacyViewHolder) convertView.getTag();
            }

            // The yinbiLayout part of the shared row layout is hidden in every row.
            goneView(holder.yinbiLayout);

            float text_size_big = 16;

            holder.hourText.setTextSize(text_size_big);
            OrganizationTouTiaoThemesDurations durations = durationList.get(position);
            holder.hourText.setText(durations.getDesc());
            // The last row gets the bottom-edge background, and every other row gets the middle
            // one.
            if (position == durationList.size() - 1) {
                holder.bgLayout.setBackgroundResource(R.drawable.setting_bg_3down_selector);
            } else {
                holder.bgLayout.setBackgroundResource(R.drawable.setting_bg_2center_selector);
            }
            // The check state is read from the entry on each bind, so a recycled row never keeps
            // an old check.
            holder.selectState.setChecked(durationList.get(position).isCheck());

            return convertView;
        }
    }

    /**
     * Moves the check to the clicked row and sends the matching join settings at once.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The old entry is unchecked before the new one is fetched, which leaves exactly one
            // entry checked even when the same row is clicked again.
            selectedDuration.setCheck(false);
            adapter.notifyDataSetChanged();

            selectedDuration = (OrganizationTouTiaoThemesDurations) adapter.getItem(position);
            selectedDuration.setCheck(true);
            adapter.notifyDataSetChanged();
            if (position == 0) {
                // 自由加入
                directJoin = "1";
            } else {
                directJoin = "0";
            }
            // Row 0 sends open "0" with directJoin "1", row 1 sends open "1" with directJoin "0",
            // and row 2 sends "0" for both. This is the reverse of the mapping in setupView.
            if (selectedDuration.isCheck()) {
                open = position == 1 ? "1" : "0";
                requestEditWithDirectJoin(open, null, null, directJoin);
            }
        }
    };

    @Override
    public void handleEditOrg(ALXmppEvent event) {
        super.handleEditOrg(event);
        dismissLoadingProgress();
        String computedata = event.getStrData1();
        // A null strData1 means success: the pending value named by editType is copied into the
        // shared organization and the views are redrawn.
        if (computedata == null) {
            switch (editType) {
            // Cases 0 and 3 both copy open and directJoin together, whichever call set editType.
            case 0:
                TalreraService.instance.myOrganization.setOpen(open);
                TalreraService.instance.myOrganization.directJoin = directJoin;
                break;
            case 1:
                TalreraService.instance.myOrganization.setOpenForView(openForView);
                break;
            case 2:
                TalreraService.instance.myOrganization.setOpenForPost(openForPost);
                break;
            case 3:
                TalreraService.instance.myOrganization.setOpen(open);
                TalreraService.instance.myOrganization.directJoin = directJoin;
                break;
            default:
                break;
            }
            updateViews(TalreraService.instance.myOrganization);
        } else {
            // Codes 801 and 802 show a toast; any other code is ignored, and the views are not
            // redrawn on failure.
            if (computedata.equals("801")) {
                ToastManager.getInstance().show(getString(R.string.string_organization_create_fail_801));
            } else if (computedata.equals("802")) {
                ToastManager.getInstance().show(getString(R.string.string_organization_edit_fail_802));
            }
        }
    }
}
