/*
 * Handles the sync, delete and init calls of SyncDataApi for one company. Each method first
 * resolves the cid through UserUtils.checkAndGetCid, then loads the rows named by the bids where a
 * sync needs them. It hands the result to the Meituan facade and, for sync and delete, also to the
 * DiDi facade, and counts reports the two results under the keys meituan and didi. The init calls
 * reach the Meituan facade alone and return its result without that map. The facades run one after
 * the other, and nothing here undoes the first one's work if the second throws.
 */
package com.drararix.pti.waifu.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.waifu.api.blk.SyncDataApi;
import com.drararix.pti.waifu.biz.core.dept.ICommonOrgService;
import com.drararix.pti.waifu.biz.core.emp.ICommonEmployeeService;
import com.drararix.pti.waifu.biz.facade.blk.mt.DDSyncDataFacade;
import com.drararix.pti.waifu.biz.facade.blk.mt.MTSyncDataFacade;
import com.drararix.pti.waifu.domain.request.blk.BLKInitEmpRequest;
import com.drararix.pti.waifu.domain.request.blk.BLKInitOrgRequest;
import com.drararix.pti.waifu.domain.request.blk.BLKSyncEmpRequest;
import com.drararix.pti.waifu.domain.request.blk.BLKSyncOrgRequest;
import com.drararix.pti.waifu.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves SyncDataApi: each call goes to the Meituan facade and, where it has the method, the DiDi
 * facade; the result holds the count of each.
 */
@RestController
public class SyncDataController implements SyncDataApi {

    @Autowired
    private MTSyncDataFacade mtSyncDataFacade;
    @Autowired
    private DDSyncDataFacade ddSyncDataFacade;
    @Autowired
    private ICommonEmployeeService employeeService;
    @Autowired
    private ICommonOrgService orgService;

    @Override
    public Response syncEmp(BLKSyncEmpRequest request) {
        // Every method starts here, so no facade runs before the cid is resolved.
        Long cid = UserUtils.checkAndGetCid(request.getCid());
        // The rows are loaded once and the same list goes to both facades, so both platforms are
        // sent identical employee data.
        List<Map<String, Object>> employees = employeeService.queryListByBids(cid, request.getBids());
        // Arguments are evaluated left to right, so the Meituan sync finishes before the DiDi sync
        // starts.
        return counts(mtSyncDataFacade.syncEmp(employees), ddSyncDataFacade.syncEmployee(cid, employees));
    }

    @Override
    public Response syncOrg(BLKSyncOrgRequest request) {
        Long cid = UserUtils.checkAndGetCid(request.getCid());
        List<Map<String, Object>> orgs = orgService.queryListByBids(cid, request.getBids());
        // Example: two org bids that both platforms accept give {meituan=2, didi=2}.
        return counts(mtSyncDataFacade.syncOrg(cid, orgs), ddSyncDataFacade.syncDept(cid, orgs));
    }

    @Override
    public Response deleteEmp(BLKSyncEmpRequest request) {
        Long cid = UserUtils.checkAndGetCid(request.getCid());
        // DiDi deletes go one bid at a time and their results are summed; an empty bid list leaves
        // dd at 0.
        int dd = 0;
        for (String bid : request.getBids()) {
            // Example: with bids [a, b], where a returns 1 and b returns 0, dd ends at 1.
            dd += ddSyncDataFacade.deleteMember(cid, bid);
        }
        // The DiDi loop has already run here, so DiDi deletions happen before the Meituan one, the
        // reverse of the order in syncEmp.
        return counts(mtSyncDataFacade.deleteStaff(cid, request.getBids()), dd);
    }

    @Override
    public Response initOrg(BLKInitOrgRequest request) {
        Long cid = UserUtils.checkAndGetCid(request.getCid());
        // The Meituan result is returned as it is, with no meituan/didi map and no DiDi call.
        return Response.success(mtSyncDataFacade.initOrg(cid));
    }

    @Override
    public Response deleteOrg(BLKSyncOrgRequest request) {
        Long cid = UserUtils.checkAndGetCid(request.getCid());
        // Same per-bid summing as deleteEmp, using the DiDi org delete.
        int dd = 0;
        for (String bid : request.getBids()) {
            dd += ddSyncDataFacade.deleteOrg(cid, bid);
        }
        return counts(mtSyncDataFacade.deleteOrg(cid, request.getBids()), dd);
    }

    @Override
    public Response initEmp(BLKInitEmpRequest request) {
        Long cid = UserUtils.checkAndGetCid(request.getCid());
        // Like initOrg, this calls only the Meituan facade.
        return Response.success(mtSyncDataFacade.initEmp(cid));
    }

    /**
     * A LinkedHashMap keeps meituan before didi in the serialised reply; both keys are always
     * present, even when a count is 0.
     */
    private Response counts(int meituan, int didi) {
        Map<String, Integer> result = new LinkedHashMap<>();
        result.put("meituan", meituan);
        result.put("didi", didi);
        return Response.success(result);
    }
}
