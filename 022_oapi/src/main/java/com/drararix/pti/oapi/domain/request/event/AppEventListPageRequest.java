/*
 * Paged query for one app's events of a given type within a time window; appKey, eventTypeBid and
 * both times are required, while appCid and appCorpId are optional.
 */
package com.drararix.pti.oapi.domain.request.event;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper = false, equals and hashCode compare only the fields declared here and ignore the
 * state inherited from AbstractQuery.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@ApiModel(value = "应用的事件")
public class AppEventListPageRequest extends AbstractQuery {

    @ApiModelProperty(value = "应用所属企业的cid")
    private Long appCid;

    @ApiModelProperty(value = "应用所属企业的corpId")
    private String appCorpId;

    @NotBlank(message = "应用的appkey不能为空")
    @ApiModelProperty(value = "应用的appkey")
    private String appKey;

    @NotBlank(message = "事件类型不能为空")
    @ApiModelProperty(value = "事件的类型")
    private String eventTypeBid;

    /**
     * No rule ties startTime to endTime, so a start after the end still passes validation.
     */
    @NotNull(message = "开始时间不能为空")
    @ApiModelProperty(value = "开始时间")
    private LocalDateTime startTime;

    @NotNull(message = "结束时间不能为空")
    @ApiModelProperty(value = "结束时间")
    private LocalDateTime endTime;
}
