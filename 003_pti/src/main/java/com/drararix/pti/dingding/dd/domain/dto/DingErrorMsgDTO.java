/*
 * Holds the details of one failed DingTalk call: the request uri, company, employee, message,
 * departments, notifier and workflow.
 */
package com.drararix.pti.dingding.dd.domain.dto;

import lombok.Data;

@Data
public class DingErrorMsgDTO {
    private String uri;
    private Long cid;
    private String linkCname;
    private Integer eid;
    private String employeeCode;
    private String name;
    private String msg;
    private String depts;
    private String notifier;
    private String errorWorkFlow;
}
