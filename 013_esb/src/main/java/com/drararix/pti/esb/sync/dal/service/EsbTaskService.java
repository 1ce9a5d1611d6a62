/*
 * Spring service for tasks with plain DAO lookups, a convenience overload that builds its query
 * from a plan bid, and a paged listing that starts PageHelper paging before the DAO query and
 * casts the result.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.dal.dao.EsbTaskDao;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;
import com.drararix.pti.esb.sync.view.query.TaskPageQuery;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * @ClassName EsbTaskService
 */
@Service
public class EsbTaskService extends BaseService<EsbTaskDao,EsbTaskDO> {


    public List<EsbTaskDO> list(EsbTaskDO esbTaskDO) {
        return dao.list(esbTaskDO);
    }


    public EsbTaskDO findOneLastTask(EsbTaskDO esbTaskDO) {
        return dao.findOneLastTask(esbTaskDO);
    }

    /**
     * Sets only esbPlanBid on a fresh query object and reuses the object-based overload.
     */
    public EsbTaskDO findOneLastTask(String esbPlanBid) {
        EsbTaskDO esbTaskDO = new EsbTaskDO();
        esbTaskDO.setEsbPlanBid(esbPlanBid);
        return findOneLastTask(esbTaskDO);
    }

    public List<EsbTaskDO> listFailBeforeDate(List<String> planBids, String compareDate) {
        return dao.listFailBeforeDate(planBids, compareDate);
    }

    public PageList<EsbTaskDO> pageList(TaskPageQuery query) {
        // Paging starts directly before the single DAO query; the cast below holds only if that
        // query returns a PageList, and otherwise throws ClassCastException.
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize());
        List<EsbTaskDO> list = dao.listByPlanBidsOrderByIdDesc(query.getCid(), query.getPlanBids());
        return (PageList<EsbTaskDO>) list;
    }
}
