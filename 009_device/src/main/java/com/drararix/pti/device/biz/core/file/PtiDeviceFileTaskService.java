/*
 * Creates and tracks file import tasks. create stores a new task as UNHANDLED with zero retries,
 * stamped with the configured environment and the current user if there is one. execute then loads
 * the task by cid and bid and moves it to PROCESSING with a start time. listUnhandledCids reports
 * which cids still have UNHANDLED tasks. The two list methods read tasks in pages, and pageList
 * also applies a checked sort order.
 */
package com.drararix.pti.device.biz.core.file;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.user.WebUser;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.cons.FileActionType;
import com.drararix.pti.device.biz.cons.FileTaskStatus;
import com.drararix.pti.device.biz.cons.FileTaskType;
import com.drararix.pti.device.dal.dao.file.PtiDeviceFileTaskDao;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTaskDO;
import com.drararix.pti.device.dal.query.file.PtiDeviceFileTaskQuery;

import java.time.LocalDateTime;
import java.util.List;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * PTI文件导入任务
 **/
@Service
public class PtiDeviceFileTaskService extends BaseService<PtiDeviceFileTaskDao, PtiDeviceFileTaskDO> {

    /**
     * Environment value from the commons.env property, written onto each task created here.
     */
    @Value("${commons.env}")
    private String env;

    /**
     * Accepts only a comma-separated list of column names, each made of letters, digits,
     * underscores, dots or backticks and optionally followed by ASC or DESC in any letter case.
     * For example "gmt_create desc, id" matches, while text with parentheses or semicolons does
     * not.
     */
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
        "^\\s*[A-Za-z_`][A-Za-z0-9_.`]*(\\s+(ASC|DESC))?(\\s*,\\s*[A-Za-z_`][A-Za-z0-9_.`]*(\\s+(ASC|DESC))?)*\\s*$",
        Pattern.CASE_INSENSITIVE);

    /**
     * 新建一个任务
     */
    public boolean create(Long cid, FileTaskType taskType,String fileName,String filePath,String dataExt,FileActionType actionType){
        PtiDeviceFileTaskDO fileTaskDO = new PtiDeviceFileTaskDO();
        fileTaskDO.setCid(cid);
        fileTaskDO.setTaskType(taskType.name());
        fileTaskDO.setFileName(fileName);
        fileTaskDO.setFilePath(filePath);
        // New tasks start unhandled with no retries, which is the state listUnhandledCids looks
        // for.
        fileTaskDO.setTaskStatus(FileTaskStatus.UNHANDLED.name());
        fileTaskDO.setRetryCount(0);
        fileTaskDO.setDataSource(actionType.name());
        fileTaskDO.setDataExt(dataExt);
        fileTaskDO.setEnv(env);
        WebUser currentUser = WebUser.getCurrentUser();
        // Without a current user the operator fields are left unset, and a user whose eid or uid
        // is null gets 0 instead.
        if(currentUser != null){
            fileTaskDO.setOperatorEid(currentUser.getEid() == null ? 0 : currentUser.getEid());
            fileTaskDO.setOperatorUid(currentUser.getUid() == null ? 0L : currentUser.getUid());
        }
        return super.doCreateSelective(fileTaskDO);
    }


    /**
     * 执行任务
     */
    public boolean execute(Long cid,String bid){
        PtiDeviceFileTaskDO taskDO = this.findByBid(cid, bid);
        // Moves the loaded task to processing and records the current time as its start before
        // saving it through the base selective update.
        taskDO.setTaskStatus(FileTaskStatus.PROCESSING.name());
        taskDO.setGmtStart(LocalDateTime.now());
        return super.doUpdateSelective(taskDO);
    }

    @Override
    public PtiDeviceFileTaskDO findByBid(Long cid, String bid) {
        return super.findByBid(cid, bid);
    }

    public List<PtiDeviceFileTaskDO> findAll(PtiDeviceFileTaskQuery query){
        PageHelper.startPage(query.getNowPageIndex(),query.getPageSize());
        return dao.list(query);
    }

    public PageList<PtiDeviceFileTaskDO> pageList(PtiDeviceFileTaskQuery query) {
        // A null query yields an empty page without calling the dao.
        if (query == null) {
            return new PageList<>();
        }
        String orderBy = query.getOrderBy();
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize(), query.isCountOrNot());
        // The caller's order by is used only when it is non-blank and matches the pattern.
        // Anything else, such as "id; x" or an empty value, falls back to the highest id first.
        if (Argument.isNotBlank(orderBy) && ORDER_BY_PATTERN.matcher(orderBy).matches()) {
            PageHelper.orderBy(orderBy);
        } else {
            PageHelper.orderBy("id DESC");
        }
        return dao.pageList(query);
    }

    public List<Long> listUnhandledCids(){
        return dao.listAppointStatusCids(FileTaskStatus.UNHANDLED.name());
    }
}
