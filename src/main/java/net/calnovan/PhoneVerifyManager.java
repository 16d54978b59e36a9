/*
 * Builds the phone-number requests for registration, binding and password reset, and sends them
 * over XMPP. Each public method returns at once if the phone is empty. It then encrypts the phone
 * and any code or password with DesCipherUtil, using TalreraService.getUsbPort() as the key. It
 * wraps the params in a request with an id from IqFactory and either writes the XML directly or
 * hands it to TalreraService.instance.processOpenStreamFunc. Every exception is caught and
 * printed, so callers get no failure signal and must wait for a reply from the server.
 */
package net.calnovan;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;

import java.util.ArrayList;

public class PhoneVerifyManager {
	private static PhoneVerifyManager instance = null;

	/**
	 * Creates the single instance on the first call; later calls return that same object.
	 */
	public static PhoneVerifyManager getInstance() {
		if (instance == null) {
			instance = new PhoneVerifyManager();
		}
		return instance;
	}

	/**
	 * 获取注册手机验证码
	 */
	public void sendRegisterCode(String phone, String type) {
		try {
			if (TextUtils.isEmpty(phone))
				return;
			ArrayList<XmppParam> params = new ArrayList<XmppParam>();
			XmppParam phoneParam = new XmppParam("phone");
			phoneParam.setValue(DesCipherUtil.encrypt(phone, TalreraService.getUsbPort()));
			params.add(phoneParam);
			// The uniqueid param is added only when the service exists and returns a non-empty
			// uuid, so the request may go out without it.
			if (TalreraService.instance != null) {
				String uuid = TalreraService.instance.getUuid();
				if (!TextUtils.isEmpty(uuid)) {
					XmppParam uuidParam = new XmppParam("uniqueid");
					uuidParam.setValue(DesCipherUtil.encrypt(uuid, TalreraService.getUsbPort()));
					params.add(uuidParam);
				}
			}
			XmppParam versionParam = new XmppParam("version");
			// Version and type are sent as plain text; only the phone and uuid are encrypted.
			versionParam.setValue(App.curVersion);
			params.add(versionParam);
			XmppParam typeParam = new XmppParam("type");
			typeParam.setValue(type);
			params.add(typeParam);
			String xml = XmppSender.buildRequest(params, IqFactory.getInstance().nextId("jabber:iq:registercheck:createverifycode"), "jabber:iq:registercheck:createverifycode");
			// Always goes through processOpenStreamFunc, whatever the connection state, unlike the
			// other senders; if TalreraService.instance is null here, nothing is sent.
			if (TalreraService.instance != null) {
				TalreraService.instance.processOpenStreamFunc(xml);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查手机是否已经被注册
	 */
	public void sendPhoneCheck(String phone) {
		try {
			if (TextUtils.isEmpty(phone))
				return;
			ArrayList<XmppParam> params = new ArrayList<XmppParam>();
			XmppParam phoneParam = new XmppParam("phone");
			phoneParam.setValue(DesCipherUtil.encrypt(phone, TalreraService.getUsbPort()));
			params.add(phoneParam);
			String xml = XmppSender.buildRequest(params, IqFactory.getInstance().nextId("jabber:iq:registercheck:phone"), "jabber:iq:registercheck:phone");
			// When the login check fails, the request goes to processOpenStreamFunc instead of the
			// live connection; with no service instance it is dropped silently.
			if (!isXmppConnected()) {
				if (TalreraService.instance != null) {
					TalreraService.instance.processOpenStreamFunc(xml);
				}
			} else {
				XmppSender.send(xml);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取创建密码验证码
	 */
	public void sendCreatePasswdCode(String phone) {
		try {
			if (TextUtils.isEmpty(phone))
				return;
			ArrayList<XmppParam> params = new ArrayList<XmppParam>();
			XmppParam phoneParam = new XmppParam("phone");
			phoneParam.setValue(DesCipherUtil.encrypt(phone, TalreraService.getUsbPort()));
			params.add(phoneParam);
			if (TalreraService.instance != null) {
				String uuid = TalreraService.instance.getUuid();
				if (!TextUtils.isEmpty(uuid)) {
					XmppParam uuidParam = new XmppParam("uniqueid");
					uuidParam.setValue(DesCipherUtil.encrypt(uuid, TalreraService.getUsbPort()));
					params.add(uuidParam);
				}
			}
			XmppParam versionParam = new XmppParam("version");
			versionParam.setValue(App.curVersion);
			params.add(versionParam);

			// Same as sendRegisterCode but with no type param, and it uses the connected or
			// not-connected routing.
			String xml = XmppSender.buildRequest(params, IqFactory.getInstance().nextId("jabber:iq:registercheck:createpasswdverifycode"),
					"jabber:iq:registercheck:createpasswdverifycode");
			if (!isXmppConnected()) {
				if (TalreraService.instance != null) {
					TalreraService.instance.processOpenStreamFunc(xml);
				}
			} else {
				XmppSender.send(xml);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查验证码是否正确
	 * 
	 * @param isRegister 是否注册
	 */
	public void checkVerifyCode(String phone, String verifyCode, boolean isRegister) {
		try {
			if (TextUtils.isEmpty(phone))
				return;
			ArrayList<XmppParam> params = new ArrayList<XmppParam>();
			XmppParam phoneParam = new XmppParam("phone");
			phoneParam.setValue(DesCipherUtil.encrypt(phone, TalreraService.getUsbPort()));
			params.add(phoneParam);

			XmppParam verifycodeParam = new XmppParam("verifycode");
			// The verify code is encrypted with the same key as the phone.
			verifycodeParam.setValue(DesCipherUtil.encrypt(verifyCode, TalreraService.getUsbPort()));
			params.add(verifycodeParam);

			XmppParam typeParam = new XmppParam("type");
			// The type tells the server which flow the code belongs to: true sends register, false
			// sends passwd.
			if (isRegister) {
				typeParam.setValue("register");
			} else {
				typeParam.setValue("passwd");
			}
			params.add(typeParam);

			// Uses buildSubmitRequest rather than buildRequest, as bindPhone and
			// resetPasswdByPhone also do.
			String xml = XmppSender.buildSubmitRequest(params, IqFactory.getInstance().nextId("jabber:iq:registercheck:checkverifycode"), "jabber:iq:registercheck:checkverifycode");
			if (!isXmppConnected()) {
				if (TalreraService.instance != null) {
					TalreraService.instance.processOpenStreamFunc(xml);
				}
			} else {
				XmppSender.send(xml);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * xmpp连接是否可以用
	 */
	private boolean isXmppConnected() {
		// True only when TalreraService.adapter exists and its xmppCheckLoginState() returns
		// exactly 5; any other value, or a null adapter, counts as not connected.
		int connected = 5;
		return null != TalreraService.adapter && TalreraService.adapter.xmppCheckLoginState() == connected;
	}

	/**
	 * 绑定手机
	 */
	public void bindPhone(String phone, String verifyCode) {
		try {
			if (TextUtils.isEmpty(phone))
				return;
			ArrayList<XmppParam> params = new ArrayList<XmppParam>();
			XmppParam phoneParam = new XmppParam("phone");
			phoneParam.setValue(DesCipherUtil.encrypt(phone, TalreraService.getUsbPort()));
			params.add(phoneParam);
			XmppParam verifycodeParam = new XmppParam("verifycode");
			// verifyCode is not checked for emptiness; only phone is guarded above.
			verifycodeParam.setValue(DesCipherUtil.encrypt(verifyCode, TalreraService.getUsbPort()));
			params.add(verifycodeParam);

			String xml = XmppSender.buildSubmitRequest(params, IqFactory.getInstance().nextId("jabber:iq:registercheck:bindphone"), "jabber:iq:registercheck:bindphone");
			if (!isXmppConnected()) {
				if (TalreraService.instance != null) {
					TalreraService.instance.processOpenStreamFunc(xml);
				}
			} else {
				XmppSender.send(xml);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过手机重置密码
	 */
	public void resetPasswdByPhone(String phone, String verifyCode, String newPasswd) {
		try {
			if (TextUtils.isEmpty(phone))
				return;
			ArrayList<XmppParam> params = new ArrayList<XmppParam>();
			XmppParam phoneParam = new XmppParam("phone");
			phoneParam.setValue(DesCipherUtil.encrypt(phone, TalreraService.getUsbPort()));
			params.add(phoneParam);

			XmppParam verifycodeParam = new XmppParam("verifycode");
			verifycodeParam.setValue(DesCipherUtil.encrypt(verifyCode, TalreraService.getUsbPort()));
			params.add(verifycodeParam);

			XmppParam newpasswdParam = new XmppParam("newpasswd");
			// The new password is encrypted the same way as the phone before it is added.
			newpasswdParam.setValue(DesCipherUtil.encrypt(newPasswd, TalreraService.getUsbPort()));
			params.add(newpasswdParam);

			String xml = XmppSender.buildSubmitRequest(params, IqFactory.getInstance().nextId("jabber:iq:registercheck:phoneresetpasswd"), "jabber:iq:registercheck:phoneresetpasswd");
			if (!isXmppConnected()) {
				if (TalreraService.instance != null) {
					TalreraService.instance.processOpenStreamFunc(xml);
				}
			} else {
				XmppSender.send(xml);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
