/*
 * Employee codes plus start and end times kept as strings, with pageNo and pageSize for paging.
 * All are boxed or references, so each can be null when unset.
 */
package com.drararix.pti.taikang.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Which employees' clock-in records to page through, between two times.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EmpClockInfoRequest extends AbstractBase {

    private List<String> empCodes;

    private String startTime;

    private String endTime;

    private Integer pageNo;

    private Integer pageSize;
}
