/*
 * Overtime application record; times, dates, duration and status are all kept as plain strings.
 */
package com.drararix.pti.oapi.domain.respdto.form;

import lombok.Data;

@Data
public class OapiOvertimeDTO {
    private String applicant;
    private String applyType;
    private String gmtStart;
    private String gmtEnd;
    private String applyDuration;
    private String status;
    private String gmtCreate;
    private String applyDate;

}
