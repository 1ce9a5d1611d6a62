package com.drararix.pti.ztrip.biz.bo;

import lombok.Data;

/**
 * @description: 用户证件对象
 **/
@Data
public class UserCertBO {

    //证件类型
    private String idType;

    //证件号码
    private String idNumber;

    //证件有效期
    private String validDate;

}
