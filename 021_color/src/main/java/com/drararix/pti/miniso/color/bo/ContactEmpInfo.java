/*
 * Lombok data holder for bid, eid and mobileNumber, all kept as strings.
 */
package com.drararix.pti.miniso.color.bo;

import lombok.Data;

@Data
public class ContactEmpInfo {

    private String bid;

    private String eid;

    private String mobileNumber;
}
