/*
 * Lombok bean for a leave request: reason, actual hours and days, special-leave hours and days,
 * system, and a nested detail object.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.application;

import lombok.Data;

@Data
public class NewHopeLeaveBO {
    private String fd_reason;
    private String fd_actrullyhour;
    private String fd_actrullyday;
    private String fd_specialactrullyhour;
    private String fd_specialactrullyday;
    private String fd_system;
    private NewHopeLeaveDetail details;
}
