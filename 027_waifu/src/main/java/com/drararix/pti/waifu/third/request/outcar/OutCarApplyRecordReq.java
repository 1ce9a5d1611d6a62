/*
 * Paged query for car application records, filtered by application numbers from either side and by
 * a creation-time window; Lombok @Data supplies the accessors.
 */
package com.drararix.pti.waifu.third.request.outcar;

import com.drararix.pti.waifu.third.request.BaseApiRequest;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@Data
public class OutCarApplyRecordReq extends BaseApiRequest {

    @ApiModelProperty("当前页数,必填项")
    private Integer pageNum;
    /**
     * The 0 to 100 range is only documented; no constraint annotation here enforces it.
     */
    @ApiModelProperty("每页数量，限制0~100, 必填项")
    private Integer pageSize;
    @ApiModelProperty("美团商企通申请单号列表")
    private List<String> sqtApplyNoList;
    @ApiModelProperty("Acme申请单号列表(出差审批单号)")
    private List<String> outApplyNoList;
    @ApiModelProperty("创建时间范围-开始时间(ms)")
    private Long createTimeFrom;
    @ApiModelProperty("创建时间范围-结束时间(ms)")
    private Long createTimeTo;
}
