/*
 * Describes one employee transfer entry by pairing old and new values for department id,
 * department name and position, plus the entry's creation time, effective date and transfer type.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.emp;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class WqListTransferRespInnerDTO {
    /**
     * eid is a String here, unlike the Integer eid in the HR contact object.
     */
    @ApiModelProperty("人员编号")
    private String eid;
    @ApiModelProperty("人员姓名")
    private String name;
    @ApiModelProperty("旧部门Id")
    private Integer workUnitOld;
    @ApiModelProperty("新部门Id")
    private Integer workUnitFresh;
    @ApiModelProperty("旧部门名称")
    private String workUnitOldName;
    @ApiModelProperty("新部门名称")
    private String workUnitFreshName;
    @ApiModelProperty("旧职位名称")
    private String positionOld;
    @ApiModelProperty("新职位名称")
    private String positionFresh;
    @ApiModelProperty("创建时间")
    private String gmtCreate;
    /**
     * Both dates are plain strings, so their format depends on whatever fills them.
     */
    @ApiModelProperty("生效日期")
    private String effectDate;
    @ApiModelProperty("异动类型")
    private String transferType;
}
