/*
 * Carries the fields for saving a contract and checks them per validation group: the Default group
 * requires depId and type, while GroupA requires those two and also a non-blank bid. Validating
 * with only Default therefore accepts a missing bid.
 */
package com.drararix.pti.oapi.domain.request.ordinary;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.commons.core.validator.group.GroupA;
import lombok.Data;

import java.util.Date;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.groups.Default;

import org.hibernate.validator.constraints.Range;

/**
 * limits is checked in both groups to lie in 1 to 16, so 0 or 17 is rejected, but a null limits
 * passes because these constraints skip null. The Range annotation applies only in the Default
 * group and adds nothing beyond Max 16 there.
 */
@Data
public class HrContractSaveRequest extends AbstractBase {

    /**
     * 合同编号
     */
    @NotBlank(groups = GroupA.class)
    private String bid;

    /**
     * 签署单位id
     */
    @NotNull(groups = {Default.class, GroupA.class})
    private Integer depId;

    /**
     * 合同编号
     */
    private String no;

    /**
     * 合同类别
     */
    @NotBlank(groups = {Default.class, GroupA.class})
    private String type;

    /**
     * 合同开始时间
     */
    private Date gmtStart;

    /**
     * 合同结束时间
     */
    private Date gmtEnd;

    /**
     * 是否永久 Y是 N否
     */
    private String isWithoutEnd;

    /**
     * 合同限制 1-16
     */
    @Max(value = 16, groups = {Default.class, GroupA.class})
    @Min(value = 1, groups = {Default.class, GroupA.class})
    @Range(max = 16)
    private Integer limits;

    /**
     * 合同状态，0无效，1有效
     */
    private String contractStatus;

    /**
     * 实际终止时间
     */
    private Date gmtOver;

    /**
     * 是否电子 Y是 N否
     */
    private String signType;
}
