/*
 * Builds one page of sync tasks for display, adding the name and type of the plan each task
 * belongs to. The task page is loaded first. The plans for all its plan bids are then fetched for
 * the same cid in one call and indexed by bid. Each task is copied into a DTO and enriched from
 * its plan when one is found, while an empty task page returns a new empty PageList at once.
 */
package com.drararix.pti.esb.sync.view.facade;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;
import com.drararix.pti.esb.sync.dal.service.EsbPlanService;
import com.drararix.pti.esb.sync.dal.service.EsbTaskService;
import com.drararix.pti.esb.sync.view.dto.EsbTaskViewDTO;
import com.drararix.pti.esb.sync.view.query.TaskPageQuery;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EsbTaskViewFacade {

    @Autowired
    private EsbTaskService taskService;

    @Autowired
    private EsbPlanService esbPlanService;


    public PageList<EsbTaskViewDTO> pageList(TaskPageQuery query) {
        long cid = query.getCid();
        PageList<EsbTaskDO> taskPageList = taskService.pageList(query);
        if (CollectionUtils.isEmpty(taskPageList.getResult())) {
            // For a page with no tasks this returns before the plan lookup, so no plan query runs.
            return new PageList<>(query.getNowPageIndex(), query.getPageSize());
        }
        List<String> planBidList = taskPageList.getResult().stream().map(EsbTaskDO::getEsbPlanBid)
                .collect(Collectors.toList());
        List<EsbPlanDO> esbPlanList = esbPlanService.list(cid, planBidList);
        // toMap has no merge function here, so two plans with the same bid in the result would
        // make it throw IllegalStateException.
        Map<String, EsbPlanDO> bid2Plan = esbPlanList.stream().collect(Collectors.toMap(BaseDO::getBid, Function.identity()));

        List<EsbTaskViewDTO> dtoList = taskPageList.stream().map(e -> {
            EsbTaskViewDTO dto = new EsbTaskViewDTO();
            BeanUtils.copyProperties(e, dto);
            EsbPlanDO plan = bid2Plan.get(e.getEsbPlanBid());
            dto.setBid(e.getBid());
            // A task whose plan is not found keeps whatever plan name and type the property copy
            // gave it.
            if (plan != null) {
                dto.setEsbPlanName(plan.getName());
                dto.setEsbPlanType(plan.getType());
            }
            return dto;
        }).collect(Collectors.toList());

        // The paging properties come from the task page through the copy below.
        PageList<EsbTaskViewDTO> resultPageList = new PageList<>(query.getNowPageIndex(), query.getNowPageIndex());
        BeanUtils.copyProperties(taskPageList, resultPageList);
        // 添加转换后的 DTO 数据
        resultPageList.addAll(dtoList);
        return resultPageList;
    }

}
