// Stand-in for the maker's library class com.drararix.framework.pt.api.log.domain.request.CommonLogQueryRequest: called members only, written from the callers.
package com.drararix.framework.pt.api.log.domain.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.framework.pt.api.log.domain.vo.ConditionItem;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** A paged query on one log type: the fields to return and the conditions all records must meet. */
@Data
@EqualsAndHashCode(callSuper = true)
public class CommonLogQueryRequest extends AbstractQuery {

    private static final long serialVersionUID = 1L;

    private String logType;
    private List<String> selectFieldList = new ArrayList<>();
    private List<ConditionItem> condtionList = new ArrayList<>();

    public void addSelectField(String... fields) {
        selectFieldList.addAll(Arrays.asList(fields));
    }

    public void addCond(ConditionItem... items) {
        condtionList.addAll(Arrays.asList(items));
    }
}
