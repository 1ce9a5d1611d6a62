/*
 * Holds one position record: its codes, reporting lines, location, description and validity dates.
 * Lombok @Data generates the accessors, equals, hashCode and toString, while the validation
 * annotations take effect only when a validator checks the object.
 */
package com.drararix.pti.wechat.work.biz.bo;

import java.time.LocalDate;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class LinkPositionBO {
    //唯一标识
    private String bid;
    private Long   cid;
    private String costCentreCode;
    private String directReportTo;
    @NotBlank
    private String positionCode;
    private String budgetAmoout;
    @NotNull
    private String workUnitBelongTo;
    @NotNull
    private LocalDate vaildTo;
    @NotNull
    private LocalDate vaildFrom;
    private String dotlineReportTo;
    @NotBlank
    private String positionDescription;
    private String location;
    @NotBlank
    private String jobBelongTo;
    private Integer dataValid;
    private Integer useStatus;

}
