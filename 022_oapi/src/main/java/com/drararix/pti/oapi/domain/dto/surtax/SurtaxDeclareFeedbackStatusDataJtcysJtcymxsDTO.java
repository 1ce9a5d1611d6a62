/*
 * Holds one family member's identity, nationality, authentication status and error text as a
 * serializable record.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import java.io.Serializable;

import lombok.Data;

/**
 * Unlike the String fields, rzzt is a primitive int, so an unset status reads as 0 rather than
 * null.
 */
@Data
public class SurtaxDeclareFeedbackStatusDataJtcysJtcymxsDTO implements Serializable {
    //姓名
    private String xm;
    //证件类型
    private String zzlx;
    //证件号码
    private String zzhm;
    //国籍
    private String gj;
    //认证状态
    private int rzzt;
    //error信息
    private String errorinfo;
}
