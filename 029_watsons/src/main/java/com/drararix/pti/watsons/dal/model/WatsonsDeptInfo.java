/*
 * Departments link to their parent through parentUnitCode, which builds the tree; the dates are
 * held as strings, and leafUnit is the only numeric field. The person fields hold the people for
 * the roles SM, Hub, AM, OM and OC.
 */
package com.drararix.pti.watsons.dal.model;

import lombok.Data;

/**
 * One row of the customer's department file (18 columns).
 */
@Data
public class WatsonsDeptInfo {
    private String orderNo;
    private String unitCode;
    private String parentUnitCode;
    private String name;
    private String address;
    private String startDate;
    private String endDate;
    private String city;
    private String marketID;
    private String market;
    private String personSM;
    private String personHub;
    private String personAM;
    private String personOM;
    private String personOC;
    private String province;
    private String sisterStore;
    private String storeType;
    private String salesArea;
    private Integer leafUnit;
}
