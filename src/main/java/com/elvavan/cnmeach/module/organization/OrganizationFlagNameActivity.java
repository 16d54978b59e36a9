/*
 * Lets the user rename their organization's flag. The edit box is prefilled from the cached
 * organization in TalreraService. The save button validates the text and broadcasts an
 * OrganizationEditReq, then waits with a progress dialog. The server result arrives in
 * handleEditOrg: on success it updates the cached flag name and closes, and on failure it stays
 * open so the user can retry.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.OrganizationEditReq;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

/**
 * Desc  修改军团旗帜名称
 */

public class OrganizationFlagNameActivity extends TitleBarActivity {

    /**
     * Captured when save is pressed and reused in handleEditOrg to update the cached organization,
     * so it must not change between sending and the reply.
     */
    private String flagName;
    private EditText flagNameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "TitleBarActivity");
        setTitleBarActivityContentView(R.layout.activity_organization_flag);
        initViews();
        loadFlagName();
    }

    private void initViews() {
        leftUseImageButton(false);
        setSligConfig(SligConfig.NON);
        rightUseImageButton(false);
        hideRightButton(false);
        // The right button routes to this activity's onClick override, which handles only
        // button_right after the base handling.
        setRightBtnClickListener(this);
        setRightButtonName(R.string.save);
        setCenterTextViewMessage(R.string.org_flag_edit);
        flagNameEdit = (EditText) findViewById(R.id.et_flag_name);
    }

    private void loadFlagName() {
        // Prefill only when the service, the organization and a non-empty flag name all exist;
        // otherwise the field keeps its layout default.
        if (TalreraService.instance != null && TalreraService.instance.myOrganization != null && !StringUtil.isEmpty(TalreraService.instance.myOrganization.getFlag_name())) {
            flagNameEdit.setText(TalreraService.instance.myOrganization.getFlag_name());
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_right:
                OrganizationEditReq mmOrganizationEditReq = new OrganizationEditReq();
                flagName = flagNameEdit.getText().toString();
                // Whitespace-only input such as "   " is rejected, but a name that passes is sent
                // untrimmed, with its spaces.
                if (TextUtils.isEmpty(flagName.trim())) {
                    ToastManager.getInstance().show(getString(R.string.org_flag_name_not_empty));
                    return;
                }

                // Input that the filter would change is rejected as a whole rather than sent in
                // filtered form; for example, any character the filter strips makes dstr differ
                // from flagName.
                String dstr = StringUtil.filterIllegalChars(flagName);
                if (!flagName.equals(dstr)) {
                    ToastManager.getInstance().show(getString(R.string.org_label_add_label_toast));
                    return;
                }

                mmOrganizationEditReq.setFlagName(flagName);
                // When sending is disabled, nothing is sent and no progress dialog or message
                // appears.
                if (App.isSendDataEnable()) {
                    showLoadingProgress();
                    Intent intent = new Intent(
                            Events.ACTION_REQUEST_ORGANIZATION_EDIT);
                    // The request object travels as the "mmOrganizationEditReq" extra; the reply
                    // comes back through handleEditOrg.
                    intent.putExtra("mmOrganizationEditReq", mmOrganizationEditReq);
                    sendBroadcast(intent);
                }
                break;
        }
    }

    @Override
    public void handleEditOrg(ALXmppEvent event) {
        super.handleEditOrg(event);
        dismissLoadingProgress();
        // A null strData1 means success; any non-null value is treated as failure, and the screen
        // stays open.
        if (event.getStrData1() == null) {
            TalreraService.instance.myOrganization.setFlag_name(flagName);
            ToastManager.getInstance().show(getString(R.string.string_saved_voice_tips));
            finish();
        } else {
            ToastManager.getInstance().show(getString(R.string.string_save_fail));
            return;
        }
    }

}
