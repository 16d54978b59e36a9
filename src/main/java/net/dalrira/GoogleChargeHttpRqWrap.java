/*
 * Holds four strings for a Google charge request (authCode, orderId, productId and token), each
 * with a plain getter and setter. None of them is transient, unlike the base's username, so all
 * four serialize with the object.
 */
package net.dalrira;

public class GoogleChargeHttpRqWrap extends HttpRqWrap {
    private String authCode;
    private String orderId;
    private String productId;
    private String token;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
