/*
 * Request to look up one employee's bio data of a given type under a protocol type. The employee
 * id, protocol type and data type are required, while bioNo narrows the lookup to a single entry.
 */
package com.drararix.pti.device.domain.request.biodata;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
@NoArgsConstructor
@ApiModel(value = "员工bio数据查询请求")
public class DeviceEmpBioDataQueryRequest extends AbstractBase{

    @ApiModelProperty(value = "eid")
    @NotNull(message = "eid 不能为空")
    private Integer eid;

    @ApiModelProperty(value = "amType")
    @NotBlank(message = "amType 不能为空")
    private String amType;

    @ApiModelProperty(value = "bioDataType")
    @NotBlank(message = "bioDataType 不能为空")
    private String bioDataType;

    /**
     * This field has no constraint, so null or blank passes validation; its description says that
     * leaving it out returns every entry of the type.
     */
    @ApiModelProperty(value = "bioNo 不填返回 bioDataType 下的所有")
    private String bioNo;

    /**
     * This constructor leaves bioNo null, which asks for all entries of the type, and it runs no
     * validation.
     */
    public DeviceEmpBioDataQueryRequest(Integer eid, String amType, String bioDataType) {
        this.eid = eid;
        this.amType = amType;
        this.bioDataType = bioDataType;
    }

}
