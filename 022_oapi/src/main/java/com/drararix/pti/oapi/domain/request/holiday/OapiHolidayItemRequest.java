/*
 * Queries holiday data for a set of employees, with a default statistics period and custom column
 * definitions. Equality ignores inherited fields.
 */
package com.drararix.pti.oapi.domain.request.holiday;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiHolidayApi.doSearchForPlatformGroup, OapiHolidayApi.findAccountByCode, OapiHolidayApi.getUsableAmount; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiHolidayItemRequest extends OapiRequest {

    @ApiModelProperty(value = "员工id")
    private List<Object> eids;

    @ApiModelProperty(value = "自定义列查询默认的统计周期示例：")
    private Object rangeDate;

    /**
     * By its description, each element names a metaObj code and a metaField code. Elements are
     * untyped, so neither key is checked here.
     */
    @ApiModelProperty(value = "自定义列对象集合示例：（metaObj：查询对象元数据对象的code，metaField：查询对象元数据的字段code）")
    private List<Object> tableData;
}
