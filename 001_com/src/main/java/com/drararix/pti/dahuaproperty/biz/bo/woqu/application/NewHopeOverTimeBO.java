/*
 * Lombok bean for an overtime request: type, applied and worked hours, monthly hours, workdays,
 * system, and a nested detail object.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.application;

import lombok.Data;

@Data
public class NewHopeOverTimeBO {
    private String fd_type;
    private String fd_applyworkhours;
    private String fd_workhours;
    private String fd_monthworkhours;
    private String fd_workdays;
    private String fd_system;
    private NewHopeOverTimeDetail details;
}
