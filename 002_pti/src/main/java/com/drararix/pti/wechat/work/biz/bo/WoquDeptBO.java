/*
 * Department data: Integer did and parentDid, bid, name, status, unit code, start and end dates as
 * strings, and an OperationEnum value.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import lombok.Data;

/**
 * WoquDeptBO
 */
@Data
public class WoquDeptBO {
    private Long cid;
    private Integer did;
    private String bid;
    private Integer parentDid;
    private String name;
    private String organizationUnitStatus;
    private String unitCode;
    private String startDate;
    private String endDate;
    private OperationEnum operationEnum;
}
