/*
 * Lets the user change a password or, in bind mode, bind a custom username and password to the
 * account. onCreate picks the mode from the isBind extra and adapts labels, hints and input types,
 * then hides the old-password field when App.isThreeLoginSet is false. submit validates the fields
 * locally and sends a package-scoped broadcast request; the receiver, registered in onResume and
 * unregistered in onPause, handles the result broadcasts. A Handler shows the loading indicator
 * and dismisses it after ten seconds if no result arrives first.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.NetworkUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.ALEditText2;

public class ChanagePwd extends BaseActivity {
    private final String tag = "ChangePwd";
    private TextView title, idLabel, usernameLabel, doneButton, forgotPwdView;

    private TextView pwdHint;

    private EditText usernameEdit;

    private ALEditText2 oldPwdEdit, newPwdEdit,
            confirmPwdEdit;
    /**
     * Read from the intent in onCreate; decides both the screen layout and which branch submit
     * takes.
     */
    private boolean isBind = false;
    
	/**
	 * A new password equal to this string is rejected as too simple in submit.
	 */
	private final String defaultPwd = "123456";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, tag);
        setContentRes(R.layout.change_pwd);
        bindViews();
        // Bind mode reuses the fields: oldPwdEdit holds the username with a visible-text input
        // type, confirmPwdEdit holds the password, and newPwdEdit is hidden.
        isBind = getIntent().getBooleanExtra("isBind", false);
        if (isBind) {
        	title.setText(getString(R.string.string_change_pws_bind_username));
        	idLabel.setText(getString(R.string.string_change_pws_id));
        	usernameLabel.setText(getString(R.string.string_change_pws_username));
        	oldPwdEdit.setHint(getString(R.string.string_change_pws_old_hit));
        	confirmPwdEdit.setHint(getString(R.string.string_change_pws_comfig_pws_hit));
        	usernameEdit.setText(App.myAccount.getUsername());
        	oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|
        			InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        	confirmPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|
        			InputType.TYPE_TEXT_VARIATION_PASSWORD);
        	newPwdEdit.setVisibility(View.GONE);
        }else {
        	// Change mode shows the custom name from App.myCustomName and masks all three password
        	// fields.
        	idLabel.setText(R.string.string_change_pwd_username);
        	usernameEdit.setText(App.myCustomName);
        	oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|
        			InputType.TYPE_TEXT_VARIATION_PASSWORD);
        	confirmPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|
        			InputType.TYPE_TEXT_VARIATION_PASSWORD);
        	newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|
        			InputType.TYPE_TEXT_VARIATION_PASSWORD);
        	
        	pwdHint.setVisibility(View.GONE);
        }
        
        // Runs after the mode branch, so when App.isThreeLoginSet is false its title and hint
        // override the ones set above, and the old-password field and forgot-password link
        // disappear in either mode.
        if(!App.isThreeLoginSet){
        	title.setText(getString(R.string.string_set_pwd));
        	
        	goneView(oldPwdEdit);
        	
        	goneView(forgotPwdView);
			
        	pwdHint.setText(getString(R.string.string_re_set_pwd_from_third_party));
			
			showView(pwdHint);
        }
        
        // The filter must exist before onResume registers the receiver with it.
        registerActions();
    }

    @Override
    public void finish() {
        super.finish();

    }

    private IntentFilter intentFilter;

    /**
     * Lists the three result actions the receiver handles; registration itself happens in
     * onResume.
     */
    private void registerActions() {
        intentFilter = new IntentFilter();
        intentFilter
                .addAction(Events.NOTIFY_UI_GET_BIND_CUSTOM_ACCOUNT_RESULT);
        intentFilter.addAction(Events.NOTIFY_UI_CHANGE_PASSWORD_SUCCESS);
        intentFilter.addAction(Events.NOTIFY_UI_CHANGE_PASSWORD_FAIL);
    }

    private void bindViews() {
        title = (TextView) findViewById(R.id.tv_title);
        idLabel = (TextView) findViewById(R.id.tv_id);
        usernameLabel = (TextView) findViewById(R.id.tv_username);
        pwdHint = (TextView) findViewById(R.id.tv_pwd_hint);
        usernameEdit = (EditText) findViewById(R.id.et_myjid);
        oldPwdEdit = (ALEditText2) findViewById(R.id.btn_super_function);
        newPwdEdit = (ALEditText2) findViewById(R.id.et_newpwd1);
        confirmPwdEdit = (ALEditText2) findViewById(R.id.btn_dating_record);
        doneButton = (TextView) findViewById(R.id.bt_done);
        forgotPwdView = (TextView) findViewById(R.id.forgot_password_view);
        forgotPwdView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openForgotPassword();
			}
		});

        doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    submit();
			}
		});

        backButton = (ImageButton)findViewById(R.id.bt_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Returning true consumes every touch event, so the row acts as a pressed button: it
        // darkens on down, clears on move or cancel, and on up clears and opens the
        // forgot-password screen. A move during the press clears the highlight but the screen
        // still opens on up.
        findViewById(R.id.layout_recharge).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(getResources().getColor(R.color.alpha_30_black));
					break;
				// ACTION_OUTSIDE has no body and falls through to the move and cancel handling.
				case MotionEvent.ACTION_OUTSIDE:

				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_CANCEL:
					v.setBackgroundColor(getResources().getColor(R.color.transparent));
					break;
				case MotionEvent.ACTION_UP:
					v.setBackgroundColor(getResources()
							.getColor(R.color.transparent));

					openForgotPassword();
					break;
				default:
					break;
				}
				return true;
			}
		});



        String oldPwd = oldPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        String pwdConfirm = confirmPwdEdit.getText().toString();

        // Each watcher re-marks its field after every edit: an ok icon when the trimmed text is 6
        // to 16 characters, an error icon otherwise.
        oldPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isValidLength(oldPwdEdit.getText().toString().trim())) {
                    oldPwdEdit
                            .setRightDrawableResource(R.drawable.edittext_ok);
                } else {
                    oldPwdEdit
                            .setRightDrawableResource(R.drawable.edittext_error);
                }
            }
        });

        newPwdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isValidLength(newPwdEdit.getText().toString().trim())) {
                    newPwdEdit
                            .setRightDrawableResource(R.drawable.edittext_ok);
                } else {
                    newPwdEdit
                            .setRightDrawableResource(R.drawable.edittext_error);
                }
            }
        });

        // The confirm field is marked ok only if its length is valid and it equals the trimmed new
        // password; editing the new password alone does not re-mark it.
        confirmPwdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isValidLength(confirmPwdEdit.getText().toString().trim())
                        && newPwdEdit.getText().toString().trim()
                        .equals(confirmPwdEdit.getText().toString().trim())) {
                    confirmPwdEdit
                            .setRightDrawableResource(R.drawable.edittext_ok);
                } else {
                    confirmPwdEdit
                            .setRightDrawableResource(R.drawable.edittext_error);
                }
            }
        });

    }

    /**
     * Opens ForgotPassActivity with a boolean from extra set to true; reached from both the link
     * and the touch row.
     */
    final void openForgotPassword(){
        Intent intent = new Intent(this, ForgotPassActivity.class);
        intent.putExtra("from", true);
        startMyActivity(intent);
    }

    /**
     * Bounds are inclusive: 6 and 16 characters pass, 5 or 17 fail. Callers pass trimmed text, so
     * surrounding spaces don't count.
     */
    private boolean isValidLength(String pwd) {
        int len = pwd.length();
        if (len < 6 || len > 16)
            return false;
        return true;
    }

    /**
     * Messages 0 and 4 show the loading indicator; 1 and 5 dismiss it. submit sends 1 or 5 with a
     * 10000 ms delay as a timeout, and the receiver removes that pending message when a bind
     * result or a change failure arrives.
     */
    Handler handler = new Handler(){

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showLoadingProgress();
                    break;

                case 1:
                    dismissLoadingProgress();
                    removeMessages(1);
                    break;
                case 4:
                    showLoadingProgress();
                    break;
                case 5:
                    dismissLoadingProgress();
                    removeMessages(5);
                    break;
            }
        };
    };

    final void submit(){
        // Bind branch: the username field is checked first, then the password, each for 6 to 16
        // characters; only then is the network checked.
        if(isBind){
        	if(isValidLength(oldPwdEdit.getText().toString().trim())){
        		if(isValidLength(confirmPwdEdit.getText().toString().trim())){
        		
        		// The availability result is also stored in App.isNetWorkAviable for other code to
        		// read.
        		App.isNetWorkAviable = NetworkUtil.isNetworkAvailable();
                if (App.isNetWorkAviable) {
                    Intent i = new Intent();
                    i.setAction(Events.ACTION_REQUEST_BIND_CUSTOM_ACCOUNT);
                    i.setPackage(getPackageName());
                    // Untrimmed text is sent for both name and pwd, while the length checks above
                    // used trimmed text.
                    i.putExtra("name", oldPwdEdit.getText().toString());
                    i.putExtra("pwd", confirmPwdEdit.getText().toString());
                    handler.sendEmptyMessage(0);
                    // If no result broadcast arrives within ten seconds, message 1 dismisses the
                    // loading indicator.
                    handler.sendEmptyMessageDelayed(1, 10000);
                    sendBroadcast(i);
                } else {
                    ToastManager.getInstance().show (
                            getString(R.string.string_net_exception_tost_msg));
                }
        		
        		}else {
        			ToastManager.getInstance().show(getString(R.string.string_change_pws_pw_msg));
        		}
        	}else {
        		ToastManager.getInstance().show(getString(R.string.string_change_pws_us_msg));
        	}
        	
        }else {
    		
        	// Change branch: the old password is only checked when App.isThreeLoginSet is true,
        	// since the field is hidden otherwise. Each failed check shows one toast and focuses
        	// that field, so only the first problem is reported.
        	if(oldPwdEdit.getText().toString().trim().length() == 0&&App.isThreeLoginSet){
        		ToastManager
                .getInstance()
                .show(getString(
                        R.string.string_change_pwd_please_enter_your_pwd));
        		oldPwdEdit.requestFocus();
        	}else if(!isValidLength(oldPwdEdit.getText().toString().trim())&&App.isThreeLoginSet){
        		ToastManager
                .getInstance()
                .show(getString(
                        R.string.string_change_pwd_old_pwd_error));
        		oldPwdEdit.requestFocus();
        	}else if(newPwdEdit.getText().toString().trim().length() == 0){
    			ToastManager
                        .getInstance()
                        .show(getString(
                                R.string.string_change_pwd_please_enter_your_new_pwd));
        		newPwdEdit.requestFocus();
    		}
    		else if(!isValidLength(newPwdEdit.getText().toString().trim())){
    			ToastManager
                        .getInstance()
                        .show(getString(
                                R.string.string_change_pwd_new_pwd_error));
        		newPwdEdit.requestFocus();
    			
    		}else if(newPwdEdit.getText().toString().trim().equals(defaultPwd)||isRepeatedChar(newPwdEdit.getText().toString().trim())){
    		
    			ToastManager
                .getInstance()
                .show(getString(
                        R.string.string_pwd_too_simple));
    			newPwdEdit.requestFocus();
    	
    		}else{
    			if(confirmPwdEdit.getText().toString().trim().length() == 0){
    				ToastManager
    	            .getInstance()
    	            .show(getString(
    	                    R.string.string_change_pwd_please_enter_your_confirm_pwd));
    			confirmPwdEdit.requestFocus();
    		}
    		else if(!isValidLength(confirmPwdEdit.getText().toString().trim())){
    			ToastManager
                .getInstance()
                .show(getString(
                        R.string.string_change_pwd_confirm_pwd_error));
    			confirmPwdEdit.requestFocus();
    		}
    		else if(!newPwdEdit.getText().toString().trim().equals(confirmPwdEdit.getText().toString().trim())){
    			ToastManager
                .getInstance()
                .show(getString(
                        R.string.string_change_pwd_new_pwd_not_confirm));
    		}
            else if (App.isSendDataEnable()) {

                    showLoadingProgress();
                    Intent intent = new Intent();

                    intent.setAction(Events.ACTION_REQUEST_CHANGE_PASSWORD);
                    intent.setPackage(getPackageName());
                    // Both passwords are sent trimmed, matching the values that were validated.
                    intent.putExtra("pwd", confirmPwdEdit.getText().toString()
                            .trim());
                    intent.putExtra("orgPwd", oldPwdEdit.getText().toString()
                            .trim());

                    handler.sendEmptyMessage(4);
                    // The delayed message 5 dismisses the indicator if no change-password result
                    // arrives within ten seconds.
                    handler.sendEmptyMessageDelayed(5, 10000);
                sendBroadcast(intent);

            }
    		}
		
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Wrapped because unregisterReceiver throws IllegalArgumentException when the receiver is
        // not currently registered.
        try {
            if(receiver != null)
                this.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // setupView runs on every resume, before the base onResume, with the title view as its
        // argument.
        setupView(findViewById(R.id.tv_title));
        super.onResume();
        // Registered here and removed in onPause, so results broadcast while the screen is paused
        // are not received.
        this.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Bind result: on success the screen closes with a confirmation toast, otherwise the
            // errorMessage extra is shown. Either way the pending timeout message 1 is cancelled
            // and the indicator dismissed.
            if(action.equals(Events.NOTIFY_UI_GET_BIND_CUSTOM_ACCOUNT_RESULT)){

                boolean result = intent.getBooleanExtra("result", false);

                if (result) {
                	finish();
                	ToastManager.getInstance().show(getString(R.string.string_bind_ok));
                } else {
                    String errorMessage = intent
                            .getStringExtra("errorMessage");
                    ToastManager
                    .getInstance().show(errorMessage);
                }
                handler.removeMessages(1);
                dismissLoadingProgress();
            }else if(action.equals(Events.NOTIFY_UI_CHANGE_PASSWORD_SUCCESS)){

                // the saved account signs in with the new password from now on
                App.myAccount.setPassword(confirmPwdEdit.getText().toString().trim());
                // Persisting through App.dbUtil keeps the password past this process; the value
                // comes from confirmPwdEdit, which submit required to equal the new password.
                App.dbUtil.saveMyAccount(App.myAccount);
                dismissLoadingProgress();
                ToastManager.getInstance().show(getString(R.string.TxtChangeSuccess));
                finish();
            }else if(action.equals(Events.NOTIFY_UI_CHANGE_PASSWORD_FAIL)){

                // Failure cancels the pending timeout message 5 and shows the errorString extra
                // from the broadcast.
                handler.removeMessages(5);
                dismissLoadingProgress();
                String errorString = intent.getStringExtra("errorString");
                ToastManager.getInstance().show(errorString);
            }
        }
    };

    // True when every character equals its successor
    private boolean isRepeatedChar(String pwd){
    	boolean result = false;
    	for(int i = 0; i < pwd.length(); i++){
    		// Returns false at the first adjacent pair that differs, e.g. aaab fails at index 2.
    		// Length 0 or 1 returns true, but submit only calls it on 6 to 16 characters.
    		if(i != pwd.length()-1 && pwd.charAt(i) != pwd.charAt(i+1)){
    			return result;
    		}
    	}
    	result = true;
    	return result;
    }
    /**
     * Back arrow in the layout; bindViews gives it a listener that simply finishes.
     */
    ImageButton backButton;
}
