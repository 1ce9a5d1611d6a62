/*
 * Page query for plans that adds no filter fields to PageQuery; its init hook does nothing, and
 * formatDateAndSort returns null for any input.
 */
package com.drararix.pti.esb.sync.view.query;

import com.drararix.pti.esb.utils.bean.biz.IBean;
import com.drararix.pti.esb.utils.bean.biz.PageQuery;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

@Data
public class PlanPageQuery extends PageQuery implements IBean {

    @Override
    public void init() {

    }

    @Override
    public List<LocalDateTime> formatDateAndSort(String date1, String date2) {
        return null;
    }
}
