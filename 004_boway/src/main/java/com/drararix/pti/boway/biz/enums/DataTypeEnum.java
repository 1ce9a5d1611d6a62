/*
 * Lists the four kinds of data handled: employee, organization, position and job.
 */
package com.drararix.pti.boway.biz.enums;

public enum  DataTypeEnum {
    employee,
    organization,
    position,
    job;


}
