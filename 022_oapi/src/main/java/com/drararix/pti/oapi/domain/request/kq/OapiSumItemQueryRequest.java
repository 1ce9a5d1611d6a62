/*
 * Selects employees, a date range, short codes and a summary-item bid for summary-item queries.
 * Lombok generates the accessors and the equality over these fields only.
 */
package com.drararix.pti.oapi.domain.request.kq;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiSumItemApi.queryItemList, OapiSumItemApi.queryStatistic; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiSumItemQueryRequest extends OapiRequest {

    /**
     * The element type is Object, so the ids are not checked as integers at this level.
     */
    @ApiModelProperty(value = "员工id")
    private List<Object> eids;

    @ApiModelProperty(value = "开始日期")
    private Object startDate;

    @ApiModelProperty(value = "结束日期")
    private Object endDate;

    @ApiModelProperty(value = "简码列表")
    private List<Object> simpleCodes;

    @ApiModelProperty(value = "合计项bid")
    private String bid;
}
