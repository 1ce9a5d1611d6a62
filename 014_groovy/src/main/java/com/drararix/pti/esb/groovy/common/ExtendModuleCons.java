/*
 * Module labels used as the module value of ExtendEnum entries.
 */
package com.drararix.pti.esb.groovy.common;

public interface ExtendModuleCons {

    String SSO = "单点登录";
    String WX = "企业微信";
}
