/*
 * Bundles an int balltype with three payload objects that stay null until set; nothing here links
 * balltype to which payload is filled, so readers must check each for null.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape and any change to its
 * fields alters it.
 */
public class PickThrowBallBean implements Serializable {

	private int balltype;
	
	private SystemThrowBallBean systemThrowBallBean;
	
	private UserThrowBallBean userThrowBallBean;
	
	private ThrowBallPropAwardBean throwBallPropAwardBean;

	public int getBalltype() {
		return balltype;
	}

	public void setBalltype(int balltype) {
		this.balltype = balltype;
	}

	public SystemThrowBallBean getSystemThrowBallBean() {
		return systemThrowBallBean;
	}

	public void setSystemThrowBallBean(SystemThrowBallBean systemThrowBallBean) {
		this.systemThrowBallBean = systemThrowBallBean;
	}

	public UserThrowBallBean getUserThrowBallBean() {
		return userThrowBallBean;
	}

	public void setUserThrowBallBean(UserThrowBallBean userThrowBallBean) {
		this.userThrowBallBean = userThrowBallBean;
	}

	public ThrowBallPropAwardBean getThrowBallPropAwardBean() {
		return throwBallPropAwardBean;
	}

	public void setThrowBallPropAwardBean(ThrowBallPropAwardBean throwBallPropAwardBean) {
		this.throwBallPropAwardBean = throwBallPropAwardBean;
	}

}
