/*
 * Serializable bean of ten string fields, five with an expect prefix and five my-prefixed
 * counterparts sharing the same suffixes. Every getter and setter passes values straight through
 * with no checks, so any field may be null or hold any text.
 */
package com.elvavan.cnmeach.common.util.datingmatches.pojo;

import java.io.Serializable;

public class DatingProfile implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored serialized copies readable across compatible field
     * changes; changing it makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each expect field pairs one to one with the my field of the same suffix.
     */
    private String expectBodySize;
    private String expectCharmPart;
    private String expectFoodTaste;
    private String expectHeight;
    private String expectNature;
    /**
     * Being plain strings, these carry no type or range rule; what text is valid is decided
     * wherever they are read.
     */
    private String myBodySize;
    private String myCharmPart;
    private String myFoodTaste;
    private String myHeight;
    private String myNature;

    public String getExpectBodySize() {
        return expectBodySize;
    }

    public void setExpectBodySize(String expectBodySize) {
        this.expectBodySize = expectBodySize;
    }

    public String getExpectCharmPart() {
        return expectCharmPart;
    }

    public void setExpectCharmPart(String expectCharmPart) {
        this.expectCharmPart = expectCharmPart;
    }

    public String getExpectFoodTaste() {
        return expectFoodTaste;
    }

    public void setExpectFoodTaste(String expectFoodTaste) {
        this.expectFoodTaste = expectFoodTaste;
    }

    public String getExpectHeight() {
        return expectHeight;
    }

    public void setExpectHeight(String expectHeight) {
        this.expectHeight = expectHeight;
    }

    public String getExpectNature() {
        return expectNature;
    }

    public void setExpectNature(String expectNature) {
        this.expectNature = expectNature;
    }

    public String getMyBodySize() {
        return myBodySize;
    }

    public void setMyBodySize(String myBodySize) {
        this.myBodySize = myBodySize;
    }

    public String getMyCharmPart() {
        return myCharmPart;
    }

    public void setMyCharmPart(String myCharmPart) {
        this.myCharmPart = myCharmPart;
    }

    public String getMyFoodTaste() {
        return myFoodTaste;
    }

    public void setMyFoodTaste(String myFoodTaste) {
        this.myFoodTaste = myFoodTaste;
    }

    public String getMyHeight() {
        return myHeight;
    }

    public void setMyHeight(String myHeight) {
        this.myHeight = myHeight;
    }

    public String getMyNature() {
        return myNature;
    }

    public void setMyNature(String myNature) {
        this.myNature = myNature;
    }
}
