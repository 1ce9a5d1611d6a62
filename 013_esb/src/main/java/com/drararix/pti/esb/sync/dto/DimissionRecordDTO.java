/*
 * Carries one employee's resignation record: its type and reason, the contract-termination and
 * completion dates, the old and new end months for social security and housing fund, and the
 * suggested severance base, service length and amounts with their adjustments.
 */
package com.drararix.pti.esb.sync.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDate;

@Data
public class DimissionRecordDTO {

    /**
     *离职类型
     */
    private String dimissionType;

    /**
     * 离职原因
     */
    private String dimissionReason;

    /**
     * 解除劳动合同日期
     */
    private LocalDate gmtLeave;

    /**
     * 办结日期
     */
    private LocalDate gmtLastWork;

    /**
     * 社保结束月份(旧)
     */
    private LocalDate currentSocialSecurity;

    /**
     * 公积金结束月份(旧)
     */
    private LocalDate currentAccumulationFundMonth;

    /**
     * 社保结束月份(新)
     */
    private LocalDate socialSecurityEnd;

    /**
     * 公积金结束月份(新)
     */
    private LocalDate accumulationFundMonthEnd;

    /**
     * 是否有建议的补偿金
     */
    private Integer hasCompensation;

    /**
     * 基数
     */
    private String baseSalary;

    /**
     * 司龄
     */
    private BigDecimal companyAge;

    /**
     * 司龄调整
     */
    private BigDecimal companyAgeAdjustment;

    /**
     * 补偿金额
     */
    private BigDecimal compensation;

    /**
     * 补偿金额/调整
     */
    private BigDecimal compensationAdjustment;
}
