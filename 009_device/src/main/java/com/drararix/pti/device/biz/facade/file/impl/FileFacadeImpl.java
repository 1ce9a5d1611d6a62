/*
 * Implements the file facade by checking input and passing storage work to the task, detail and
 * template services. execute(cid) pages through the tenant's unhandled tasks for the configured
 * environment and runs each one through execute(cid, taskBid). That method marks the task as
 * started and dispatches on its type, where only FACE_UPLOAD does work, through the face facade. A
 * finally block then writes the end time, status and message. queryTask maps stored tasks to DTOs
 * and adds a status description, success and failure counts from the task details, and the
 * operator's name.
 */
package com.drararix.pti.device.biz.facade.file.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.pagehelper.PageList;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.cons.FileActionType;
import com.drararix.pti.device.biz.cons.FileHandleStatus;
import com.drararix.pti.device.biz.cons.FileTaskStatus;
import com.drararix.pti.device.biz.cons.FileTaskType;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.file.PtiDeviceFileTaskDetailService;
import com.drararix.pti.device.biz.core.file.PtiDeviceFileTaskService;
import com.drararix.pti.device.biz.core.file.PtiDeviceFileTemplateService;
import com.drararix.pti.device.biz.facade.file.IFileFacade;
import com.drararix.pti.device.biz.mapstruct.PtiDeviceFileMapStruct;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTaskDO;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTaskDetailDO;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTemplateDO;
import com.drararix.pti.device.dal.query.file.PtiDeviceFileTaskQuery;
import com.drararix.pti.device.domain.dto.file.PtiDeviceFileTaskDto;
import com.drararix.pti.device.domain.dto.file.PtiDeviceFileTemplateBto;
import com.drararix.pti.device.excel.PtiDeviceFaceFiledRecordData;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("fileFacadeImpl")
@Slf4j
public class FileFacadeImpl implements IFileFacade {
    /**
     * The environment name is added to the pending-task query in execute(cid), so only tasks for
     * this environment are run.
     */
    @Value("${commons.env}")
    private String env;
    @Autowired
    private PtiDeviceFileMapStruct objMapStruct;
    @Autowired
    private PtiDeviceFileTaskService fileTaskService;
    @Autowired
    private PtiDeviceFileTaskDetailService fileTaskDetailService;
    @Autowired
    private PtiDeviceFileTemplateService fileTemplateService;
    @Autowired
    private EmployeeService employeeService;
    @Autowired
    private FileFaceFacadeImpl fileFaceFacade;

    @Override
    public void saveTask(Long cid, FileTaskType taskType, String fileName, String filePath,
                         String dataExt, FileActionType actionType) {
        // Only cid, fileName and filePath are checked; taskType, dataExt and actionType go to the
        // service as given.
        if (Argument.isNotPositive(cid) || Argument.isBlank(fileName) || Argument.isBlank(filePath)) {
            throw new BizException("缺少参数");
        }
        fileTaskService.create(cid, taskType, fileName, filePath, dataExt, actionType);
    }

    @Override
    public PageList<PtiDeviceFileTaskDto> queryTask(PtiDeviceFileTaskQuery query) {
        Long cid = query.getCid();
        if (Argument.isNotPositive(cid)) {
            throw new BizException("参数异常");
        }
        PageList<PtiDeviceFileTaskDO> pageList = fileTaskService.pageList(query);
        if (Argument.isEmpty(pageList)) {
            // An empty result still returns a page object with the requested index, size and count
            // flag, not null.
            return new PageList<>(query.getNowPageIndex(), query.getPageSize(), query.isCountOrNot());
        }
        /*缓存已查询的操作人姓名*/
        Map<Integer, String> eid2EmpNameMap = new HashMap<>();
        List<PtiDeviceFileTaskDto> data = pageList.stream().map(item -> {
            PtiDeviceFileTaskDto dto = objMapStruct.transfer(item);
            // A failure while enriching one task, such as an unknown status name, is logged and
            // the partly filled DTO is still returned, so one bad row does not fail the whole
            // page.
            try {
                generateFileTaskDto(item, dto);
                Integer operatorEid = item.getOperatorEid();
                // A task without a positive operator eid keeps whatever operator name the mapper
                // set.
                if (Argument.isNotPositive(operatorEid)) {
                    return dto;
                }
                String empName = eid2EmpNameMap.get(operatorEid);
                if (empName == null) {
                    EmployeeDto emp = employeeService.findByEid(cid, operatorEid, "");
                    empName = Argument.isNull(emp) ? "" : emp.getFullName();
                    eid2EmpNameMap.put(operatorEid, empName);
                }
                dto.setOperatorName(empName);
            } catch (Exception e) {
                log.error("处理文件任务数据失败 msg: {} stackTrace: {}", e.getMessage(), e.getStackTrace());
            }
            return dto;
        }).collect(Collectors.toList());
        // The enriched list goes into a new page that keeps the service page's total, page count
        // and count column, so the mapping does not change the paging metadata.
        PageList<PtiDeviceFileTaskDto> resp = new PageList<>(query.getNowPageIndex(), query.getPageSize(), query
                .isCountOrNot());
        resp.addAll(data);
        resp.setTotal(pageList.getTotal());
        resp.setPages(pageList.getPages());
        resp.setCountColumn(pageList.getCountColumn());
        return resp;
    }

    @Override
    public void execute(Long cid) {
        if (Argument.isNotPositive(cid)) {
            return;
        }
        /*1 分批取任务进行处理*/
        PtiDeviceFileTaskQuery query = new PtiDeviceFileTaskQuery();
        query.setCid(cid);
        query.setTaskStatus(FileTaskStatus.UNHANDLED.name());
        query.setEnv(env);
        query.setCountOrNot(false);
        // Oldest tasks run first by id, and counting is turned off because only the rows are
        // needed.
        query.setOrderBy("id ASC");
        PageList<PtiDeviceFileTaskDO> pageList = null;
        // The page index is never advanced, so each pass rereads the first page of tasks that are
        // still unhandled. The loop ends only when that query comes back empty, which relies on
        // each run moving its task out of UNHANDLED through the status written in execute(cid,
        // taskBid).
        do {
            pageList = fileTaskService.pageList(query);
            if (Argument.isEmpty(pageList)) {
                break;
            }
            pageList.forEach(item -> {
                /*执行文件处理任务*/
                this.execute(cid, item.getBid());
            });
        } while (Argument.isNotEmpty(pageList));
    }

    @Override
    public void execute(Long cid, String taskBid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(taskBid)) {
            return;
        }
        log.info("file_task_start cid : {} , taskBid : {}", cid, taskBid);
        /*标记任务开始执行*/
        fileTaskService.execute(cid, taskBid);
        /*执行文件任务*/
        PtiDeviceFileTaskDO task = fileTaskService.findByBid(cid, taskBid);
        FileTaskType taskType = FileTaskType.valueOf(task.getTaskType());
        String message = "";
        // The status starts as PROCESSED and only an exception from the handler switches it to
        // ERROR, so a task type without a case finishes as PROCESSED with no work done.
        FileTaskStatus fileTaskStatus = FileTaskStatus.PROCESSED;
        try {
            switch (taskType) {
                case FACE_UPLOAD:
                    /*执行人脸数据下发*/
                    fileFaceFacade.executeFaceUpload(cid, taskBid, task.getFilePath(), task.getDataExt());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = e.getMessage();
            // This caps the stored message at 200 characters. For a 350-character message,
            // max(350, 200) is 350, not 200, so substring(0, 200) is kept; a 120-character message
            // gives a max of 200 and is kept whole. A blank message becomes empty.
            message = Argument.isBlank(message) ? ""
                    : Math.max(message.length(), 200) == 200 ? message : message.substring(0, 200);
            fileTaskStatus = FileTaskStatus.ERROR;
        } finally {
            /*更新任务状态和处理结果*/
            task.setGmtEnd(LocalDateTime.now());
            task.setTaskStatus(fileTaskStatus.name());
            task.setMessage(message);
            fileTaskService.update(task);
            log.info("file_task_end cid : {} , taskBid : {} , taskStatus : {}", cid, taskBid, fileTaskStatus);
        }
    }

    @Override
    public List<PtiDeviceFaceFiledRecordData> getFaceFiledRecordData(Long cid, String recordBid) {
        return fileFaceFacade.getFaceFiledRecordData(cid, recordBid);
    }

    @Override
    public void addTemplate(String type, String filePath, String templateName) {
        // All three values must be non-blank; the template is saved through saveOrUpdate and read
        // back by type in getTemplate.
        if (Argument.isBlank(filePath) || Argument.isBlank(type) || Argument.isBlank(templateName)) {
            throw new BizException("缺少参数");
        }
        fileTemplateService.saveOrUpdate(type, filePath, templateName);
    }

    @Override
    public PtiDeviceFileTemplateBto getTemplate(String type) {
        PtiDeviceFileTemplateDO fileTemplateDO = fileTemplateService.findByType(type);
        // A type with no template returns null rather than throwing, so callers must check the
        // result.
        if (fileTemplateDO == null) {
            return null;
        }
        return objMapStruct.transfer(fileTemplateDO);
    }

    /**
     * Fills in the status description, success and failure counts, download flag and finish time
     * on dto from the stored task; a null argument leaves dto untouched.
     */
    private void generateFileTaskDto(PtiDeviceFileTaskDO fileTaskDO, PtiDeviceFileTaskDto dto) {
        if (fileTaskDO == null || dto == null) {
            return;
        }
        // valueOf throws for a null or unknown status name; queryTask catches this and returns the
        // DTO without these fields.
        FileTaskStatus taskStatus = FileTaskStatus.valueOf(fileTaskDO.getTaskStatus());
        boolean download = false;
        String desc = taskStatus != null ? taskStatus.getDesc() : "";
        if (taskStatus == FileTaskStatus.ERROR) {
            // An ERROR task has its stored message appended in parentheses, for example
            // "(timeout)", when a message exists.
            desc += Argument.isBlank(fileTaskDO.getMessage()) ? "" : ("(" + fileTaskDO.getMessage() + ")");
        } else if (taskStatus == FileTaskStatus.PROCESSED) {
            /*任务已处理，需要查询处理结果和时间*/
            List<PtiDeviceFileTaskDetailDO> detailList = fileTaskDetailService.findByTaskBid(fileTaskDO.getCid(),
                    fileTaskDO.getBid());
            if (Argument.isNotEmpty(detailList)) {
                //统计处理成功和处理失败的数量
                int failedCount = (int) detailList.stream().filter(i -> Argument.isNotBlank(i.getHandleStatus()) &&
                        FileHandleStatus.valueOf(i.getHandleStatus()) == FileHandleStatus.FAILED).count();
                int size = detailList.size();
                int successCount = size - failedCount;
                dto.setSuccessRecordCount(successCount);
                dto.setFailedRecordCount(failedCount);
                if (successCount != size) {
                    //存在失败记录
                    download = true;
                    desc += "(成功" + successCount + "条/失败" + failedCount + "条)";//成功x条/失败x条
                }
            } else {
                // A processed task with no detail rows is described as empty after extraction, and
                // its record counts stay unset.
                desc += "(解压后数据为空)";
            }
        }
        dto.setDownload(download);
        dto.setTaskStatusDesc(desc);
        // The finish time comes from gmtEnd, which execute(cid, taskBid) sets when a task ends.
        dto.setGmtTaskFinished(fileTaskDO.getGmtEnd());
    }
}
