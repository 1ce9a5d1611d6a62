/*
 * Flat record extending WqBaseRespDTO with job identifiers, a reporting job, headcount and budget
 * figures, two status fields and a validity date range.
 */
package com.drararix.pti.esb.wqcore.model;

import com.drararix.pti.esb.wqcore.base.WqBaseRespDTO;
import lombok.Data;

import java.time.LocalDate;

/**
 * Unlike WqBaseJobDTO, the headcount, amount, validity and status fields here are all Strings with
 * no initializers. They stay null until set and hold whatever text is assigned, so any numeric or
 * status interpretation happens elsewhere.
 */
@Data
public class WqBaseJobRespDTO extends WqBaseRespDTO {
    /**
     * WorkdayID
     */
    private String bid;
    /**
     * 工作代码
     */
    private String jobCode;
    /**
     * 工作名称(标题)
     */
    private String jobTitle;
    /**
     * 上级工作
     */
    private String reportToJob;
    /**
     * 工作预算配置人数
     */
    private String budgetingHeadcounts;
    /**
     * 工作实际配置人数
     */
    private String actualHeadcounts;
    /**
     * 工作预算配置金额
     */
    private String budgetAmount;
    /**
     * 数据有效性
     */
    private String dataValid;
    /**
     * 使用状态
     */
    private String useStatus;
    /**
     * 生效起始日期
     */
    private LocalDate vaildFrom;
    /**
     * 生效结束日期
     */
    private LocalDate vaildTo;
}
