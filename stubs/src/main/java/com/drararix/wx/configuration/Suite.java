// Stand-in for the maker's library class com.drararix.wx.configuration.Suite: called members only, written from the callers.
package com.drararix.wx.configuration;

import lombok.Data;

/**
 * One WeChat Work suite (third-party app) of the ISV, as configured under {@code wx.isv.isv-list}.
 * The contact suite is the address-book app; the others are normal apps.
 */
@Data
public class Suite {
    private String suiteId;
    private String suiteSecret;
    /** Callback token and EncodingAESKey of the suite's callback URL. */
    private String token;
    private String aesKey;
    private String name;
    private String description;
    /** Base URL the suite's pages are served from. */
    private String callbackDomain;
    private boolean contact;
}
