/*
 * Manages per-device task records through their lifecycle: createTask inserts an UNHANDLED task
 * unless one with the same cid, type, amType and device is already pending, listUnhandledTask
 * fetches pending tasks for devices, executeTask marks one PROCESSING, finishTask closes it as
 * PROCESSED or ERROR, and delayTask moves its expected time forward. Every lookup goes through
 * listPage, which sets up paging ordered by ID just before the DAO query. clearTask and
 * deleteHisTask loop over pages and rely on each pass changing or removing the rows that the next
 * fetch would return. The configured env is stamped on new tasks and used by listPageByEnv.
 */
package com.drararix.pti.device.biz.core.device;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.user.WebUser;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.commons.cons.TaskStatus;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.dal.dao.device.DeviceTaskDao;
import com.drararix.pti.device.dal.model.device.DeviceTaskDO;
import com.drararix.pti.device.dal.query.cmd.DeviceTaskQuery;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("deviceTaskService")
public class DeviceTaskService extends BaseService<DeviceTaskDao, DeviceTaskDO> {

    private static final Logger log = LoggerFactory.getLogger(DeviceTaskService.class);

    /**
     * Deployment environment from the commons.env property; it is written onto created tasks and
     * into listPageByEnv queries.
     */
    @Value("${commons.env}")
    private String env;

    /**
     * Returns an empty PageList for a null query; otherwise paging from the query's page index,
     * size and count flag is set up right before the DAO call, sorted by ascending ID, and the
     * query's env is left as the caller set it.
     */
    public PageList<DeviceTaskDO> listPage(DeviceTaskQuery query) {
        if (query == null) {
            return new PageList<>();
        }
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize(), query.isCountOrNot()).setOrderBy(" ID ASC");
        return dao.listPage(query);
    }

    /**
     * 按照当前环境查询任务
     *
     * @param query
     * @return
     */
    public PageList<DeviceTaskDO> listPageByEnv(DeviceTaskQuery query) {
        if (query == null) {
            return new PageList<>();
        }
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize(), query.isCountOrNot()).setOrderBy(" ID ASC");
        // Overwrites any caller-supplied env so results are limited to this service's configured
        // environment.
        query.setEnv(env);
        return dao.listPage(query);
    }

    /**
     * 获取设备未执行的任务
     *
     * @param taskType
     * @param devNos
     * @param pageSize
     * @return
     */
    public List<DeviceTaskDO> listUnhandledTask(TaskType taskType, String amType, List<String> devNos, int pageSize) {
        // Returns an empty list without querying when amType is blank, devNos is empty or taskType
        // is null.
        if (Argument.isBlank(amType) || Argument.isEmpty(devNos) || taskType == null) {
            return Collections.EMPTY_LIST;
        }
        // Requests only UNHANDLED tasks of the given type for the listed devices, with the current
        // time as the gmtExpectedEnd bound; the total count is skipped and pageSize caps the rows.
        DeviceTaskQuery query = new DeviceTaskQuery();
        query.setAmType(amType);
        query.setDevNos(devNos);
        query.setTaskType(taskType.name());
        query.setTaskStatus(TaskStatus.UNHANDLED.name());
        query.setGmtExpectedEnd(LocalDateTime.now());

        query.setCountOrNot(false);
        query.setPageSize(pageSize);
        return listPage(query);
    }

    /**
     * 创建任务
     *
     * @param cid
     * @param taskType
     * @param amType
     * @param devNo
     */
    public void createTask(Long cid, TaskType taskType, String amType, String devNo) {
        if (Argument.isNotPositive(cid)
                || taskType == null
                || amType == null
                || Argument.isBlank(devNo)) {
            return;
        }
        // Delegates with an empty dataExt; the five-argument overload repeats the argument checks.
        createTask(cid, taskType, amType, devNo, "");
    }

    /**
     * 创建任务
     * 控制单设备任务下发数量
     *
     * @param cid
     * @param taskType
     * @param amType
     * @param devNo
     * @param dataExt
     */
    public void createTask(Long cid, TaskType taskType, String amType, String devNo, String dataExt) {
        if (Argument.isNotPositive(cid)
                || taskType == null
                || Argument.isBlank(amType)
                || Argument.isBlank(devNo)) {
            return;
        }

        // A pending UNHANDLED task with the same cid, type, amType and devNo makes this call a
        // no-op, so repeated calls do not queue duplicates for one device and type.
        boolean hasTask = hasTask(cid, taskType, amType, devNo);
        if (hasTask) {
            return;
        }

        DeviceTaskDO taskDO = new DeviceTaskDO();
        taskDO.bid();
        taskDO.setCid(cid);
        taskDO.setTaskType(taskType.name());
        taskDO.setAmType(amType);
        taskDO.setDevNo(devNo);
        taskDO.setStatus(StatusEnum.ENABLE.getValue());
        taskDO.setTaskStatus(TaskStatus.UNHANDLED.name());
        taskDO.setGmtExpected(LocalDateTime.now());
        taskDO.setEnv(env);
        // A null or blank dataExt is stored as an empty string.
        taskDO.setDataExt(Argument.isBlank(dataExt) ? "" : dataExt);
        // Operator fields are filled only when a current user is present; a non-positive uid or
        // eid is stored as 0.
        WebUser currentUser = WebUser.getCurrentUser();
        if (currentUser != null) {
            taskDO.setOperatorUid(Argument.isNotPositive(currentUser.getUid()) ? 0L : currentUser.getUid());
            taskDO.setOperatorEid(Argument.isNotPositive(currentUser.getEid()) ? 0 : currentUser.getEid());
        }
        super.doCreate(taskDO);
    }


    /**
     * 推延指定秒数支配任务
     *
     * @param cid
     * @param bid
     * @param delayTimeSeconds
     */
    public void delayTask(Long cid, String bid, long delayTimeSeconds) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(bid)) {
            return;
        }
        DeviceTaskDO taskDO = findByBid(cid, bid);
        if (taskDO == null) {
            return;
        }
        // The new expected time counts from now, not from the old value: with delayTimeSeconds 30
        // it becomes the current time plus 30 seconds. The task status is left unchanged.
        LocalDateTime gmtExpected = LocalDateTime.now().plusSeconds(delayTimeSeconds);
        taskDO.setGmtExpected(gmtExpected);
        super.doUpdate(taskDO);
    }

    /**
     * 设置任务为执行中
     *
     * @param cid
     * @param bid
     */
    public void executeTask(Long cid, String bid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(bid)) {
            return;
        }
        DeviceTaskDO taskDO = findByBid(cid, bid);
        if (taskDO == null) {
            return;
        }
        // Non-positive cid, blank bid or an unknown bid are ignored above; otherwise the status
        // moves to PROCESSING and the handling start time is recorded.
        taskDO.setTaskStatus(TaskStatus.PROCESSING.name());
        taskDO.setGmtHandleStart(LocalDateTime.now());
        super.doUpdate(taskDO);
    }

    /**
     * 完成任务
     *
     * @param cid
     * @param bid
     * @param success
     * @param msg
     */
    public void finishTask(Long cid, String bid, boolean success, String msg) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(bid)) {
            return;
        }
        DeviceTaskDO taskDO = findByBid(cid, bid);
        if (taskDO == null) {
            return;
        }

        taskDO.setTaskStatus(success ? TaskStatus.PROCESSED.name() : TaskStatus.ERROR.name());
        taskDO.setGmtHandleEnd(LocalDateTime.now());
        // Math.max(length, 200) > 200 holds exactly when the length exceeds 200, so a
        // 250-character message is cut to its first 200 characters, a 150-character one is kept
        // whole, and null becomes an empty string.
        taskDO.setMessage(msg == null ? "" : Math.max(msg.length(), 200) > 200 ? msg.substring(0, 200) : msg);
        super.doUpdate(taskDO);
    }

    /**
     * 是否有该类型的未执行的任务
     *
     * @param cid
     * @param taskType
     * @param amType
     * @param devNo
     * @return
     */
    public boolean hasTask(Long cid, TaskType taskType, String amType, String devNo) {
        // taskType is dereferenced without a null check, so callers must pass a non-null one. The
        // count is skipped; any returned row makes the result true.
        DeviceTaskQuery query = new DeviceTaskQuery(cid);
        query.setTaskType(taskType.name());
        query.setTaskStatus(TaskStatus.UNHANDLED.name());
        query.setAmType(amType);
        query.setDevNo(devNo);

        query.setCountOrNot(false);
        PageList<DeviceTaskDO> page = listPage(query);
        List<DeviceTaskDO> result = page.getResult();
        return !Argument.isEmpty(result);
    }


    /**
     * 清空未完成任务队列
     *
     * @param cid
     * @param amType
     * @param devNo
     */
    public void clearTask(Long cid, String amType, String devNo, String msg) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType) || Argument.isBlank(devNo)) {
            return;
        }
        DeviceTaskQuery query = new DeviceTaskQuery();
        query.setCid(cid);
        query.setCountOrNot(false);
        query.setAmType(amType);
        query.setDevNo(devNo);
        // Only CMD_CONSUME tasks that are still UNHANDLED are cancelled, five per fetch.
        query.setTaskType(TaskType.CMD_CONSUME.name());
        query.setTaskStatus(TaskStatus.UNHANDLED.name());
        query.setPageSize(5);
        List<DeviceTaskDO> taskList = null;
        // The query's page index never changes; each fetched batch is set to CANCELLED, so it no
        // longer matches the UNHANDLED filter and the next fetch returns the following batch. The
        // loop ends when a fetch comes back empty.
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
     * Hard-deletes tasks created up to deadLineTime, 200 per round, with no cid or env set on the
     * query. Each round re-reads the same page, which works because the deleted rows are gone from
     * the next fetch, and stops once a page is empty.
     */
    public void deleteHisTask(LocalDateTime deadLineTime){
        DeviceTaskQuery query = new DeviceTaskQuery();
        query.setCountOrNot(false);
        query.setGmtCreateEnd(deadLineTime);
        query.setPageSize(200);
        while (true) {
            PageList<DeviceTaskDO> pageList = listPage(query);
            if(Argument.isEmpty(pageList) || Argument.isEmpty(pageList.getResult())){
                break;
            }
            List<DeviceTaskDO> list = pageList.getResult();
            dao.doRealDeleteByIds(list.stream().map(BaseDO::getId).collect(Collectors.toList()));
        }
    }
}
