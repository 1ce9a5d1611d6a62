/*
 * Carries one person for registration: identity, validity window, room and floor, door number, and
 * nested face and card objects.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto.access.batch;

import lombok.Data;

@Data
public class HikYunMouRegisterPersonDTO  {

    private String personId;

    private String employeeNo;

    private String personName;

    private String personType;

    /**
     * Primitive boolean, so it reads false when unset and Lombok names its getter isValidEnable;
     * the Integer fields stay null instead.
     */
    private boolean validEnable;

    private String validBeginTime;

    private String validEndTime;

    private String timeType;

    private Integer roomNumber;

    private Integer floorNumber;

    private Integer plateTemplateNo;

    private boolean checkUser;

    private Integer doorNo;

    private HikYunMouRegisterPersonFaceDTO face;

    private HikYunMouRegisterPersonCardDTO card;
}
