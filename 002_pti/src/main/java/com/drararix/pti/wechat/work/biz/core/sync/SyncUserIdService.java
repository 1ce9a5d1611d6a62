/*
 * Links HR employees to WeChat Work user ids and records each link through the user API. The bulk
 * path walks the departments returned for a company and filters their employees by Redis
 * blacklist, hiring status, employee type and existing binding. It then resolves each remaining
 * well-formed mobile to a userid with a remote lookup and binds it with bindUserIdToAccount. A
 * second path does the same for a given eid list, and three bind methods start from a known userid
 * and look up the employee instead. Remote error codes feed a Redis blacklist and notifications.
 */
package com.drararix.pti.wechat.work.biz.core.sync;

import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.bo.WoquEmpBO;
import com.drararix.pti.wechat.work.biz.cons.RedisCacheEnum;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.remote.dto.WoquContactEmpInfoDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquDeptDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDingDongDTO;
import com.drararix.pti.wechat.work.utils.DingUtils;
import com.drararix.shared.user.api.UserApi;
import com.drararix.shared.user.domain.request.user.UpdateWXAccountRequest;
import com.drararix.wx.configuration.Suite;
import com.drararix.wx.configuration.WxIsvConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.error.WxMpErrorMsgEnum;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * All fields are injected dependencies; counters live in locals, so concurrent calls do not share
 * counts.
 */
@Service
public class SyncUserIdService {

    private static final Logger log = LoggerFactory.getLogger(SyncUserIdService.class);

    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;

    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;

    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Autowired
    private WxIsvConfig wxIsvConfig;

    /**
     * Client whose post sends the request on behalf of a given corpId and suiteId.
     */
    @Autowired
    private WxCpServiceApacheHttpClientImpl mainService;

    @Autowired
    private UserApi userApi;

    /**
     * Raw template; the blacklist stores WoquEmpBO values and the read path casts them back.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Sends the notifications raised when a department's processing is stopped.
     */
    @Autowired
    private DingUtils dingUtils;

    /**
     * Needs an install record for the first configured suite with a non-zero install flag; a
     * missing record or a flag of 0 only logs and returns.
     */
    public void syncUserId(Long cid) {
        // Only the first suite in the ISV config is used, and its suiteId goes to every remote
        // lookup in this call.
        Suite suite = wxIsvConfig.getIsvList().get(0);
        String suiteId = suite.getSuiteId();
        ApplicationInstallDO applicationInstallDO = applicationInstallService.findByCidAndSuiteId(cid, suiteId);
        if (applicationInstallDO == null || applicationInstallDO.getInstall() == 0) {
            log.error("not install suite, cid={}; suiteId={}", cid, suiteId);
            return;
        }
        int activeCount = 0;
        int partTimeCount = 0;
        // Counted across all departments of one call and never reset. Once it passes 100, every
        // later WxErrorException in any department also hits the break after one lookup.
        int errorCode46004Count = 0;
        RedisCacheEnum keyEnum = RedisCacheEnum.BLACK_MOBILE;
        List<WoquDeptDTO> listDept = iWoquDepartmentService.listDeptsDetailForAll(cid);
        // Each department triggers its own employee query with a single-element did list.
        for (WoquDeptDTO dept : listDept) {
            List<Integer> didList = new ArrayList<>();
            didList.add(dept.getOrgUnit().getDid());
            List<WoquEmpBO> empList = iWoquEmployeeService.listEmployeesByDids(cid, didList);
            if (empList != null && empList.size() > 0) {
                if (CollectionUtils.isEmpty(empList)) {
                    return;
                }
                for (WoquEmpBO emp : empList) {
                    String mobile = emp.getMobileNumber();
                    String hiringStatus = emp.getHiringStatus();
                    String fullName = emp.getFullName();
                    // The key is the enum code followed by cid and mobile, so the same mobile is
                    // blacklisted separately per company.
                    WoquEmpBO blackMobileEmp = (WoquEmpBO) redisTemplate.opsForValue().get(keyEnum.getCode() + cid + mobile);
                    if (blackMobileEmp != null) {
                        log.error("blackmobile:{}", mobile);
                        continue;
                    }
                    // Exact, case-sensitive match on "Active"; other statuses are skipped and not
                    // counted.
                    if (!StringUtils.equals(hiringStatus, "Active")) {
                        continue;
                    }
                    activeCount++;
                    // This costs one extra remote query per active employee. The two listed type
                    // names are counted as part-time and skipped.
                    String employeeTypeName = this.getEmployeeTypeName(emp.getCid(), emp.getEid());
                    if (StringUtils.equals(employeeTypeName, "外包-兼职") || StringUtils.equals(employeeTypeName,
                            "外包-兼职计件")) {
                        partTimeCount++;
                        log.error("hitpartime, name:{}; eid:{}", fullName, emp.getEid());
                        continue;
                    }
                    String wechatUserId = iWoquEmployeeService.getWechatUserId(emp.getCid(), emp.getEid());
                    // Any non-null stored id, even an empty string, counts as already bound, so
                    // existing bindings are never overwritten.
                    if (wechatUserId != null) {
                        continue;
                    }
                    // Accepts exactly 11 characters starting with "1". For example, "13800000000"
                    // passes, while "+8613800000000" fails the length check and is skipped
                    // silently.
                    if (StringUtils.isNotBlank(mobile) && mobile.length() == 11 && mobile.startsWith("1")) {
                        try {
                            log.error("start getuserid from wechatwork; name: {}; eid: {}", fullName, emp.getEid());
                            String userId;
                            if (cid == 60000003) {
                                // 该企业直接使用手机号作为userId
                                userId = mobile;
                            } else {
                                // A null or blank result means no binding and no error.
                                userId = this.getuserid(applicationInstallDO.getCorpId(), suiteId, mobile);
                            }
                            if (StringUtils.isNotBlank(userId)) {
                                this.bindUserIdToAccount(cid, emp.getEid(), userId);
                            }
                        } catch (WxErrorException e) {
                            log.error("remoteGet userid error, name={}; eid={}; mobile={} msg:{}", fullName, emp.getEid(), mobile, e.getMessage());
                            // The employee is stored without expiry, so later runs skip this
                            // mobile at the blacklist check.
                            if (e.getError() != null && e.getError().getErrorCode() == WxMpErrorMsgEnum.CODE_46004.getCode()) {
                                this.redisTemplate.opsForValue().set(keyEnum.getCode() + cid + mobile, emp);
                                errorCode46004Count++;
                            }
                            // This is checked after any WxErrorException, not only the counted
                            // code. break leaves only the employee loop, and the next department
                            // still runs.
                            if (errorCode46004Count > 100) {
                                log.error("手机号不匹配的数量超过100个，停止同步，以免接口被封");
                                dingUtils.sendNotify("手机号不匹配提醒", emp.getCid(), WxMpErrorMsgEnum.CODE_46004.getCode() + "", "手机号不匹配的数量超过100个");
                                // 停止处理当前部门的员工
                                break;
                            }
                            // For the rate-limit code, a notification is sent and the rest of this
                            // department is skipped.
                            if (e.getError() != null && e.getError().getErrorCode() == WxMpErrorMsgEnum.CODE_45009.getCode()) {
                                log.error("api frequent limit");
                                dingUtils.sendNotify("接口被封提醒", emp.getCid(), WxMpErrorMsgEnum.CODE_45009.getCode() + "", "频繁调用接口错误，企业微信返回信息的错误码为；"+e.getError().getErrorCode()+"错误信息为："+e.getMessage());
                                // 停止处理当前部门的员工
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Both totals are logged at error level; the mismatch count is not logged.
        log.error("在职人员数量为：{}", activeCount);
        log.error("兼职人员数量为: {}", partTimeCount);
    }

    /**
     * Targeted variant that uses the corpId and suitId of the first installed application. It has
     * no blacklist check and no counters, and a null employee list returns at once.
     */
    public void syncUserId(Long cid, List<Integer> eidList) {
        List<ApplicationInstallDO> installedApplication = applicationInstallService.findInstalledApplication(cid);
        if (installedApplication == null) {
            log.error("not installed application");
            return;
        }
        ApplicationInstallDO applicationInstallDO = installedApplication.get(0);
        List<WoquEmpDTO> empList = iWoquEmployeeService.getEmpByEids(cid, eidList);
        if (empList == null) {
            return;
        }
        for (WoquEmpDTO woquEmpDTO : empList) {
            // Hire info is dereferenced here, so each returned DTO must carry it.
            if (!StringUtils.equals(woquEmpDTO.getHireInfo().getHiringStatus(), "Active")) {
                continue;
            }
            String employeeTypeName = this.getEmployeeTypeName(woquEmpDTO.getCid(), woquEmpDTO.getEid());
            if (StringUtils.equals(employeeTypeName, "外包-兼职") || StringUtils.equals(employeeTypeName, "外包-兼职计件")) {
                log.error("hitpartime, name:{}; eid:{}", woquEmpDTO.getPersonalInfo().getFullName(), woquEmpDTO.getEid());
                continue;
            }
            String wechatUserId = iWoquEmployeeService.getWechatUserId(woquEmpDTO.getCid(), woquEmpDTO.getEid());
            if (wechatUserId != null) {
                continue;
            }
            // Employees without contact info are skipped. The success log is written once the call
            // returns, since syncUserIdToWoqu handles its own errors.
            WoquContactEmpInfoDTO contactEmpInfo = woquEmpDTO.getContactEmpInfo();
            if (contactEmpInfo != null) {
                String mobileNumber = contactEmpInfo.getMobileNumber();
                syncUserIdToWoqu(mobileNumber, applicationInstallDO.getCorpId(), cid, woquEmpDTO.getEid(), applicationInstallDO.getSuitId());
                log.error("syncuserid success, cid:{}, eid:{}, mobile:{}", cid, woquEmpDTO.getEid(), mobileNumber);
            }
        }
    }

    /**
     * 按手机号从企业微信获取userid
     */
    public String getuserid(String corpId, String suiteId, String mobile) throws WxErrorException {
        // Posts a JSON body with a single "mobile" member and returns the "userid" member as a
        // string, or null when the response lacks it. WxErrorException from post propagates, so
        // callers can inspect its error code.
        String url = "https://qyapi.weixin.qq.com/cgi-bin/user/getuserid";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        String responseContent = mainService.post(corpId, suiteId, url, jsonObject.toString());
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        Maps.newHashMap();
        if (tmpJsonElement.getAsJsonObject().get("userid") != null) {
            return tmpJsonElement.getAsJsonObject().get("userid").getAsString();
        }
        return null;
    }


    /**
     * Applies the same 11-digit check as the bulk path. Failures are only logged: nothing is
     * blacklisted, counted or notified.
     */
    public void syncUserIdToWoqu(String mobile, String corpId, Long cid, Integer eid, String suiteId) {
        if (StringUtils.isNotBlank(mobile) && mobile.length() == 11 && mobile.startsWith("1")) {
            try {
                String userId = this.getuserid(corpId, suiteId, mobile);
                if (StringUtils.isNotBlank(userId)) {
                    this.bindUserIdToAccount(cid, eid, userId);
                }
            } catch (WxErrorException e) {
                log.error("remoteGet userid error, eid={}; mobile={} msg:{}", eid, mobile, e.getMessage());
            }
        }
    }

    /**
     * Sends cid, eid and userid as the weixinId in one update request, then logs the response as
     * JSON at info level.
     */
    public void bindUserIdToAccount(Long cid, Integer eid, String userId) {
        UpdateWXAccountRequest request = new UpdateWXAccountRequest();
        request.setCid(cid);
        request.setEid(eid);
        request.setWeixinId(userId);
        Response response = userApi.updateWXAccount(request);
        log.info("updateWXAccount return: {}", GsonUtil.toJson(response));
    }

    /**
     * 查询员工的用工类型名称
     */
    public String getEmployeeTypeName(Long cid, Integer eid) {
        // The field list restricts the query to employee_type__name. Only the first returned
        // element is read, and an empty or null list yields null.
        List<WoquEmpDingDongDTO> empList = iWoquEmployeeService.getEmpByEidsForDingDong(cid, Arrays.asList(eid), Arrays.asList("employee_type__name"));
        if (CollectionUtils.isNotEmpty(empList)) {
            return empList.get(0).getHireInfo().getEmployeeTypeName();
        }
        return null;
    }

    /**
     * 以企业微信userid作为工号查找员工，并绑定企业微信userid
     *
     * @param userId 企业微信userid，同时作为工号
     */
    public void bindDingdongUserId(Long cid, String userId) {
        // Only these five cids proceed; any other returns silently before any log line.
        if (cid != 60000003L && cid != 100000006L && cid != 100000034L && cid != 100000066L && cid != 100000064L) {
            //只为以下的CID同步UserId
            return;
        }
        log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-3");
        if (userId == null) {
            return;
        }
        log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-4-userId:" + userId);
        // The userid is used unchanged as the employee code; for example, userid "A001" binds the
        // employee whose code is "A001".
        String empCode = userId;
        Integer eid = iWoquEmployeeService.getEidByEmpCode(cid, empCode);
        if (eid == null) {
            return;
        }
        log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-5-eid:" + eid);
        // An existing binding wins, so the method returns without updating.
        String wechatUserId = iWoquEmployeeService.getWechatUserId(cid, eid);
        if (wechatUserId != null) {
            return;
        }
        log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-6-wechatUserId:" + wechatUserId);
        this.bindUserIdToAccount(cid, eid, userId);
        log.error("bind userId success! cid:{}, eid:{}, userId:{}", cid, eid, userId);
    }

    /**
     * 按企业微信userid查找员工，并绑定企业微信userid
     */
    public void bindUserId100000099(Long cid, String userId) {
        // Follows the same flow as bindDingdongUserId but has no cid whitelist, and the employee
        // is found by userid through the dedicated lookup instead of by employee code.
        log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-bindUserId100000099-3");
        if (userId == null) {
            return;
        }
        log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-4-bindUserId100000099-userId:" + userId);
        Integer eid = iWoquEmployeeService.getEidByWoQuUserIdFor100000099(cid, userId);
        if (eid == null) {
            log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-4-bindUserId100000099-userId:" + userId + "--未查到eid");
            return;
        }
        log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-5-bindUserId100000099-eid:" + eid);
        String wechatUserId = iWoquEmployeeService.getWechatUserId(cid, eid);
        if (wechatUserId != null) {
            return;
        }
        log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-6-bindUserId100000099-wechatUserId:" + wechatUserId);
        this.bindUserIdToAccount(cid, eid, userId);
        log.error("bind userId success! cid:{}, eid:{}, userId:{}", cid, eid, userId);
    }

    /**
     * 按企业微信userid查找员工，并绑定企业微信userid
     */
    public void bindRuiJieUserId(Long cid, String userId) {
        // Same flow as bindUserId100000099, differing only in the lookup method used to turn the
        // userid into an eid.
        log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-bindRuiJieUserId-3");
        if (userId == null) {
            return;
        }
        log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-4-bindRuiJieUserId-userId:" + userId);
        Integer eid = iWoquEmployeeService.getEidByWoQuUserId(cid, userId);
        if (eid == null) {
            log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-4-bindRuiJieUserId-userId:" + userId + "--未查到eid");
            return;
        }
        log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-5-bindRuiJieUserId-eid:" + eid);
        String wechatUserId = iWoquEmployeeService.getWechatUserId(cid, eid);
        if (wechatUserId != null) {
            return;
        }
        log.error("cid:" + cid + "-执行企业微信账号绑定到示例平台-6-bindRuiJieUserId-wechatUserId:" + wechatUserId);
        this.bindUserIdToAccount(cid, eid, userId);
        log.error("bind userId success! cid:{}, eid:{}, userId:{}", cid, eid, userId);
    }

}
