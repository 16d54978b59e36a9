/*
 * Runs a two-step form: the user first picks five attributes about themselves (height, body size,
 * nature, charm part, food taste), then the same five for the partner they expect. Each field is a
 * text view that opens a selection dialog. The right toolbar button acts as next on the first step
 * and as ok on the second. refreshMyNextButton and refreshExpectOkButton enable it only when all
 * five fields of their step have text. The profile is either taken from the local business store
 * or requested by broadcast, and the save request also goes out as a broadcast carrying the
 * profile. The step, the profile and the isDataReceive flag are shared by the load, navigation and
 * save paths.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.datingmatches.business.DatingProfileBusiness;
import com.elvavan.cnmeach.common.util.datingmatches.pojo.DatingProfile;
import com.elvavan.cnmeach.common.view.DatingProfileSelectDialog;

import java.util.ArrayList;

public class DatingProfileActivity extends TitleBarActivity {

    /**
     * Name handed to App.registerActivity for this screen.
     */
    private final String tag = "DatingProfileActivity";

    /**
     * The values 1 and 2 are also the message codes switchStep sends to the handler.
     */
    private final int STEP_MY_PROFILE = 1;
    private final int STEP_EXPECT_PROFILE = 2;

    /**
     * Current step; it starts on the user's own profile and only switchStep changes it.
     */
    int step = STEP_MY_PROFILE;

    /**
     * Containers for the two steps; switchStep shows one and hides the other.
     */
    private View myProfileView;
    private View exceptProfileView;

    private TextView exceptTitleIcon;
    private TextView exceptTitleTip;
    /**
     * These ten selection fields are package-visible, unlike the question labels, so other classes
     * in this package can reach them.
     */
    TextView heightButton;
    TextView bodySizeButton;
    TextView charmPartButton;
    TextView natureButton;
    TextView foodTasteButton;
    private TextView expectHeightQuestion;
    private TextView expectBodySizeQuestion;
    private TextView expectNatureQuestion;
    private TextView expectCharmPartQuestion;
    private TextView expectFoodTasteQuestion;
    TextView expectHeightButton;
    TextView expectBodySizeButton;
    TextView expectCharmPartButton;
    TextView expectNatureButton;
    TextView expectFoodTasteButton;


    /**
     * Profile being edited; bindProfile sets it to a non-null value in both of its branches, and
     * the collect methods write the field texts into it.
     */
    DatingProfile profile = null;

    private BroadcastReceiver receiver = new DatingProfileReceiver(this);

    /**
     * The toolbar's right button, looked up by ID so its enabled state and background can be
     * changed directly.
     */
    private ImageButton rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be in place before initViews runs its findViewById lookups.
        App.registerActivity(this, tag);
        setTitleBarActivityContentView(R.layout.dating_profile_activity);
        setSligConfig(SligConfig.NON);

        initViews();

        // Registration comes before loadProfile, so a reply to the request broadcast sent there
        // can reach the receiver.
        registerReceivers();

        loadProfile();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
        try {
            // Both calls share one try, so a failure from logging or from unregistering is printed
            // and swallowed rather than escaping the finish callback.
            UmengUtils.logEvent(DatingProfileActivity.this, "APPOINTMENT_DATA_VIEW_OPEN_COUNT", null, null);
            this.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes through the step logic instead of always closing the screen.
        handleBack();
    }

    private void initViews() {

        this.setCenterTextViewMessage(R.string.string_dating_profile_title);
        this.setLeftButtonImageSrc(R.drawable.setting_navi_bar_button);
        // The left button, the right button and all ten field buttons share this one click
        // listener instance.
        this.setLeftButtonClickListener(clickListener);

        rightButton = (ImageButton) this.findViewById(R.id.img_button_right);
        this.setRightButtonClickListener(clickListener);


        myProfileView = findViewById(R.id.view_my_profile);
        exceptProfileView = findViewById(R.id.view_except_profile);

        exceptTitleIcon = (TextView) findViewById(R.id.text_except_title_icon);
        exceptTitleTip = (TextView) findViewById(R.id.text_except_title_tip);


        heightButton = (TextView) findViewById(R.id.button_height);
        bodySizeButton = (TextView) findViewById(R.id.button_body_size);
        natureButton = (TextView) findViewById(R.id.button_nature);
        charmPartButton = (TextView) findViewById(R.id.button_charm_part);
        foodTasteButton = (TextView) findViewById(R.id.button_food_taste);

        expectHeightQuestion = (TextView) findViewById(R.id.text_q_expect_height);
        expectBodySizeQuestion = (TextView) findViewById(R.id.text_q_expect_body_size);
        expectNatureQuestion = (TextView) findViewById(R.id.text_q_expect_nature);
        expectCharmPartQuestion = (TextView) findViewById(R.id.text_q_expect_charm_part);
        expectFoodTasteQuestion = (TextView) findViewById(R.id.text_q_expect_food_taste);
        expectHeightButton = (TextView) findViewById(R.id.button_expect_height);
        expectBodySizeButton = (TextView) findViewById(R.id.button_expect_body_size);
        expectNatureButton = (TextView) findViewById(R.id.button_expect_nature);
        expectCharmPartButton = (TextView) findViewById(R.id.button_expect_charm_part);
        expectFoodTasteButton = (TextView) findViewById(R.id.button_expect_food_taste);


        // Picks question and hint strings by the user's gender. Own-profile hints use the set for
        // the user's gender, and expected-profile hints use the other set. For a male user,
        // bodySizeButton gets the qm body-size hint and expectBodySizeButton gets the qf one; for
        // a female user it is the reverse. The own-height hint is the same in both branches.
        if (App.myVcard.isMale()) {
            exceptTitleIcon.setText(R.string.string_she);
            exceptTitleTip.setText(R.string.string_dating_profile_tip_male_expect);
            heightButton.setHint(R.string.string_dating_profile_q_tip_height);
            bodySizeButton.setHint(R.string.string_dating_profile_qm_tip_body_size);
            natureButton.setHint(R.string.string_dating_profile_qm_tip_nature);
            charmPartButton.setHint(R.string.string_dating_profile_qm_tip_charm_part);
            foodTasteButton.setHint(R.string.string_dating_profile_qm_tip_food_taste);
            expectHeightQuestion.setText(R.string.string_dating_profile_qm_expect_height);
            expectBodySizeQuestion.setText(R.string.string_dating_profile_qm_expect_body_size);
            expectNatureQuestion.setText(R.string.string_dating_profile_qm_expect_nature);
            expectCharmPartQuestion.setText(R.string.string_dating_profile_qm_expect_charm_part);
            expectFoodTasteQuestion.setText(R.string.string_dating_profile_qm_expect_food_taste);
            expectHeightButton.setHint(R.string.string_dating_profile_qf_tip_height);
            expectBodySizeButton.setHint(R.string.string_dating_profile_qf_tip_body_size);
            expectNatureButton.setHint(R.string.string_dating_profile_qf_tip_nature);
            expectCharmPartButton.setHint(R.string.string_dating_profile_qf_tip_charm_part);
            expectFoodTasteButton.setHint(R.string.string_dating_profile_qf_tip_food_taste);
        } else {
            exceptTitleIcon.setText(R.string.string_he);
            exceptTitleTip.setText(R.string.string_dating_profile_tip_female_expect);
            heightButton.setHint(R.string.string_dating_profile_q_tip_height);
            bodySizeButton.setHint(R.string.string_dating_profile_qf_tip_body_size);
            natureButton.setHint(R.string.string_dating_profile_qf_tip_nature);
            charmPartButton.setHint(R.string.string_dating_profile_qf_tip_charm_part);
            foodTasteButton.setHint(R.string.string_dating_profile_qf_tip_food_taste);
            expectHeightQuestion.setText(R.string.string_dating_profile_qf_expect_height);
            expectBodySizeQuestion.setText(R.string.string_dating_profile_qf_expect_body_size);
            expectNatureQuestion.setText(R.string.string_dating_profile_qf_expect_nature);
            expectCharmPartQuestion.setText(R.string.string_dating_profile_qf_expect_charm_part);
            expectFoodTasteQuestion.setText(R.string.string_dating_profile_qf_expect_food_taste);
            expectHeightButton.setHint(R.string.string_dating_profile_qm_tip_height);
            expectBodySizeButton.setHint(R.string.string_dating_profile_qm_tip_body_size);
            expectNatureButton.setHint(R.string.string_dating_profile_qm_tip_nature);
            expectCharmPartButton.setHint(R.string.string_dating_profile_qm_tip_charm_part);
            expectFoodTasteButton.setHint(R.string.string_dating_profile_qm_tip_food_taste);
        }

        heightButton.setOnClickListener(clickListener);
        bodySizeButton.setOnClickListener(clickListener);
        natureButton.setOnClickListener(clickListener);
        charmPartButton.setOnClickListener(clickListener);
        foodTasteButton.setOnClickListener(clickListener);

        expectHeightButton.setOnClickListener(clickListener);
        expectBodySizeButton.setOnClickListener(clickListener);
        expectNatureButton.setOnClickListener(clickListener);
        expectCharmPartButton.setOnClickListener(clickListener);
        expectFoodTasteButton.setOnClickListener(clickListener);

        // Sets the initial next-button state from whatever text the fields hold before any profile
        // is bound.
        refreshMyNextButton();



    }

    /**
     * Computes the first step's next button. Image and background are cleared and the default
     * background is set. The button is then enabled with the next icon only if all five
     * own-profile fields have text. getText does not include hints, so a field showing only its
     * hint counts as empty. With four fields picked and food taste unset, the button stays
     * disabled with the unopen icon.
     */
    final void refreshMyNextButton() {
        setRightButtonImageSrc(0);
        rightButton.setBackgroundResource(0);

        String height = heightButton.getText().toString();
        String bodySize = bodySizeButton.getText().toString();
        String nature = natureButton.getText().toString();
        String charmPart = charmPartButton.getText().toString();
        String foodTaste = foodTasteButton.getText().toString();

        rightButton.setBackgroundResource(R.drawable.toolbar_button_defaults);

        if (! TextUtils.isEmpty(height) &&
                !TextUtils.isEmpty(bodySize) &&
                !TextUtils.isEmpty(nature) &&
                !TextUtils.isEmpty(charmPart) &&
                !TextUtils.isEmpty(foodTaste)
                ) {

            rightButton.setEnabled(true);

            setRightButtonImageSrc(R.drawable.toolbar_icon_next_button_selector);

        } else {

            rightButton.setEnabled(false);

            setRightButtonImageSrc(R.drawable.toolbar_icon_next_unopen_button_selector);
        }

    }

    /**
     * Applies the same rule as refreshMyNextButton to the five expected-profile fields, switching
     * between the ok and ok-unopen icons.
     */
    final void refreshExpectOkButton() {
        setRightButtonImageSrc(0);
        rightButton.setBackgroundResource(0);

        String height = expectHeightButton.getText().toString();
        String bodySize = expectBodySizeButton.getText().toString();
        String nature = this.expectNatureButton.getText().toString();
        String charmPart = expectCharmPartButton.getText().toString();
        String foodTaste = expectFoodTasteButton.getText().toString();

        rightButton.setBackgroundResource(R.drawable.toolbar_button_defaults);

        if (! TextUtils.isEmpty(height) &&
                !TextUtils.isEmpty(bodySize) &&
                !TextUtils.isEmpty(nature) &&
                !TextUtils.isEmpty(charmPart) &&
                !TextUtils.isEmpty(foodTaste)
                ) {

            rightButton.setEnabled(true);

            setRightButtonImageSrc(R.drawable.toolbar_icon_ok_button_selector);
        } else {

            rightButton.setEnabled(false);

            setRightButtonImageSrc(R.drawable.toolbar_icon_ok_unopen_button_selector);
        }
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        // Only these two actions are delivered to the receiver.
        filter.addAction("talrera_molove_cn_notify_ui_get_dating_profile");
        filter.addAction("talrera_molove_cn_notify_ui_save_dating_profile");
        registerReceiver(receiver, filter);
    }


    private void loadProfile() {

        // 需要时向服务器请求资料，否则显示本地资料
        if (DatingProfileBusiness.getInstance().shouldRequestProfile()) {

            // With sending disabled, nothing is requested, no progress is shown and isDataReceive
            // is left unchanged here, so handleNext keeps ignoring the button.
            if (App.isSendDataEnable()) {
                sendBroadcast(new Intent("talrera_molove_cn_action_request_dating_profile"));
                showLoadingProgress();
            }
        } else {

            // Local path: any progress indicator is dismissed, the stored profile is bound, and
            // isDataReceive is set, which lets handleNext proceed.
            dismissLoadingProgress();

            bindProfile(DatingProfileBusiness.getInstance().getProfile());

            isDataReceive = true;
        }
    }

    /**
     * A null input yields a new empty DatingProfile, so the collect methods have a target, and
     * leaves the views and the button untouched. Otherwise all ten fields get the stored texts,
     * and the next button is re-evaluated from the own-profile values.
     */
    void bindProfile(DatingProfile profile) {

        if (profile == null) {

            this.profile = new DatingProfile();

        } else {
            this.profile = profile;

            heightButton.setText(profile.getMyHeight());
            bodySizeButton.setText(profile.getMyBodySize());
            natureButton.setText(profile.getMyNature());
            charmPartButton.setText(profile.getMyCharmPart());
            foodTasteButton.setText(profile.getMyFoodTaste());

            expectHeightButton.setText(profile.getExpectHeight());
            expectBodySizeButton.setText(profile.getExpectBodySize());
            expectNatureButton.setText(profile.getExpectNature());
            expectCharmPartButton.setText(profile.getExpectCharmPart());
            expectFoodTasteButton.setText(profile.getExpectFoodTaste());

            refreshMyNextButton();
        }

    }

    /**
     * On the first step the activity finishes with RESULT_CANCELED. On the second step, back
     * returns to the first step, and the picked values stay in their views because switchStep only
     * changes visibility.
     */
    final void handleBack() {

        switch (step) {
            case STEP_MY_PROFILE:
                this.setResult(RESULT_CANCELED);
                finish();
                break;
            case STEP_EXPECT_PROFILE:
                switchStep(STEP_MY_PROFILE);
                break;
        }
    }

    final void handleNext() {

        // Ignores the button until isDataReceive has been set, as loadProfile does on its local
        // path.
        if (! isDataReceive) {
            return ;
        }

        switch (step) {
            case STEP_MY_PROFILE:
                // 收集数据
                collectMyProfile();
                // Own values are copied into profile before the expected step is shown; coming
                // back and pressing next again copies them anew.
                switchStep(STEP_EXPECT_PROFILE);
                break;

            case STEP_EXPECT_PROFILE:
                // 收集数据
                collectExpectProfile();

                // The second step stores its values first, then sends the whole profile with its
                // own and expected parts together.
                saveProfile();

                break;
        }
    }

    /**
     * The step is recorded before the views change, so handleBack and handleNext see it at once.
     * The handler then gets a message whose code equals the new step.
     */
    private void switchStep(int step) {

        this.step = step;

        switch (step) {
            case STEP_MY_PROFILE:
                myProfileView.setVisibility(View.VISIBLE);
                exceptProfileView.setVisibility(View.GONE);
                setLeftButtonImageSrc(R.drawable.setting_navi_bar_button);
                handler.sendEmptyMessage(1);
                break;
            case STEP_EXPECT_PROFILE:
                myProfileView.setVisibility(View.GONE);
                exceptProfileView.setVisibility(View.VISIBLE);
                setLeftButtonImageSrc(R.drawable.setting_navi_bar_button);
                handler.sendEmptyMessage(2);
                break;
        }
    }

    /**
     * Created with this activity; switchStep sends it messages 1 and 2.
     */
    Handler handler = new DatingProfileHandler(this);

    private void collectMyProfile() {
        profile.setMyHeight(heightButton.getText().toString());
        profile.setMyBodySize(bodySizeButton.getText().toString());
        profile.setMyNature(natureButton.getText().toString());
        profile.setMyCharmPart(charmPartButton.getText().toString());
        profile.setMyFoodTaste(foodTasteButton.getText().toString());

    }

    private void collectExpectProfile() {
        profile.setExpectHeight(expectHeightButton.getText().toString());
        profile.setExpectBodySize(expectBodySizeButton.getText().toString());
        profile.setExpectNature(expectNatureButton.getText().toString());
        profile.setExpectCharmPart(expectCharmPartButton.getText().toString());
        profile.setExpectFoodTaste(expectFoodTasteButton.getText().toString());
    }

    private void saveProfile() {
        // Sends nothing unless profile is set and sending is enabled; in that case no progress
        // indicator appears either.
        if (profile != null && App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent("talrera_molove_cn_action_request_save_dating_profile");
            // The profile travels as the "profile" extra of the save-request broadcast.
            intent.putExtra("profile", profile);
            sendBroadcast(intent);
        }
    }

    private View.OnClickListener clickListener = new DatingProfileClickListener(this);

    /**
     * Copies the height array into a list and opens the shared selection dialog for target; the
     * same picker serves both steps.
     */
    final void showHeightPicker(boolean isMyProfile, TextView target) {

        String[] options = this.getResources().getStringArray(R.array.dating_profile_height);
        ArrayList<String> list = new ArrayList<String>();
        for (String text : options) {
            list.add(text);
        }

        showSelectDialog(target, this.getString(R.string.string_dating_profile_height_title), list);

    }

    final void showBodySizePicker(boolean isMale, TextView target) {

        String[] options;
        // isMale chooses between the male and female body-size arrays.
        if (isMale) {
            options = this.getResources().getStringArray(R.array.dating_profile_body_size_male);
        } else {
            options = this.getResources().getStringArray(R.array.dating_profile_body_size_female);
        }
        ArrayList<String> list = new ArrayList<String>();
        for (String text : options) {
            list.add(text);
        }

        showSelectDialog(target, this.getString(R.string.string_dating_profile_body_size_title), list);

    }

    final void showNaturePicker(boolean isMale, TextView target) {

        String[] options;
        // isMale chooses between the male and female nature arrays.
        if (isMale) {
            options = this.getResources().getStringArray(R.array.dating_profile_nature_male);
        } else {
            options = this.getResources().getStringArray(R.array.dating_profile_nature_female);
        }
        ArrayList<String> list = new ArrayList<String>();
        for (String text : options) {
            list.add(text);
        }

        showSelectDialog(target, this.getString(R.string.string_dating_profile_nature_title), list);

    }

    final void showCharmPartPicker(boolean isMale, TextView target) {

        // One array serves both genders for charm part, as it also does for food taste below.
        String[] options = this.getResources().getStringArray(R.array.dating_profile_charm_part);
        ArrayList<String> list = new ArrayList<String>();
        for (String text : options) {
            list.add(text);
        }

        showSelectDialog(target, this.getString(R.string.string_dating_profile_charm_part_title), list);

    }

    final void showFoodTastePicker(boolean isMale, TextView target) {

        String[] options = this.getResources().getStringArray(R.array.dating_profile_food_taste);
        ArrayList<String> list = new ArrayList<String>();
        for (String text : options) {
            list.add(text);
        }

        showSelectDialog(target, this.getString(R.string.string_dating_profile_food_taste_title), list);

    }


    private void showSelectDialog(TextView target, String title, ArrayList<String> options) {

        // Returns without opening a dialog while App.isUIDialogShowing is set.
        if (App.isUIDialogShowing) {
            return ;
        }

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dating_profile_select_dialog, null);

        TextView text = (TextView) view.findViewById(R.id.text_title);
        Button cancelButton = (Button) view.findViewById(R.id.button_cancel);
        Button acceptButton = (Button) view.findViewById(R.id.button_accept);

        GridView grid = (GridView) view.findViewById(R.id.grid_items);

        text.setText(title);

        cancelButton.setOnClickListener(new DialogCancelListener(this));
        // The accept listener receives the grid, the option list and the target view together with
        // this activity.
        acceptButton.setOnClickListener(new DialogAcceptListener(this, grid, options, target));

        // Preselects the option equal to the target's current text, or index 0 when none matches,
        // as with an empty field. For example, with three options and the target showing the third
        // one, selectedOption becomes 2.
        int selectedOption = 0;
        for (int i=0; i<options.size(); i++) {
            if (options.get(i).equals(target.getText().toString())) {
                selectedOption = i;
                break;
            }
        }

        DatingProfileDialogItemAdapter adapter = new DatingProfileDialogItemAdapter(options);
        grid.setAdapter(adapter);
        adapter.setSelectedPosition(selectedOption);

        grid.setOnItemClickListener( new DialogItemClickListener(this));


        // The new dialog replaces the dialog field before it is shown.
        dialog = new DatingProfileSelectDialog(this, view);
        dialog.showDialog();
    }

}
