// Stand-in for the maker's HR service class com.drararix.hr.query.center.domain.request.EmployeeQueryRequest: called members only, written from the callers.
package com.drararix.hr.query.center.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.hr.query.center.domain.dto.base.HrConditionDto;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class EmployeeQueryRequest extends AbstractQuery {

    private List<Integer> eids;

    private List<String> dids;

    private List<String> employeeCodes;

    private List<String> resultFields;

    private List<HrConditionDto> conditions;

    public EmployeeQueryRequest(Long cid, String[] resultFields) {
        setCid(cid);
        this.resultFields = new ArrayList<>(Arrays.asList(resultFields));
    }

    /** Adds an equality condition on a column. */
    public void addEqCondinton(String fieldName, String value) {
        if (conditions == null) {
            conditions = new ArrayList<>();
        }
        conditions.add(new HrConditionDto(fieldName, "eq", value));
    }

    public void addHrConditionDto(HrConditionDto condition) {
        if (conditions == null) {
            conditions = new ArrayList<>();
        }
        conditions.add(condition);
    }
}
