/*
 * One department: its id, parent id, name, unit code, status, start date as a string and the eids
 * of its managers.
 */
package com.drararix.pti.dingding.domain.dto;

import java.util.List;
import lombok.Data;

@Data
public class WqDeptDTO {
    private Integer did;
    private String name;
    private String unitCode;
    private Long cid;
    private Integer pid;
    private List<Integer> managerEidList;
    private String organizationUnitStatus;
    private String startDate;
}
