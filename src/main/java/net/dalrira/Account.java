/*
 * Serializable account bean with plain getters and setters. It has two separate name fields,
 * userName and username, each with its own accessor pair; nothing links them, copies one to the
 * other or checks either.
 */
package net.dalrira;

import java.io.Serializable;

public class Account implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int, so an account whose login type was never set reads as 0.
     */
    private int loginType;
    private String password;
    private String token;
    private String userName;
    private String username;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
