/*
 * Turns calls on BreadTalkApi into runs of SyncAllPersonTask, plus one bank delete through
 * IWoquPersonService. Each sync method calls the task on the request thread and returns "success"
 * only after that call has returned. The tests rely on this: they read the employee right after
 * /sync without polling. The first argument of syncAll picks the mode: null for a full run, "1"
 * for the incremental one.
 */
package com.drararix.pti.breadtalk.biz;

import com.drararix.hr.core.domain.request.oapi.payroll.EmployeeBankDelRequest;
import com.drararix.pti.breadtalk.BreadTalkApi;
import com.drararix.pti.breadtalk.biz.sync.person.SyncAllPersonTask;
import com.drararix.pti.breadtalk.biz.woqu.person.IWoquPersonService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves BreadTalkApi: the SuccessFactors syncs of tenant 60000068 on demand.
 */
@RestController
public class BreadTalkController implements BreadTalkApi {

    /**
     * Tenant id sent only with the bank delete; the sync calls here pass no tenant.
     */
    private static final Long CID = 60000068L;

    @Resource
    private SyncAllPersonTask syncAllPersonTask;

    @Resource
    private IWoquPersonService iWoquPersonService;

    /**
     * Full sync of one SF employee (eid = personIdExternal) or, without eid, of everyone; bid is
     * passed on as the operate scope ("CHN" or other).
     */
    @Override
    public String sync(@RequestParam(value = "eid", required = false) String eid, @RequestParam(value = "bid", required = false) String bid) {
        syncAllPersonTask.syncAll(null, eid, bid);
        return "success";
    }

    @Override
    public String syncOfPosition(@RequestParam(value = "eid", required = false) String eid) {
        // eid is passed through unchanged and may be null; the first argument is null, as in the
        // full sync.
        syncAllPersonTask.syncAllOfPosition(null, eid);
        return "success";
    }

    @Override
    public String syncIncream() {
        // Incremental mode with neither eid nor bid, so no single person or scope is chosen.
        syncAllPersonTask.syncAll("1", null, null);
        return "success";
    }

    /**
     * The code names no bank rows to delete: the request carries the tenant alone.
     */
    @Override
    public void deleteBank() {
        EmployeeBankDelRequest request = new EmployeeBankDelRequest();
        request.setCid(CID);
        iWoquPersonService.delEmpBank(request);
    }
}
