/*
 * Holds the two supervisor values as plain Strings, with Lombok-generated accessors.
 */
package com.drararix.pti.ztrip.remote.dto;

import lombok.Data;

@Data
public class WoquOrgUnitApprovalDTO {
    /**
     * 实线汇报对象
     */
    private String lineSupervisors;
    /**
     * 虚线汇报对象
     */
    private String dottedSupervisors;
}
