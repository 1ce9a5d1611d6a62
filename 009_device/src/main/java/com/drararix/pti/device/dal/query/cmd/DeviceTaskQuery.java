/*
 * Filters for device task searches by environment, protocol, device numbers, one or several task
 * types, status and two time limits.
 */
package com.drararix.pti.device.dal.query.cmd;

import java.time.LocalDateTime;
import java.util.List;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceTaskQuery extends AbstractQuery {
    private String env;
    private String amType;
    private List<String> devNos;
    private String taskType;
    private String taskStatus;
    private LocalDateTime gmtExpectedEnd;
    private String devNo;
    private LocalDateTime gmtCreateEnd;
    private List<String> taskTypeList;

    public DeviceTaskQuery() {
    }

    /**
     * Sets only cid through the inherited setter and leaves every other filter null.
     */
    public DeviceTaskQuery(Long cid) {
        setCid(cid);
    }
}
