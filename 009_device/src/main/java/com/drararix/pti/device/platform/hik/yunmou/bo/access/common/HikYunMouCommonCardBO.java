/*
 * Holds one card that is bound to a person on a device. It adds the card number, the card type and
 * a flag for checking the card number to the device serial and employee number kept by the shared
 * base class. Validation checks that the card number and card type are not blank whenever a
 * validator runs.
 */
package com.drararix.pti.device.platform.hik.yunmou.bo.access.common;

import com.drararix.pti.device.platform.hik.yunmou.bo.access.HikYunMouCommonAbstractBO;
import com.drararix.pti.device.platform.hik.yunmou.cons.HikYunMouCardType;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * userBO中用到的部分card占位类，在yunmou的userBO中通常需要绑定cards
 */
@Data
public class HikYunMouCommonCardBO extends HikYunMouCommonAbstractBO {

    /**
     * 卡号
     */
    @NotBlank(message = "卡号不能为空")
    private String cardNo;

    /**
     * 卡类型
     *
     * @see HikYunMouCardType
     */
    @NotBlank(message = "cardType不能为空")
    private String cardType = HikYunMouCardType.NORMAL.getType();

    /**
     * 判断卡号是否存在
     */
    private Boolean checkCardNo;

    public HikYunMouCommonCardBO(String devNo, String empNo, String cardNo) {
        this.setEmployeeNo(empNo);
        this.setDeviceSerial(devNo);
        this.cardNo = cardNo;
    }
}
