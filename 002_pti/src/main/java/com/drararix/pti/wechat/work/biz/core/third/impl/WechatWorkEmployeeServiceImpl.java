/*
 * Bridges HR employee records and WeChat Work members: it lists, reads, creates, updates and
 * deletes members through WxCpUserService, and builds the WxCpUser sent on create and update.
 * Create first picks a userid, then runs a fixed chain of steps on one shared WxCpUser: concurrent
 * posts, leader flags, per-company extra attributes, configured fields, and last an optional
 * Groovy script. Before each create, update or delete, the linked HR employee is marked "已关联" or
 * "未关联" through WQEmpServcie. For corp ids not starting with wx or ww, create converts the userid
 * to an open userid and stores the pair through LinkUserIdService.
 */
package com.drararix.pti.wechat.work.biz.core.third.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.concurrentpostinfo.HrConcurrentPostInfoDTO;
import com.drararix.pti.wechat.work.adapter.WechatServiceAdapter;
import com.drararix.pti.wechat.work.biz.bo.SyncPersonToWechatGroovyBO;
import com.drararix.pti.wechat.work.biz.bo.WoquEmpBO;
import com.drararix.pti.wechat.work.biz.bo.WxPrivilegeBO;
import com.drararix.pti.wechat.work.biz.cons.SyncGenerateUseridGenerate;
import com.drararix.pti.wechat.work.biz.cons.SyncGenerateUseridSwitch;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.LinkUserIdService;
import com.drararix.pti.wechat.work.biz.core.SyncConfigFieldsService;
import com.drararix.pti.wechat.work.biz.core.SyncGenerateUseridService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQEmpServcie;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkEmployeeService;
import com.drararix.pti.wechat.work.biz.core.third.WxCpUserService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.dal.model.SyncConfigFieldsDO;
import com.drararix.pti.wechat.work.dal.model.SyncGenerateUseridDO;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.pti.wechat.work.utils.KVConfigUtils;
import com.drararix.pti.wechat.work.utils.PinyinUtil;
import com.drararix.pti.wechat.work.utils.RuiJingAndBreakTalkCid;
import com.drararix.pti.wechat.work.utils.WxNameUtils;
import com.drararix.shared.groovy.GroovyCode;
import com.drararix.shared.groovy.api.pojo.GroovyConfigPojo;
import com.drararix.shared.user.api.UserApi;
import com.drararix.shared.user.domain.request.user.BatchGetAccountByEidsAndCidRequest;
import com.drararix.wx.cp.bean.Gender;
import com.drararix.wx.cp.bean.WxCpUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.chanjar.weixin.common.bean.WxAdminList;
import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WechatWorkEmployeeServiceImpl implements IWechatWorkEmployeeService {

    private static final Logger log = LoggerFactory.getLogger(WechatWorkEmployeeServiceImpl.class);

    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;

    @Autowired
    private LinkUserIdService linkUserIdService;

    @Autowired
    private WxCpUserService wxCpUserService;

    /**
     * Used only by getWxAdminList, for the suite access token and the admin list call.
     */
    @Autowired
    public WxCpServiceApacheHttpClientImpl wxCpService;

    @Autowired
    private UserApi userApi;

    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;

    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;

    /**
     * Supplies the two cid lists that decide whether the BreakTalk and RuiJing date steps run for
     * a company.
     */
    @Autowired
    private RuiJingAndBreakTalkCid ruiJingAndBreakTalkCid;

    @Autowired
    private WQEmpServcie wqEmpServcie;

    @Autowired
    private CompanyService companyService;

    @Autowired
    private LinkEmpService linkEmpService;

    @Autowired
    private LinkCompanyService linkCompanyService;

    @Autowired
    private LinkDeptService linkDeptService;

    @Autowired
    private SyncConfigFieldsService syncConfigFieldsService;

    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Autowired
    private SyncGenerateUseridService syncGenerateUseridService;

    /**
     * Per-cid switches read here: whether concurrent post info is synced, and whether the Groovy
     * field script runs.
     */
    @Autowired
    private KVConfigUtils kVConfigUtils;

    @Autowired
    private WechatServiceAdapter wechatServiceAdapter;

    /**
     * Collects members from the authorized scope. Every allowed department is listed when any are
     * granted; otherwise departId is listed, defaulting to 1. Each explicitly allowed user is then
     * appended.
     */
    @Override
    public List<WxCpUser> getEmployeeList(String corpId, String suiteId, Long departId) throws WxErrorException {
        WxPrivilegeBO wxPrivilegeDTO = wxPermanentCodeService.findAuth(corpId, suiteId);
        //允许的部门
        List<Long> allowParty = wxPrivilegeDTO.getAllowParty();
        List<String> allowUser = wxPrivilegeDTO.getAllowUser();
        List<WxCpUser> wxCpUserList = new ArrayList<>();
        // When allowParty is non-empty, the departId argument is ignored entirely.
        if (CollectionUtils.isNotEmpty(allowParty)) {
            for (Long depId : allowParty) {
                wxCpUserList.addAll(wxCpUserService.listByDepartment(corpId, suiteId, depId, true, 0));
            }
        } else {
            //未指定部门则查询根部门下员工信息
            if (departId == null) {
                // With no allowed departments and no departId given, department 1 is listed.
                departId = 1L;
            }
            wxCpUserList.addAll(wxCpUserService.listByDepartment(corpId, suiteId, departId, true, 0));
        }
        // Users are appended without checking the department results, so a member reached both
        // ways appears twice in the list.
        if (CollectionUtils.isNotEmpty(allowUser)) {
            for (String userId : allowUser) {
                wxCpUserList.add(wxCpUserService.getById(corpId, suiteId, userId));
            }
        }
        return wxCpUserList;
    }

    /**
     * A WxErrorException is logged and turned into null, so callers cannot tell a failed call from
     * a missing member.
     */
    @Override
    public WxCpUser getEmployee(String corpId, String suiteId, String userId) {
        try {
            return wxCpUserService.getById(corpId, suiteId, userId);
        } catch (WxErrorException e) {
            log.error("WxCpUser-getEmployee:" + e.getLocalizedMessage());
            return null;
        }
    }

    @Override
    public WxCpUser getEmployeeByMobile(String corpId, String suiteId, String moblie) {
        try {
            String userid = wxCpUserService.findUserId(corpId, suiteId, moblie);
            // An empty or null userid for the mobile means no member has that number, so null is
            // returned without a second API call.
            if (!StringUtil.isNotEmpty(userid)) {
                return null;
            }
            return wxCpUserService.getById(corpId, suiteId, userid);
        } catch (WxErrorException e) {
            log.error("WxCpUser-getEmployeeByMobile:" + e.getLocalizedMessage());
            return null;
        }
    }

    @Override
    public String mobileToUserId(String corpId, String suiteId, String moblie) {
        try {
            return wxCpUserService.findUserId(corpId, suiteId, moblie);
        } catch (WxErrorException e) {
            log.error("WxCpUser-mobileToUserId:" + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Builds a new member from HR data, creates it unless the cid 60000262 step vetoes, and
     * returns the userid, or the open userid for corp ids that don't start with wx or ww.
     */
    @Override
    public String createEmployee(String corpId, String suiteId, String name, String phone, Gender gender,
                                 List<Integer> depIdList, String email, String position, Integer eid, Long cid, Integer did, String employeeCode)
            throws WxErrorException {
        WxCpUser user = new WxCpUser();

        SyncGenerateUseridDO syncGenerateUserid = syncGenerateUseridService.getSyncGenerateUseridDO(cid);
        // Only when the company's generate-userid switch is ON does the generate type choose the
        // userid: empCode uses employeeCode and phone uses the phone. Any other type leaves it
        // unset for the fallback below.
        if (syncGenerateUserid != null && SyncGenerateUseridSwitch.ON.name().equals(syncGenerateUserid.getSwitchOpen())) {
            if (SyncGenerateUseridGenerate.empCode.name().equals(syncGenerateUserid.getGenerateType())) {
                user.setUserId(employeeCode);
            }
            if (SyncGenerateUseridGenerate.phone.name().equals(syncGenerateUserid.getGenerateType())) {
                user.setUserId(phone);
            }
        } else {
            //企业60000133特殊处理:使用账号作为userId
            if (60000133L == cid) {
                Map<Integer, String> map = batchGetAccountByEidsAndCid(cid, Collections.singletonList(eid));
                String accountNo = null;
                if (map != null && map.size() > 0) {
                    accountNo = map.get(eid);
                }
                user.setUserId(accountNo);
            } else {
                // The default userid is the pinyin string of the name plus
                // RandomUtils.nextInt(100), a number from 0 to 99, with any "·" removed; for
                // example a pinyin string "a·b" and a draw of 7 give "ab7".
                String userId = PinyinUtil.getPinyinString(name) + RandomUtils.nextInt(100);
                userId = userId.replace("·", StringUtils.EMPTY);
                user.setUserId(userId);
            }

        }
        // Catches every path that left the userid empty: an empty employeeCode or phone, an
        // unmatched generate type, or a missing account.
        if (StringUtil.isEmpty(user.getUserId())) {
            String userId = PinyinUtil.getPinyinString(name) + RandomUtils.nextInt(100);
            userId = userId.replace("·", StringUtils.EMPTY);
            user.setUserId(userId);
        }

        user.setGender(gender);
        user.setMobile(phone);
        user.setName(name);
        user.setEmail(email);
        user.setPosition(position);
        // depIdList must be non-null. The step order below matters: post-info sync may replace the
        // departments, the leader step sizes its flags from the departments that result, the
        // 60000130 step may then overwrite those flags, and Groovy runs last so the script sees
        // every field set before it.
        user.setDepartIds(depIdList.toArray(new Integer[0]));

        /*
         *  同步兼职信息到企业微信
         *  设置主部门
         *  设置其他部门
         */
        user = this.syncQueryCurrentPostInfoToWechat(cid, eid, user);

        //5、同步主管信息
        setIsLeaderInDept(user, cid, eid, did, Arrays.asList(user.getDepartIds()));

        //11、企业60000262特殊处理,待入职人员不创建
        Boolean createIf = addPersonalMessageFor600000262(user, cid, eid);
        //7、同步入职日期、出生日期
        addPersonalMessageForBreakTalkCid(user, cid, eid);

        //8、配置企业同步入职日期、出生日期、证件号
        addPersonalMessageForRuiJing(user, cid, eid);

        //9、企业60000130特殊处理
        addPersonalMessageFor60000130(user, cid, eid, did);

        //10、企业60000450特殊处理
        addPersonalMessageFor60000450(user, cid, eid);

        //12、按配置增加字段同步
        addPersonalMessageForConfig(user, cid, eid);

        //Groovy 按需求覆写
        user = addPersonalMessageForGroovy(user, cid, eid);

        // createIf is false only for cid 60000262 when the hiring status is "PendingToHire". That
        // skips both the link update and the API create, but the userid is still returned below,
        // and for non-wx or ww corps it is still stored.
        if (createIf) {
            log.error("woquToqiwei-createEmployee:" + JsonUtil.toJson(user));

            // The link status is set to "已关联" before the create call, and the create result is
            // only logged, so a failed create is not rolled back here.
            LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);
            if (linkEmpDO != null) {
                if (wqEmpServcie.updateEmployeeWxAccount(linkEmpDO.getCid(), linkEmpDO.getEid(), linkEmpDO.getLinkEid(), "已关联")) {
                    log.error("wqEmpServcie.updateEmployeeWxAccount:success" + JsonUtil.toJson(linkEmpDO));
                } else {
                    log.error("wqEmpServcie.updateEmployeeWxAccount:fail" + JsonUtil.toJson(linkEmpDO));
                }
            }

            String result = wxCpUserService.create(corpId, suiteId, user);
            log.error("woquToqiwei-createEmployee--result:" + JsonUtil.toJson(result));
        }

        String userId = user.getUserId();
        // Corp ids starting with wx or ww get the plain userid. Any other id needs an open userid
        // from the API.
        if (corpId.startsWith("wx") || corpId.startsWith("ww")) {
            return userId;
        } else {
            //使用企业应用
            ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledNormalApplication(cid);
            // The suite of an installed normal application takes precedence over the passed
            // suiteId, both for the conversion and for the stored link record.
            String userIdEncryption = null;
            String suiteIdQuery = suiteId;
            if (applicationInstallDO != null) {
                suiteIdQuery = applicationInstallDO.getSuitId();
                userIdEncryption = wxCpUserService.useridToOpenuserid(corpId, applicationInstallDO.getSuitId(), userId);
            } else {
                userIdEncryption = wxCpUserService.useridToOpenuserid(corpId, suiteId, userId);
            }
            linkUserIdService.saveLinkUserId(cid, corpId, suiteIdQuery, eid, userId, userIdEncryption);
            return userIdEncryption;
        }
    }


    /**
     * Asks UserApi for the account numbers of the given employees in one company, keyed by eid.
     */
    private Map<Integer, String> batchGetAccountByEidsAndCid(Long cid, List<Integer> eids) {
        BatchGetAccountByEidsAndCidRequest batchGetAccountByEidsAndCidRequest = new BatchGetAccountByEidsAndCidRequest();
        batchGetAccountByEidsAndCidRequest.setCid(cid);
        batchGetAccountByEidsAndCidRequest.setEidList(eids);
        Response<Map<Integer, String>> response = userApi.batchGetAccountByEidsAndCid(batchGetAccountByEidsAndCidRequest);
        log.error("batchGetAccountByEidsAndCid---response:{},入参:{}", JSONObject.toJSONString(response), JSONObject.toJSONString(batchGetAccountByEidsAndCidRequest));
        // A failed response, a null map and an empty map all produce null, so callers check only
        // for null.
        if (response.isSuccess()) {
            Map<Integer, String> map = response.getData();
            if (map != null && map.size() > 0) {
                return map;
            }
        }
        return null;
    }

    /**
     * Sends the given member as-is, with none of the enrichment steps.
     */
    @Override
    public void updateEmployee(String corpId, String suiteId, WxCpUser wxCpUser) throws WxErrorException {
        wxCpUserService.update(corpId, suiteId, wxCpUser);
    }

    /**
     * Rebuilds the member from explicit values. Unlike create, it takes the main department and
     * leader flags from the caller and runs neither post-info sync, the leader lookup nor the cid
     * 60000130 step.
     */
    @Override
    public void updateEmployee(String corpId, String suiteId, String userId, String name, String phone, Gender gender,
                               Integer mainDepId, List<Integer> depIdList, List<Integer> isLeaderInDeptFilter, String position, String email, Integer eid, Long cid, Integer did)
            throws WxErrorException {
        WxCpUser user = new WxCpUser();
        user.setUserId(userId);
        user.setMobile(phone);
        // A name that fails WxNameUtils.validationName stays null on the member sent to the API.
        if (WxNameUtils.validationName(name)) {
            user.setName(name);
        }
        user.setGender(gender);
        user.setPosition(position);
        user.setEmail(email);

        log.error("wechat updateEmployee: mainDepId={};depIdList={}", mainDepId, StringUtils.join(depIdList, ";"));

        /* 主部门 */
        user.setMainDepartId(mainDepId);
        // depIdList and isLeaderInDeptFilter must both be non-null, since toArray is called on
        // each. The caller keeps their positions aligned, one flag per department.
        user.setDepartIds(depIdList.toArray(new Integer[0]));
        user.setIsLeaderInDept(isLeaderInDeptFilter.toArray(new Integer[0]));

        //11、企业60000262特殊处理
        addPersonalMessageFor600000262(user, cid, eid);

        //7、同步入职日期、出生日期
        addPersonalMessageForBreakTalkCid(user, cid, eid);

        //8、配置企业同步入职日期、出生日期、证件号
        addPersonalMessageForRuiJing(user, cid, eid);

        //企业60000450特殊处理
        addPersonalMessageFor60000450(user, cid, eid);

        //12、按配置增加字段同步
        addPersonalMessageForConfig(user, cid, eid);

        //Groovy 按需求覆写
        user = addPersonalMessageForGroovy(user, cid, eid);

        log.error("woquToqiwei-updateEmployee:" + JsonUtil.toJson(user));

        // As in create, the link is marked "已关联" before the API update, and the update result is
        // only logged.
        LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);
        if (linkEmpDO != null) {
            if (wqEmpServcie.updateEmployeeWxAccount(linkEmpDO.getCid(), linkEmpDO.getEid(), linkEmpDO.getLinkEid(), "已关联")) {
                log.error("wqEmpServcie.updateEmployeeWxAccount:success" + JsonUtil.toJson(linkEmpDO));
            } else {
                log.error("wqEmpServcie.updateEmployeeWxAccount:fail" + JsonUtil.toJson(linkEmpDO));
            }
        }

        // The return value of the 60000262 step is ignored here, so pending hires are still
        // updated.
        String result = wxCpUserService.update(corpId, suiteId, user);
        log.error("woquToqiwei-updateEmployee--result:" + JsonUtil.toJson(result));
    }

    @Override
    public void deleteEmployee(String corpId, String suiteId, String userId) throws WxErrorException {
        log.error("woquToqiwei-deleteEmployee:corpId:" + corpId + "---suiteId:" + suiteId + "---userId:" + userId);

        // The member's userid is matched against the link record's link eid within the corp, to
        // find which HR employee to mark "未关联".
        LinkEmpDO linkEmpDO = linkEmpService.findByCorpIdAndLinkEid(corpId, userId);
        if (linkEmpDO != null) {
            if (wqEmpServcie.updateEmployeeWxAccount(linkEmpDO.getCid(), linkEmpDO.getEid(), linkEmpDO.getLinkEid(), "未关联")) {
                log.error("wqEmpServcie.updateEmployeeWxAccount:success" + JsonUtil.toJson(linkEmpDO));
            } else {
                log.error("wqEmpServcie.updateEmployeeWxAccount:fail" + JsonUtil.toJson(linkEmpDO));
            }
        }

        String result = wxCpUserService.delete(corpId, suiteId, userId);
        log.error("woquToqiwei-deleteEmployee--result:" + JsonUtil.toJson(result));
    }

    /**
     * Resolves the suite and agent from the stored permanent code record, then fetches the admin
     * list with a fresh suite access token.
     */
    @Override
    public WxAdminList getWxAdminList(String corpId, String suiteId) {
        WxPermanentCodeDO wxPermanentCodeDO = wxPermanentCodeService.findOneByCorpid(corpId, suiteId);
        String suiteAccessToken = null;
        // Failing to get the suite access token yields null instead of an exception.
        try {
            suiteAccessToken = wxCpService.getSuiteAccessToken(wxPermanentCodeDO.getSuiteid());
        } catch (WxErrorException e) {
            return null;
        }
        return wxCpService.getAdminList(suiteAccessToken, wxPermanentCodeDO.getSuiteid(), corpId, wxPermanentCodeDO.getAgentid());
    }

    /**
     * Returns 1 when eid is among the approvers stored on department did, else 0. For example, an
     * attribute of "[101,205]" with eid 205 parses to [101, 205] and gives 1. A null attribute or
     * an empty array gives 0.
     */
    @Override
    public int setIsLeaderInDept(Long cid, Integer did, Integer eid) {
        log.error("syncCorpService-setIsLeaderInDept-cid:" + cid + "---did:" + did + "---eid:" + eid);
        Object approversEid = iWoquDepartmentService.getDeptDetailAttributes(cid, did);
        log.error("syncCorpService-setIsLeaderInDept-approversEid:" + approversEid);
        if (approversEid != null) {
            List<Integer> eids = JSONObject.parseArray(approversEid.toString(), Integer.class);
            // The attribute's toString must be a JSON integer array, since JSONObject.parseArray
            // reads it as Integer.
            if (!Argument.isNotEmpty(eids) || !eids.contains(eid)) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Fills isLeaderInDept for create, with one slot per department in depIdList. Slot 0 is 1 when
     * eid approves did, and every later slot is 0. Any exception is logged and the user is left as
     * it stands.
     */
    private void setIsLeaderInDept(WxCpUser user, Long cid, Integer eid, Integer did, List<Integer> depIdList) {
        log.error("setIsLeaderInDept-start:" + "--did:" + did
                + "--cid:" + cid
                + "--eid:" + eid
        );
        try {
            // A null cid, eid or did leaves isLeaderInDept untouched.
            if (cid == null) {
                return;
            }
            if (eid == null) {
                return;
            }
            if (did == null) {
                return;
            }
            // The array is sized to depIdList, so its positions line up with departIds.
            Integer[] approversEids = new Integer[depIdList.size()];
            Object approversEid = iWoquDepartmentService.getDeptDetailAttributes(cid, did);
            log.error("setIsLeaderInDept-iWoquDepartmentService.getDeptDetailAttributes:" + "--approversEid:" + approversEid);
            if (approversEid != null) {
                List<Integer> eids = JSONObject.parseArray(approversEid.toString(), Integer.class);
                if (!Argument.isNotEmpty(eids) || !eids.contains(eid)) {

                } else {
                    // Set here so a single-department approver still gets [1].
                    approversEids[0] = 1;
                    user.setIsLeaderInDept(approversEids);
                }
            }

            // With departments [5, 8, 9], an approver gets [1, 0, 0] and a non-approver gets
            // [null, 0, 0]. With a single department and no approval, no array is set.
            if (depIdList.size() > 1) {
                for (int i = 1; i < depIdList.size(); i++) {
                    approversEids[i] = 0;
                }
                user.setIsLeaderInDept(approversEids);
            }
        } catch (Exception e) {
            log.error("setIsLeaderInDept:" + JsonUtil.toJson(e));
        }

    }

    /**
     * Only when the company's Groovy switch is on, the "SyncFieldsByGroovyImpl" script receives
     * cid, eid and the user, and its return value, cast to WxCpUser, replaces the user.
     */
    private WxCpUser addPersonalMessageForGroovy(WxCpUser user, Long cid, Integer eid) {
        if (!kVConfigUtils.syncFieldsByGroovyKey(cid)) {
            return user;
        }
        GroovyConfigPojo groovyConfig = wechatServiceAdapter.getGroovyConfig(cid, "SyncFieldsByGroovyImpl");
        SyncPersonToWechatGroovyBO syncPersonToWechatGroovyBO = new SyncPersonToWechatGroovyBO();
        syncPersonToWechatGroovyBO.setCid(cid);
        syncPersonToWechatGroovyBO.setEid(eid);
        syncPersonToWechatGroovyBO.setUser(user);

        // A script that returns anything other than a WxCpUser fails this cast and the exception
        // propagates to the caller.
        return (WxCpUser) GroovyCode.execGroovy(groovyConfig.getCode(), syncPersonToWechatGroovyBO);
    }

    /**
     * Adds dateOfJoin and dateOfBirth extended attributes, taken from the employee detail, for
     * companies not in the BreakTalkCid list.
     */
    private void addPersonalMessageForBreakTalkCid(WxCpUser user, Long cid, Integer eid) {
        // Companies in the BreakTalkCid list return here unchanged.
        if (ruiJingAndBreakTalkCid.BreakTalkCid().contains(cid)) {
            return;
        }
        List<WxCpUser.Attr> extAttrs = user.getExtAttrs();
        WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
        if (woquEmpDTO != null && woquEmpDTO.getHireInfo() != null) {
            extAttrs.add(new WxCpUser.Attr("dateOfJoin", woquEmpDTO.getHireInfo().getDateOfJoin()));
        }
        if (woquEmpDTO != null && woquEmpDTO.getPersonalInfo() != null) {
            extAttrs.add(new WxCpUser.Attr("dateOfBirth", woquEmpDTO.getPersonalInfo().getDateOfBirth()));
        }
        user.setExtAttrs(extAttrs);
    }

    /**
     * For companies in the RuiJingCid list only, adds dateOfJoin, plus dateOfBirth and
     * identityCode, as extended attributes.
     */
    private void addPersonalMessageForRuiJing(WxCpUser user, Long cid, Integer eid) {
        if (!ruiJingAndBreakTalkCid.RuiJingCid().contains(cid)) {
            return;
        }
        // The attribute list is taken from the user, appended to and set back, so entries from
        // earlier steps are kept.
        List<WxCpUser.Attr> extAttrs = user.getExtAttrs();
        WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
        if (woquEmpDTO != null && woquEmpDTO.getHireInfo() != null) {
            extAttrs.add(new WxCpUser.Attr("dateOfJoin", woquEmpDTO.getHireInfo().getDateOfJoin()));
        }
        if (woquEmpDTO != null && woquEmpDTO.getPersonalInfo() != null) {
            extAttrs.add(new WxCpUser.Attr("dateOfBirth", woquEmpDTO.getPersonalInfo().getDateOfBirth()));
            extAttrs.add(new WxCpUser.Attr("identityCode", woquEmpDTO.getPersonalInfo().getIdentityCode()));
        }
        user.setExtAttrs(extAttrs);
    }

    /**
     * 同步职级、工号和公司邮箱;待入职人员返回false,不推送到微信
     */
    private Boolean addPersonalMessageFor600000262(WxCpUser user, Long cid, Integer eid) {
        if (60000262L != cid) {
            return true;
        }
        CommonColumnCodesDTO dto = new CommonColumnCodesDTO();
        // The snake-case column codes requested here come back under camel-case keys in hireInfo,
        // for example "job_grade__name" as "jobGradeName".
        dto.setHireColumnCodes(new String[]{"job_grade__name", "employee_code", "company_email_address", "hiring_status"});
        CommonEmployeeDTO detailEmp = iWoquEmployeeService.findDetailOne(cid, eid, dto);
        if (detailEmp != null && detailEmp.getHireInfo() != null) {
            Map<String, Object> hireInfo = detailEmp.getHireInfo();
            List<WxCpUser.Attr> extAttrs = user.getExtAttrs();
            if (hireInfo.get("jobGradeName") != null) {
                extAttrs.add(new WxCpUser.Attr("职级", hireInfo.get("jobGradeName").toString()));
            }
            if (hireInfo.get("employeeCode") != null) {
                extAttrs.add(new WxCpUser.Attr("工号", hireInfo.get("employeeCode").toString()));
            }
            user.setExtAttrs(extAttrs);
            // The email is always replaced, with null when no company email exists, so any email
            // passed to create or update is dropped for this company.
            user.setEmail(hireInfo.get("companyEmailAddress") == null ? null : hireInfo.get("companyEmailAddress").toString());

            // Returns false only when hiringStatus equals "PendingToHire". A missing detail or
            // hire info returns true.
            return !"PendingToHire".equals(hireInfo.get("hiringStatus"));
        }
        return true;
    }

    /**
     * Adds extended attributes from the company's stored field configuration, a JSON object
     * mapping HR column codes to attribute names.
     */
    private void addPersonalMessageForConfig(WxCpUser user, Long cid, Integer eid) {
        log.error("addPersonalMessageForConfig1");
        SyncConfigFieldsDO syncConfigFields = syncConfigFieldsService.findOneByCid(cid);
        if (syncConfigFields == null) {
            // Without a configuration for the cid, the user is left as it is.
            log.error(cid + "没有查到配置信息");
            return;
        }
        log.error("addPersonalMessageForConfig2");
        String configFields = syncConfigFields.getConfigFields();
        // For example, a config of {"x":"Label"} requests column x, and a value "A1" found for x
        // becomes the attribute ("Label", "A1").
        Map<String, Object> map = JsonUtil.toMap(configFields);

        // The config's keys become the requested hire column codes and also the lookup keys below,
        // in map iteration order.
        String[] fields = new String[map.size()];
        int i = 0;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            fields[i] = entry.getKey();
            i++;
        }
        log.error("addPersonalMessageForConfig3");
        CommonColumnCodesDTO dto = new CommonColumnCodesDTO();
        dto.setHireColumnCodes(fields);
        CommonEmployeeDTO detailEmp = iWoquEmployeeService.findDetailOne(cid, eid, dto);
        log.error("iWoquEmployeeService.findDetailOne:" + JsonUtil.toJson(detailEmp));
        if (detailEmp != null && detailEmp.getHireInfo() != null) {
            log.error("addPersonalMessageForConfig4");
            Map<String, Object> hireInfo = detailEmp.getHireInfo();
            Map<String, Object> personalInfo = detailEmp.getPersonalInfo();
            Map<String, Object> contactEmpInfo = detailEmp.getContactEmpInfo();
            List<WxCpUser.Attr> extAttrs = user.getExtAttrs();
            // Each field is taken from hire info first, then personal info, then contact info.
            // Only the first non-null value is added, so a field adds at most one attribute.
            for (String field : fields) {
                if (hireInfo.get(field) != null) {
                    extAttrs.add(new WxCpUser.Attr(map.get(field) + "", hireInfo.get(field).toString()));

                    log.error("addPersonalMessageForConfig5");
                } else if (personalInfo.get(field) != null) {
                    extAttrs.add(new WxCpUser.Attr(map.get(field) + "", personalInfo.get(field).toString()));

                    log.error("addPersonalMessageForConfig6");
                } else if (contactEmpInfo.get(field) != null) {
                    extAttrs.add(new WxCpUser.Attr(map.get(field) + "", contactEmpInfo.get(field).toString()));
                    log.error("addPersonalMessageForConfig7");
                }
            }
            user.setExtAttrs(extAttrs);
            // A company email in hire info overrides the email; when there is none, the email
            // already on the user is kept.
            if (hireInfo.get("companyEmailAddress") != null) {
                user.setEmail(hireInfo.get("companyEmailAddress").toString());
            }
            log.error("addPersonalMessageForConfig9");
        } else {
            log.error(cid + "-" + eid + "-" + "没有查到人员信息");
        }
    }

    /**
     * For cid 60000130, replaces the name and alias with the HR full name and English name. It
     * then sets the leader flags to [1] if eid approves did.
     */
    private void addPersonalMessageFor60000130(WxCpUser user, Long cid, Integer eid, Integer did) {
        if (60000130L != cid) {
            return;
        }
        WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
        if (woquEmpDTO != null && woquEmpDTO.getPersonalInfo() != null) {
            user.setName(woquEmpDTO.getPersonalInfo().getFullName());
            user.setAlias(woquEmpDTO.getPersonalInfo().getEnglishName());
        }


        // This runs after the general leader step, so an approver's flags are replaced by a
        // one-element [1] whatever the number of departments.
        Object approversEid = iWoquDepartmentService.getDeptDetailAttributes(cid, did);
        log.error("setIsLeaderInDept-iWoquDepartmentService.getDeptDetailAttributes:" + "--approversEid:" + approversEid);
        if (approversEid != null) {
            List<Integer> eids = JSONObject.parseArray(approversEid.toString(), Integer.class);
            if (!Argument.isNotEmpty(eids) || !eids.contains(eid)) {
            } else {
                Integer[] approversEids = new Integer[1];
                approversEids[0] = 1;
                user.setIsLeaderInDept(approversEids);
            }
        }
    }

    /**
     * For cid 60000450, the alias becomes the HR employee code. Any other cid returns unchanged.
     */
    private void addPersonalMessageFor60000450(WxCpUser user, Long cid, Integer eid) {
        if (60000450L != cid) {
            return;
        }
        WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
        if (woquEmpDTO != null && woquEmpDTO.getHireInfo() != null) {
            user.setAlias(woquEmpDTO.getHireInfo().getEmployeeCode());
        }
    }

    /**
     * When the company's post-info switch is on, sets the main department and position from the HR
     * record and expands departIds with the linked departments of concurrent posts. The user is
     * returned in every case, including after any exception, which is logged.
     */
    @Override
    public WxCpUser syncQueryCurrentPostInfoToWechat(Long cid, Integer eid, WxCpUser user) {
        log.error("syncQueryCurrentPostInfoToWechat-s");
        try {
            // Companies with the switch off get the user back untouched.
            Boolean berecord = kVConfigUtils.syncCurrentPostInfo(cid);
            if (!berecord) {
                log.error("syncQueryCurrentPostInfoToWechat-未开通同步兼职信息到企业微信");
                return user;
            }
            WoquEmpBO woquEmpBO = iWoquEmployeeService.findOne(cid, eid);
            if (woquEmpBO != null) {
                //主部门
                LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, woquEmpBO.getDid());
                if (linkDeptDO != null) {
                    // The main department is the linked WeChat department id of the employee's HR
                    // department, parsed from its string. An unlinked department leaves the main
                    // department as it was.
                    user.setMainDepartId(Integer.parseInt(linkDeptDO.getLinkDid()));
                }

                if (StringUtil.isNotEmpty(woquEmpBO.getJobDescription())) {
                    //职位
                    user.setPosition(woquEmpBO.getJobDescription());
                } else {
                    // A missing job description clears the position to "" instead of leaving the
                    // caller's value.
                    user.setPosition("");
                }
            }
            //兼职信息
            List<HrConcurrentPostInfoDTO> list = iWoquEmployeeService.queryCurrentPostInfo(cid, eid);
            // With no concurrent posts, departIds shrinks to just the main department, and only
            // the first leader flag is kept.
            if (CollectionUtils.isEmpty(list)) {
                log.error("syncQueryCurrentPostInfoToWechat-没有兼岗信息");
                if (user.getMainDepartId() == null) {
                    return user;
                }
                List<Integer> syncdids = new ArrayList<>();
                syncdids.add(user.getMainDepartId());
                user.setDepartIds(syncdids.toArray(new Integer[syncdids.size()]));

                Integer[] isLeaderInDept = new Integer[syncdids.size()];
                // This reads the existing leader flags, so they must already hold at least one
                // element for the trimming to complete.
                isLeaderInDept[0] = user.getIsLeaderInDept()[0];
                user.setIsLeaderInDept(isLeaderInDept);
                return user;
            }
            // The main department always comes first, so position 0 of departIds and of the leader
            // flags refers to it.
            List<Integer> syncdids = new ArrayList<>();
            syncdids.add(user.getMainDepartId());
            for (HrConcurrentPostInfoDTO dto : list) {
                LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, dto.getDid());
                if (linkDeptDO != null) {
                    Integer linkDid = Integer.parseInt(linkDeptDO.getLinkDid());
                    // Departments are de-duplicated, so a concurrent post in the main department
                    // or a repeated department adds nothing.
                    if (!syncdids.contains(linkDid)) {
                        syncdids.add(linkDid);
                    }
                } else {
                    log.error("syncQueryCurrentPostInfoToWechat-未查到部门中间关系:" + dto.getDid());
                }
            }

            user.setDepartIds(syncdids.toArray(new Integer[syncdids.size()]));
            if (syncdids.size() > 0) {
                // With main department 10 and posts linked to 12, 10 and 15, departIds becomes
                // [10, 12, 15] and the flags become [first existing flag, 0, 0].
                Integer[] isLeaderInDept = new Integer[syncdids.size()];
                isLeaderInDept[0] = user.getIsLeaderInDept()[0];

                for (int i = 1; i < syncdids.size(); i++) {
                    isLeaderInDept[i] = 0;
                }
                user.setIsLeaderInDept(isLeaderInDept);
            }
        } catch (Exception e) {
            // Any failure, such as a non-numeric link department id, is logged, and the partly
            // updated user is still returned.
            log.error("syncQueryCurrentPostInfoToWechat" + JsonUtil.toJson(e));
        }
        return user;
    }

    private Boolean getWechatCompanyHandleUserId(Long cid) {
        if (companyService.findOneByCid(cid) == null) {
            return false;
        }
        LinkCompanyDO linkCompanyDO = linkCompanyService.findByCid(cid);
        if (linkCompanyDO == null) {
            return false;
        }

        String dateStr = "2022-12-08 00:00:00";

        String gmtCreate = DateUtils.getLocalDateTimeToString(linkCompanyDO.getGmtCreate());
        if (DateUtils.compareDate(gmtCreate, dateStr) > 0) {
            return true;
        }
        return false;
    }
}
