/*
 * Holds filter values for a query object built on AbstractQuery; Lombok's @Data generates the
 * accessors, and several criteria come as both a single value and a list.
 */
package com.drararix.pti.device.dal.query.cmd;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

@Data
public class DeviceCmdQuery extends AbstractQuery {

    private Long startId;
    private Long endId;
    private List<Long> ids;
    private String bid;
    private String amType;
    private List<String> amTypes;
    private String devNo;
    private List<String> devNos;
    private Integer eid;
    private List<Integer> eids;
    private String devEmpNo;
    private String cmd;
    private List<String> cmdList;
    private String cmdStatus;
    private List<String> cmdStatusList;
    private String cmdDesc;
    private LocalDateTime gmtSubmit;
    private LocalDateTime gmtSend;
    private LocalDateTime gmtResponse;
    private String message;
    private String resendable;
    private Integer resendCount;
    private String cmdSource;
    private LocalDateTime gmtProcess;
    private Integer processStatus;

    private LocalDateTime startTime;
    private LocalDateTime endTime;
    private LocalDateTime gmtSendStart;
    private LocalDateTime gmtSendEnd;

    /**
     * Stores cid through the setter inherited from AbstractQuery, so it is set at construction.
     */
    public DeviceCmdQuery(Long cid) {
        this.setCid(cid);
    }

    /**
     * Declared explicitly because defining the cid constructor removes the implicit no-argument
     * constructor Java would otherwise supply.
     */
    public DeviceCmdQuery() {
    }
}
