/*
 * Package-private data holder for one salary subject value of one employee in one pay period.
 * PayrollEmpDetailRespDTO in the same package uses it as the element type of its list.
 */
package com.drararix.pti.oapi.domain.respdto.salary;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDate;

/**
 * <p>
 * 薪资下发明细
 * </p>
 *
 **/
@Data
@ApiModel(value="薪资明细", description="薪资明细")
class PayrollEmpDetailDTO {

    @ApiModelProperty("员工id")
    private Integer eid;

    @ApiModelProperty("卡片Bid")
    private String summaryBid;

    @ApiModelProperty("方案Bid")
    private String planBid;

    @ApiModelProperty("批次")
    private String serialNumber;

    @ApiModelProperty("年")
    private Integer year;

    @ApiModelProperty("月")
    private Integer month;

    /**
     * The period dates are kept apart from year and month, and nothing here ties the two together.
     */
    @ApiModelProperty("周期开始时间")
    private LocalDate payrollStartDate;

    @ApiModelProperty("周期结束时间")
    private LocalDate payrollEndDate;

    @ApiModelProperty("薪资科目bid")
    private String subjectBid;

    @ApiModelProperty("薪资科目名称")
    private String subjectName;

    /**
     * The value is kept as a String, so amounts are neither parsed nor typed here.
     */
    @ApiModelProperty("薪资科目值")
    private String subjectValue;

}
