/*
 * Request holder for a period id, an employee id, numbered attribute strings and three month
 * strings, all kept as text; Lombok @Data generates its getters, setters, equals, hashCode and
 * toString.
 */
package com.drararix.pti.pickup.domain.dto;

import lombok.Data;

@Data
public class CheckWorkAttendanceRequestDTO {

    private String calPrdId;
    private String emplid;
    private String attributeNum1;
    private String attributeNum2;
    private String attributeNum3;
    private String attributeNum4;
    private String attributeNum5;
    private String attributeNum6;
    private String attributeNum7;
    private String attributeNum8;
    private String attributeNum9;
    private String attributeNum10;
    private String attributeNum11;
    private String attributeNum12;
    private String attributeNum13;
    /**
     * The numbered attributes jump from 13 to 21, so there are no fields for 14 through 20.
     */
    private String attributeNum21;
    private String monthOne;
    private String monthTwo;
    private String monthSix;

}
