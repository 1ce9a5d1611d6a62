/*
 * Names a department whose existence on the WeChat Work side is to be checked. The annotations
 * document a missing parent name as meaning global scope.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(description = "验证当前组织名称在企业微信端是否已经存在")
@Data
public class DepartmentNameVerificationRequest extends AbstractBase {

    @ApiModelProperty("上级部门名称(不传默认全局)")
    private String parentDepartmentName;

    @ApiModelProperty("验证的部门名称")
    private String departmentName;

    @ApiModelProperty("验证的部门did")
    private Integer did;

}
