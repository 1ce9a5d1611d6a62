/*
 * Filter for paging tasks. It extends PageQuery with cid and a list of plan bids, and Lombok
 * generates the accessors.
 */
package com.drararix.pti.esb.sync.view.query;

import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;
import com.drararix.pti.esb.utils.bean.biz.IBean;
import com.drararix.pti.esb.utils.bean.biz.PageQuery;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

/**
 * 获取任务列表
 *
 */
@Data
public class TaskPageQuery extends PageQuery implements IBean {

    private Long cid;

    /**
     * Tagged sync_plan; it is a list, so it can carry several plan bids at once.
     */
    @BeanProperty(value = "sync_plan")
    private List<String> planBids;

    @Override
    public void init() {

    }

    @Override
    public List<LocalDateTime> formatDateAndSort(String date1, String date2) {
        return null;
    }
}
