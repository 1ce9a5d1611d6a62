package com.drararix.pti.esb.todo.persistent;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.todo.dto.TodoMqDto;
import com.drararix.pti.esb.todo.dto.query.CustomTodoRequest;
import com.drararix.pti.esb.todo.dto.wrapper.SyncResult;
import com.drararix.pti.esb.todo.persistent.dal.dao.EsbTodoSyncRecordDO;
import com.drararix.pti.esb.todo.persistent.dal.dao.EsbTodoSyncRecordDao;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PersistentDbService {

    private static final Logger log = LoggerFactory.getLogger(PersistentDbService.class);

    /**
     * Accepts comma-separated column names (letters, digits, underscore and dots, not starting
     * with a digit), each optionally followed by asc or desc in any case. "id desc, t.time asc"
     * matches, while "count(*)" or "id desc limit 1" do not.
     */
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
            "^\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?\\s*(,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?\\s*)*$");

    @Autowired
    private EsbTodoSyncRecordDao esbTodoSyncRecordDao;

    public void insertDb(SyncResult result, TodoMqDto taskAgencyBO, String resultOpt) {
        EsbTodoSyncRecordDO esbTodoSyncRecordDO = new EsbTodoSyncRecordDO();
        // 未获取到待办id的结果不记录
        if (Argument.isNull(result) || Argument.isBlank(result.getWqTodoId())) {
            return;
        }
        esbTodoSyncRecordDO.setOpt(taskAgencyBO.getOperateOpt());
        esbTodoSyncRecordDO.setAuditorEids(Argument.isEmpty(taskAgencyBO.getAuditorEidList()) ? null : JsonUtil.toJson(taskAgencyBO.getAuditorEidList()));
        esbTodoSyncRecordDO.setCcEids(Argument.isEmpty(taskAgencyBO.getCcEidList()) ? null : JsonUtil.toJson(taskAgencyBO.getCcEidList()));
        esbTodoSyncRecordDO.setProcStatus(taskAgencyBO.getProcStatus());
        esbTodoSyncRecordDO.setBizId(taskAgencyBO.getBizId());
        esbTodoSyncRecordDO.setTitle(taskAgencyBO.getTitle());
        esbTodoSyncRecordDO.setOperatorEid(taskAgencyBO.getCurrentOperatorEid());
        esbTodoSyncRecordDO.setCurrentTaskId(taskAgencyBO.getCurrentTaskId());
        esbTodoSyncRecordDO.setCategoryId(taskAgencyBO.getFormCategoryId());
        esbTodoSyncRecordDO.setDataBid(taskAgencyBO.getFormDataBid());
        esbTodoSyncRecordDO.setTime(taskAgencyBO.getCreateTime());
        esbTodoSyncRecordDO.setWorkflowName(taskAgencyBO.getWorkflowName());
        esbTodoSyncRecordDO.setCurrentTaskName(taskAgencyBO.getCurrentTaskName());
        esbTodoSyncRecordDO.setApplicantEid(taskAgencyBO.getApplicant());
        esbTodoSyncRecordDO.setApplicantName(taskAgencyBO.getApplicantName());
        //结果值
        esbTodoSyncRecordDO.setTodoId(result.getWqTodoId());
        esbTodoSyncRecordDO.setRealOpt(resultOpt);
        esbTodoSyncRecordDO.setExecResult(result.isSuccess() ? "SUCCESS" : "FAIL");
        esbTodoSyncRecordDO.setErrorMsg(StringUtils.substring(result.getErrorMsg(), 0, 255));
        esbTodoSyncRecordDO.setExtraData(result.getExtraData());
        // 创建数据库记录
        esbTodoSyncRecordDO.bid();
        esbTodoSyncRecordDO.setCid(taskAgencyBO.getCid());
        esbTodoSyncRecordDO.setStatus(0);
        esbTodoSyncRecordDao.insert(esbTodoSyncRecordDO);
    }

    public PageList<EsbTodoSyncRecordDO> pageList(CustomTodoRequest query) {
        // A null query or a non-positive cid returns an empty PageList without touching the
        // database.
        if (query == null || Argument.isNotPositive(query.getCid())) {
            return new PageList<EsbTodoSyncRecordDO>();
        }
        String orderBy = query.getOrderBy();
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize()).count(query.isCountOrNot());
        // A blank orderBy, or one that fails ORDER_BY_PATTERN, falls back to "id asc" without any
        // error.
        if (Argument.isBlank(orderBy) || !ORDER_BY_PATTERN.matcher(orderBy).matches()) {
            PageHelper.orderBy("id asc");
        } else {
            PageHelper.orderBy(orderBy);
        }
        PageList<EsbTodoSyncRecordDO> pageList = esbTodoSyncRecordDao.pageList(query);
        if (Argument.isEmpty(pageList) || Argument.isEmpty(pageList.getResult())) {
            return pageList;
        }
        return pageList;
    }
}
