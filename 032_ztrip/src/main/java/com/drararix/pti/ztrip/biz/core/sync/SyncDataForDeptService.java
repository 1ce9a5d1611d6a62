/*
 * Pushes departments to iShanglvHandleService through creatDept and records a link row through
 * linkDeptService for each accepted one. syncDept works on a list and a code map that the caller
 * supplies. syncDeptByDid fetches every department for the configured company id, builds the
 * did-to-unitCode map itself, and sends only the department whose did matches. Both treat a did of
 * 2 or less as top level: type "0" under parent code "WQKJ". Failures are logged per department
 * and do not stop the loop.
 */
package com.drararix.pti.ztrip.biz.core.sync;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.biz.bo.CreatDeptBO;
import com.drararix.pti.ztrip.biz.core.LinkDeptService;
import com.drararix.pti.ztrip.biz.core.shanglv.IShanglvHandleService;
import com.drararix.pti.ztrip.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.ztrip.configuration.ShanglvConfig;
import com.drararix.pti.ztrip.mapstruct.NcObjConverter;
import com.drararix.pti.ztrip.remote.dto.WoquDeptDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SyncDataForDeptService {

    private static final Logger log = LoggerFactory.getLogger(SyncDataForDeptService.class);

    @Resource
    private IShanglvHandleService iShanglvHandleService;

    @Resource
    private LinkDeptService linkDeptService;

    @Resource
    private IWoquDepartmentService iWoquDepartmentService;

    @Resource
    private ShanglvConfig shanglvConfig;

    /**
     * mapDept maps did to unit code and is handed to getCreatDeptBO with each department. count is
     * the number accepted and stored; a department whose conversion, call or link store throws is
     * logged and not counted.
     */
    public void syncDept(List<WoquDeptDTO> listDept, Map<Integer, String> mapDept) {
        long startTimeB = System.currentTimeMillis();
        int count = 0;
        if (listDept == null || listDept.isEmpty()) {
            return;
        }

        for (WoquDeptDTO dept : listDept) {
            try {
                log.info("iShanglvHandleService.creatDept----> {}" + JsonUtil.toJson(dept));
                CreatDeptBO creatDept = NcObjConverter.getCreatDeptBO(dept, mapDept);
                // Overrides what the converter set. Did 2 is sent with type "0" and parent "WQKJ",
                // while did 3 keeps the values from getCreatDeptBO.
                if (dept.getOrgUnit().getDid() <= 2) {
                    creatDept.setType("0");
                    creatDept.setParentCode("WQKJ");
                }
                Response<Boolean> response = iShanglvHandleService.creatDept(creatDept);
                if (response.isSuccess() && response.getData()) {
                    // 更新成功才存储表
                    linkDeptService.storeLinDeptVO(dept, creatDept);
                    count++;
                }
            } catch (Exception e) {
                log.error("syncDept---Exception:" + e.getMessage());
            }
        }
        long endTimeB = System.currentTimeMillis();// 记录执行时间
        log.error("syncContext--syncDept部门同步所需时间：" + (endTimeB - startTimeB) + "--共计：" + count);
    }

    /**
     * The map is filled from the full list before filtering, so the matched department can still
     * resolve other departments' codes. If two entries share a did, the later entry's unitCode
     * wins.
     */
    public void syncDeptByDid(Integer did) {
        // woqu取部门数据
        List<WoquDeptDTO> listDept = iWoquDepartmentService.listDeptsDetailForAll(Long.parseLong(shanglvConfig.getCidConfig()));
        // 把部门逐一存到map集合
        Map<Integer, String> mapDept = new HashMap<>();

        for (WoquDeptDTO dept : listDept) {
            mapDept.put(dept.getOrgUnit().getDid(), dept.getOrgUnit().getUnitCode());
        }

        long startTimeB = System.currentTimeMillis();
        int count = 0;
        if (listDept == null || listDept.isEmpty()) {
            return;
        }

        for (WoquDeptDTO dept : listDept) {
            try {
                // Integer.equals compares values, so a did outside the small-integer cache still
                // matches. Every other department is skipped without a remote call.
                if (!did.equals(dept.getOrgUnit().getDid())) {
                    continue;
                }
                log.info("iShanglvHandleService.creatDept----> {}" + JsonUtil.toJson(dept));
                CreatDeptBO creatDept = NcObjConverter.getCreatDeptBO(dept, mapDept);
                if (dept.getOrgUnit().getDid() <= 2) {
                    creatDept.setType("0");
                    creatDept.setParentCode("WQKJ");
                }
                Response<Boolean> response = iShanglvHandleService.creatDept(creatDept);
                if (response.isSuccess() && response.getData()) {
                    // 更新成功才存储表
                    linkDeptService.storeLinDeptVO(dept, creatDept);
                    count++;
                }
            } catch (Exception e) {
                log.error("syncDept---Exception:" + e.getMessage());
            }
        }
        long endTimeB = System.currentTimeMillis();// 记录执行时间
        log.error("syncContext--syncDept部门同步所需时间：" + (endTimeB - startTimeB) + "--共计：" + count);
    }
}
