/*
 * Response bean for one form field, holding its bid, name, code, component and option types,
 * option set, tags and a fixed-field flag. The Swagger position values set the order of the
 * properties in the generated docs.
 */
package com.drararix.pti.oapi.domain.respdto.form;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(description ="返回对象")
public class Field4QryFieldsByTagsBatchRespDTO {

    @ApiModelProperty(value = "字段bid",position = 2)
    private String bid;

    @ApiModelProperty(value = "字段名称",position = 3)
    private String fieldName;

    @ApiModelProperty(value = "字段编号",position = 4)
    private String fieldCode;

    /**
     * Stored as a plain String, so values outside the annotated list are not rejected here.
     */
    @ApiModelProperty(value = "组件类型，text:输入框，select:下拉框，textarea:文本域，switch:开关按钮，date:日期，number:数字输入框，percent:百分比，hidden:隐藏域，checkbox:复选框，radio:单选框，不传：查全部",position = 5)
    private String componentType;

    @ApiModelProperty(value = "选项类型:options:固定选项，localObj:本地对象，otherObj:其他对象，optionSet:通用选项集，otherService:其他服务",position = 6)
    private String optionType;

    @ApiModelProperty(value = "通用选项集bid",position = 7)
    private String optionSetBid;

    /**
     * No default is assigned, so this stays null until set.
     */
    @ApiModelProperty(value = "tags",position = 8)
    private List<String> tags;

    /**
     * Boxed Integer flag, so it can be null when unset.
     */
    @ApiModelProperty(value = "是否固定字段",position = 9)
    private Integer isCertain;

}
