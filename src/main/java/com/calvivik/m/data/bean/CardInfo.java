/*
 * Card details of the signed-in user; the tests show both fields going into one tile's link as sex
 * and certif.
 */
package com.calvivik.m.data.bean;

public class CardInfo {
    private String sexValue;
    private String licenseNo;

    public CardInfo(String sexValue, String licenseNo) {
        this.sexValue = sexValue;
        this.licenseNo = licenseNo;
    }

    public String getSexValue() {
        return sexValue;
    }

    public String getLicenseNo() {
        return licenseNo;
    }
}
