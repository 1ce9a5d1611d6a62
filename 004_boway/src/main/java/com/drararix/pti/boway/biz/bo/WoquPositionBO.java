/*
 * Holds one position record as a mutable Lombok @Data bean, with getters, setters, equals,
 * hashCode and toString over every field. When a validator runs, positionCode, positionDescription
 * and jobBelongTo must be non-blank, while workUnitBelongTo and both dates need only be non-null,
 * so an empty workUnitBelongTo still passes.
 */
package com.drararix.pti.boway.biz.bo;

import java.time.LocalDate;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class WoquPositionBO {
    /**
     * Neither of these has a constraint, so both may be null after validation passes.
     */
    private String bid;
    private Long cid;
    /**
     * 成本中心代码
     */
    private String costCentreCode;
    /**
     * 直属上级岗位
     */
    private String directReportTo;
    /**
     * 岗位职号
     */
    @NotBlank
    private String positionCode;
    /**
     * 预算金额
     */
    private String budgetAmoout;
    /**
     * 工作单位部门
     */
    @NotNull
    private String workUnitBelongTo;
    /**
     * 生效时间至
     */
    @NotNull
    private LocalDate vaildTo;
    /**
     * 生效时间从
     */
    @NotNull
    private LocalDate vaildFrom;
    /**
     * 虚线上级
     */
    private String dotlineReportTo;
    /**
     * 职位描述
     */
    @NotBlank
    private String positionDescription;
    /**
     * 地点
     */
    private String location;
    /**
     * 岗位所属工作单位
     */
    @NotBlank
    private String jobBelongTo;
    /**
     * 是否有效
     */
    private Integer dataValid;
    /**
     * 启用状态
     */
    private Integer useStatus;
}
