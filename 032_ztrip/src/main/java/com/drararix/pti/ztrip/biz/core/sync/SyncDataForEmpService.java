/*
 * Pushes employees to iShanglvHandleService through creatPerson and keeps the employee link table
 * in step with each accepted push. syncEmp walks the did-to-code map and fetches employees one did
 * at a time; syncEmpByEmpCode fetches a single employee by eid. Both hand the list to
 * listEmpHandle. listEmpHandle rewrites the job grade, builds the person, org and certificate
 * payloads, and on success deletes the link row of a terminated employee or stores one for anyone
 * else.
 */
package com.drararix.pti.ztrip.biz.core.sync;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.biz.bo.CreatPersonBO;
import com.drararix.pti.ztrip.biz.bo.Extend1BO;
import com.drararix.pti.ztrip.biz.bo.OrgsBO;
import com.drararix.pti.ztrip.biz.bo.UserCertBO;
import com.drararix.pti.ztrip.biz.core.LinkEmpService;
import com.drararix.pti.ztrip.biz.core.shanglv.IShanglvHandleService;
import com.drararix.pti.ztrip.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.ztrip.biz.enums.PersonJobGradeEnum;
import com.drararix.pti.ztrip.configuration.ShanglvConfig;
import com.drararix.pti.ztrip.dal.model.LinkEmpDO;
import com.drararix.pti.ztrip.mapstruct.NcObjConverter;
import com.drararix.pti.ztrip.remote.dto.WoquEmpDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SyncDataForEmpService {

    private static final Logger log = LoggerFactory.getLogger(SyncDataForEmpService.class);

    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;

    @Autowired
    private IShanglvHandleService iShanglvHandleService;

    @Autowired
    private LinkEmpService linkEmpService;

    @Autowired
    private ShanglvConfig shanglvConfig;

    /**
     * Makes one getEmployeesForAll call per did with the fixed arguments 1 and 500, and handles
     * only what that single call returns. A null or empty result is logged and the loop moves to
     * the next did. count sums listEmpHandle's returns across all departments.
     */
    public void syncEmp(Map<Integer, String> mapDept) {
        long startTimeE = System.currentTimeMillis();
        int count = 0;
        if (mapDept.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, String> entry : mapDept.entrySet()) {
            Integer mapKey = entry.getKey();
            String mapValue = entry.getValue();
            log.error("mapKey:" + mapKey + "---mapValue:" + mapValue);
            List<Integer> dids = new ArrayList<>();
            dids.add(mapKey);
            List<WoquEmpDTO> listEmp = iWoquEmployeeService.getEmployeesForAll(Long.parseLong(shanglvConfig.getCidConfig()), dids, 1, 500);
            if (listEmp == null || listEmp.isEmpty()) {
                log.error("iWoquEmployeeService.getEmployeesForAll：" + mapKey + "---部门下没人");
                continue;
            }
            count += listEmpHandle(listEmp, mapDept);
        }
        long endTimeE = System.currentTimeMillis();// 记录执行时间
        log.error("syncContext--syncEmp人员同步所需时间确认：" + (endTimeE - startTimeE) + "--共计：" + count);
    }

    // 根据员工eid同步单个员工信息
    public void syncEmpByEmpCode(Map<Integer, String> mapDept, Integer eid) {
        // Needs a non-empty map even for one employee, because listEmpHandle looks up department
        // codes in it.
        if (mapDept.isEmpty()) {
            return;
        }
        List<WoquEmpDTO> listEmp = new ArrayList<>();
        listEmp.add(iWoquEmployeeService.findEmployeeDetail(Long.parseLong(shanglvConfig.getCidConfig()), eid));

        listEmpHandle(listEmp, mapDept);
    }

    // 组装上游请求参数
    private Integer listEmpHandle(List<WoquEmpDTO> listEmp, Map<Integer, String> mapDept) {
        // Each employee runs in its own try, so a missing hireInfo or personalInfo, a failed call
        // or a failed link update loses only that employee. Returns how many creatPerson accepted
        // whose link update did not throw.
        int count = 0;
        for (WoquEmpDTO woquEmp : listEmp) {
            try {
                log.info("iShanglvHandleService.creatPerson----> {}" + JsonUtil.toJson(woquEmp));
                // The raw grade is saved before setJobGrade replaces it with the
                // PersonJobGradeEnum name. Rank is decided from the raw key, while the org title
                // gets the replaced value.
                String jobKey = woquEmp.getHireInfo().getJobGrade();
                woquEmp.getHireInfo().setJobGrade(PersonJobGradeEnum.getNameByValue(woquEmp.getHireInfo().getJobGrade()));
                CreatPersonBO creatPerson = NcObjConverter.getCreatPersonBO(woquEmp, mapDept);
                // 判断管理级/非管理级
                creatPerson.setRank(getZtripJobKeyNew(jobKey));
                // 部门
                List<OrgsBO> orgs = new ArrayList<>();
                OrgsBO orgsBO = new OrgsBO();
                orgsBO.setOrgId(mapDept.get(woquEmp.getHireInfo().getDid()));
                orgsBO.setTitle(woquEmp.getHireInfo().getJobGrade());
                orgs.add(orgsBO);
                // 证件（身份证）
                List<UserCertBO> userCert = new ArrayList<>();
                UserCertBO userCertBO = new UserCertBO();
                userCertBO.setIdNumber(woquEmp.getPersonalInfo().getIdentityCode());
                userCertBO.setIdType("IDENTITY");
                userCertBO.setValidDate(woquEmp.getPersonalInfo().getEffectiveDate());
                userCert.add(userCertBO);
                // 自定义字段
                Extend1BO extend1 = new Extend1BO();

                Response<Boolean> response = iShanglvHandleService.creatPerson(creatPerson, orgs, userCert, extend1);
                if (response.isSuccess() && response.getData()) {
                    // 更新成功才存储表
                    if ("Terminated".equals(woquEmp.getHireInfo().getHiringStatus())) {
                        LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(woquEmp.getCid(), woquEmp.getEid());
                        if (linkEmpDO != null) {
                            // 物理删除
                            linkEmpService.doRealDelete(linkEmpDO.getCid(), linkEmpDO.getBid());
                            linkEmpService.delete(linkEmpDO.getCid(), linkEmpDO.getBid());
                        }
                    } else {
                        linkEmpService.storeLinkEmpBO(woquEmp, Long.parseLong(shanglvConfig.getCidConfig()));
                    }
                    count++;
                }
            } catch (Exception e) {
                log.error("syncEmp---Exception:" + e.getMessage());
            }
        }
        return count;
    }

    // CEO、部门经理、稽核、普通对应的职级key
    private static String ceo = "izoEREAcR1urhXqGLxjbVw";
    private static String manager = "GDAQC1pnRMa2J4dYeguijA";
    private static String inspector = "Qwy6EgO3QviugtcSCMlIuA";
    private static String person = "nFkK9wjGTkWXmeF6k7ETpw";

    // 简化为管理级（mkeys中的职级）与非管理级
    private static String managerUpNew = "izoEREAcR1urhXqGLxjbVw";
    private static String managerDownNew = "nFkK9wjGTkWXmeF6k7ETpw";
    /**
     * Read through split(","), so each entry must match the raw grade exactly, with no spaces.
     */
    private static String mkeys = "M4,M5,M6,M7,M8,M9,M10,M11";

    /**
     * A raw grade listed in mkeys, such as M6, maps to managerUpNew; anything else, such as M3, T7
     * or null, maps to managerDownNew. contains compares with equals, so null does not throw and
     * case matters.
     */
    private static String getZtripJobKeyNew(String woquJobKey) {
        if (Arrays.asList(mkeys.split(",")).contains(woquJobKey)) {
            return managerUpNew;
        }
        return managerDownNew;
    }

    /**
     * Checks the CEO grades first, then manager, then inspector, and falls back to person. T6
     * gives manager, P5 gives inspector and M1 gives person. woquJobKey must not be null, since
     * each helper calls equals on it.
     */
    private static String getZtripJobKey(String woquJobKey) {
        String ztripJobKeyCEO = getZtripJobKeyCEO(woquJobKey);
        if (ztripJobKeyCEO != null) return ztripJobKeyCEO;
        String ztripJobKeyManager = getZtripJobKeyManager(woquJobKey);
        if (ztripJobKeyManager != null) return ztripJobKeyManager;
        String ztripJobKeyInspector = getZtripJobKeyInspector(woquJobKey);
        if (ztripJobKeyInspector != null) return ztripJobKeyInspector;
        return person;
    }

    private static String getZtripJobKeyInspector(String woquJobKey) {
        if (woquJobKey.equals("M2")) {
            return inspector;
        } else if (woquJobKey.equals("T5")) {
            return inspector;
        } else if (woquJobKey.equals("S6")) {
            return inspector;
        } else if (woquJobKey.equals("P5")) {
            return inspector;
        }
        return null;
    }

    private static String getZtripJobKeyManager(String woquJobKey) {
        if (woquJobKey.equals("M3")) {
            return manager;
        } else if (woquJobKey.equals("T6")) {
            return manager;
        } else if (woquJobKey.equals("S7")) {
            return manager;
        } else if (woquJobKey.equals("P6")) {
            return manager;
        }
        return null;
    }

    private static String getZtripJobKeyCEO(String woquJobKey) {
        if (woquJobKey.equals("M4")) {
            return ceo;
        } else if (woquJobKey.equals("M5")) {
            return ceo;
        } else if (woquJobKey.equals("M6")) {
            return ceo;
        } else if (woquJobKey.equals("T7")) {
            return ceo;
        } else if (woquJobKey.equals("S8")) {
            return ceo;
        } else if (woquJobKey.equals("P7")) {
            return ceo;
        }
        return null;
    }
}
