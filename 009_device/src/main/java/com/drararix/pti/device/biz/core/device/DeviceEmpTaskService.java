/*
 * Manages queued per-employee device tasks: they are created as UNHANDLED, found when due, moved
 * to PROCESSING and then PROCESSED or ERROR, postponed, or cancelled in bulk, and old ones are
 * purged. Every lookup goes through listPage, which sets paging and ID order just before the dao
 * query. createTask skips creation when hasTask finds a matching UNHANDLED task, and it stamps the
 * configured env, which listPageByEnv uses as a filter. The lifecycle methods load a task by bid,
 * change fields and write it back with doUpdate.
 */
package com.drararix.pti.device.biz.core.device;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.user.WebUser;
import com.drararix.commons.util.JsonUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.cons.EmpTaskType;
import com.drararix.pti.device.commons.cons.TaskStatus;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.dal.dao.device.DeviceEmpTaskDao;
import com.drararix.pti.device.dal.model.device.DeviceEmpTaskDO;
import com.drararix.pti.device.dal.query.task.DeviceEmpTaskQuery;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Slf4j
@Service("deviceEmpTaskService")
public class DeviceEmpTaskService extends BaseService<DeviceEmpTaskDao, DeviceEmpTaskDO> {

    /**
     * Environment name from configuration; written on every task createTask builds and set on the
     * query in listPageByEnv.
     */
    @Value("${commons.env}")
    private String env;

    public PageList<DeviceEmpTaskDO> listPage(DeviceEmpTaskQuery query) {
        if (query == null) return new PageList<>();
        // Paging and ordering are set immediately before the dao call so they apply to that query;
        // a null query returns an empty page instead.
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize(), query.isCountOrNot()).setOrderBy(" ID+0 ASC");
        return dao.listPage(query);
    }

    public PageList<DeviceEmpTaskDO> listPageByEnv(DeviceEmpTaskQuery query) {
        if (query == null) return new PageList<>();
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize(), query.isCountOrNot()).setOrderBy(" ID+0 ASC");
        // Same as listPage but limited to this instance's env.
        query.setEnv(env);
        return dao.listPage(query);
    }

    /**
     * Returns one page of pageSize UNHANDLED tasks of the given type, with no count query;
     * gmtExpectedEnd is set to now, so tasks pushed into the future by delayTask are left out
     * until their time comes. A blank amType, empty devNos or null type give an empty list.
     */
    public List<DeviceEmpTaskDO> listUnhandledTask(TaskType taskType, String amType, List<String> devNos, int pageSize) {
        if (Argument.isBlank(amType) || Argument.isEmpty(devNos) || taskType == null) {
            return Collections.emptyList();
        }
        DeviceEmpTaskQuery query = new DeviceEmpTaskQuery();
        query.setAmType(amType);
        query.setDevNos(devNos);
        query.setTaskType(taskType.name());
        query.setTaskStatus(TaskStatus.UNHANDLED.name());
        query.setGmtExpectedEnd(LocalDateTime.now());
        query.setCountOrNot(false);
        query.setPageSize(pageSize);
        return listPage(query);
    }


    public void createTask(Long cid, EmpTaskType taskType, Integer eid, String amType, String devNo) {
        if (Argument.isNotPositive(cid) || taskType == null || Argument.isNotPositive(eid)) {
            return;
        }
        // The literal "" resolves to the String overload, which stores an empty dataExt.
        createTask(cid, taskType, eid, amType, devNo, "");
    }


    public DeviceEmpTaskDO createTask(Long cid, EmpTaskType taskType, Integer eid, String amType, String devNo, Object extDatObj) {
        if (Argument.isNotPositive(cid) || taskType == null || Argument.isNotPositive(eid)) {
            return null;
        }
        String dataExt = "";
        // A null object keeps dataExt empty; anything else is stored as its JSON form.
        if (Argument.isNotNull(extDatObj)) {
            dataExt = JsonUtil.toJson(extDatObj);
        }
        return createTask(cid, taskType, eid, amType, devNo, dataExt);
    }


    public DeviceEmpTaskDO createTask(Long cid, EmpTaskType taskType, Integer eid, String amType, String devNo, String dataExt) {
        if (Argument.isNotPositive(cid) || taskType == null || Argument.isNotPositive(eid)) {
            return null;
        }
        // 查询是否已存在相同的任务
        boolean hasTask = hasTask(cid, taskType, eid, amType, devNo);
        // A duplicate returns null, the same result as invalid arguments, so callers cannot tell
        // the two apart from the return value alone.
        if (hasTask) {
            return null;
        }
        DeviceEmpTaskDO taskDO = new DeviceEmpTaskDO();
        taskDO.bid();
        taskDO.setCid(cid);
        taskDO.setEid(eid);
        taskDO.setTaskType(taskType.name());
        taskDO.setAmType(amType);
        taskDO.setDevNo(devNo);
        taskDO.setStatus(StatusEnum.ENABLE.getValue());
        taskDO.setTaskStatus(TaskStatus.UNHANDLED.name());
        // An expected time of now makes the task due at once for listUnhandledTask.
        taskDO.setGmtExpected(LocalDateTime.now());
        taskDO.setEnv(env);
        // Blank or null dataExt is stored as an empty string.
        taskDO.setDataExt(Argument.isBlank(dataExt) ? "" : dataExt);
        // 查找当前用户的uid
        WebUser currentUser = WebUser.getCurrentUser();
        // Without a current user the operator fields are left unset; with one, a non-positive uid
        // or eid is stored as 0.
        if (currentUser != null) {
            taskDO.setOperatorUid(Argument.isNotPositive(currentUser.getUid()) ? Integer.valueOf(0).longValue() : currentUser.getUid().longValue());
            taskDO.setOperatorEid(Argument.isNotPositive(currentUser.getEid()) ? 0 : currentUser.getEid().intValue());
        }
        // 保存到库中
        return super.create(taskDO);
    }

    public void delayTask(Long cid, String bid, long delayTimeSeconds) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(bid)) return;
        DeviceEmpTaskDO taskDO = findByBid(cid, bid);
        if (taskDO == null) return;
        // The delay counts from now, not from the old expected time: delaying by 60 seconds at
        // 10:00:00 sets gmtExpected to 10:01:00 whatever it was before.
        LocalDateTime gmtExpected = LocalDateTime.now().plusSeconds(delayTimeSeconds);
        taskDO.setGmtExpected(gmtExpected);
        super.doUpdate(taskDO);
    }

    public void executeTask(Long cid, String bid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(bid)) return;
        DeviceEmpTaskDO taskDO = findByBid(cid, bid);
        if (taskDO == null) return;
        // Marks the task PROCESSING and records when handling began; finishTask later stamps the
        // end.
        taskDO.setTaskStatus(TaskStatus.PROCESSING.name());
        taskDO.setGmtHandleStart(LocalDateTime.now());
        super.doUpdate(taskDO);
    }

    public void finishTask(Long cid, String bid, boolean success, String msg) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(bid)) return;
        DeviceEmpTaskDO taskDO = findByBid(cid, bid);
        if (taskDO == null) return;
        taskDO.setTaskStatus(success ? TaskStatus.PROCESSED.name() : TaskStatus.ERROR.name());
        taskDO.setGmtHandleEnd(LocalDateTime.now());
        // Math.max(length, 200) exceeds 200 only when the length does, so a 250-character message
        // is cut to its first 200 characters, a 150-character one is kept whole, and null becomes
        // empty.
        taskDO.setMessage(msg == null ? "" : Math.max(msg.length(), 200) > 200 ? msg.substring(0, 200) : msg);
        super.doUpdate(taskDO);
    }

    /**
     * taskType must be non-null, as its name is read directly; the createTask overloads check it
     * first. gmtExpected is not part of the match, so a delayed UNHANDLED task still blocks a new
     * identical one.
     */
    public boolean hasTask(Long cid, EmpTaskType taskType, Integer eid, String amType, String devNo) {
        DeviceEmpTaskQuery query = new DeviceEmpTaskQuery(cid);
        query.setTaskType(taskType.name());
        query.setTaskStatus(TaskStatus.UNHANDLED.name());
        query.setEids(Collections.singletonList(eid));
        query.setAmType(amType);
        query.setDevNo(devNo);
        query.setCountOrNot(false);
        PageList<DeviceEmpTaskDO> page = listPage(query);
        List<DeviceEmpTaskDO> result = page.getResult();
        return !Argument.isEmpty(result);
    }

    public void clearTask(Long cid, String amType, String devNo, String msg) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType) || Argument.isBlank(devNo)) {
            return;
        }
        DeviceEmpTaskQuery query = new DeviceEmpTaskQuery();
        query.setCid(cid);
        query.setCountOrNot(false);
        query.setAmType(amType);
        query.setDevNo(devNo);
        // Only CMD_CONSUME tasks are cancelled; tasks of other types for the device stay
        // UNHANDLED.
        query.setTaskType(TaskType.CMD_CONSUME.name());
        query.setTaskStatus(TaskStatus.UNHANDLED.name());
        query.setPageSize(5);
        List<DeviceEmpTaskDO> taskList = null;
        // The same query is re-run each pass in pages of 5, and the loop ends only when a query
        // returns no rows, which relies on cancelled tasks no longer matching the UNHANDLED
        // filter.
        do {
            taskList = listPage(query);
            if (Argument.isEmpty(taskList)) {
                return;
            }
            taskList.forEach(task -> {
                task.setTaskStatus(TaskStatus.CANCELLED.name());
                task.setMessage(msg);
                super.doUpdate(task);
            });
        } while (Argument.isNotEmpty(taskList));
    }


    /**
     * Physically deletes tasks whose creation time falls within gmtCreateEnd set to deadLineTime,
     * in batches of 200 ids; each pass re-queries the first page, so progress comes from deleted
     * rows vanishing, and it stops when a query returns nothing.
     */
    public void deleteHisTask(LocalDateTime deadLineTime) {
        DeviceEmpTaskQuery query = new DeviceEmpTaskQuery();
        query.setCountOrNot(false);
        query.setGmtCreateEnd(deadLineTime);
        query.setPageSize(200);
        List<DeviceEmpTaskDO> list;
        do {
            PageList<DeviceEmpTaskDO> pageList = listPage(query);
            if (Argument.isEmpty(pageList) || Argument.isEmpty(pageList.getResult())) {
                return;
            }
            list = pageList.getResult();
            dao.doRealDeleteByIds(list.stream().map(DeviceEmpTaskDO::getId).collect(Collectors.toList()));
        } while (Argument.isNotEmpty(list));
    }

}
