/*
 * Holds one job record as a mutable bean; Lombok @Data generates getters, setters, equals,
 * hashCode and toString over every field. The javax.validation constraints act only when a
 * validator runs: both validity dates must be non-null, and jobCode and jobTitle must be
 * non-blank.
 */
package com.drararix.pti.boway.biz.bo;

import java.time.LocalDate;
import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Generated equals and hashCode compare all fields, including the raw budgetAmount map entry by
 * entry.
 */
@Data
public class WoquJobBO {
    /**
     * Neither of these has a constraint, so both may be null after validation passes.
     */
    private String bid;
    private Long cid;
    /**
     * 汇报至岗位
     */
    private String reportToJob;
    /**
     * 职责
     */
    private String resposniblity;
    /**
     * 实际人数
     */
    private Integer actualHeadcounts;
    /**
     * 预算人数
     */
    private Integer budgetingHeadcounts;
    /**
     * 生效时间从
     */
    @NotNull
    private LocalDate vaildFrom;
    /**
     * 生效时间至
     */
    @NotNull
    private LocalDate vaildTo;
    /**
     * 职务
     */
    private String duty;
    /**
     * 岗位职号
     */
    @NotBlank
    private String jobCode;
    /**
     * 岗位头衔
     */
    @NotBlank
    private String jobTitle;
    /**
     * 预算金额
     */
    private Map budgetAmount;
    /**
     * 是否有效
     */
    private Integer dataValid;
    /**
     * 启用状态
     */
    private Integer useStatus;
}
