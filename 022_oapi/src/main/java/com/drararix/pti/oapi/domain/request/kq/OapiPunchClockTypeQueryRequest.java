/*
 * Describes a filter over punch-clock records by clock type, processing status, retry count,
 * employee, punch-time window and creation-time window. Lombok generates the accessors, and
 * equality ignores OapiRequest fields.
 */
package com.drararix.pti.oapi.domain.request.kq;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiTimeApi.queryOriginal; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiPunchClockTypeQueryRequest extends OapiRequest {

    @ApiModelProperty(value = "打卡类型列表：1: time_card_handle 我的考勤卡发起的打卡n")
    private List<Object> ctl;

    @ApiModelProperty(value = "查询开始时间")
    private Object start;

    @ApiModelProperty(value = "查询结束时间")
    private Object end;

    @ApiModelProperty(value = "公司cid")
    private Long cid;

    /**
     * Both a single eid and an eids list exist, and nothing here decides which one wins when both
     * are set.
     */
    @ApiModelProperty(value = "员工eid")
    private Integer eid;

    @ApiModelProperty(value = "处理状态列表：1.失败")
    private List<Object> psl;

    /**
     * This is a boxed Boolean, so an unset value stays null rather than false.
     */
    @ApiModelProperty(value = "是否打卡时间倒序")
    private Boolean isCTDesc;

    /**
     * gmtcs and gmtce bound the creation time, separately from the start/end query-time range
     * above.
     */
    @ApiModelProperty(value = "创建开始时间")
    private Object gmtcs;

    @ApiModelProperty(value = "重试次数")
    private Integer tc;

    @ApiModelProperty(value = "bid")
    private String bid;

    @ApiModelProperty(value = "创建结束时间")
    private Object gmtce;

    @ApiModelProperty(value = "员工eids")
    private List<Object> eids;
}
