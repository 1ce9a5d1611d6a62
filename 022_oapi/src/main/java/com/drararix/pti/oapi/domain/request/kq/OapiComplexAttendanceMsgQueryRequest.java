/*
 * Holds the selectors for a start/end-point query: lists of employees, unit codes and job numbers,
 * plus a company id and a date range. It is a Lombok data object whose equality ignores
 * OapiRequest fields.
 */
package com.drararix.pti.oapi.domain.request.kq;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiTimeApi.queryStartEndPoint; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiComplexAttendanceMsgQueryRequest extends OapiRequest {

    @ApiModelProperty(value = "员工eid")
    private List<Object> eids;

    @ApiModelProperty(value = "公司cid")
    private Long cid;

    /**
     * start and end are untyped Object, so any date form the caller sends passes through
     * unchanged.
     */
    @ApiModelProperty(value = "日期查询范围的开始")
    private Object start;

    @ApiModelProperty(value = "日期查询范围的结束")
    private Object end;

    @ApiModelProperty(value = "组织编码")
    private List<Object> unitCodes;

    @ApiModelProperty(value = "工号")
    private List<Object> jobNos;
}
