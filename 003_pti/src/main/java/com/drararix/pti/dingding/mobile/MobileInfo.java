/*
 * Pair of a dialing code and a local number, as produced by MobileAreaCode.getMobile. Its helpers
 * compare the code against each region's code, or pass the dummy and test checks on to
 * MobileAreaCode.
 */
package com.drararix.pti.dingding.mobile;

/**
 * 手机号Pojo,通过国家区号和手机号组成
 */
public class MobileInfo {

    private String areaCode;
    private String mobile;

    public MobileInfo(String areaCode, String mobile) {
        this.areaCode = areaCode;
        this.mobile = mobile;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The constant is on the left of equals, so a null areaCode gives false instead of an
     * exception.
     */
    public boolean isZHCN() {
        return MobileAreaCode.ZH_CH.getAreaCode().equals(areaCode);
    }

    public boolean isZHHK() {
        return MobileAreaCode.ZH_HK.getAreaCode().equals(areaCode);
    }

    public boolean isZHMO() {
        return MobileAreaCode.ZH_MO.getAreaCode().equals(areaCode);
    }

    /**
     * Checks for the Taiwan code "886".
     */
    public boolean isZHWT() {
        return MobileAreaCode.ZH_TW.getAreaCode().equals(areaCode);
    }

    public boolean isMY() {
        return MobileAreaCode.MY.getAreaCode().equals(areaCode);
    }

    public boolean isLK() {
        return MobileAreaCode.LK.getAreaCode().equals(areaCode);
    }

    /**
     * Checks only the stored local number, so a dummy number is reported whatever code it is
     * stored under.
     */
    public boolean isDummyMobile() {
        return MobileAreaCode.isDummyMobile(mobile);
    }

    public boolean isTest() {
        return MobileAreaCode.isTestMobile(mobile);
    }

}
