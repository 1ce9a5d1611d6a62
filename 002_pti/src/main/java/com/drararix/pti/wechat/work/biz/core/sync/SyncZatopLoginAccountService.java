/*
 * Binds each current employee's login account as their WeChat Work user id in the user service.
 * syncLoginAccountToWechatUserId queries every employee of the company whose hiring status is not
 * Terminated, fetching only the login_account personal column. It hands each employee id and
 * account to bindUserId100000099. That method skips employees with an empty account or an existing
 * WeChat user id and passes the rest to bindUserIdToAccount, which sends the update through
 * UserApi.
 */
package com.drararix.pti.wechat.work.biz.core.sync;

import com.google.common.collect.Lists;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.remote.IWoquEmployeeRemote;
import com.drararix.shared.user.api.UserApi;
import com.drararix.shared.user.domain.request.user.UpdateWXAccountRequest;

import java.util.List;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SyncZatopLoginAccountService {

    private static final Logger log = LoggerFactory.getLogger(SyncZatopLoginAccountService.class);

    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    @Autowired
    private IWoquEmployeeRemote woquEmployeeRemote;
    @Autowired
    private UserApi userApi;

    /**
     * A null cid falls back to the fixed company id 100000099, so the query always targets one
     * specific company.
     */
    public void syncLoginAccountToWechatUserId(Long cid) {
        if (cid == null) {
            cid = 100000099L;
        }
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(cid);
        // The NE comparison on hiring_status excludes only Terminated employees; every other
        // status is included.
        HrCommonConditionDTO condition = new HrCommonConditionDTO("hiring_status", HrCommonCompareEnum.NE.getCompareType(), HiringStatusEnum.Terminated.name());
        request.setConditions(Lists.newArrayList(condition));
        CommonColumnCodesDTO column = new CommonColumnCodesDTO();
        column.setPersonalColumnCodes(new String[]{"login_account"});
        request.setColumnCodes(column);
        List<CommonEmployeeDTO> empList = woquEmployeeRemote.listAll(request);
        for (CommonEmployeeDTO dto : empList) {
            // The column is requested as login_account but read from the personal-info map under
            // loginAccount. A missing key or a null map gives null, which the bind step treats as
            // empty.
            bindUserId100000099(cid, dto.getEid(), MapUtils.getString(dto.getPersonalInfo(), "loginAccount"));
        }
    }


    /**
     * The empty-account check runs before the remote WeChat user id lookup, so employees without
     * an account cost no remote call. An employee for whom getWechatUserId returns any non-null
     * value is left unchanged.
     */
    private void bindUserId100000099(Long cid, Integer eid, String loginAccount) {
        log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-5-bindUserId100000099-loginAccount:" + loginAccount);
        if (StringUtil.isEmpty(loginAccount)) {
            return;
        }
        log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-5-bindUserId100000099-eid:" + eid);
        String wechatUserId = iWoquEmployeeService.getWechatUserId(cid, eid);
        if (wechatUserId != null) {
            return;
        }
        log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-6-bindUserId100000099-wechatUserId:" + wechatUserId);
        // 绑定userId
        bindUserIdToAccount(cid, eid, loginAccount);
        log.error("bind userId success! cid:{}, eid:{}, userId:{}", cid, eid, loginAccount);
    }

    /**
     * The login account itself is sent as the WeChat id. The response is only logged, not checked,
     * so a rejected update does not stop the caller's loop.
     */
    private void bindUserIdToAccount(Long cid, Integer eid, String userId) {

        UpdateWXAccountRequest request = new UpdateWXAccountRequest();
        request.setCid(cid);
        request.setEid(eid);
        request.setWeixinId(userId);
        Response response = userApi.updateWXAccount(request);
        log.info("updateWXAccount return: {}", GsonUtil.toJson(response));
    }
}
