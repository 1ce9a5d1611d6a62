/*
 * Carries one employee's resignation record as a response body for the open API, with no logic of
 * its own: Lombok's @Data generates the getters, setters, equals, hashCode and toString. The
 * Swagger annotations document each field for API clients and mark every field as not required, so
 * consumers must expect any of them to be null. Calendar values such as leave, last-work, join and
 * stop-payment months are LocalDate, and money and seniority figures are BigDecimal, so
 * adjustments keep exact decimals. baseSalary is the exception, a String, so it is passed through
 * as text rather than as a number. The valid flag is an Integer whose documented codes are 1
 * effective, 0 not effective, 2 revoked and 3 re-hired. Extra per-tenant fields travel in the
 * nested list of BaseExtendDTO entries, so adding a field there needs no change to this class.
 */
package com.drararix.pti.oapi.domain.respdto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * 员工离职信息
 */
@Data
class EmployeeDimissionDTO {
    /**
     * 员工id
     */
    @ApiModelProperty(required = false,name = "eid",value = "员工id")
    private Integer eid;

    /**
     * 离职日期
     */
    @ApiModelProperty(required = false,name = "gmtLeave",value = "离职日期")
    private LocalDate gmtLeave;

    /**
     * 最后工作日
     */
    @ApiModelProperty(required = false,name = "gmtLastWork",value = "最后工作日")
    private LocalDate gmtLastWork;

    /**
     * 当前社保缴纳月
     */
    @ApiModelProperty(required = false,name = "currentSocialSecurity",value = "当前社保缴纳月")
    private LocalDate currentSocialSecurity;

    /**
     * 当前公积金缴纳月
     */
    @ApiModelProperty(required = false,name = "currentAccumulationFundMonth",value = "当前公积金缴纳月")
    private LocalDate currentAccumulationFundMonth;

    /**
     * 社保停缴月
     */
    @ApiModelProperty(required = false,name = "socialSecurityEnd",value = "社保停缴月")
    private LocalDate socialSecurityEnd;

    /**
     * 公积金停缴月
     */
    @ApiModelProperty(required = false,name = "accumulationFundMonthEnd",value = "公积金停缴月")
    private LocalDate accumulationFundMonthEnd;

    /**
     * 离职类型
     */
    @ApiModelProperty(required = false,name = "dimissionType",value = "离职类型")
    private String dimissionType;

    /**
     * 离职原因
     */
    @ApiModelProperty(required = false,name = "dimissionReason",value = "离职原因")
    private String dimissionReason;

    /**
     * 是否有赔偿金
     */
    @ApiModelProperty(required = false,name = "hasCompensation",value = "是否有赔偿金")
    private Integer hasCompensation;

    /**
     * 基本工资
     */
    @ApiModelProperty(required = false,name = "baseSalary",value = "基本工资")
    private String baseSalary;

    /**
     * 工龄
     */
    @ApiModelProperty(required = false,name = "companyAge",value = "工龄")
    private BigDecimal companyAge;

    /**
     * 工龄调整数
     */
    @ApiModelProperty(required = false,name = "companyAgeAdjustment",value = "工龄调整数")
    private BigDecimal companyAgeAdjustment;

    /**
     * 补偿金
     */
    @ApiModelProperty(required = false,name = "compensation",value = "补偿金")
    private BigDecimal compensation;

    /**
     * 补偿金调整数
     */
    @ApiModelProperty(required = false,name = "compensationAdjustment",value = "补偿金调整数")
    private BigDecimal compensationAdjustment;

    /**
     * 证件类型
     */
    @ApiModelProperty(required = false,name = "identificationType",value = "证件类型")
    private String identificationType;

    /**
     * 证件号
     */
    @ApiModelProperty(required = false,name = "identityCode",value = "证件号")
    private String identityCode;

    /**
     * 入职日期
     */
    @ApiModelProperty(required = false,name = "dateOfJoin",value = "入职日期")
    private LocalDate dateOfJoin;

    /**
     * 转正日期
     */
    @ApiModelProperty(required = false,name = "internshipEndDate",value = "转正日期")
    private LocalDate internshipEndDate;

    /**
     * Free-text remark, shown to API clients as 备注 (remark). Unlike most fields here it has no
     * Javadoc, so the Swagger value is its only description, and the class sets no length limit.
     */
    @ApiModelProperty(required = false,name = "memo",value = "备注")
    private String memo;

    /**
     * Employee number, shown as 工号. Because it is a String rather than a number, codes with
     * leading zeros or letters, such as "007" or "E12", pass through unchanged.
     */
    @ApiModelProperty(required = false,name = "employeeCode",value = "工号")
    private String employeeCode;

    /**
     * 职位
     */
    @ApiModelProperty(required = false,name = "jobBid",value = "职位")
    private String jobBid;

    /**
     * Post identifier, shown as 岗位. It is separate from jobBid above, which is shown as 职位 (job),
     * so the two strings must not be swapped when the DTO is filled or read.
     */
    @ApiModelProperty(required = false,name = "positionBid",value = "岗位")
    private String positionBid;


    /**
     * 组织
     */
    @ApiModelProperty(required = false,name = "workUnit",value = "组织")
    private Integer workUnit;

    /**
     * 是否加入黑名单
     */
    @ApiModelProperty(required = false,name = "addToBlacklist",value = "是否加入黑名单")
    private Integer addToBlacklist;

    /**
     * 黑名单原因
     */
    @ApiModelProperty(required = false,name = "blackListReason",value = "黑名单原因")
    private String blackListReason;

    /**
     * 离职流程主键
     */
    @ApiModelProperty(required = false,name = "leaveFlowBid",value = "离职流程主键")
    private String leaveFlowBid;

    /**
     * 原始雇佣状态
     */
    @ApiModelProperty(required = false,name = "orginHiringStatus",value = "原始雇佣状态")
    private String orginHiringStatus;

    /**
     * 是否已生效 1表示生效，0表示不生效, 2撤销, 3在录用
     */
    @ApiModelProperty(required = false,name = "valid",value = "是否已生效 1表示生效，0表示不生效,2撤销，3在录用")
    private Integer valid;

    /**
     * 扩展信息
     */
    @ApiModelProperty(required = false,name = "list",value = "扩展字段信息")
    private List<BaseExtendDTO> list;
}
