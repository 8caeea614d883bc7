/*
 * Holds the single signature string returned by the user signature call, with a plain getter and
 * setter.
 */
package com.zalvodex.api_lib.moudel.me.response;

public class MySignResponse {

    private String mysign;


    public String getMysign() {
        return mysign;
    }

    public void setMysign(String mysign) {
        this.mysign = mysign;
    }
}
