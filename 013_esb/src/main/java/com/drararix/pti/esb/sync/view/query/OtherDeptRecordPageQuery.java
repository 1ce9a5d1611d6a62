/*
 * Filter for paging department sync records. It extends PageQuery with cid, a task bid, a
 * department match rule and a list of execution statuses, and Lombok generates the accessors.
 */
package com.drararix.pti.esb.sync.view.query;

import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;
import com.drararix.pti.esb.utils.bean.biz.IBean;
import com.drararix.pti.esb.utils.bean.biz.PageQuery;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

@Data
public class OtherDeptRecordPageQuery extends PageQuery implements IBean {

    private Long cid;

    @BeanProperty(value = "task_bid")
    private String taskBid;

    /**
     * Tagged dept_code rather than matchRule, so the annotation key differs from the field name.
     */
    @BeanProperty(value = "dept_code")
    private String matchRule;

    /**
     * 执行状态
     */
    @BeanProperty(value = "sync_status")
    private List<String> execStatusList;

    @Override
    public void init() {

    }

    @Override
    public List<LocalDateTime> formatDateAndSort(String date1, String date2) {
        return null;
    }
}
