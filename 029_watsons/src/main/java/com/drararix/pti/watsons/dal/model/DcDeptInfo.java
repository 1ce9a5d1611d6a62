/*
 * Department row of the DC organisation: code, parent code, name and dates, with no address or
 * store attributes.
 */
package com.drararix.pti.watsons.dal.model;

import lombok.Data;

@Data
public class DcDeptInfo {
    private String orderNo;
    private String unitCode;
    private String parentUnitCode;
    private String name;
    private String startDate;
    private String endDate;
}
