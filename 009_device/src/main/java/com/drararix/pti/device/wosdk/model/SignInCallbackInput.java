/*
 * Carries sign-in callback data as a Lombok @Data bean whose fifteen fields get generated
 * accessors, equals, hashCode and toString; boxed Integer fields stay null until set.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;

@Data
public class SignInCallbackInput {

    private String guid;
    private String deviceKey;
    private String personGuid;
    private String photoUrl;
    private String showTime;
    private Integer type;
    private Integer recMode;
    private String cardNo;
    private Integer aliveType;
    private Integer recType;
    private String personName;
    private Integer passTimeType;
    private String deviceType;
    private Integer permissionTimeType;
    private String recModeType;

}
