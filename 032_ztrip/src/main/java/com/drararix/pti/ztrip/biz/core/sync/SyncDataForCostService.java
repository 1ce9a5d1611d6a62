/*
 * Pushes cost centers to iShanglvHandleService through creatCostCenter and records a link row for
 * each one it accepts. syncCost reads cost centers from iWoquCompanyService for the configured
 * company id. The CRM paths read records from crmService, through getObjectDataList,
 * getObjectDataListAll or a single account-number lookup, and convert each one with
 * NcObjConverter. A link row is stored through linkCostService only when the response succeeds and
 * its data is true. The CRM paths then use the link table to skip accounts already pushed.
 */
package com.drararix.pti.ztrip.biz.core.sync;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.payroll.center.domain.dto.PayrollCenterCostCenterDTO;
import com.drararix.pti.ztrip.biz.bo.CostCenterBO;
import com.drararix.pti.ztrip.biz.core.LinkCostService;
import com.drararix.pti.ztrip.biz.core.shanglv.IShanglvHandleService;
import com.drararix.pti.ztrip.biz.core.woqu.IWoquCompanyService;
import com.drararix.pti.ztrip.configuration.ShanglvConfig;
import com.drararix.pti.ztrip.crm.domain.resp.ObjectDataResp;
import com.drararix.pti.ztrip.mapstruct.NcObjConverter;
import com.drararix.pti.ztrip.service.CrmService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SyncDataForCostService {

    private static final Logger log = LoggerFactory.getLogger(SyncDataForCostService.class);

    @Autowired
    private IShanglvHandleService iShanglvHandleService;

    @Autowired
    private LinkCostService linkCostService;

    @Autowired
    private IWoquCompanyService iWoquCompanyService;

    @Autowired
    private ShanglvConfig shanglvConfig;

    @Autowired
    private CrmService crmService;

    /**
     * Returns early, with nothing logged, when the source list is null or empty. Each DTO is
     * handled in its own try, so one failing conversion or remote call loses only that item. count
     * ends as the number of centers accepted and stored: 10 fetched with 2 rejected gives 8.
     */
    public void syncCost() {
        long startTimeC = System.currentTimeMillis();
        int count = 0;
        // woqu取成本中心数据
        List<PayrollCenterCostCenterDTO> listCost = iWoquCompanyService.payrollCenterCostCenterList(Long.parseLong(shanglvConfig.getCidConfig()));
        if (listCost == null || listCost.isEmpty()) {
            return;
        }

        log.info("iWoquFormService.payrollCenterCostCenterList---->" + listCost.size());
        for (PayrollCenterCostCenterDTO dto : listCost) {
            try {
                log.info("iShanglvHandleService.creatCostCenter----> {}" + JsonUtil.toJson(dto));
                CostCenterBO costCenter = NcObjConverter.getCostCenterBO(dto);
                Response<Boolean> response = iShanglvHandleService.creatCostCenter(costCenter);
                // The link row is written only after the remote side confirms. If that store
                // throws, the catch runs: the center stays pushed but unlinked, and it is not
                // counted.
                if (response.isSuccess() && response.getData()) {
                    // 更新成功才存储表
                    linkCostService.storeLinkCostDO(Long.parseLong(shanglvConfig.getCidConfig()), costCenter);
                    count++;
                }
            } catch (Exception e) {
                log.error("syncCost---Exception:" + e.getMessage());
            }
        }
        long endTimeC = System.currentTimeMillis();// 记录执行时间
        log.error("syncContext--syncCost部门同步所需时间：" + (endTimeC - startTimeC) + "--共计：" + count);
    }

    /**
     * Passes null for both arguments of getObjectDataList, then handles the result exactly as
     * syncCrmCostAll does its full list.
     */
    public void syncCrmCost() {
        Response<List<ObjectDataResp>> response = crmService.getObjectDataList(null, null);
        syncCrmCostHandle(response);
    }

    public void syncCrmCostAll() {
        Response<List<ObjectDataResp>> response = crmService.getObjectDataListAll();
        syncCrmCostHandle(response);
    }

    /**
     * Returns without logging when the response fails or its data list is empty. A record whose
     * account number already has a link row under the configured company id is skipped, so a
     * second run pushes only records that were not linked the first time.
     */
    private void syncCrmCostHandle(Response<List<ObjectDataResp>> response) {
        long startTimeC = System.currentTimeMillis();
        int count = 0;
        List<ObjectDataResp> listCrm = new ArrayList<>();
        if (!response.isSuccess() || response.getData().isEmpty()) {
            return;
        }

        listCrm = response.getData();
        log.info("crmService.syncCrmCostHandle---->" + listCrm.size());
        for (ObjectDataResp dto : listCrm) {
            try {
                // 判断是否已经处理过
                if (linkCostService.getLinkCostDO(Long.parseLong(shanglvConfig.getCidConfig()), dto.getAccountNo()) != null) {
                    // 已处理
                    continue;
                }
                // saveCrmCost returns the updated tally, so the assignment is needed: count is
                // passed by value, and the increment would be lost without it.
                count = saveCrmCost(dto, count);
            } catch (Exception e) {
                log.error("syncCrmCost---Exception:" + e.getMessage());
            }
        }
        long endTimeC = System.currentTimeMillis();// 记录执行时间
        log.error("syncContext--syncCrmCost成本中心同步所需时间：" + (endTimeC - startTimeC) + "--共计：" + count);
    }

    /**
     * The link lookup runs before the CRM fetch, so an account that is already linked costs no
     * remote call. Any exception, including one from parsing the configured company id, is caught
     * and logged here.
     */
    public void syncCrmCostByAccountNo(String custom01) {
        long startTimeC = System.currentTimeMillis();
        int count = 0;
        try {
            List<ObjectDataResp> listCrm = new ArrayList<>();
            // 判断是否已经处理过
            if (linkCostService.getLinkCostDO(Long.parseLong(shanglvConfig.getCidConfig()), custom01) != null) {
                // 已处理
                return;
            }

            Response<ObjectDataResp> response = crmService.getObjectDataByAccountNo(custom01);
            if (response.isSuccess() && response.getData() != null) {
                ObjectDataResp dto = response.getData();
                saveCrmCost(dto, count);
                count++;
            }

            long endTimeC = System.currentTimeMillis();// 记录执行时间
            log.error("syncContext--syncCrmCostByAccountNo成本中心同步所需时间：" + (endTimeC - startTimeC) + "--共计：" + count);
        } catch (Exception e) {
            log.error("syncCrmCostByAccountNo---Exception:" + e.getMessage());
        }
    }

    /**
     * Acts only on an account that already has a link row (one never pushed has nothing to delete),
     * and builds the payload with the delete converter. It calls creatCostCenter and stores a link row on success.
     */
    public void syncDeleteCrmCostByAccountNo(String custom01) {
        long startTimeC = System.currentTimeMillis();
        int count = 0;
        try {
            List<ObjectDataResp> listCrm = new ArrayList<>();
            // 判断是否已经处理过
            if (linkCostService.getLinkCostDO(Long.parseLong(shanglvConfig.getCidConfig()), custom01) == null) {
                // 未同步过，无需删除
                return;
            }

            Response<ObjectDataResp> response = crmService.getObjectDataByAccountNo(custom01);
            if (response.isSuccess() && response.getData() != null) {
                ObjectDataResp dto = response.getData();
                saveDeleteCrmCost(dto, count);
                count++;
            }

            long endTimeC = System.currentTimeMillis();// 记录执行时间
            log.error("syncContext--syncCrmCostByAccountNo成本中心同步所需时间：" + (endTimeC - startTimeC) + "--共计：" + count);
        } catch (Exception e) {
            log.error("syncCrmCostByAccountNo---Exception:" + e.getMessage());
        }
    }

    /**
     * Sends one record built in code, account number 00000000-000000 and name 无, through
     * saveCrmCost. It skips the link-row check the other CRM paths do, so each call sends it
     * again.
     */
    public void syncCrmCostByAccountNoWu() {
        long startTimeC = System.currentTimeMillis();
        int count = 0;
        ObjectDataResp resp = new ObjectDataResp();
        resp.setAccountNo("00000000-000000");
        resp.setName("无");
        saveCrmCost(resp, count);
        long endTimeC = System.currentTimeMillis();// 记录执行时间
        log.error("syncContext--syncCrmCostByAccountNoWu成本中心同步所需时间：" + (endTimeC - startTimeC) + "--共计：" + count);
    }

    /**
     * Converts with getCostCenterBOByCrm, calls creatCostCenter, and on a successful true response
     * stores the link row under the configured company id. Returns count plus one on that success,
     * so 3 in gives 4 out; otherwise count comes back unchanged. Exceptions propagate to the
     * caller's catch.
     */
    private int saveCrmCost(ObjectDataResp dto, int count) {
        log.info("crmService.saveCrmCost--crm--> {}" + JsonUtil.toJson(dto));
        CostCenterBO costCenter = NcObjConverter.getCostCenterBOByCrm(dto);
        Response<Boolean> responseCrm = iShanglvHandleService.creatCostCenter(costCenter);
        if (responseCrm.isSuccess() && responseCrm.getData()) {
            // 更新成功才存储表
            linkCostService.storeLinkCostDO(Long.parseLong(shanglvConfig.getCidConfig()), costCenter);
            count++;
        }
        return count;
    }

    /**
     * Same flow as saveCrmCost, except the payload comes from deleteCostCenterBOByCrm; the remote
     * call and the link-row store are the same.
     */
    private int saveDeleteCrmCost(ObjectDataResp dto, int count) {
        log.info("crmService.saveCrmCost--crm--> {}" + JsonUtil.toJson(dto));
        CostCenterBO costCenter = NcObjConverter.deleteCostCenterBOByCrm(dto);
        Response<Boolean> responseCrm = iShanglvHandleService.creatCostCenter(costCenter);
        if (responseCrm.isSuccess() && responseCrm.getData()) {
            // 更新成功才存储表
            linkCostService.storeLinkCostDO(Long.parseLong(shanglvConfig.getCidConfig()), costCenter);
            count++;
        }
        return count;
    }

    /**
     * The payload comes from getCostCenterBOByCrmNull, which takes no input. Nothing here catches,
     * so any failure reaches the caller.
     */
    public void saveCrmCostNull() {
        CostCenterBO costCenter = NcObjConverter.getCostCenterBOByCrmNull();
        Response<Boolean> responseCrm = iShanglvHandleService.creatCostCenter(costCenter);
        if (responseCrm.isSuccess() && responseCrm.getData()) {
            // 更新成功才存储表
            linkCostService.storeLinkCostDO(Long.parseLong(shanglvConfig.getCidConfig()), costCenter);
        }
    }
}
