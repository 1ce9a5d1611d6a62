package com.drararix.pti.esb.todo.persistent;

import com.fasterxml.jackson.core.type.TypeReference;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.form.dal.service.EsbFormService;
import com.drararix.pti.esb.todo.config.TodoCheckStatus;
import com.drararix.pti.esb.todo.config.TodoConfig;
import com.drararix.pti.esb.todo.context.TemplateTodoContextBinderOapiAdatper;
import com.drararix.pti.esb.todo.dto.TodoMqDto;
import com.drararix.pti.esb.todo.dto.wrapper.CompleteTodoOneContext;
import com.drararix.pti.esb.todo.dto.wrapper.CopyTodoContext;
import com.drararix.pti.esb.todo.dto.wrapper.CreateTodoOneContext;
import com.drararix.pti.esb.todo.dto.wrapper.DeleteTodoOneContext;
import com.drararix.pti.esb.todo.dto.wrapper.SyncResult;
import com.drararix.pti.esb.todo.persistent.dal.dao.EsbTodoSyncRecordDO;
import com.drararix.pti.esb.todo.persistent.dal.dao.EsbTodoSyncRecordDao;
import com.drararix.shared.groovy.GroovyUtil;
import com.drararix.shared.groovy.api.GroovyConfigApi;
import com.drararix.shared.groovy.api.pojo.GroovyConfigPojo;
import com.drararix.shared.groovy.api.request.GetGroovyConfigRequest;
import com.drararix.workflow.ru.domain.dto.process.history.TaskInfoDTO;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PersistentDbCheckService {

    private static final Logger log = LoggerFactory.getLogger(PersistentDbCheckService.class);

    @Autowired
    private EsbTodoSyncRecordDao esbTodoSyncRecordDao;

    @Autowired
    private TodoConfig todoConfig;

    @Autowired
    private GroovyConfigApi groovyConfigApi;

    /**
     * After a failed retry the incremented retryTimes is compared with this limit: null becomes 1
     * and 2 becomes 3, and reaching 3 switches checkType from SYNC_FAILED to SYNC_FAILED_TIMES.
     */
    private static final Integer MAX_RETRY_COUNT = 3;

    @Autowired
    private EsbFormService esbFormService;

    /**
     * Writes progress to the XXL-JOB log, so it is meant to run as a scheduled job body; the four
     * phases share the cidLogic map built at the start.
     */
    public void autoCheck() {
        // 获 取 groovy
        Map<Long, TemplateTodoContextBinderOapiAdatper> cidLogic = new HashMap<>();
        List<String> groovyInfos = todoConfig.getTodoGroovy();
        groovyInfos.forEach(groovyInfo -> {
            // An entry "12-Foo" maps cid 12 to script class Foo. Text after a second "-" is
            // dropped, and a later entry with the same cid overwrites the earlier one in the map.
            String[] split = groovyInfo.split("-");
            long cid = Long.parseLong(split[0]);
            String className = split[1];
            try {
                TemplateTodoContextBinderOapiAdatper bean = groovyInstance(cid, className);
                cidLogic.put(cid, bean);
            } catch (Exception e) {
                // The failure is only logged, so the cid has no handler. retryFailed then throws
                // inside its try when dispatching to the null handler and reports a failed
                // SyncResult.
                XxlJobLogger.log("cid:" + cid + "className:" + className + "数据读取失败");
            }
        });

        // 查询创建失败的单子
        List<EsbTodoSyncRecordDO> syncFailRecords = esbTodoSyncRecordDao.syncFail();
        XxlJobLogger.log("创建失败的单子数量：" + syncFailRecords.size());
        // 流程中仍存在该任务则重试补偿，否则标记为超时
        syncFailRecords.forEach(it -> {
            Long cid = it.getCid();
            String dataBid = it.getDataBid();
            Response<List<TaskInfoDTO>> taskWaiting = esbFormService.getTaskWaiting(cid, dataBid);
            if (taskWaiting.isSuccess()) {
                List<TaskInfoDTO> data = taskWaiting.getData();
                // The task counts as live only if the record's bizId equals the id of one of the
                // waiting tasks for its dataBid. Otherwise the record is marked TIME_OUT without
                // any retry.
                if (Argument.isEmpty(data) || !data.stream().map(TaskInfoDTO::getId).collect(Collectors.toList()).contains(it.getBizId())) {
                    // 单子不存在，批量变更
                    esbTodoSyncRecordDao.check(Collections.singletonList(it.getTodoId()), TodoCheckStatus.TIME_OUT.name());
                } else {
                    // 单子存在--- 补偿创建
                    retryAndModifyStatus(cidLogic, it);
                }
            } else {
                // If the workflow query fails, the record is left as it is.
                XxlJobLogger.log("失败同步-流程查询异常：" + cid + "-" + dataBid);
            }
        });

        // 查询删除失败的单子并重试
        List<EsbTodoSyncRecordDO> delFailRecords = esbTodoSyncRecordDao.delFail();
        XxlJobLogger.log("核销失败的单子数量：" + delFailRecords.size());
        // Deletion failures are replayed without checking whether the workflow task still exists.
        delFailRecords.forEach(it -> retryAndModifyStatus(cidLogic, it));

        // 创建&&删除 都成功的todoId
        List<String> todoIdChecked = esbTodoSyncRecordDao.syncAndDelAllSuccess();
        XxlJobLogger.log("创建&&删除的单子数量：" + todoIdChecked.size());
        // Guards against calling check with an empty id list.
        if (Argument.isNotEmpty(todoIdChecked)) {
            checkSuccess(todoIdChecked);
        }
        // 其余未确认
        List<EsbTodoSyncRecordDO> unCheckedData = esbTodoSyncRecordDao.uncheckedData();
        XxlJobLogger.log("其余未确认表单数量：" + unCheckedData.size());
        unCheckedData.forEach(waitCheck -> {
            Long cid = waitCheck.getCid();
            String dataBid = waitCheck.getDataBid();
            String realOpt = waitCheck.getRealOpt();
            String todoId = waitCheck.getTodoId();
            List<EsbTodoSyncRecordDO> backTodos = esbTodoSyncRecordDao.findByTodoId(todoId, waitCheck.getBid());
            if ("CREATE".equals(realOpt)) {
                // 创建
                Response<List<TaskInfoDTO>> taskWaiting = esbFormService.getTaskWaiting(cid, dataBid);
                // getData is read before isSuccess is checked, but it is used only when the call
                // succeeded.
                List<TaskInfoDTO> data = taskWaiting.getData();
                if (taskWaiting.isSuccess()) {
                    if (Argument.isEmpty(data) || !data.stream().map(TaskInfoDTO::getId).collect(Collectors.toList()).contains(waitCheck.getBizId())) {
                        // 单子已不在流程中
                        if (Argument.isEmpty(backTodos)) {
                            // 无后续记录，执行删除核销并记录核销结果
                            waitCheck.setRealOpt("DELETE");
                            // 核销
                            SyncResult syncResult = retryFailed(cidLogic.get(waitCheck.getCid()), waitCheck);
                            // A successful delete gives TIME_OUT, a failed one gives
                            // TIME_OUT_DEL_FAILED, and a null result leaves the record unchecked.
                            if (Argument.isNotNull(syncResult) && syncResult.isSuccess()) {
                                esbTodoSyncRecordDao.check(Collections.singletonList(waitCheck.getTodoId()), TodoCheckStatus.TIME_OUT.name());
                            } else if (Argument.isNotNull(syncResult) && !syncResult.isSuccess()) {
                                esbTodoSyncRecordDao.check(Collections.singletonList(waitCheck.getTodoId()), TodoCheckStatus.TIME_OUT_DEL_FAILED.name());
                            }
                        } else {
                            List<String> checkTypes = backTodos.stream().map(EsbTodoSyncRecordDO::getCheckType).distinct().collect(Collectors.toList());
                            // Only a later record that exhausted its retries (SYNC_FAILED_TIMES)
                            // marks this one BACK_FAILED; any other mix of check types leaves it
                            // unchanged. A create whose task is still waiting also stays
                            // unchecked.
                            if (checkTypes.contains(TodoCheckStatus.SYNC_FAILED_TIMES.name())) {
                                waitCheck.setCheckType(TodoCheckStatus.BACK_FAILED.name());
                                esbTodoSyncRecordDao.updateByBid(waitCheck);
                            }
                        }
                    }
                } else {
                    XxlJobLogger.log("成功同步-流程查询异常：" + cid + "-" + dataBid);
                }
            } else {
                // 非创建
                // 向后查找同 todoId 的记录中是否有 SYNC_FAILED_TIMES 的
                if (Argument.isEmpty(backTodos)) {
                    // 无后续记录，视为成功
                    waitCheck.setCheckType(TodoCheckStatus.SUCCESS.name());
                    esbTodoSyncRecordDao.updateByBid(waitCheck);
                } else {
                    List<String> checkTypes = backTodos.stream().map(EsbTodoSyncRecordDO::getCheckType).distinct().collect(Collectors.toList());
                    if (checkTypes.contains(TodoCheckStatus.SYNC_FAILED_TIMES.name())) {
                        waitCheck.setCheckType(TodoCheckStatus.BACK_FAILED.name());
                        esbTodoSyncRecordDao.updateByBid(waitCheck);
                    }
                }

            }
        });


    }

    /**
     * Replays one record and persists the outcome by bid. Success sets execResult to SUCCESS and
     * clears checkType; failure sets FAIL and picks SYNC_FAILED or SYNC_FAILED_TIMES. Both paths
     * increment retryTimes, and a null result writes nothing.
     */
    private void retryAndModifyStatus(Map<Long, TemplateTodoContextBinderOapiAdatper> cidLogic, EsbTodoSyncRecordDO it) {
        TemplateTodoContextBinderOapiAdatper todoLogic = cidLogic.get(it.getCid());
        SyncResult syncResult = retryFailed(todoLogic, it);
        if (Argument.isNotNull(syncResult)) {
            if (syncResult.isSuccess()) {
                it.setExecResult("SUCCESS");
                it.setCheckType(null);
                it.setRetryTimes(Argument.isNull(it.getRetryTimes()) ? 1 : it.getRetryTimes() + 1);
                esbTodoSyncRecordDao.updateByBid(it);
            } else {
                it.setExecResult("FAIL");
                it.setRetryTimes(Argument.isNull(it.getRetryTimes()) ? 1 : it.getRetryTimes() + 1);
                // Uses the retryTimes value already incremented on the line above, so the third
                // failure, for example 2 to 3, is the one that gives SYNC_FAILED_TIMES.
                it.setCheckType(it.getRetryTimes() >= MAX_RETRY_COUNT ? TodoCheckStatus.SYNC_FAILED_TIMES.name() : TodoCheckStatus.SYNC_FAILED.name());
                esbTodoSyncRecordDao.updateByBid(it);
            }
        }
    }

    private SyncResult retryFailed(TemplateTodoContextBinderOapiAdatper todoLogic, EsbTodoSyncRecordDO it) {
        log.error("retry params:" + JsonUtil.toJson(it));
        try {
            String realOpt = it.getRealOpt();
            TodoMqDto mqDto = new TodoMqDto();
            mqDto.setOperateOpt(it.getOpt());
            // Auditor and cc ids are stored as JSON integer arrays; a blank column becomes a null
            // list.
            mqDto.setAuditorEidList(StringUtils.isBlank(it.getAuditorEids()) ? null : JsonUtil.toObject(it.getAuditorEids(), new TypeReference<List<Integer>>() {
            }));
            mqDto.setCcEidList(StringUtils.isBlank(it.getCcEids()) ? null : JsonUtil.toObject(it.getCcEids(), new TypeReference<List<Integer>>() {
            }));
            mqDto.setProcStatus(it.getProcStatus());
            mqDto.setBizId(it.getBizId());
            mqDto.setTitle(it.getTitle());
            mqDto.setCurrentOperatorEid(it.getOperatorEid());
            mqDto.setCurrentTaskId(it.getCurrentTaskId());
            mqDto.setFormCategoryId(it.getCategoryId());
            mqDto.setFormDataBid(it.getDataBid());
            mqDto.setCreateTime(it.getTime());
            mqDto.setWorkflowName(it.getWorkflowName());
            mqDto.setCurrentTaskName(it.getCurrentTaskName());
            mqDto.setApplicant(it.getApplicantEid());
            mqDto.setApplicantName(it.getApplicantName());
            mqDto.setCid(it.getCid());
            String todoId = it.getTodoId();
            // todoId 中 "-" 之后的部分为审批人 eid
            String eidStr = todoId.substring(todoId.indexOf("-") + 1);
            Integer eid = Integer.parseInt(eidStr);
            switch (realOpt) {
                case "CREATE":
                    CreateTodoOneContext createTodoOneContext = new CreateTodoOneContext();
                    createTodoOneContext.setTodoMqDto(mqDto);
                    createTodoOneContext.setAuditEid(eid);
                    return todoLogic.createTodoForOneEidOapi(createTodoOneContext);
                case "COMPLETE":
                    CompleteTodoOneContext completeTodoOneContext = new CompleteTodoOneContext();
                    completeTodoOneContext.setTodoMqDto(mqDto);
                    completeTodoOneContext.setAuditEid(eid);
                    return todoLogic.completeTodoForOneEidOapi(completeTodoOneContext);
                case "DELETE":
                    DeleteTodoOneContext deleteTodoOneContext = new DeleteTodoOneContext();
                    deleteTodoOneContext.setTodoMqDto(mqDto);
                    deleteTodoOneContext.setAuditEid(eid);
                    return todoLogic.deleteTodoForOneEidOapi(deleteTodoOneContext);
                case "CC":
                    CopyTodoContext copyTodoContext = new CopyTodoContext();
                    copyTodoContext.setTodoMqDto(mqDto);
                    return todoLogic.copyTodoOapi(copyTodoContext);
                default:
                    return null;
            }
        } catch (Exception e) {
            log.error("retry errors:" + ExceptionUtils.getStackTrace(e));
            return new SyncResult(it.getTodoId(), false, "重试失败:" + e.getMessage(), null);
        }
    }


    public void checkSuccess(List<String> todoId) {
        esbTodoSyncRecordDao.check(todoId, TodoCheckStatus.SUCCESS.name());
    }

    /**
     * Fetches the script source for cid and className, then builds a handler instance from it.
     * Both an unsuccessful response and an instantiation error surface as BizException.
     */
    public TemplateTodoContextBinderOapiAdatper groovyInstance(Long cid, String className) {
        GetGroovyConfigRequest groovyConfigRequest = new GetGroovyConfigRequest();
        groovyConfigRequest.setCid(cid);
        groovyConfigRequest.setClassName(className);
        Response<GroovyConfigPojo> resp = groovyConfigApi.getGroovyConfig(groovyConfigRequest);
        if (resp.isSuccess()) {
            GroovyConfigPojo groovyConfig = resp.getData();
            try {
                return GroovyUtil.getInstance(groovyConfig.getCode(), TemplateTodoContextBinderOapiAdatper.class);
            } catch (Exception e) {
                throw new BizException(e.getMessage());
            }
        }
        throw new BizException("表单-获取groovy配置失败");
    }

    public String handlerSync(Long cid, String todoId) {
        // 找到 groovy
        TemplateTodoContextBinderOapiAdatper logic = null;
        List<String> groovyInfos = todoConfig.getTodoGroovy();
        for (String groovyInfo : groovyInfos) {
            String[] split = groovyInfo.split("-");
            long cid0 = Long.parseLong(split[0]);
            if (cid == cid0) {
                String className = split[1];
                logic = groovyInstance(cid, className);
            }
        }
        if (Argument.isNull(logic)) {
            throw new BizException("未能成功获取处理逻辑");
        }

        EsbTodoSyncRecordDO esbTodoSyncRecordDO = new EsbTodoSyncRecordDO();
        esbTodoSyncRecordDO.setCid(cid);
        esbTodoSyncRecordDO.setTodoId(todoId);
        List<EsbTodoSyncRecordDO> list = esbTodoSyncRecordDao.list(esbTodoSyncRecordDO);
        if (Argument.isEmpty(list)) {
            throw new BizException("未查询到待办原始数据");
        }

        // 处 理 抄 送 事 件
        if (list.size() == 1 && "CC".equals(list.get(0).getRealOpt())) {
            // 进行抄送处理
            SyncResult syncResult = retryFailed(logic, list.get(0));
            if (Argument.isNotNull(syncResult) && syncResult.isSuccess()) {
                return "抄送成功";
            } else {
                return "抄送失败：" + (Argument.isNull(syncResult) ? "" : syncResult.getErrorMsg());
            }
        }

        // 获取创建记录
        Optional<EsbTodoSyncRecordDO> createTodoInfoOption = list.stream().filter(it -> "CREATE".equals(it.getRealOpt())).findFirst();
        // Despite its name, this list holds the non-CREATE operations, in order of first
        // appearance. For [CREATE, COMPLETE, DELETE] it is [COMPLETE, DELETE], so a vanished
        // task's create record is replayed as COMPLETE.
        List<String> realOptsWithCreate = list.stream().map(EsbTodoSyncRecordDO::getRealOpt).filter(realOpt -> !"CREATE".equals(realOpt)).distinct().collect(Collectors.toList());
        if (createTodoInfoOption.isPresent()) {
            // 创建动作
            EsbTodoSyncRecordDO esbTodoSyncRecord = createTodoInfoOption.get();
            String dataBid = esbTodoSyncRecord.getDataBid();
            Response<List<TaskInfoDTO>> taskWaitingResp = esbFormService.getTaskWaiting(cid, dataBid);
            if (taskWaitingResp.isSuccess()) {
                List<TaskInfoDTO> data = taskWaitingResp.getData();
                if (Argument.isEmpty(data) || !data.stream().map(TaskInfoDTO::getId).collect(Collectors.toList()).contains(esbTodoSyncRecord.getBizId())) {
                    // 单子不存在，改为执行后续动作，无后续动作则删除
                    esbTodoSyncRecord.setRealOpt(Argument.isEmpty(realOptsWithCreate) ? "DELETE" : realOptsWithCreate.get(0));
                    // 核销
                    SyncResult syncResult = retryFailed(logic, esbTodoSyncRecord);
                    if (Argument.isNotNull(syncResult) && syncResult.isSuccess()) {
                        return "删除成功";
                    } else {
                        return "删除失败：" + (Argument.isNull(syncResult) ? "" : syncResult.getErrorMsg());
                    }
                } else {
                    // 单子存在进行同步
                    if (TodoCheckStatus.SYNC_FAILED_TIMES.name().equals(esbTodoSyncRecord.getCheckType()) || TodoCheckStatus.TIME_OUT_DEL_FAILED.name().equals(esbTodoSyncRecord.getCheckType())) {
                        SyncResult syncResult = retryFailed(logic, esbTodoSyncRecord);
                        if (Argument.isNotNull(syncResult) && syncResult.isSuccess()) {
                            return "同步成功";
                        } else {
                            return "同步失败：" + (Argument.isNull(syncResult) ? "" : syncResult.getErrorMsg());
                        }
                    } else {
                        throw new BizException("同步待办失败,当前状态非 SYNC_FAILED_TIMES");
                    }
                }
            } else {
                throw new BizException("getTaskWaiting 调用异常");
            }
        } else {
            // 非创建动作直接进行核销
            SyncResult syncResult = retryFailed(logic, list.get(0));
            if (Argument.isNotNull(syncResult) && syncResult.isSuccess()) {
                return "删除成功";
            } else {
                return "删除失败：" + (Argument.isNull(syncResult) ? "" : syncResult.getErrorMsg());
            }
        }
    }
}
