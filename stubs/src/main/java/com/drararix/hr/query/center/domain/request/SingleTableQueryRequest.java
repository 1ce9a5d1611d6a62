// Stand-in for the maker's HR service class com.drararix.hr.query.center.domain.request.SingleTableQueryRequest: called members only, written from the callers.
package com.drararix.hr.query.center.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.hr.query.center.domain.dto.base.HrConditionDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class SingleTableQueryRequest extends AbstractQuery {

    private Long categoryId;

    private List<String> selectFields = new ArrayList<>();

    private List<HrConditionDto> conditions = new ArrayList<>();

    private String logicSymble;

    public SingleTableQueryRequest addSelectFields(String field) {
        selectFields.add(field);
        return this;
    }

    public SingleTableQueryRequest addCond(HrConditionDto condition) {
        conditions.add(condition);
        return this;
    }
}
