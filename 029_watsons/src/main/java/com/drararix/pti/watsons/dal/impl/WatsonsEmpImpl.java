/*
 * Supplies employee records for a sync call. It reads raw employee rows and a separate gender list
 * from WatsonsDeptEmpService using the "date" and "sexDate" callback parameters. Rows sharing an
 * employee code are collapsed, rows without a code or that left long ago are dropped, and each
 * remaining row becomes an OtherEmpGetRespDTO. Before mapping, three handlers mutate each record
 * in a fixed order: hiring type and area sharing, then department and project-driven hiring type,
 * then yes/no flags from ID sets in the callback parameters.
 */
package com.drararix.pti.watsons.dal.impl;

import com.google.common.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.other.facade.IOtherEmp;
import com.drararix.pti.esb.other.model.dto.req.emp.OtherListEmpDTO;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherEmpGetRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherListEmpRespDTO;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.utils.BeanCommonUtils;
import com.drararix.pti.watsons.config.WatsonsConfig;
import com.drararix.pti.watsons.core.sync.WatsonsDeptEmpService;
import com.drararix.pti.watsons.dal.model.WatsonsEmpInfo;
import com.drararix.pti.watsons.dal.model.WatsonsSexInfo;
import com.drararix.pti.watsons.util.DateUtils;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WatsonsEmpImpl implements IOtherEmp {

    private static final Logger log = LoggerFactory.getLogger(WatsonsEmpImpl.class);

    @Autowired
    private WatsonsDeptEmpService watsonsDeptEmpService;

    @Autowired
    private WatsonsConfig watsonsConfig;

    @Override
    public Response<OtherListEmpRespDTO> listEmp(OtherListEmpDTO req, CallSyncParamDTO param) {
        Map<String, Object> callbackParams = param.getCallbackParams();
        String dateTime = MapUtils.getString(callbackParams, "date");
        String sexDateTime = MapUtils.getString(callbackParams, "sexDate");
        OtherListEmpRespDTO resp = new OtherListEmpRespDTO();
        // 查询员工接口查询到的信息
        List<WatsonsEmpInfo> watsonsEmpInfosAll = watsonsDeptEmpService.queryWatsonsEmp(dateTime);
        List<WatsonsSexInfo> watsonsSexInfos = watsonsDeptEmpService.queryWatsonsSex(sexDateTime);
        // Maps employee code to its raw sex value, skipping null sexes; when a code repeats, the
        // first entry wins. Later, "1" becomes 男 and any other value 女, while a code absent from
        // this map leaves gender null.
        Map<String, String> watsonsSexMap = watsonsSexInfos.stream().filter(a -> a.getSex() != null).collect(
                Collectors.toMap(WatsonsSexInfo::getEmpCode, a -> a.getSex(), (k1, k2) -> k1));
        // An empty employee list fails the whole call, after both queries have already run.
        if (Argument.isEmpty(watsonsEmpInfosAll)) {
            return Response.error();
        }
        // 处理员工信息
        List<WatsonsEmpInfo> watsonsEmpInfos = handleWatsonsEmpInfo(watsonsEmpInfosAll);
        log.error("屈臣氏合并人员数据之后,有效数据总数={}", watsonsEmpInfos.size());
        // Filtering by checkParam happens after merging, so for a duplicate pair only the record
        // kept by controlEmpInfo is judged on code and leave date.
        List<OtherEmpGetRespDTO> respDTOList = watsonsEmpInfos.stream()
                .filter(u -> checkParam(u))
                .map(item -> {
                    String gender = null;
                    if (Argument.isNotNull(watsonsSexMap.get(item.getEmpCode()))) {
                        gender = "1".equals(watsonsSexMap.get(item.getEmpCode())) ? "男" : "女";
                    }
                    // Order matters: handleProjectName can overwrite the hiring type set by
                    // handleHiringType. Example: person type WTCCN小时工 with position MIT01 first
                    // gets MIT管培生, but a project name of Freelance BA then replaces it with
                    // Freelance BA.
                    handleHiringType(item);
                    handleProjectName(item);
                    // 特殊字段处理
                    handleDefaultSF(item, callbackParams);
                    // handleProjectName has already filled a blank dept with w0 or BA100321, so
                    // this reads the derived department.
                    String deptCode = Argument.isBlank(item.getDept()) ? "w0" : item.getDept();
                    OtherEmpGetRespDTO getRespDTO = new OtherEmpGetRespDTO();
                    getRespDTO.setCid(watsonsConfig.getCid());
                    getRespDTO.setEmployeeCode(item.getEmpCode());
                    getRespDTO.setDid("");
                    getRespDTO.setDeptCode(deptCode);
                    getRespDTO.setMobileNumber(item.getPhone());
                    getRespDTO.setFullName(item.getName());
                    getRespDTO.setHiringStatus(item.getHiringStatus());
                    getRespDTO.setGender(gender);
                    // Converted after all three handlers have run, so the map reflects the mutated
                    // bean, including the derived hiring type, area sharing, department and flag
                    // fields.
                    Map<String, Object> extraMap = BeanCommonUtils.beanToMap(item);
                    getRespDTO.setExtraDataMap(extraMap);
                    return getRespDTO;
                }).collect(Collectors.toList());
        // The total counts the merged records taken before the checkParam filter, not the size of
        // the mapped list.
        resp.setTotalCount(watsonsEmpInfos.size());
        resp.setPageFetch(false);
        resp.setList(respDTOList);
        return Response.success(resp);
    }

    /**
     * Keeps a record only if it has an employee code and either no leave date or one no more than
     * six months back. The comparison is strict: a leave date exactly six months before today
     * passes, one seven months back fails.
     */
    private boolean checkParam(WatsonsEmpInfo watsonsEmpInfo) {
        if (Argument.isBlank(watsonsEmpInfo.getEmpCode())) {
            return false;
        }
        String endDate = watsonsEmpInfo.getLeaveDate();
        if (Argument.isNotBlank(endDate)) {
            try {
                // Leave dates must match the yyyy-MM-dd HH:mm:ss.S pattern; a value that fails to
                // parse is logged and the record is kept.
                LocalDate leaveDate = DateUtils.string2LocalDate(String.valueOf(endDate), "yyyy-MM-dd HH:mm:ss.S");
                LocalDate currentDate = LocalDate.now();
                if (leaveDate.isBefore(currentDate.minusMonths(6))) {
                    return false;
                }
            } catch (Exception e) {
                log.error("判断离职日期出差，参数信息={}，错误信息={}",
                        JsonUtil.toJson(watsonsEmpInfo), ExceptionUtils.getFullStackTrace(e));
                return true;
            }
        }
        return true;
    }

    /**
     * Derives hiringType from personType and position, checked in order, so WTCCN小时工 with a
     * position starting MIT gives MIT管培生 before the plain student-hourly case can match; anything
     * unmatched, including a blank type, becomes 全职.
     */
    private void handleHiringType(WatsonsEmpInfo watsonsEmpInfo) {
        String personType = watsonsEmpInfo.getPersonType();
        String position = watsonsEmpInfo.getPosition();
        if (Argument.isNotBlank(personType) && "WTCCN社会小时工".equals(personType)) {
            watsonsEmpInfo.setHiringType("社会小时工");
        } else if (Argument.isNotBlank(personType) && "WTCCN小时工".equals(personType)
                && Argument.isNotBlank(position) && position.startsWith("MIT")) {
            watsonsEmpInfo.setHiringType("MIT管培生");
        } else if (Argument.isNotBlank(personType) && "WTCCN小时工".equals(personType)) {
            watsonsEmpInfo.setHiringType("学生小时工");
        } else if (Argument.isNotBlank(personType) && "第三方BA".equals(personType)) {
            watsonsEmpInfo.setHiringType("第三方BA");
        } else {
            watsonsEmpInfo.setHiringType("全职");
        }

        // The two stock positions force 共享; otherwise an existing non-blank areaShared is kept and
        // only a blank one defaults to 固定.
        if ("Stock Team Leader".equals(position) || "Stock Team Member".equals(position)) {
            watsonsEmpInfo.setAreaShared("共享");
        }

        String areaShared = watsonsEmpInfo.getAreaShared();
        if (Argument.isBlank(areaShared)) {
            watsonsEmpInfo.setAreaShared("固定");
        }
    }

    /**
     * Fills a blank dept: codes starting with 4 go to w0, all others to BA100321; a non-blank dept
     * is left as it is.
     */
    private void handleProjectName(WatsonsEmpInfo watsonsEmpInfo) {
        String empCode = watsonsEmpInfo.getEmpCode();
        String dept = watsonsEmpInfo.getDept();
        if (Argument.isNotBlank(empCode) && empCode.startsWith("4") && Argument.isBlank(dept)) {
            watsonsEmpInfo.setDept("w0");
        } else if (Argument.isBlank(dept)) {
            watsonsEmpInfo.setDept("BA100321");
        }

        // Project name overrides the hiring type only in the three matched cases. The match on
        // 第三方Ba is case-sensitive, and any name containing a semicolon, such as one merged in
        // controlEmpInfo, yields the combined type.
        String projectName = watsonsEmpInfo.getProjectName();
        if ("Freelance BA".equals(projectName)) {
            watsonsEmpInfo.setHiringType("Freelance BA");
        } else if ("第三方Ba".equals(projectName)) {
            watsonsEmpInfo.setHiringType("第三方BA");
        } else if (Argument.isNotBlank(projectName) && projectName.contains(";")) {
            watsonsEmpInfo.setHiringType("第三方BA;Freelance BA");
        }
    }

    /**
     * Sets six yes/no flags by looking up the record's eid from its employee code and testing
     * membership in each ID set. If any of the five checked sets is empty or the eid map is
     * absent, the method returns early and leaves every flag unset.
     */
    private void handleDefaultSF(WatsonsEmpInfo watsonsEmpInfo, Map<String, Object> callbackParams) {

        Set<String> sfsmList = (Set<String>) MapUtils.getObject(callbackParams, "sfsmList");
        Set<String> sfamList = (Set<String>) MapUtils.getObject(callbackParams, "sfamList");
        Set<String> sfbbhrList = (Set<String>) MapUtils.getObject(callbackParams, "sfbbhrList");
        Set<String> sfhrList = (Set<String>) MapUtils.getObject(callbackParams, "sfhrList");
        Set<String> sfdzList = (Set<String>) MapUtils.getObject(callbackParams, "sfdzList");
        Set<String> sfcmList = (Set<String>) MapUtils.getObject(callbackParams, "sfcmList");
        Map<String, String> empBaseInfoMap = (Map<String, String>) MapUtils.getObject(callbackParams, "empBaseInfoMap");
        if (Argument.isEmpty(sfsmList) || Argument.isEmpty(sfamList) || Argument.isEmpty(sfbbhrList)
                || Argument.isEmpty(sfhrList) || Argument.isEmpty(sfdzList) || Argument.isNull(empBaseInfoMap)) {
            return;
        }
        // A code missing from empBaseInfoMap gives a null eid, which is then tested against each
        // set like any other value.
        String eid = empBaseInfoMap.get(watsonsEmpInfo.getEmpCode());
        log.error("根据员工工号={}，匹配到的eid信息={}", watsonsEmpInfo.getEmpCode(), eid);
        if (sfsmList.contains(eid)) {
            watsonsEmpInfo.setSfsm("是");
        } else {
            watsonsEmpInfo.setSfsm("否");
        }

        if (sfamList.contains(eid)) {
            watsonsEmpInfo.setSfam("是");
        } else {
            watsonsEmpInfo.setSfam("否");
        }

        if (sfbbhrList.contains(eid)) {
            watsonsEmpInfo.setSfbbhr("是");
        } else {
            watsonsEmpInfo.setSfbbhr("否");
        }

        if (sfhrList.contains(eid)) {
            watsonsEmpInfo.setSfhr("是");
        } else {
            watsonsEmpInfo.setSfhr("否");
        }

        if (sfdzList.contains(eid)) {
            watsonsEmpInfo.setSfdz("是");
        } else {
            watsonsEmpInfo.setSfdz("否");
        }

        if (sfcmList.contains(eid)) {
            watsonsEmpInfo.setSfcm("是");
        } else {
            watsonsEmpInfo.setSfcm("否");
        }
    }

    /**
     * Groups records by employee code, dropping null codes. A code with one record passes through,
     * a code with two is resolved by controlEmpInfo, and a code with three or more contributes
     * nothing. Result order follows the grouping map's iteration, not the input order.
     */
    private List<WatsonsEmpInfo> handleWatsonsEmpInfo(List<WatsonsEmpInfo> watsonsEmpInfos) {
        // 处理同一个工号对应两个人
        List<WatsonsEmpInfo> result = Lists.newArrayList();
        Map<String, List<WatsonsEmpInfo>> watsonsMap = watsonsEmpInfos.stream()
                .filter(u -> u.getEmpCode() != null)
                .collect(Collectors.groupingBy(WatsonsEmpInfo::getEmpCode));
        watsonsMap.forEach((empCode, infos) -> {
            if (Argument.isNotEmpty(infos) && infos.size() == 1) {
                // 员工工号下仅有一条数据，直接pass
                result.addAll(infos);
            } else if (Argument.isNotEmpty(infos) && infos.size() == 2) {
                WatsonsEmpInfo watsonsEmpInfo = controlEmpInfo(infos);
                result.add(watsonsEmpInfo);
            }
        });

        return result;
    }

    // 1个工号对应两条人员数据时：仅一条在职取在职的；都在职时合并项目字段，第一条部门为BA100321则取第二条，否则取第一条；
    // 都不在职取离职日期较晚的，离职日期相同时取第一条并合并项目字段
    private WatsonsEmpInfo controlEmpInfo(List<WatsonsEmpInfo> watsonsEmpInfos) {
        // Only the first two entries are read; the caller passes exactly two.
        WatsonsEmpInfo watsonsEmpInfo1 = watsonsEmpInfos.get(0);
        WatsonsEmpInfo watsonsEmpInfo2 = watsonsEmpInfos.get(1);
        if ("在职".equals(watsonsEmpInfo1.getHiringStatus()) && !"在职".equals(watsonsEmpInfo2.getHiringStatus())) {
            return watsonsEmpInfo1;
        } else if (!"在职".equals(watsonsEmpInfo1.getHiringStatus()) && "在职".equals(watsonsEmpInfo2.getHiringStatus())) {
            return watsonsEmpInfo2;
        } else if ("在职".equals(watsonsEmpInfo1.getHiringStatus()) && "在职".equals(watsonsEmpInfo2.getHiringStatus())) {
            // Distinct non-blank names are joined with ";", e.g. "A" and "B" become "A;B". Equal
            // names are kept once, and a blank name gives way to the other. handleProjectName later
            // maps any ";" name to the combined hiring type.
            String projectName = watsonsEmpInfo1.getProjectName() + ";" + watsonsEmpInfo2.getProjectName();
            if (Argument.isBlank(watsonsEmpInfo1.getProjectName())) {
                projectName = watsonsEmpInfo2.getProjectName();
            } else if (Argument.isBlank(watsonsEmpInfo2.getProjectName())) {
                projectName = watsonsEmpInfo1.getProjectName();
            } else if (watsonsEmpInfo1.getProjectName().equals(watsonsEmpInfo2.getProjectName())) {
                projectName = watsonsEmpInfo1.getProjectName();
            }
            // For two active records the first is kept unless its department is BA100321; the
            // chosen record is mutated in place with the merged project name.
            WatsonsEmpInfo watsonsEmpInfo = watsonsEmpInfo1;
            if ("BA100321".equals(watsonsEmpInfo1.getDept())) {
                watsonsEmpInfo = watsonsEmpInfo2;
            }
            watsonsEmpInfo.setProjectName(projectName);
            return watsonsEmpInfo;
        }
        // Reached only when neither record is 在职 (any other status, including null); the later
        // leave date wins.
        LocalDate localDate1 = DateUtils.String2LocalDate(watsonsEmpInfo1.getLeaveDate());
        LocalDate localDate2 = DateUtils.String2LocalDate(watsonsEmpInfo2.getLeaveDate());
        if (localDate1.isAfter(localDate2)) {
            return watsonsEmpInfo1;
        } else if (localDate2.isAfter(localDate1)) {
            return watsonsEmpInfo2;
        }
        // Equal leave dates: the same project merge rule as the active case applies, and the first
        // record is returned.
        String projectName = watsonsEmpInfo1.getProjectName() + ";" + watsonsEmpInfo2.getProjectName();
        if (Argument.isBlank(watsonsEmpInfo1.getProjectName())) {
            projectName = watsonsEmpInfo2.getProjectName();
        } else if (Argument.isBlank(watsonsEmpInfo2.getProjectName())) {
            projectName = watsonsEmpInfo1.getProjectName();
        } else if (watsonsEmpInfo1.getProjectName().equals(watsonsEmpInfo2.getProjectName())) {
            projectName = watsonsEmpInfo1.getProjectName();
        }
        WatsonsEmpInfo watsonsEmpInfo = watsonsEmpInfo1;
        watsonsEmpInfo.setProjectName(projectName);
        return watsonsEmpInfo;
    }
}
