/*
 * Wraps an EmployeeDto so its text gmt_leave can be compared as a LocalDate; Lombok generates
 * accessors, equals, hashCode and toString from the wrapped record.
 */
package com.drararix.pti.id.induction.biz.service.hr.dto;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.time.LocalDate;

@Data
@EqualsAndHashCode
@ToString
public class EmployeeExtDto {

    private EmployeeDto emp;

    public EmployeeExtDto(EmployeeDto emp) {
        this.emp = emp;
    }

    public LocalDate getAndFormatGmtLeave() {
        if (emp == null) {
            return null;
        }
        String gmtLeave = emp.getGmtLeave();
        if (Argument.isBlank(gmtLeave)) {
            return null;
        }
        // The parse pattern comes from DateUtils.matchDate applied to the same string; a null
        // record or a blank value yields null.
        return DateUtils.strToLocalDate(gmtLeave, DateUtils.matchDate(gmtLeave));
    }

}
