/*
 * Stores and finds task records through the inherited base service and its DAO. create fills a new
 * record from a handler result, the company and employee ids, the form data bid and an approver
 * id, and persists it with status 0. findOne looks up a task id company by company and returns the
 * first single match it finds.
 */
package com.drararix.pti.dahuaproperty.biz.core;

import com.drararix.commons.core.util.BidUtils;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dahuaproperty.biz.dto.HanderResultDTO;
import com.drararix.pti.dahuaproperty.dal.dao.DahuaTaskDao;
import com.drararix.pti.dahuaproperty.dal.model.DahuaTaskDO;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class DahuaTaskService extends BaseService<DahuaTaskDao, DahuaTaskDO> {

    public List<DahuaTaskDO> list(DahuaTaskDO dahuaTaskDO) {
        return dao.list(dahuaTaskDO);
    }

    /**
     * The two timestamps come from separate now() calls, so they can differ slightly; the same
     * object handed to the inherited create is returned to the caller.
     */
    public DahuaTaskDO create(Long cid, Integer eid, String formBid, HanderResultDTO handerResultDTO, String fwUserId) {
        DahuaTaskDO dahuaTaskDO = new DahuaTaskDO();
        dahuaTaskDO.setBid(BidUtils.bid("1981"));
        dahuaTaskDO.setCid(cid);
        dahuaTaskDO.setEid(eid);
        dahuaTaskDO.setGmtCreate(LocalDateTime.now());
        dahuaTaskDO.setGmtModified(LocalDateTime.now());
        dahuaTaskDO.setStatus(0);
        dahuaTaskDO.setFormDataBid(formBid);
        dahuaTaskDO.setCategoryId(handerResultDTO.getCategoryId());
        dahuaTaskDO.setTaskId(handerResultDTO.getTaskId());
        dahuaTaskDO.setFormType(handerResultDTO.getFormType());
        dahuaTaskDO.setEmployeeCode(handerResultDTO.getEmployeeCode());
        dahuaTaskDO.setFormName(handerResultDTO.getFormName());
        dahuaTaskDO.setApprove(fwUserId);
        create(dahuaTaskDO);
        return dahuaTaskDO;
    }

    /**
     * Tries each cid in list order, reusing one query object and changing only its cid. For
     * cidList [10, 20] with the task stored only under 20, cid 10 yields an empty list and is
     * skipped, and the single row under cid 20 is returned. An empty cidList, or no match
     * anywhere, gives null.
     */
    public DahuaTaskDO findOne(List<Long> cidList, String taskId) {
        DahuaTaskDO taskDO = null;
        DahuaTaskDO dahuaTaskDO = new DahuaTaskDO();
        dahuaTaskDO.setTaskId(taskId);
        for (Long cid : cidList) {
            dahuaTaskDO.setCid(cid);
            List<DahuaTaskDO> list = dao.list(dahuaTaskDO);
            if (Argument.isEmpty(list)) {
                continue;
            }
            // Two or more rows for one cid and task id abort the whole search with BizException
            // instead of picking one of them.
            if (list.size() > 1) {
                throw new BizException("size more thran one");
            }
            taskDO = list.get(0);
            break;
        }
        return taskDO;
    }
}
