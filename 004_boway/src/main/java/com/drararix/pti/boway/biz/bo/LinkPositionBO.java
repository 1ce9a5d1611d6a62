/*
 * Plain data holder for linking a position; Lombok generates accessors, equals, hashCode and
 * toString, and the validation constraints apply only when a validator checks the object.
 */
package com.drararix.pti.boway.biz.bo;

import java.time.LocalDate;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class LinkPositionBO {

    private String bid;

    private Long cid;

    private String costCentreCode;

    private String directReportTo;

    @NotBlank
    private String positionCode;

    private String budgetAmoout;

    /**
     * Unlike the NotBlank fields, NotNull only rejects null, so an empty or whitespace-only string
     * passes.
     */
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
