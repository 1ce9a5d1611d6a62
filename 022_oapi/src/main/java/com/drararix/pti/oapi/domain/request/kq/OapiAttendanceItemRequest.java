/*
 * Carries the filters and attribute values for an attendance-item list query as a Lombok data
 * object, with getters, setters, toString, equals and hashCode generated from the fields below.
 * Because equals and hashCode skip the superclass, two requests with the same fields here compare
 * equal whatever their inherited OapiRequest state holds.
 */
package com.drararix.pti.oapi.domain.request.kq;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiAttendanceItemApi.queryItemList; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiAttendanceItemRequest extends OapiRequest {

    @ApiModelProperty(value = "员工id")
    private Integer eid;

    @ApiModelProperty(value = "出勤项bid")
    private String bid;

    /**
     * The elements are typed as Object, so nothing at this level checks that the bids entries are
     * strings; they keep whatever type the deserializer chose.
     */
    @ApiModelProperty(value = "出勤项bid列表")
    private List<Object> bids;

    @ApiModelProperty(value = "出勤项名称，最大长度为45个字符")
    private String name;

    @ApiModelProperty(value = "出勤项简码，长度为5个字符")
    private String simpleCode;

    @ApiModelProperty(value = "出勤项颜色，长度为7个字符")
    private String colorCode;

    /**
     * unitName is a string code from "1" to "4", not a number, so comparisons must use the string
     * values.
     */
    @ApiModelProperty(value = "出勤项单位，输入范围为字符串1-4，分别对应 '小时，天，金额，数量'")
    private String unitName;

    @ApiModelProperty(value = "类型 1：正常 2：异常")
    private String type;

    @ApiModelProperty(value = "转换方式 1:排班时长，无排班 2:固定时长")
    private String convertType;

    @ApiModelProperty(value = "转换")
    private String convertValue;

    @ApiModelProperty(value = "加减，整数位最多10位，小数位2位")
    private Float plusNum;

    @ApiModelProperty(value = "乘除，整数位最多10位，小数位2位")
    private Float multiplyDivide;

    @ApiModelProperty(value = "是否在考勤卡显示，true：显示 false：不显示")
    private Boolean showOnCard;

    @ApiModelProperty(value = "是否允许修改，true：允许 false：不允许")
    private Boolean allowModify;

    @ApiModelProperty(value = "是否在排班视图显示，true：是 false：否")
    private Boolean showOnScheduleView;

    @ApiModelProperty(value = "是否在表单显示，true：是 false：否")
    private Boolean showOnForm;

    /**
     * maxType is a string code from "0" to "5" and decides how the string in maxValue is read.
     */
    @ApiModelProperty(value = "上限阈值类型 0：无  1：固定时长 2：班次时长之和 3：固定天数 4：固定次数 5：固定金额")
    private String maxType;

    @ApiModelProperty(value = "阈值")
    private String maxValue;

    @ApiModelProperty(value = "是否为默认出勤项，true：是 false：否")
    private Boolean isDefault;

    @ApiModelProperty(value = "默认出勤项含义枚举,参照定义类 DefaultItemMeanEnum")
    private String defaultItemMean;

    @ApiModelProperty(value = "模块功能权限key")
    private String privilegeKey;

    /**
     * The boxed Boolean gives three states. Per the annotation, both null and false mean the
     * privilege check runs, so only an explicit true skips it.
     */
    @ApiModelProperty(value = "TRUE:不检查权限，NULL或者false 检查权限")
    private Boolean noCheckPrivilege;

    @ApiModelProperty(value = "是否需要包含日历计算出的类型  true:包含")
    private Boolean includeNotCalByTime;
}
