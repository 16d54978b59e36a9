/*
 * Lets the user choose a password during phone registration. The phone number and verification
 * code arrive as intent extras; once the password passes local checks, all three are forwarded to
 * EnterPersonInfoActivity and the register step is reported. handleCheckVerifyCodeResult takes the
 * same forward path on response code 0 and otherwise shows an error dialog chosen by the code.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.ALEditText2;

import net.calnovan.ALXmppEvent;

public class CreatePwdActivity extends TitleBarActivity {
    
    private final String tag = "CreatePwdActivity";
	private final String defaultPwd = "123456";
	
	String phone = "";
	String code = "";
	ALEditText2 pwdEdit;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        App.registerActivity(this, tag);
        
        // getStringExtra returns null when an extra is missing, replacing the empty defaults; both
        // are read before setupView so the click handler sees them.
        phone = getIntent().getStringExtra("phone");
    	code = getIntent().getStringExtra("code");
    	
        setupView(null);
        requestActivityData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        destroyBitmapDrawable();
        super.onDestroy();
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setSligConfig(SligConfig.NON);
        leftUseImageButton(false);
        setCenterTextViewMessage(getString(R.string.string_create_new_pwd));
        hideRightButton(true);
        // The content layout is set before bindViews so the password field and next button can be
        // found.
        setTitleBarActivityContentView(R.layout.create_pwd_layout);
        
        bindViews();
        
        
    }
    
    private void bindViews(){
    	pwdEdit = (ALEditText2)findViewById(R.id.et_pwd);
    	findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed length must be 6 to 20 inclusive, a wider upper bound than the 16 used
				// on the change-password screen.
				if(pwdEdit.getText().toString().trim().length() < 6||pwdEdit.getText().toString().trim().length() >20){
					ToastManager.getInstance().show(getString(R.string.string_pwd_error_msg));
					pwdEdit.requestFocus();
				}else {
					String newPwd = pwdEdit.getText().toString();
					// e.g. 123456 or 777777 is refused and focus returns to the field; the return
					// keeps the next screen from opening.
					if(newPwd.trim().equals(defaultPwd)||isRepeatedChar(newPwd.trim())){
						
				    		ToastManager
				            .getInstance()
				            .show(getString(
				                    R.string.string_pwd_too_simple));
				            pwdEdit.requestFocus();
				            return;
				    }
					Intent intent = new Intent(CreatePwdActivity.this,EnterPersonInfoActivity.class);
					intent.putExtra("phone", phone);
					intent.putExtra("code", code);
					intent.putExtra("pwd", pwdEdit.getText().toString().trim());
					startMyActivity(intent);
					// Reports step 13 for the mobile flow after the next screen starts; the
					// failure path below reports 16.
					updateRegisterStep("mobile", "13");
				}
			}
		});
    }
    
    // True when every character equals its successor
    final boolean isRepeatedChar(String pwd){
    	boolean result = false;
    	for(int i = 0; i < pwd.length(); i++){
    		// Stops at the first differing neighbour, e.g. abcdef returns false at index 0; an
    		// empty string returns true because the loop never runs.
    		if(i != pwd.length()-1 && pwd.charAt(i) != pwd.charAt(i+1)){
    			return result;
    		}
    	}
    	result = true;
    	return result;
    }

    @Override
    protected void requestActivityData() {
        super.requestActivityData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        
        view.getId();
    }
    @Override
public void handleCheckVerifyCodeResult(ALXmppEvent event) {
	super.handleCheckVerifyCodeResult(event);
	dismissLoadingProgress();
	if (event.getResponseCode() == 0) {
		Intent intent = new Intent(CreatePwdActivity.this,EnterPersonInfoActivity.class);
		intent.putExtra("phone", phone);
		intent.putExtra("code", code);
		intent.putExtra("pwd", pwdEdit.getText().toString().trim());
		startMyActivity(intent);
		updateRegisterStep("mobile", "13");
	} else {
		String response = getString(R.string.TxtEnterCorrectPhoneNumber);
		boolean isNeetResend = false;
		// Known codes pick a specific message, e.g. 852 selects TxtPhoneVerifyCodeError2 and asks
		// for a resend; any other code keeps the generic phone-number message.
		switch (event.getResponseCode()) {
		case 509:
			response = getString(R.string.TxtPhoneVerifyCodeError);
			break;
		case 852:
			response = getString(R.string.TxtPhoneVerifyCodeError2);
			isNeetResend = true;
			break;
		case 855:
			response = getString(R.string.TxtPhoneVerifyCodeError3);
			break;
		}
		showErrorDialog(response,isNeetResend);
		updateRegisterStep("mobile", "16");
	}
}
   
private void showErrorDialog(String response,final boolean isNeetResend){
	mDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(this,false);
	mDialogCreator.setMessage(response);
	// When a resend is needed the dialog is made non-cancelable, so the user must press its
	// button, whose listener receives the same flag.
	if(isNeetResend){
		mDialogCreator.setCancelable(false);
	}
	mDialogCreator.setCenterKeyListener(new CreatePwdDialogListener(this, isNeetResend));
	mDialogCreator.showDialog();
}
}
