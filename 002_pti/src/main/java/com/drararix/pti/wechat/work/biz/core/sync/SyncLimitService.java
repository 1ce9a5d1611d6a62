/*
 * Decides whether a company's department or employee may be synced. Each public check returns true
 * to allow the sync and false to exclude it. Rules come from two per-company rows: a type row
 * choosing plain field rules or a Groovy script, and a message row holding the limits. A missing
 * row, or a type matching neither option, means no restriction. syncLimitEmp applies the employee
 * lists and reuses syncLimitDept for the employee's department, so a department exclusion also
 * excludes its staff.
 */
package com.drararix.pti.wechat.work.biz.core.sync;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.pti.wechat.work.adapter.WechatServiceAdapter;
import com.drararix.pti.wechat.work.biz.bo.SyncLimitBO;
import com.drararix.pti.wechat.work.biz.cons.ImplTypeEnum;
import com.drararix.pti.wechat.work.biz.core.SyncLimitMessageService;
import com.drararix.pti.wechat.work.biz.core.SyncLimitTypeService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQDeptService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.dal.model.SyncLimitMessageDO;
import com.drararix.pti.wechat.work.dal.model.SyncLimitTypeDO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.shared.groovy.GroovyCode;
import com.drararix.shared.groovy.api.pojo.GroovyConfigPojo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SyncLimitService {
    private static final Logger log = LoggerFactory.getLogger(SyncLimitService.class);
    @Autowired
    private SyncLimitMessageService syncLimitMessageService;
    @Autowired
    private SyncLimitTypeService syncLimitTypeService;
    @Autowired
    private WQDeptService wQDeptService;
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    @Autowired
    private WechatServiceAdapter wechatServiceAdapter;
    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;

    /**
     * Returns false when did lies under any department in the limit list, and true otherwise or
     * when nothing is configured.
     */
    public Boolean syncLimitDept(Long cid, Integer did) {
        SyncLimitTypeDO syncLimitTypeDO = syncLimitTypeService.findByCid(cid);
        if (syncLimitTypeDO == null) {
            return true;
        }
        SyncLimitMessageDO syncLimitMessageDO = syncLimitMessageService.findByCid(cid);
        if (syncLimitMessageDO == null) {
            return true;
        }
        String implType = syncLimitTypeDO.getSyncType();
        String className = syncLimitTypeDO.getClassName();
        // The Java rule uses only limitDept. A blank value allows every department.
        if (ImplTypeEnum.JAVA.equals(implType)) {
            String limitDept = syncLimitMessageDO.getLimitDept();
            if (StringUtil.isEmpty(limitDept)) {
                return true;
            }
            List<String> dids = new ArrayList<>();
            // A value without commas becomes a one-element list, which gives the same result as
            // splitting it.
            if (!limitDept.contains(",")) {
                dids = Arrays.asList(limitDept);
            } else {
                dids = Arrays.asList(limitDept.split(","));
            }
            // Listed departments are expanded down to their leaves. With limitDept "10,20", any
            // did returned for 10 or 20 is excluded, not just 10 and 20 themselves.
            List<Integer> list = wQDeptService.findChildToLeafDids(cid, dids);
            return !list.contains(did);
        } else if (ImplTypeEnum.GROORY.equals(implType)) {
            SyncLimitBO syncLimitBO = new SyncLimitBO();
            syncLimitBO.setCid(cid);
            syncLimitBO.setDid(did);
            // The script's result is cast to Boolean. A null result is returned as null, and any
            // other type throws ClassCastException.
            GroovyConfigPojo groovyConfig = wechatServiceAdapter.getGroovyConfig(cid, className);
            Object result = GroovyCode.execGroovy(groovyConfig.getCode(), syncLimitBO);
            return (Boolean) result;
        }
        return true;
    }

    /**
     * Applies the employee rules in order: listed id, department, job grade, position, phone, then
     * custom fields. The first match excludes the employee.
     */
    public Boolean syncLimitEmp(Long cid, Integer eid) {
        SyncLimitTypeDO syncLimitTypeDO = syncLimitTypeService.findByCid(cid);
        if (syncLimitTypeDO == null) {
            return true;
        }
        SyncLimitMessageDO syncLimitMessageDO = syncLimitMessageService.findByCid(cid);
        if (syncLimitMessageDO == null) {
            return true;
        }
        String implType = syncLimitTypeDO.getSyncType();
        String className = syncLimitTypeDO.getClassName();
        WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
        // When the employee detail or its personal or hire section is missing, the sync is
        // allowed.
        if (woquEmpDTO == null || woquEmpDTO.getPersonalInfo() == null || woquEmpDTO.getHireInfo() == null) {
            return true;
        }
        if (ImplTypeEnum.JAVA.equals(implType)) {
            //固定字段
            //同步限制员工范围
            String limitEmp = syncLimitMessageDO.getLimitEmp();
            // limitEmp is a comma-separated list of employee ids, matched as whole entries.
            if (StringUtil.isNotEmpty(limitEmp) && Arrays.asList(limitEmp.split(",")).contains(eid + "")) {
                return false;
            }
            //同步限制部门范围
            Integer did = woquEmpDTO.getHireInfo().getDid();
            if (did != null) {
                // Department limits are checked only when the hire info carries a department id.
                Boolean syncLimitDept = syncLimitDept(cid, did);
                //在限制内直接返回
                if (!syncLimitDept) {
                    return false;
                }
            }
            //同步限制员工职级
            String jobGrade = woquEmpDTO.getHireInfo().getJobGrade();
            String limitJob = syncLimitMessageDO.getLimitJob();
            // Job grade, position and phone use substring matching on the raw limit text, so
            // jobGrade "P1" matches limitJob "P10,P2".
            if (StringUtil.isNotEmpty(limitJob) && jobGrade != null && limitJob.contains(jobGrade)) {
                return false;
            }
            //同步限制员工岗位
            String positionBid = woquEmpDTO.getHireInfo().getPositionBid();
            String limitPosition = syncLimitMessageDO.getLimitPosition();
            if (StringUtil.isNotEmpty(limitPosition) && positionBid != null && limitPosition.contains(positionBid)) {
                return false;
            }
            //同步限制员工手机号
            String mobileNumber = woquEmpDTO.getContactEmpInfo() == null ? null : woquEmpDTO.getContactEmpInfo().getMobileNumber();
            String limitPhone = syncLimitMessageDO.getLimitPhone();
            if (StringUtil.isNotEmpty(limitPhone) && mobileNumber != null && limitPhone.contains(mobileNumber)) {
                return false;
            }
            //特殊字段
            String limitOrderFields = syncLimitMessageDO.getLimitOrderFields();
            if (StringUtil.isNotEmpty(limitOrderFields)) {
                // limitOrderFields is a JSON map from field name to a comma-separated list. For
                // {"k":"3,5"}, an employee whose field k is 5 is excluded.
                Map<String, Object> mapLimit = JsonUtil.toMap(limitOrderFields);
                Map<String, Object> map = iWoquEmployeeService.findEmployeeDetailForLimit(cid, eid);
                for (Map.Entry<String, Object> entry : mapLimit.entrySet()) {
                    String mapKey = entry.getKey();
                    Object limitValue = entry.getValue();
                    Object empValue = map.get(mapKey);
                    // Unlike the fixed fields, custom fields match whole list entries compared as
                    // strings, and null values on either side never match.
                    if (empValue != null && limitValue != null && Arrays.asList(limitValue.toString().split(",")).contains(empValue.toString())) {
                        return false;
                    }
                }
            }
            // Reached only when no rule matched.
            return true;
        } else if (ImplTypeEnum.GROORY.equals(implType)) {
            SyncLimitBO syncLimitBO = new SyncLimitBO();
            syncLimitBO.setCid(cid);
            // The script receives cid, the employee's department id and eid. The department id may
            // be null.
            syncLimitBO.setDid(woquEmpDTO.getHireInfo().getDid());
            syncLimitBO.setEid(eid);
            GroovyConfigPojo groovyConfig = wechatServiceAdapter.getGroovyConfig(cid, className);
            Object result = GroovyCode.execGroovy(groovyConfig.getCode(), syncLimitBO);
            return (Boolean) result;
        }
        return true;
    }

    /**
     * Runs a company's named script against a message row instead of a SyncLimitBO and returns its
     * cast result.
     */
    public Boolean TestGroovy(Long cid,String className,SyncLimitMessageDO syncLimitMessageDO) {
        GroovyConfigPojo groovyConfig = wechatServiceAdapter.getGroovyConfig(cid, className);
        Object result = GroovyCode.execGroovy(groovyConfig.getCode(), syncLimitMessageDO);
        return (Boolean) result;
    }

    /**
     * cid 60000324 专用：部门组织属性含 zzsx_zn 或岗位在指定列表内时同步
     */
    public Boolean syncLimitEmp60000324(long cid, Integer eid) {
        // Every other company id passes unchecked. For this id, the default below is to exclude.
        if (cid != 60000324) {
            return true;
        }
        try {
            Map<String, Object> woquEmpDTO = iWoquEmployeeService.findEmployeeDetailForLimit(cid, eid);
            log.error("findEmployeeDetailForLimit:" + JsonUtil.toJson(woquEmpDTO));
            // Missing detail excludes the employee.
            if (woquEmpDTO == null) {
                return false;
            }
            if (woquEmpDTO.get("did") != null) {
                // The department id is read from the detail map as text and parsed, so a
                // non-numeric value throws and lands in the catch.
                Integer did = Integer.parseInt(woquEmpDTO.get("did").toString());
                Map<String, Object> map = iWoquDepartmentService.getDepartmentDetailMap(cid, did);
                log.error("map:" + JsonUtil.toJson(map));
                // A department without orgUnit falls through to the job description check below.
                if (map.get("orgUnit") != null) {
                    String orgUnit = map.get("orgUnit").toString();
                    log.error("orgUnit:" + orgUnit);
                    // The department passes only when its orgUnit text contains both substrings.
                    if (orgUnit.contains("zzsx_zn") && orgUnit.contains("organizationalAttributes")) {
                        return true;
                    }
                }
            }
            if (woquEmpDTO.get("jobDescription") != null) {
                String jobDescription = woquEmpDTO.get("jobDescription").toString();
                // The check is a substring test against the whole constant string, not a split
                // list.
                if ("20211022101757845808005912293235,20210901173435308808001d82328966".contains(jobDescription)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure during lookup or parsing excludes the employee.
            log.error("syncLimitEmp60000324:" + e.getLocalizedMessage());
            return false;
        }

        // Neither the department rule nor the job rule matched.
        return false;
    }
}
