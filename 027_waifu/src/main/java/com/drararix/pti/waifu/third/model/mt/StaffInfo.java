/*
 * Holds one employee record exchanged with an external enterprise service. Lombok generates
 * accessors, equals, hashCode and toString, and chained setters return this so fields can be set
 * in one expression.
 */
package com.drararix.pti.waifu.third.model.mt;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * @Description: 美团员工实体类
 */
@ApiModel(value = "美团员工实体类")
@Data
@Accessors(chain = true)
public class StaffInfo {

    @ApiModelProperty(value = "商企通员工ID")
    private Integer staffId;

    /**
     * Phone, email and entStaffNum are alternative identifiers: whichever the integration uses as
     * the unique key must be filled; nothing here enforces that.
     */
    @ApiModelProperty(value = "手机号(员工唯一标志为手机号时必传)")
    private String phone;

    @ApiModelProperty(value = "邮箱(员工唯一标志为邮箱时必传)")
    private String email;

    @ApiModelProperty(value = "工号(员工唯一标志为企业工号时必传)")
    private String entStaffNum;

    @ApiModelProperty(value = "姓名(不能为空)")
    @NotNull(message = "员工姓名不允许为空")
    private String name;

    @ApiModelProperty(value = "发票税号（需提前在企业后台添加发票信息）")
    private String taxNumber;

    @ApiModelProperty(value = "员工所属城市")
    private String city;

    @ApiModelProperty(value = "城市id（国标）")
    private String cityId;

    @ApiModelProperty(value = "职级")
    private String level;

    @ApiModelProperty(value = "上级商企通员工ID")
    private Integer parentStaffId;

    @ApiModelProperty(value = "消费通知接收人商企通员工ID")
    private Integer notifyStaffId;

    /**
     * Left null unless set; the documented default of 0 is not applied here.
     */
    @ApiModelProperty(value = "性别（0:未知；1:男；2:女）默认为\"0:未知\")")
    private Integer gender;

    /**
     * Only codes 0 and 3 are documented.
     */
    @ApiModelProperty(value = "员工在职状态(0:在职；3:停用)")
    private Integer staffStatus;

    @ApiModelProperty(value = "成本中心列表")
    private List<CostCenterInfo> costCenterInfos;

    @ApiModelProperty(value = "员工所属部门列表")
    private List<Long> orgIds;

    @ApiModelProperty(value = "员工所属部门列表（外部企业部门唯一code，如果传了orgIds，优先绑定orgIds部门）")
    private List<String> orgUnitCodes;

    /**
     * Unlike staffStatus, false marks the record deleted.
     */
    @ApiModelProperty(value = "数据有效性（true：有效；false：删除）")
    private Boolean status;

    @ApiModelProperty(value = "woquID")
    private String userId;
}
