/*
 * Assigns account activation codes from the WeChat Work licensing API to a company's employees and
 * keeps local records of the codes in step with it. Every public method first checks a per-company
 * switch in kVConfigUtils and returns at once when it is off. Order events fetch an order's codes
 * and store them as unused; refunds delete them. Binding resolves the employee's WeChat user id,
 * converts plaintext ids to encrypted ones where needed, and picks a code: one released by a
 * departed employee first, otherwise an unused one. It then either transfers that member's licence
 * or activates the account, and on success records the code as used. When an employee leaves,
 * their code is marked as released, with a date 30 days after its recorded start from which it may
 * be reused.
 */
package com.drararix.pti.wechat.work.wx.impl;

import com.google.common.collect.Lists;
import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.pti.wechat.work.biz.bo.SyncRuleBO;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkActiveCodeService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.LinkUserIdService;
import com.drararix.pti.wechat.work.biz.core.SyncRuleService;
import com.drararix.pti.wechat.work.biz.core.WxActiveCodeService;
import com.drararix.pti.wechat.work.biz.core.WxActiveOrderService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkLicensingService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.biz.enums.DataStatusEnum;
import com.drararix.pti.wechat.work.biz.enums.DiscardStatusEnum;
import com.drararix.pti.wechat.work.biz.enums.OrderStatusEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.biz.enums.UseStatusEnum;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkActiveCodeDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.dal.model.LinkUserIdDO;
import com.drararix.pti.wechat.work.dal.model.WxActiveCodeDO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.pti.wechat.work.utils.KVConfigUtils;
import com.drararix.pti.wechat.work.wx.IWxCallPermitService;
import com.drararix.pti.wechat.work.wx.WxUserPushApiService;
import com.drararix.wx.cp.bean.WxCpActiveInfo;
import com.drararix.wx.cp.bean.WxCpOrderAccountInfo;
import com.drararix.wx.cp.bean.WxCpOrderDetail;

import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Public methods pass the company cid to the switch check, while order methods pass 0L because the
 * order and refund events carry only a corp id.
 */
@Service
public class WxCallPermitServiceImpl implements IWxCallPermitService {

    private static final Logger log = LoggerFactory.getLogger(WxCallPermitServiceImpl.class);

    /**
     * Remote licensing calls: listing orders and order accounts, reading code details, activating
     * accounts, transferring licences and converting a corp id to its open form.
     */
    @Autowired
    private IWechatWorkLicensingService iWechatWorkLicensingService;
    /**
     * Supplies the full employee list for bulk handling and acts as the fallback source of an
     * employee's WeChat user id.
     */
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    /**
     * Maps a cid and eid pair to the WeChat-side ids; its activeCode field is how handleEmpRelieve
     * finds the code to release.
     */
    @Autowired
    private LinkEmpService linkEmpService;
    /**
     * Code inventory whose use status (notused, used, leave, delete) controls which codes
     * getCanlActiveCode can hand out.
     */
    @Autowired
    private WxActiveCodeService wxActiveCodeService;
    /**
     * History of code usage; each state change adds a record tagged with a DiscardStatusEnum value
     * and the current time as its start.
     */
    @Autowired
    private LinkActiveCodeService linkActiveCodeService;
    /**
     * Installed-application lookup that yields the suite id needed to convert user ids and the cid
     * that owns a corp id.
     */
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private WxActiveOrderService wxActiveOrderService;
    @Autowired
    private LinkCompanyService linkCompanyService;
    @Autowired
    public WxUserPushApiService wxUserPushApiService;
    /**
     * Holds user ids that were already converted, so getUserIdTOEncryption can skip the remote
     * conversion.
     */
    @Autowired
    public LinkUserIdService linkUserIdService;
    @Autowired
    public SyncRuleService syncRuleService;
    @Autowired
    public KVConfigUtils kVConfigUtils;

    /**
     * Prefix of the binding lock key; the cid is appended, so bindings within one company run one
     * at a time while a free code is picked and later marked used.
     */
    private final String handleEmpBinding = "pti:wx:handleEmpBinding_lock:";

    /**
     * @param cid
     * @description：存量处理分配激活码
     */
    @Override
    public void handleAllByCid(Long cid) {
        if (!kVConfigUtils.syncActiveKey(cid)) {
            log.error("active-kv关闭，操作不予执行！");
            return;
        }
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(cid);
        // Keeps only employees whose hiring_status is not Terminated, so departed staff get no new
        // code in bulk runs.
        HrCommonConditionDTO condition = new HrCommonConditionDTO("hiring_status", HrCommonCompareEnum.NE.getCompareType(), HiringStatusEnum.Terminated.name());
        request.setConditions(Lists.newArrayList(condition));
        List<WoquEmpDTO> empList = iWoquEmployeeService.getEmployeesForAll(request);
        // Employees are bound one by one, each taking and releasing the company lock inside
        // handleEmpBinding; exceptions thrown inside its locked section are logged there, so one
        // failed employee does not stop the loop.
        for (WoquEmpDTO dto : empList) {
            Integer eid = dto.getEid();
            handleEmpBinding(cid, eid);
        }
    }

    /**
     * @param cid
     * @param eid
     * @description：绑定处理分配激活码
     */
    @Override
    public void handleEmpBinding(Long cid, Integer eid) {
        if (!kVConfigUtils.syncActiveKey(cid)) {
            log.error("active-kv关闭，操作不予执行！");
            return;
        }
        log.error(cid + "-" + eid + "开始执行绑定激活码操作!");
        String lockKey = handleEmpBinding + cid;
        // Taken before the try block so the finally clause only releases a lock that this call
        // asked for; the time argument is 3000 milliseconds.
        RLock rlock = RedisLock.lock(lockKey, TimeUnit.MILLISECONDS, 3000);
        try {
            long startTime_d4 = System.currentTimeMillis();
            // Returns the link table's user id when present, otherwise asks the employee service;
            // an empty result ends the binding without touching any code.
            String wechatUserId = getWechatUserId(cid, eid);
            if (StringUtil.isEmpty(wechatUserId)) {
                log.error(cid + "-" + eid + "-同步记录或者绑定记录没有查到记录，操作不予执行");
                return;
            }
            LinkCompanyDO linkCompanyDO = linkCompanyService.findByCid(cid);
            if (linkCompanyDO == null) {
                log.error(cid + "-该公司未安装任何应用，操作不予执行");
                return;
            }
            String corpId = linkCompanyDO.getLinkCid();
            // A corp id starting with "wx" or "ww" is treated as plaintext and needs an installed
            // application's suite id to convert the user id. Any other corp id is taken as already
            // encrypted and goes straight to binding.
            if (corpId.startsWith("wx") || corpId.startsWith("ww")) {
                //明文corpId，需借助已安装应用转换
                ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledNormalApplication(corpId);
                if (applicationInstallDO == null) {
                    log.error(cid + "-该公司未安装任何应用，操作不予执行");
                    return;
                }
                String suiteId = applicationInstallDO.getSuitId();
                activeCodeBindingPlaintext(cid, eid, corpId, suiteId, wechatUserId, linkCompanyDO.getLinkCname());
            } else {
                activeCodeBindingEncryption(cid, eid, corpId, wechatUserId, linkCompanyDO.getLinkCname());
            }
            long endTime_d4 = System.currentTimeMillis();
            log.error("handleEmpBinding-needTime： " + (endTime_d4 - startTime_d4) + "ms");
        } catch (Exception e) {
            log.error("handleEmpBinding:" + JsonUtil.toJson(e));
        } finally {
            // Unlocks only while the lock is still held, so a lock that has already lapsed does
            // not make unlock throw inside the finally block.
            if (rlock.isLocked()) {
                rlock.unlock();
            }
        }
    }

    /**
     * @param cid
     * @param eid
     * @param userId
     * @description：激活码过期处理
     */
    @Override
    public void handleActiveCodeExcptime(Long cid, Integer eid, String userId) {
        if (!kVConfigUtils.syncActiveKey(cid)) {
            log.error("active-kv关闭，操作不予执行！");
            return;
        }
        // Works only when an active usage record exists for this user; otherwise the call does
        // nothing.
        LinkActiveCodeDO linkActiveCodeDO = linkActiveCodeService.getLinkActiveCodeDOActiveByUserid(cid, eid, userId);
        if (linkActiveCodeDO != null) {
            // Adds a usage record tagged expire with the current time, keeping the existing code
            // and corp id.
            linkActiveCodeService.saveLinkActiveCode(cid, linkActiveCodeDO.getCorpId(), userId, eid, linkActiveCodeDO.getActiveCode(), DateUtils.getNowDate(), null, DiscardStatusEnum.expire);
            WxActiveCodeDO wxActiveCodeDO = wxActiveCodeService.getWxActiveCode(cid, linkActiveCodeDO.getCorpId(), linkActiveCodeDO.getActiveCode());
            if (wxActiveCodeDO != null) {
                // Marking the code delete removes it from selection, because getCanlActiveCode
                // only looks for leave and notused codes.
                wxActiveCodeDO.setUseStatus(UseStatusEnum.delete.getValue());
                wxActiveCodeService.update(wxActiveCodeDO);
            }
        }
    }

    /**
     * @param cid
     * @param eid
     * @return java.lang.String
     * @description：先查linkEmp，为空时再查员工的企业微信userId
     */
    private String getWechatUserId(Long cid, Integer eid) {
        // Prefers linkEid from the link table; a missing row or an empty value falls through to
        // the employee service, and the result may still be null or empty.
        String userId = null;
        LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);
        if (linkEmpDO != null) {
            userId = linkEmpDO.getLinkEid();
        }
        if (StringUtil.isEmpty(userId)) {
            userId = iWoquEmployeeService.getWechatUserId(cid, eid);
        }
        return userId;
    }

    /**
     * @param cid
     * @param eid
     * @param corpIdPlaintext
     * @param suiteId
     * @param wechatUserIdPlaintext
     * @param companyName
     * @description：corpId，wechatUserId明文：转密文->绑定激活码->根据返回值是否成功 更新员工关联表和激活码表信息
     */
    @Override
    public void activeCodeBindingPlaintext(Long cid, Integer eid, String corpIdPlaintext, String suiteId, String wechatUserIdPlaintext, String companyName) {
        if (!kVConfigUtils.syncActiveKey(cid)) {
            log.error("active-kv关闭，操作不予执行！");
            return;
        }
        //明文转密文
        String corpId = getCorpIdTOEncryption(corpIdPlaintext);
        if (StringUtil.isEmpty(corpId)) {
            log.error("corpId:" + corpIdPlaintext + "-名文转失败，绑定激活码操作不予执行");
            return;
        }
        String wechatUserId = getUserIdTOEncryption(cid, eid, corpIdPlaintext, suiteId, wechatUserIdPlaintext);
        if (StringUtil.isEmpty(wechatUserId)) {
            log.error("wechatUserId:" + wechatUserIdPlaintext + "-名文转失败，绑定激活码操作不予执行");
            return;
        }
        activeCodeBindingEncryption(cid, eid, corpId, wechatUserId, companyName);
    }

    /**
     * @param cid
     * @param eid
     * @param corpId
     * @param wechatUserId
     * @param companyName
     * @description：corpId，wechatUserId密文：获取激活码->绑定激活码->根据返回值是否成功 更新员工关联表和激活码表信息
     */
    @Override
    public void activeCodeBindingEncryption(Long cid, Integer eid, String corpId, String wechatUserId, String companyName) {
        if (!kVConfigUtils.syncActiveKey(cid)) {
            log.error("active-kv关闭，操作不予执行！");
            return;
        }
        //获取激活码 用于绑定
        WxActiveCodeDO wxActiveCodeDO = getCanlActiveCode(cid, corpId, companyName);
        if (wxActiveCodeDO == null) {
            return;
        }
        String activeCode = wxActiveCodeDO.getActiveCode();
        log.error("激活码绑定 param：cid:{},eid:{}, wechatUserId:{},activeCode:{},corpId:{}", cid, eid, wechatUserId, activeCode, corpId);
        Response<Boolean> response = null;
        // A handover user id is set only by handleEmpRelieve, so its presence marks a code
        // released by a departed member, whose licence is moved instead of activating a new
        // account.
        if (StringUtil.isNotEmpty(wxActiveCodeDO.getHandoverUserid())) {
            //离职人员释放的激活码走转移流程
            response = handleBatchTransferLicenseForOne(cid, eid, wechatUserId, wxActiveCodeDO);
        } else {
            response = handleActiveAccount(cid, eid, wechatUserId, wxActiveCodeDO);
        }
        // The database is written only when the call succeeded and its data is true. The link
        // row's activeCode is filled only while empty, so an existing value is kept; the chosen
        // inventory code is always set to used.
        if (response.isSuccess() && response.getData()) {
            log.error("激活码绑定成功，执行数据库操作！");
            LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);
            if (linkEmpDO != null && StringUtil.isEmpty(linkEmpDO.getActiveCode())) {
                linkEmpDO.setActiveCode(activeCode);
                linkEmpService.update(linkEmpDO);
            }
            log.error("激活码绑定成功，执行数据库操作-linkEmp");
            wxActiveCodeDO.setUseStatus(UseStatusEnum.used.getValue());
            wxActiveCodeService.update(wxActiveCodeDO);
            log.error("激活码绑定成功，执行数据库操作-wxActiveCode");
        } else {
            if (StringUtil.isNotEmpty(response.getMsg()) && response.getMsg().contains("701011")) {
            }
            // On failure the inventory row keeps its old status, so the same code stays selectable
            // on the next attempt.
            log.error("激活码绑定失败:" + response.getMsg());
        }
    }

    /**
     * @param corpId
     * @description：处理订单
     */
    @Override
    public void handleOrder(String corpId) {
        if (!kVConfigUtils.syncActiveKey(0L)) {
            log.error("active-kv关闭，操作不予执行！");
            return;
        }
        // Passes null for both extra arguments and hands each returned order id to
        // saveActiveCodeByOrder.
        Response<List<WxCpOrderDetail>> response = iWechatWorkLicensingService.listOrder(corpId, null, null);
        // A failed call or an empty order list ends the method without saving anything.
        if (!response.isSuccess() || !CollectionUtils.isNotEmpty(response.getData())) {
            return;
        }
        List<WxCpOrderDetail> wxCpOrderDetailList = response.getData();
        for (WxCpOrderDetail detail : wxCpOrderDetailList) {
            String orderId = detail.getOrderId();
            saveActiveCodeByOrder(corpId, orderId);
        }
    }

    /**
     * @param corpId
     * @param orderId
     * @description：保存或者使用订单-更新订单，激活码生成
     */
    @Override
    public void saveActiveCodeByOrder(String corpId, String orderId) {
        if (!kVConfigUtils.syncActiveKey(0L)) {
            log.error("active-kv关闭，操作不予执行！");
            return;
        }
        // The install record gives the cid that owns this corp id; without one there is no company
        // to store the codes under.
        ApplicationInstallDO applicationInstallDO = applicationInstallService.findByCorpId(corpId);
        if (applicationInstallDO == null) {
            log.error(corpId+ "该公司未安装应用");
            return;
        }
        // Starts as the given corp id and is replaced by the open corp id only when the id has the
        // plaintext prefix and conversion returns a value. A failed conversion keeps the plaintext
        // id without logging.
        String corpIdDev = corpId;
        Long cid = applicationInstallDO.getCid();
        //明文corpId转密文
        if (getCorpIdIfEncryption(corpId)) {
            Response<String> response = iWechatWorkLicensingService.corpidToOpencorpid(corpId);
            if (response.isSuccess() && StringUtil.isNotEmpty(response.getData())) {
                corpIdDev = response.getData();
            }
        }
        // Stays true unless the detail lookup fails for some code. Expired codes are skipped
        // without clearing it, and a failed account list also leaves it true.
        Boolean ifhave = true;
        Response<List<WxCpOrderAccountInfo>> listResponse = iWechatWorkLicensingService.listOrderAccount(orderId);
        if (listResponse.isSuccess() && listResponse.getData() != null) {
            List<WxCpOrderAccountInfo> accountList = listResponse.getData();
            for (WxCpOrderAccountInfo wxCpOrderAccountInfo : accountList) {
                Response<WxCpActiveInfo> response = iWechatWorkLicensingService.getActiveInfoByCode(corpId, wxCpOrderAccountInfo.getActiveCode());
                if (response.isSuccess() && response.getData() != null) {
                    // A code whose status is 3, logged as expired, is not stored, so it can never
                    // be handed out.
                    if (response.getData().getStatus() == 3) {
                        log.error("激活码已过期");
                        continue;
                    }
                    // The epoch values from the code details are turned into strings by DateUtils
                    // before storage.
                    String activeTime = DateUtils.getDateByLong(response.getData().getActiveTime());
                    String expireTime = DateUtils.getDateByLong(response.getData().getExpireTime());
                    // New codes are saved as notused under corpIdDev, which makes them candidates
                    // for getCanlActiveCode.
                    wxActiveCodeService.saveWxActiveCode(cid, corpIdDev, orderId, wxCpOrderAccountInfo.getActiveCode(), activeTime, expireTime, UseStatusEnum.notused.getValue(),
                            null, LocalDateTime.now());
                } else {
                    ifhave = false;
                    log.error(wxCpOrderAccountInfo.getActiveCode() + "获取激活码详情失败！");
                }
            }
        }
        if (ifhave) {
            // The order row records the corp id exactly as passed, not the converted one, and is
            // written only when every detail lookup succeeded.
            wxActiveOrderService.saveWxActiveOrder(cid, corpId, orderId, DataStatusEnum.HAVE.getValue(), OrderStatusEnum.success.name());
        }
    }

    /**
     * @param corpId
     * @param orderId
     * @description：退款订单
     */
    @Override
    public void handleRefund(String corpId, String orderId) {
        if (!kVConfigUtils.syncActiveKey(0L)) {
            log.error("active-kv关闭，操作不予执行！");
            return;
        }
        ApplicationInstallDO applicationInstallDO = applicationInstallService.findByCorpId(corpId);
        if (applicationInstallDO == null) {
            log.error(corpId+ "该公司未安装应用");
            return;
        }
        Long cid = applicationInstallDO.getCid();
        Response<List<WxCpOrderAccountInfo>> listResponse = iWechatWorkLicensingService.listOrderAccount(orderId);
        if (listResponse.isSuccess() && listResponse.getData() != null) {
            List<WxCpOrderAccountInfo> accountList = listResponse.getData();
            for (WxCpOrderAccountInfo wxCpOrderAccountInfo : accountList) {
                // Each inventory row is matched by cid, corp id, order id and code, and every row
                // found is deleted by its bid.
                WxActiveCodeDO wxActiveCode = wxActiveCodeService.getWxActiveCode(cid, corpId, orderId, wxCpOrderAccountInfo.getActiveCode());
                if (wxActiveCode != null) {
                    wxActiveCodeService.delete(cid, wxActiveCode.getBid());
                }
            }
        }
        // The order is marked NOHAVE and delete even when the account list could not be read.
        wxActiveOrderService.saveWxActiveOrder(cid, corpId, orderId, DataStatusEnum.NOHAVE.getValue(), OrderStatusEnum.delete.name());
    }

    /**
     * @param cid
     * @param corpId
     * @param companyName
     * @return WxActiveCodeDO
     * @description：获取可用激活码，优先离职人员释放的，其次未使用的，都没有返回null
     */
    private WxActiveCodeDO getCanlActiveCode(Long cid, String corpId, String companyName) {
        if (!kVConfigUtils.syncActiveKey(cid)) {
            log.error("active-kv关闭，操作不予执行！");
            return null;
        }
        //优先使用离职人员释放的激活码
        WxActiveCodeDO wxActiveCodeDO = wxActiveCodeService.getWxActiveCodeForUse(cid, corpId, UseStatusEnum.leave);
        if (wxActiveCodeDO != null) {
            return wxActiveCodeDO;
        }
        //其次使用未使用的激活码
        wxActiveCodeDO = wxActiveCodeService.getWxActiveCodeForUse(cid, corpId, UseStatusEnum.notused);
        if (wxActiveCodeDO != null) {
            return wxActiveCodeDO;
        }
        return null;
    }

    /**
     * @param cid
     * @param eid
     * @return void
     * @description：员工解除：记录激活码状态 计算激活码可用日期 激活码标记为离职释放
     */
    @Override
    public void handleEmpRelieve(Long cid, Integer eid) {
        if (!kVConfigUtils.syncActiveKey(cid)) {
            log.error("active-kv关闭，操作不予执行！");
            return;
        }
        LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);
        if (linkEmpDO == null) {
            //未生成中间表前
            log.error("没有中间关系，不做任何操作!");
            return;
        }
        String activeCode = linkEmpDO.getActiveCode();
        if (StringUtil.isEmpty(activeCode)) {
            //未绑定激活码，无需处理
            return;
        }
        // Without a usage record the code is reusable immediately; otherwise reuse begins 30 days
        // after the record's fromTime, so a code that started on day 0 becomes available on day
        // 30.
        LinkActiveCodeDO linkActiveCodeDO = linkActiveCodeService.getLinkActiveCodeForAvailableTime(cid, activeCode);
        LocalDateTime availableTime = LocalDateTime.now();
        if (linkActiveCodeDO != null) {
            LocalDateTime useTime = DateUtils.getStringToLocalDateTime(linkActiveCodeDO.getFromTime());
            availableTime = useTime.plusDays(30);
        }
        LinkCompanyDO linkCompanyDO = linkCompanyService.findByCid(cid);
        // When WeChat is the main sync side, or the sync rule deletes users, the record is tagged
        // terminatedNTurn; only when users are kept is it tagged activeNTurn.
        if (linkCompanyDO.getSyncDirection().equals(SyncDirectionEnum.WX_AS_MAIN.getValue())) {
            //广义离职
            linkActiveCodeService.saveLinkActiveCode(cid, linkEmpDO.getLinkCid(), linkEmpDO.getLinkEid(), eid, linkEmpDO.getActiveCode(), DateUtils.getNowDate(), null, DiscardStatusEnum.terminatedNTurn);
        } else {
            SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);
            log.info("handleEmpRelieve-执行删除人员操作:  syncRuleBO={}", syncRuleBO);
            if (syncRuleBO.getDeleteUser()) {
                //删除用户
                linkActiveCodeService.saveLinkActiveCode(cid, linkEmpDO.getLinkCid(), linkEmpDO.getLinkEid(), eid, linkEmpDO.getActiveCode(), DateUtils.getNowDate(), null, DiscardStatusEnum.terminatedNTurn);
            } else {
                //不删用户
                linkActiveCodeService.saveLinkActiveCode(cid, linkEmpDO.getLinkCid(), linkEmpDO.getLinkEid(), eid, linkEmpDO.getActiveCode(), DateUtils.getNowDate(), null, DiscardStatusEnum.activeNTurn);
            }
        }
        // The code row is looked up with the corp id stored on the link row.
        WxActiveCodeDO wxActiveCodeDO = wxActiveCodeService.getWxActiveCode(cid, linkEmpDO.getLinkCid(), linkEmpDO.getActiveCode());
        if (wxActiveCodeDO != null) {
            //可用时间
            wxActiveCodeDO.setAvailableTime(availableTime);
            //离职人员
            wxActiveCodeDO.setHandoverUserid(linkEmpDO.getLinkEid());
            // Setting leave together with the handover user id makes this code the first pick in
            // getCanlActiveCode and sends its next binding down the transfer path.
            wxActiveCodeDO.setUseStatus(UseStatusEnum.leave.getValue());
            wxActiveCodeService.update(wxActiveCodeDO);
        }
    }

    /**
     * @param wechatUserId
     * @param wxActiveCodeDO
     * @return Response<Boolean>
     * @description：激活码绑定
     */
    private Response<Boolean> handleActiveAccount(Long cid, Integer eid, String wechatUserId, WxActiveCodeDO wxActiveCodeDO) {
        if (!kVConfigUtils.syncActiveKey(cid)) {
            log.error("active-kv关闭，操作不予执行！");
            return null;
        }
        // Activates the account with the code's stored corp id. On success it reads back the code
        // details and records an authorizationUse usage entry.
        Response<Boolean> response = iWechatWorkLicensingService.activeAccount(wxActiveCodeDO.getCorpId(), wechatUserId, wxActiveCodeDO.getActiveCode());
        if (response.isSuccess() && response.getData()) {
            Response<WxCpActiveInfo> responseWxCpActiveInfo = iWechatWorkLicensingService.getActiveInfoByCode(wxActiveCodeDO.getCorpId(), wxActiveCodeDO.getActiveCode());
            if (responseWxCpActiveInfo.isSuccess() && responseWxCpActiveInfo.getData() != null) {
                String activeTime = DateUtils.getDateByLong(responseWxCpActiveInfo.getData().getActiveTime());
                String expireTime = DateUtils.getDateByLong(responseWxCpActiveInfo.getData().getExpireTime());
                // The refreshed times are set only on the passed object; they reach the store only
                // if a caller later updates that object.
                wxActiveCodeDO.setExpireTime(expireTime);
                wxActiveCodeDO.setActiveTime(activeTime);
            }
            linkActiveCodeService.saveLinkActiveCode(cid, wxActiveCodeDO.getCorpId(), wechatUserId, eid, wxActiveCodeDO.getActiveCode(), DateUtils.getNowDate(), null, DiscardStatusEnum.authorizationUse);
        }
        return response;
    }

    /**
     * @param cid
     * @param eid
     * @param wechatUserId
     * @param wxActiveCodeDO
     * @return Response<Boolean>
     * @description：将离职成员名下的激活码转移给接手成员，失败时改用未被使用的激活码
     */
    private Response<Boolean> handleBatchTransferLicenseForOne(Long cid, Integer eid, String wechatUserId, WxActiveCodeDO wxActiveCodeDO) {
        if (!kVConfigUtils.syncActiveKey(cid)) {
            log.error("active-kv关闭，操作不予执行！");
            return null;
        }
        String activeCode = wxActiveCodeDO.getActiveCode();
        String corpId = wxActiveCodeDO.getCorpId();
        // Moves the licence from the departed member stored as handover user to the new user; on
        // success a terminatedYTurn usage record is added.
        Response<Boolean> response = iWechatWorkLicensingService.batchTransferLicenseForOne(corpId, wxActiveCodeDO.getHandoverUserid(), wechatUserId);
        if (response.isSuccess() && response.getData()) {
            linkActiveCodeService.saveLinkActiveCode(cid, corpId, wechatUserId, eid, activeCode, DateUtils.getNowDate(), null, DiscardStatusEnum.terminatedYTurn);
            log.error("激活码绑定成功，执行数据库操作-linkActive");
        }
        // Falls back only when the failure message contains both 701024 and 701017, which the log
        // reads as an account migrated within 30 days. A fresh code is then fetched for plain
        // activation.
        if (!response.isSuccess() && response.getMsg().contains("701024") && response.getMsg().contains("701017")) {
            log.error("帐号30天内迁移过-执行重新获取未被使用的激活码");
            WxActiveCodeDO wxActiveCodeDORetry = wxActiveCodeService.getWxActiveCodeForUseRetry(cid, corpId);
            if (wxActiveCodeDORetry == null) {
                log.error(corpId + "激活码库存没有了，请尽快购买！");
                // When no retry code is left, an error response carries the out-of-stock message
                // back to the caller.
                return Response.error(corpId + "激活码库存没有了，请尽快购买！");
            }
            response = handleActiveAccount(cid, eid, wechatUserId, wxActiveCodeDORetry);
        }
        return response;
    }

    /**
     * @description：判断业务wx不是密文
     * @param corpId
     * @return Boolean
     */
    private Boolean getCorpIdIfEncryption(String corpId) {
        // True means the corp id has a plaintext prefix and callers must convert it, despite the
        // method's name.
        if (corpId.startsWith("wx") || corpId.startsWith("ww")) {
            return true;
        }
        return false;
    }

    /**
     * @description：转密文corpId
     * @param corpIdPlaintext
     * @return String
     */
    private String getCorpIdTOEncryption(String corpIdPlaintext) {
        // Returns null for an empty input or when the remote conversion fails or returns an empty
        // string.
        if (StringUtil.isEmpty(corpIdPlaintext)) {
            return null;
        }
        String corpId = null;
        Response<String> responseCorpId = iWechatWorkLicensingService.corpidToOpencorpid(corpIdPlaintext);
        if (responseCorpId.isSuccess() && StringUtil.isNotEmpty(responseCorpId.getData())) {
            corpId = responseCorpId.getData();
        }
        if (StringUtil.isEmpty(corpId)) {
            log.error("corpId:" + corpIdPlaintext + "-名文转失败，绑定激活码操作不予执行");
        }
        return corpId;
    }

    /**
     * @description：转密文wechatUserId
     * @param cid
     * @param eid
     * @param corpIdPlaintext
     * @param suiteId
     * @param wechatUserIdPlaintext
     * @return String
     */
    private String getUserIdTOEncryption(Long cid, Integer eid, String corpIdPlaintext, String suiteId, String wechatUserIdPlaintext) {
        //已有密文记录时直接使用
        LinkUserIdDO linkUserIdDO = linkUserIdService.findByCidAndEid(cid, eid);
        // A stored record wins without checking the other arguments, and its encrypted id may
        // itself be empty, which the caller treats as failure.
        if (linkUserIdDO != null) {
            return linkUserIdDO.getUserIdEncryption();
        }
        // All three plaintext inputs are required for the remote conversion; any empty one gives
        // null.
        if (StringUtil.isEmpty(corpIdPlaintext)) {
            return null;
        }
        if (StringUtil.isEmpty(suiteId)) {
            return null;
        }
        if (StringUtil.isEmpty(wechatUserIdPlaintext)) {
            return null;
        }
        String wechatUserId = null;
        if (StringUtil.isEmpty(wechatUserId)) {
            // Converts through the user push API using the plaintext corp id, the suite id and the
            // plaintext user id; the result is not saved here.
            wechatUserId = wxUserPushApiService.useridToOpenuseridString(corpIdPlaintext, suiteId, wechatUserIdPlaintext);
            if (StringUtil.isEmpty(wechatUserId)) {
                log.error("wechatUserId:" + wechatUserIdPlaintext + "-名文转失败，绑定激活码操作不予执行");
            }
        }
        return wechatUserId;
    }

}
