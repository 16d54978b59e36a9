/*
 * Lets the user choose up to three labels for their organization from three chip rows: the current
 * selection, history labels the user created (type 0), and system-recommended labels whose type
 * matches the chosen organization type. loadData fills history from the cached org config and asks
 * the server for system labels, which arrive later in handleOrgFlagConf. Adding a new label is a
 * two-step exchange: addLabel sends the text, and the OrgAddLabelEvent reply supplies the id,
 * after which the label is cached and auto-selected. Saving joins the selected ids and broadcasts
 * an edit request; handleEditOrg then updates the in-memory organization and closes the screen.
 * Chip click listeners are handed this activity and the label bean.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.FlowLayout;
import com.elvavan.cnmeach.module.account.AccountManager;

import java.util.ArrayList;

import net.dalrira.OrgAddLabelEvent;
import net.dalrira.OrgConfigInfoBean;
import net.dalrira.OrgDeleteLabelEvent;
import net.dalrira.OrgLabelBean;
import net.dalrira.OrganizationEditReq;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;

/**
 * Each chip row is rebuilt from scratch from its backing list, so the lists are the source of
 * truth and the views are redrawn after every change.
 */
public class OrganizationLabelActivity extends TitleBarActivity {

    FlowLayout historyLabelsLayout;
    FlowLayout selectedLabelsLayout;
    /**
     * Full cached label list from the org config, of every type; only type 0 entries are drawn as
     * history, and new labels are appended here before the config is saved back.
     */
    ArrayList<OrgLabelBean> labelList;
    /**
     * Labels the user has picked; their ids are what saveOrganizationLabels sends, and the
     * add-label reply only auto-selects while this holds fewer than 3.
     */
    ArrayList<OrgLabelBean> selectedLabels = new ArrayList<>();
    private EditText labelInput;
    private ArrayList<OrgLabelBean> systemLabels = new ArrayList<>();//系统推荐标签
    private OrgConfigInfoBean orgConfig;
    private FlowLayout systemLabelsLayout;
    private TextView addLabelButton;//添加按钮
    /**
     * Kept because the add-label reply carries only the new id, so the name for the new bean is
     * taken from here.
     */
    private String newLabelText;//点击添加新的标签的文本
    /**
     * Replaced in loadData by the intent extra, falling back to the organization's current type.
     */
    private int orgType = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        App.registerActivity(this, "TitleBarActivity");
        setTitleBarActivityContentView(R.layout.activity_organization_label);
        // initViews must run before loadData, which draws into the FlowLayouts it looks up.
        initViews();
        bindListeners();
        loadData();

    }

    /**
     * 初始数据
     */
    private void loadData() {
        //获取标签
        orgConfig = AccountManager.loadOrgConfigInfo();
        labelList = orgConfig.getLabelList();
        //显示历史标签
        showHistoryLabels();
        //获取选择的组织类型
        orgType = getIntent().getIntExtra("orgTypeSelected",TalreraService.instance.myOrganization.getOrg_type());
        //获取系统标签
        IqRequests.requestOrgConf();
        // Existing labels are preselected only when the chosen type is the organization's current
        // one; picking a different type starts with an empty selection.
        if (orgType == TalreraService.instance.myOrganization.getOrg_type()){
            selectedLabels.addAll(TalreraService.instance.myOrganization.getLabels());
            showSelectedLabels();
        }
    }

    /**
     * 展示用户已选的标签
     */
    final void showSelectedLabels() {
        // Clearing first keeps repeated calls from stacking duplicate chips.
        selectedLabelsLayout.removeAllViews();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Raw ints on layout params are pixels, not dp.
        params.leftMargin = 8;
        params.rightMargin = 8;
        params.topMargin = 8;
        params.bottomMargin = 8;

        for (int i=0;i<selectedLabels.size();i++){
            OrgLabelBean orgLabelBean = selectedLabels.get(i);
            View item = LayoutInflater.from(this).inflate(R.layout.item_org_label, null);
            TextView tvLabel = (TextView) item.findViewById(R.id.tv_label);
            ImageView ivClose = (ImageView) item.findViewById(R.id.iv_close);
            tvLabel.setText(orgLabelBean.getName());
            applyRandomColorStyle(tvLabel);
            // The close listener receives both the bean and its chip view, so it can act on the
            // list entry and the drawn item together.
            ivClose.setOnClickListener(new SelectedLabelRemoveListener(this, orgLabelBean, item));
            selectedLabelsLayout.addView(item, params);
        }

    }

    /**
     * 展示历史标签
     */
    private void showHistoryLabels() {
        // Made visible on each redraw, whether or not any type 0 label exists.
        historyLabelsLayout.removeAllViews();
        historyLabelsLayout.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.leftMargin = 10;
        params.rightMargin = 10;
        params.topMargin = 10;
        params.bottomMargin = 10;
        for (int i = 0; i < labelList.size(); i++) {
            OrgLabelBean orgLabelBean = labelList.get(i);
            if (orgLabelBean.getType()==0){//如果是历史标签才能展示
                View item = LayoutInflater.from(this).inflate(R.layout.item_org_label, null);
                TextView tvLabel = (TextView) item.findViewById(R.id.tv_label);
                ImageView ivClose = (ImageView) item.findViewById(R.id.iv_close);
                tvLabel.setText(orgLabelBean.getName());
                applyRandomColorStyle(tvLabel);
                historyLabelsLayout.addView(item, params);
                //移除历史标签
                ivClose.setOnClickListener(new HistoryLabelRemoveListener(this, orgLabelBean, item));
                //添加可选标签
                tvLabel.setOnClickListener(new HistoryLabelAddListener(this, orgLabelBean));
            }
        }
    }

    /**
     * 展示系统推荐的标签
     */
    private void showSystemLabels(){
        systemLabelsLayout.removeAllViews();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.leftMargin = 8;
        params.rightMargin = 8;
        params.topMargin = 8;
        params.bottomMargin = 8;
        // System chips get a white fill with a random-colour outline and text, unlike history and
        // selected chips, which are filled solid.
        int defaultColor = Color.parseColor("#ffffff");
        for (int i=0;i<systemLabels.size();i++){
            OrgLabelBean orgLabelBean = systemLabels.get(i);
            View item = LayoutInflater.from(this).inflate(R.layout.item_org_label_system, null);
            TextView tvLabel = (TextView) item.findViewById(R.id.tv_system_label);
            tvLabel.setText(orgLabelBean.getName());
            int randomColor = Color.parseColor(OrgConstant.getRandomColor());
            // mutate() gives this chip its own drawable copy, so recolouring it does not change
            // other views that share the same background resource.
            GradientDrawable labelBackground = (GradientDrawable) tvLabel.getBackground().mutate();
            labelBackground.setColor(defaultColor);
            labelBackground.setCornerRadius(5);
            labelBackground.setStroke(2,randomColor);
            tvLabel.setTextColor(randomColor);
            tvLabel.setOnClickListener(new SystemLabelAddListener(this, orgLabelBean));
            systemLabelsLayout.addView(item,params);
        }
    }


    @Override
    public void onClick(View v) {
        // Routes the left title button, the right save button (wired in initViews) and the add
        // button.
        switch (v.getId()) {
            case R.id.button_left:
                showExitDialog();
                break;
            case R.id.button_right:
                saveOrganizationLabels();
                break;
            case R.id.tv_add_label:
                addLabel();//添加标签
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyFlag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first key-down opens the dialog, so holding Back does not stack
                // dialogs; returning true consumes the event so the superclass does not also
                // handle it.
                if (event.getRepeatCount() == 0) {
                    showExitDialog();
                    keyFlag = true;
                }
                break;
            default:
                break;
        }
        return keyFlag ? keyFlag : super.onKeyDown(keyCode, event);
    }

    /**
     * 添加标签
     */
    private void addLabel() {
       // The untrimmed text is kept and sent, while emptiness is judged on the trimmed text, so a
       // label of only spaces is rejected.
       newLabelText = labelInput.getText().toString();

        if (TextUtils.isEmpty(newLabelText.trim())) {
            ToastManager.getInstance().showToast(getString(R.string.org_label_add_label_toast_empty));
        } else {
            String legalCharacter = StringUtil.filterIllegalCharacters(newLabelText);
            // If filtering changed the text at all, the label is refused with a toast rather than
            // sending the filtered version.
            if (!newLabelText.equals(legalCharacter))
            {
                ToastManager.getInstance().showToast(getString(R.string.org_label_add_label_toast));
            }else {
                // Nothing changes locally yet; the outcome arrives as an OrgAddLabelEvent.
                IqRequests.addLabel(newLabelText);
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        leftUseImageButton(false);
        setSligConfig(SligConfig.NON);
        rightUseImageButton(false);
        hideRightButton(false);
        // Makes the save title button come back through onClick as button_right.
        setRightBtnClickListener(this);
        setRightButtonName(R.string.save);
        setCenterTextViewMessage(R.string.string_organization_label);

        labelInput = (EditText) findViewById(R.id.et_label);
        addLabelButton = (TextView) findViewById(R.id.tv_add_label);
        //已选的标签
        selectedLabelsLayout = (FlowLayout) findViewById(R.id.fl_org_label_1);
        //历史标签
        historyLabelsLayout = (FlowLayout) findViewById(R.id.fl_org_label_2);
        //系统推荐的标签
        systemLabelsLayout = (FlowLayout) findViewById(R.id.fl_org_label_3);


    }
    private void bindListeners(){
        addLabelButton.setOnClickListener(this);
    }

    /**
     * 显示 选择是否保存的dialog
     */
    private void showExitDialog() {
        // Left button saves and right button discards; each is handled by its own listener class
        // that receives this activity.
        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        creator.setLeftButtonName(getString(R.string.org_label_dialog_save));
        creator.setRightButtonName(getString(R.string.org_label_dialog_not_save));
        creator.setLeftKeyListener(new SaveDialogConfirmListener(this));
        creator.setRightKeyListener(new SaveDialogCancelListener(this));
        creator.setMessage(getString(R.string.org_label_dialog_content));
        creator.setTitle(getString(R.string.home_dialog_title));
        creator.showDialog();
    }

    /**
     * 保存标签
     */
    final void saveOrganizationLabels() {
        // Builds a comma-separated id list with no trailing comma, e.g. ids 4, 7, 9 give "4,7,9";
        // an empty selection sends "".
        String labelIds = "";
        for (int i=0;i<selectedLabels.size();i++){
            if (i<selectedLabels.size()-1){
                labelIds = labelIds+selectedLabels.get(i).getId()+",";
            }else {
                labelIds = labelIds+selectedLabels.get(i).getId();
            }
        }
        OrganizationEditReq organizationEditReq = new OrganizationEditReq();
        organizationEditReq.setOrgType(orgType);
        organizationEditReq.setOrgLabels(labelIds);
        // When sending is disabled, nothing is sent and no progress is shown, so the screen stays
        // open.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent(
                    Events.ACTION_REQUEST_ORGANIZATION_EDIT);
            // The request is handed off by broadcast; the reply is delivered to handleEditOrg.
            intent.putExtra("mmOrganizationEditReq", organizationEditReq);
            sendBroadcast(intent);
        }
    }


    /**
     * 添加新的历史标签
     */
    public void onEventMainThread(OrgAddLabelEvent event) {
        // The code arrives as a String here, while the delete event compares an int.
        switch (event.code) {
            case "0"://请求成功
                ToastManager.getInstance().showToast("添加成功！");
                OrgLabelBean orgLabelBean = new OrgLabelBean();
                orgLabelBean.setId(event.label_id);
                orgLabelBean.setName(newLabelText);
                // Type 0 marks it as a history label, so showHistoryLabels will draw it.
                orgLabelBean.setType(0);
                labelList.add(orgLabelBean);
                orgConfig.setLabelList(labelList);
                // Persisting the cache keeps the new label in the history row the next time the
                // screen opens.
                AccountManager.saveOrgConfigInfo(orgConfig);
                // The cap of 3 applies only to auto-selecting here; when full, the label is added
                // to history but not selected.
                if (selectedLabels.size()<3){
                    selectedLabels.add(orgLabelBean);
                    showSelectedLabels();
                }
                showHistoryLabels();
                labelInput.setText("");
                break;
            case "999"://请求失败
                ToastManager.getInstance().showToast(getString(R.string.org_label_add_label_toast_fail));
                break;
            case "101":
                ToastManager.getInstance().showToast(getString(R.string.org_label_add_label_toast_pass));
                break;
        }
    }


    /**
     * 删除历史标签
     */
    public void onEventMainThread(OrgDeleteLabelEvent event) {
        // Persists labelList as it stands when the reply arrives; this handler does not remove
        // anything from the list itself.
        switch (event.code) {
            case 0://请求成功
                orgConfig.setLabelList(labelList);
                AccountManager.saveOrgConfigInfo(orgConfig);
                break;

        }
    }
    /**
     * 获取系统推荐的标签
     */
    @Override
    public void handleOrgFlagConf(ALXmppEvent message) {
        super.handleOrgFlagConf(message);
        // A null label list in the reply leaves the system row undrawn.
        OrgConfigInfoBean orgConfigInfoBean = (OrgConfigInfoBean) message.getData();
        if (orgConfigInfoBean.getLabelList()!=null){
            for (int i=0;i<orgConfigInfoBean.getLabelList().size();i++){
                // Here a label's type is compared with the organization type, while history labels
                // are picked by type 0.
                if (orgType == orgConfigInfoBean.getLabelList().get(i).getType()){
                    // Matches are appended to what systemLabels already holds.
                    systemLabels.add(orgConfigInfoBean.getLabelList().get(i));
                }
            }
            showSystemLabels();
        }
    }

    /**
     * 保存标签请求
     */
    @Override
    public void handleEditOrg(ALXmppEvent message) {
        super.handleEditOrg(message);
        dismissLoadingProgress();
        // A null first string field in the reply means success; any other value shows the failure
        // toast and keeps the screen open.
        if (message.getStrData1()==null){
            // The organization is given this activity's list object itself, not a copy made here.
            TalreraService.instance.myOrganization.setLabels(selectedLabels);
            TalreraService.instance.myOrganization.setOrg_type(orgType);
            ToastManager.getInstance().showToast(getString(R.string.string_saved_voice_tips));
            finish();
        }else {
            ToastManager.getInstance().showToast(
                    getString(R.string.string_save_fail));
        }
    }

    /**
     * 设置随机背景颜色
     */
    private void applyRandomColorStyle(View view) {
        // Fill and stroke use the same random colour, so the border is not visible against the
        // fill.
        GradientDrawable labelBackground = (GradientDrawable) view.getBackground().mutate();
        String randomColor = OrgConstant.getRandomColor();
        labelBackground.setColor(Color.parseColor(randomColor));
        labelBackground.setStroke(2, Color.parseColor(randomColor));
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK and closes without showing the save dialog.
        finishWithResult();
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

}
