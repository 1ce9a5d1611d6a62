/*
 * Holds optional filters for querying attendance-machine commands, on top of whatever
 * AbstractQuery supplies. No field carries a validation constraint, so any of them may be null.
 */
package com.drararix.pti.device.domain.request.device;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.shared.search.request.SearchRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

@Data
@ApiModel(value = "考勤机命令request")
public class PtiDeviceCmdQueryRequest extends AbstractQuery {

    @ApiModelProperty(value = "页面中查询条件的cid", notes = "页面中查询条件的cid")
    private Long queryCid;

    @ApiModelProperty(value = "协议类型", notes = "协议类型")
    private String amType;

    @ApiModelProperty(value = "考勤机编号", notes = "考勤机编号")
    private String devNo;

    /**
     * A single eid and a list of eids are both accepted as separate fields.
     */
    @ApiModelProperty(value = "eid", notes = "eid")
    private Integer eid;

    @ApiModelProperty(value = "eids", notes = "eids")
    private List<Integer> eids;

    @ApiModelProperty(value = "指令", notes = "指令")
    private String cmd;

    @ApiModelProperty(value = "状态", notes = "状态")
    private String cmdStatus;

    /**
     * LocalDateTime holds no time zone, so this bound and endTime are read in whatever zone the
     * caller assumes.
     */
    @ApiModelProperty("开始时间")
    private LocalDateTime startTime;

    @ApiModelProperty("结束时间")
    private LocalDateTime endTime;

    /**
     * Holds an advanced search request alongside the plain fields above.
     */
    @ApiModelProperty(value = "高级搜索", example = "")
    private SearchRequest searchRequest;
}
