/*
 * Serializable pair of a text body and a boxed Long id; the id is null until set, so callers
 * unboxing it must check first.
 */
package net.dalrira;

import java.io.Serializable;

public class MyApproachedTerms implements Serializable {
    private static final long serialVersionUID = 1L;

    private String body;
    private Long id;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
