/*
 * Builds business audit-log events for operations and passes them to LogUtil.note. Both noteLog
 * overloads delegate to buildNoteEvent. That method stamps the current time, translates the path,
 * function and type keys through I18nService, and looks up the operated employee through the HR
 * query API via getEmp. It then composes a readable context string and serializes the before and
 * after objects to JSON with fastjson. Because getEmp throws BizException on an unsuccessful
 * response, a failed employee lookup aborts the whole logging call before anything is noted.
 */
package com.drararix.pti.device.biz.facade.log;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.web.response.Response;
import com.drararix.commons.web.service.I18nService;
import com.drararix.framework.pt.common.log.dto.BizLogNoteEventDTO;
import com.drararix.framework.pt.log.util.LogUtil;
import com.drararix.hr.query.center.api.HrEmployeeQueryApi;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.request.EmployeeQueryRequest;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LogFacade {

    private static final Logger log = LoggerFactory.getLogger(LogFacade.class);


    @Autowired
    private HrEmployeeQueryApi hrEmployeeQueryApi;

    @Autowired
    private I18nService i18nService;

    /**
     * Queries one employee id within company cid and asks only for the eid, employee_code and
     * full_name fields. It returns the first result, or null when the data is null or empty. It
     * throws BizException carrying the response message when the call is not successful.
     */
    private EmployeeDto getEmp(Long cid, Integer eid) {
        EmployeeQueryRequest req = new EmployeeQueryRequest();
        req.setCid(cid);
        req.setEids(Collections.singletonList(eid));
        req.setResultFields(Arrays.asList("eid", "employee_code", "full_name"));
        Response<List<EmployeeDto>> resp = hrEmployeeQueryApi.findEmpInfoByCond(req);
        if (!resp.isSuccess()) {
            throw new BizException(resp.getMsg());
        }
        List<EmployeeDto> data = resp.getData();
        return data == null || data.isEmpty() ? null : data.get(0);
    }

    /**
     * 记日志
     *
     * @param cid         公司ｉｄ
     * @param uid         用户ｉｄ
     * @param eid         员工ｉｄ
     * @param optPathKey  操作路径
     * @param optFnKey    操作功能
     * @param optTypeKey  操作类型
     * @param optedEid    被操作员工ｉｄ
     * @param optedTar    被操作对象
     * @param after       后VO对象
     */
    public void noteLog(Long cid, Long uid, Integer eid, String optPathKey, String optFnKey,String optTypeKey, Integer optedEid, String optedTar, Object after) {
        // Passes null for the before object, so the event's OriginalVO is never set by this
        // overload.
        BizLogNoteEventDTO log = buildNoteEvent(cid, uid, eid, optPathKey, optFnKey, optTypeKey, optedEid, optedTar, null, after);
        LogUtil.note(log);
    }

    /**
     * 记日志
     *
     * @param cid         公司ｉｄ
     * @param uid         用户ｉｄ
     * @param eid         员工ｉｄ
     * @param optPathKey  操作路径
     * @param optFnKey    操作功能
     * @param optTypeKey  操作类型
     * @param optedEid    被操作员工ｉｄ
     * @param optedTar    被操作对象
     * @param before      前VO对象
     * @param after       后VO对象
     */
    public void noteLog(Long cid, Long uid, Integer eid, String optPathKey, String optFnKey,
                        String optTypeKey, Integer optedEid, String optedTar,
                        Object before, Object after) {
        BizLogNoteEventDTO bizLogNoteEvent = buildNoteEvent(cid, uid, eid, optPathKey, optFnKey, optTypeKey, optedEid, optedTar, before, after);
        LogUtil.note(bizLogNoteEvent);
    }

    /**
     * Public so callers can build an event without sending it. A blank key skips translation and
     * leaves the matching field unset. A null optedEid skips the employee lookup entirely.
     */
    public BizLogNoteEventDTO buildNoteEvent(Long cid, Long uid, Integer eid, String optPathKey, String optFnKey,
                                             String optTypeKey, Integer optedEid, String optedTar, Object before, Object after) {
        BizLogNoteEventDTO log = new BizLogNoteEventDTO();
        log.setOperationTime(LocalDateTime.now());
        log.setCid(cid);
        log.setUid(uid);
        log.setEid(eid);
        log.setApplicationType(ATTENDANCE_LICENSE);
        if (StringUtils.isNotBlank(optPathKey)) {
            log.setOperationPath(i18nService.getMsg(optPathKey));
        }
        // The translated function and type are kept in locals so they can feed the context string
        // below; each stays null when its key is blank.
        String optFn = null;
        if (StringUtils.isNotBlank(optFnKey)) {
            log.setOperationFunction(optFn = i18nService.getMsg(optFnKey));
        }
        String optType = null;
        if (StringUtils.isNotBlank(optTypeKey)) {
            log.setOperationType(optType = i18nService.getMsg(optTypeKey));
        }
        String optedName = null;
        // The operand eid is recorded even when the lookup finds no employee; the name and job
        // number are set only when a match is returned.
        if (Objects.nonNull(optedEid)) {
            log.setOperandEid(optedEid);
            EmployeeDto optedEmp = getEmp(cid, optedEid);
            if (Objects.nonNull(optedEmp)) {
                log.setOperand(optedName = optedEmp.getFullName());
                log.setOperandJobNumber(optedEmp.getEmployeeCode());
            }
        }

        // Joins type, function, operand name and target in that order, adding a space after each
        // of the first three. For example, type "Add", function "Device", name "Li" and target
        // "D1" give "Add Device Li D1". When the target is null the result keeps a trailing space,
        // and when all four are null the context is an empty string.
        StringBuilder context = new StringBuilder();
        if (Objects.nonNull(optType)) {
            context.append(optType).append(" ");
        }
        if (Objects.nonNull(optFn)) {
            context.append(optFn).append(" ");
        }
        if (Objects.nonNull(optedName)) {
            context.append(optedName).append(" ");
        }
        if (Objects.nonNull(optedTar)) {
            context.append(optedTar);
        }
        log.setContext(context.toString());
        // A null before or after object leaves its JSON field unset rather than storing a null
        // string.
        if (Objects.nonNull(after)) {
            log.setModifiedVO(JSONObject.toJSONString(after));
        }
        if (Objects.nonNull(before)) {
            log.setOriginalVO(JSONObject.toJSONString(before));
        }
        return log;
    }

    /**
     * Written as the application type on every event built here.
     */
    private static final String ATTENDANCE_LICENSE = "考勤";
}
