/*
 * Handles a corp-change event for a WeChat Work suite install by finding or making the internal
 * company (cid) that belongs to an external corp id (linkCid), then syncing its departments and
 * staff. quan, quanFast and syncOrganizationRetry all load the link and permanent code, fetch a
 * suite token and the admin list, then branch on whether a link already exists. quan creates a
 * company on the spot, while quanFast takes one from a pool of pre-created unbound companies.
 * handleCreateCompany, creatCompanyList and creatIndependentCompanyList fill that pool. After each
 * sync, handlePayBobo runs on its own thread to attach the cid to order data keyed by linkCid.
 */
package com.drararix.pti.wechat.work.bobo.core.service;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.mq.bean.ResultHolder;
import com.drararix.commons.mq.producer.MQProducerUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.biz.CompanyApplicationService;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.CompanyCloneLogItemService;
import com.drararix.pti.wechat.work.biz.core.CompanyCloneService;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.SyncGenerateUseridService;
import com.drararix.pti.wechat.work.biz.core.WxCorpidManyToOneCidService;
import com.drararix.pti.wechat.work.biz.core.WxOrderDataService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.base.pojo.CorpChangeDTO;
import com.drararix.pti.wechat.work.biz.enums.ApplicationInstallStatusEnum;
import com.drararix.pti.wechat.work.biz.enums.CompanyTypeNnum;
import com.drararix.pti.wechat.work.bobo.core.sync.intefaces.BoboWQCompanyService;
import com.drararix.pti.wechat.work.bobo.core.sync.intefaces.impl.BoboSyncInService;
import com.drararix.pti.wechat.work.dal.model.CompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.WxOrderDataDO;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.pti.wechat.work.utils.CompanyUtils;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.pti.wechat.work.utils.DingTalkNotifyConfig;
import com.drararix.pti.wechat.work.utils.LinkEmpUtils;
import com.drararix.pti.wechat.work.wx.WxOrderHandleService;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;

import java.util.concurrent.TimeUnit;

import me.chanjar.weixin.common.bean.WxAdminList;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * Spring bean with the default singleton scope, so every synchronized method here locks on this
 * one shared instance.
 */
@Service
public class BoboAcceptWechatMqHandle {
    private static final Logger log = LoggerFactory.getLogger(BoboAcceptWechatMqHandle.class);

    @Autowired
    private BoboSyncInService corpInUnion;
    @Autowired
    private LinkCompanyService linkCompanyService;
    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;
    @Autowired
    private LinkEmpUtils linkEmpUtils;
    @Autowired
    public WxCpServiceApacheHttpClientImpl wxCpService;
    @Autowired
    public CompanyService companyService;
    @Autowired
    public BoboWQCompanyService boboWQCompanyService;
    @Autowired
    public WxOrderDataService wxOrderDataService;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private CompanyApplicationService companyApplicationService;
    @Autowired
    private WxOrderHandleService wxOrderHandleService;
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private CompanyCloneLogItemService companyCloneLogItemService;
    @Autowired
    private CompanyCloneService companyCloneService;
    @Autowired
    private DingTalkNotifyConfig config;
    @Autowired
    private WxCorpidManyToOneCidService wxCorpidManyToOneCidService;
    @Autowired
    private SyncGenerateUseridService syncGenerateUseridService;

    /**
     * Defaults to "yu" when commons.env is not set; it is stored with each pool company through
     * companyService.add.
     */
    @Value("${commons.env:yu}")
    private String environment;
    /**
     * Key of the Redis lock that handleCreateCompany holds around one batch of company creations.
     */
    private final String createCompanyKey = "pti:wx:createCompanyKey_lock:";


    /**
     * Creates the company directly with type 1 when no link exists, then registers the install,
     * contact app, name, logo, root name and legal entity before the org sync; when a link exists
     * it re-enables the company and only re-syncs.
     */
    public void quan(CorpChangeDTO corpChangeDTO) throws Exception {
        //如果为多对一公司不进行组织同步
        if (wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(corpChangeDTO.getLinkCid()) != null) {
            log.error("===== linkCid:" + corpChangeDTO.getLinkCid() + " 多对一公司不必同步组织");
            return;
        }
        //根据cid查找link
        LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(corpChangeDTO.getLinkCid());
        // Precondition: a permanent code must exist for this corp and suite, since its fields are
        // read below without a null check.
        WxPermanentCodeDO wxPermanentCodeDO = wxPermanentCodeService.findOneByCorpid(corpChangeDTO.getLinkCid(), corpChangeDTO.getSuiteId());

        // The token and admin list are fetched before branching because both branches pass
        // wxAdminList to syncCorpIn.
        String suiteAccessToken = wxCpService.getSuiteAccessToken(wxPermanentCodeDO.getSuiteid());
        WxAdminList wxAdminList = wxCpService.getAdminList(suiteAccessToken, wxPermanentCodeDO.getSuiteid(), corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getAgentid());
        if (linkCompanyDO == null) {
            long startTime_d = System.currentTimeMillis();
            // Type 1 means creatNewCompanyBobo links the company to linkCid itself, so this branch
            // makes no separate createLink call.
            CompanyInfo companyInfo = creatNewCompanyBobo(wxPermanentCodeDO.getCorpName(), wxPermanentCodeDO.getSuiteid(), 1, null, corpChangeDTO.getLinkCid());
            Long cid = companyInfo.getCid();
            log.error("bobo_创建公司成功！------" + cid);
            applicationInstallService.saveBySuiteIdAndCid(wxPermanentCodeDO.getSuiteid(), cid, corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getCorpName(), ApplicationInstallStatusEnum.INSTALLED.getValue());
            companyApplicationService.addContactApplication(cid);
            boboWQCompanyService.modify(cid, corpChangeDTO.getLinkCname(), wxPermanentCodeDO.getCorpSquareLogoUrl());
            // Here the root name is keyed by linkCid, while quanFast passes the pool company's
            // companyCode in the same position.
            boboWQCompanyService.saveOrUpdateForRootName(cid, corpChangeDTO.getLinkCid(), corpChangeDTO.getLinkCname());
            saveCompanyLegalEntityByCid(cid, corpChangeDTO.getLinkCname());
            // The last argument is true only on the new-company branches of quan and quanFast, and
            // false on every re-sync path.
            corpInUnion.syncCorpIn(cid, corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getSuiteid(), wxAdminList, true);
            copyNoticeRuleList(cid, corpChangeDTO.getLinkCid(), corpChangeDTO.getLinkCname(), wxPermanentCodeDO.getSuiteid(), wxAdminList);
            syncGenerateUseridService.saveOrUpdateForCorpChange(cid);
            // The initNewCorpWechat result is only logged; a false result does not stop the steps
            // that follow.
            if (boboWQCompanyService.initNewCorpWechat(cid)) {
                log.error("bobo_wQCompanyService.initNewCorpWechat，success！------" + cid);
            } else {
                log.error("bobo_wQCompanyService.initNewCorpWechat，fail！！！！------" + cid);
            }
            long endTime_d = System.currentTimeMillis();
            // In this branch the timer started before company creation, so the logged time
            // includes creation as well as the sync.
            log.error("bobo_corpInUnion.syncCorpIn部门人员同步所花时间： " + (endTime_d - startTime_d) + "ms");

            // The order backfill runs on a new plain thread, so quan returns without waiting, and
            // exceptions thrown there never reach the caller.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handlePayBobo(cid, corpChangeDTO.getLinkCid());
                }
            }).start();

        } else {
            // Re-enables the already linked company before reinstalling and re-syncing it.
            boboWQCompanyService.enable(1, linkCompanyDO.getCid());
            applicationInstallService.saveBySuiteIdAndCid(wxPermanentCodeDO.getSuiteid(), linkCompanyDO.getCid(), corpChangeDTO.getLinkCid(), linkCompanyDO.getLinkCname(), ApplicationInstallStatusEnum.INSTALLED.getValue());
            long startTime_d = System.currentTimeMillis();
            saveCompanyLegalEntityByCid(linkCompanyDO.getCid(), corpChangeDTO.getLinkCname());
            corpInUnion.syncCorpIn(linkCompanyDO.getCid(), corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getSuiteid(), wxAdminList, false);
            long endTime_d = System.currentTimeMillis();
            log.error("bobo_corpInUnion.syncCorpIn部门人员同步所花时间： " + (endTime_d - startTime_d) + "ms");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    handlePayBobo(linkCompanyDO.getCid(), corpChangeDTO.getLinkCid());
                }
            }).start();

        }
    }


    /**
     * Same flow as quan, except that a new company comes from the pre-created pool and is linked
     * afterwards. It also sends the OKR notice and copies the auth mode on both branches.
     */
    public void quanFast(CorpChangeDTO corpChangeDTO) throws Exception {
        //如果为多对一公司不进行组织同步
        if (wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(corpChangeDTO.getLinkCid()) != null) {
            log.error("===== linkCid:" + corpChangeDTO.getLinkCid() + " 多对一公司不必同步组织");
            return;
        }

        LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(corpChangeDTO.getLinkCid());
        WxPermanentCodeDO wxPermanentCodeDO = wxPermanentCodeService.findOneByCorpid(corpChangeDTO.getLinkCid(), corpChangeDTO.getSuiteId());

        String suiteAccessToken = wxCpService.getSuiteAccessToken(wxPermanentCodeDO.getSuiteid());
        WxAdminList wxAdminList = wxCpService.getAdminList(suiteAccessToken, wxPermanentCodeDO.getSuiteid(), corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getAgentid());
        if (linkCompanyDO == null) {

            // The pool company is already marked bound when it comes back, and the method is
            // synchronized, so two calls in this instance never get the same row.
            CompanyDO companyDO = creatNewCompanyFast(wxPermanentCodeDO.getSuiteid());
            Long cid = companyDO.getCid();

            long startTime_d = System.currentTimeMillis();
            // Pool companies are created with type 0 and therefore unlinked, so the link is made
            // here from the admin account, password and uid stored with the pool row.
            corpInUnion.createLink(companyDO.getCid(), corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getCorpName(), companyDO.getAdminAccount(), companyDO.getAdminPassword(), companyDO.getAdminUid());

            applicationInstallService.saveBySuiteIdAndCid(wxPermanentCodeDO.getSuiteid(), cid, corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getCorpName(), ApplicationInstallStatusEnum.INSTALLED.getValue());
            companyApplicationService.addContactApplication(cid);

            syncGenerateUseridService.saveOrUpdateForCorpChange(cid);

            boboWQCompanyService.modify(cid, corpChangeDTO.getLinkCname(), wxPermanentCodeDO.getCorpSquareLogoUrl());
            // Keyed by the pool company's own code, unlike quan, which passes linkCid here.
            boboWQCompanyService.saveOrUpdateForRootName(cid, companyDO.getCompanyCode(), corpChangeDTO.getLinkCname());
            saveCompanyLegalEntityByCid(cid, corpChangeDTO.getLinkCname());
            corpInUnion.syncCorpIn(cid, corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getSuiteid(), wxAdminList, true);
            // Only this new-company path of quanFast sends the cid to the message queue.
            noticeOkrApplicationInstalled(cid);
            copyNoticeRuleList(cid, corpChangeDTO.getLinkCid(), corpChangeDTO.getLinkCname(), wxPermanentCodeDO.getSuiteid(), wxAdminList);
            if (boboWQCompanyService.initNewCorpWechat(cid)) {
                log.error("bobo_wQCompanyService.initNewCorpWechat，success！------" + cid);
            } else {
                log.error("bobo_wQCompanyService.initNewCorpWechat，fail！！！！------" + cid);
            }
            long endTime_d = System.currentTimeMillis();
            log.error("bobo_corpInUnion.syncCorpIn部门人员同步所花时间： " + (endTime_d - startTime_d) + "ms");

            // The auth type is copied only when the permanent code carries an auth mode; a null
            // leaves the company unchanged.
            if (wxPermanentCodeDO.getAuthMode() != null) {
                boboWQCompanyService.modifyCompanyAuthType(cid, wxPermanentCodeDO.getAuthMode());
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    handlePayBobo(cid, corpChangeDTO.getLinkCid());
                }
            }).start();

        } else {
            boboWQCompanyService.enable(1, linkCompanyDO.getCid());
            // This branch passes the suite id from the event, while the new-company branch uses
            // the suiteid stored on the permanent code.
            applicationInstallService.saveBySuiteIdAndCid(corpChangeDTO.getSuiteId(), linkCompanyDO.getCid(), corpChangeDTO.getLinkCid(), linkCompanyDO.getLinkCname(), ApplicationInstallStatusEnum.INSTALLED.getValue());

            companyApplicationService.addContactApplication(linkCompanyDO.getCid());

            long startTime_d = System.currentTimeMillis();
            saveCompanyLegalEntityByCid(linkCompanyDO.getCid(), corpChangeDTO.getLinkCname());
            corpInUnion.syncCorpIn(linkCompanyDO.getCid(), corpChangeDTO.getLinkCid(), corpChangeDTO.getSuiteId(), wxAdminList, false);
            long endTime_d = System.currentTimeMillis();
            log.error("bobo_corpInUnion.syncCorpIn部门人员同步所花时间： " + (endTime_d - startTime_d) + "ms");

            if (wxPermanentCodeDO.getAuthMode() != null) {
                boboWQCompanyService.modifyCompanyAuthType(linkCompanyDO.getCid(), wxPermanentCodeDO.getAuthMode());
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    handlePayBobo(linkCompanyDO.getCid(), corpChangeDTO.getLinkCid());
                }
            }).start();

        }
    }

    /**
     * Publishes the cid to topic WX_TWO_BOBO_TOPIC with tag create_cid, but only when the
     * configured env is "okr". Send failures are logged and swallowed so the installation
     * continues.
     */
    private void noticeOkrApplicationInstalled(long cid) {
        String topic = "WX_TWO_BOBO_TOPIC";
        String tag = "create_cid";
        if ("okr".equals(config.getEnv())) {
            try {
                log.info("okr安装应用完成后发送cid到mq参数: topic={}, tag={}, cid={}", topic, tag, cid);
                ResultHolder resultHolder = MQProducerUtil.sendMessage(topic, tag, cid);
                log.info("okr安装应用完成后发送cid到mq结果:{}", JsonUtil.toJson(resultHolder));
            } catch (Exception e) {
                log.error("okr安装应用完成后发送cid到mq异常:{}", ExceptionUtils.getStackTrace(e));
            }
        }
    }

    /**
     * Re-runs only the existing-company branch of quanFast for one corp. It skips the many-to-one
     * check and never creates a company.
     */
    public void syncOrganizationRetry(String linkCid, String linkName, String suiteId) throws Exception {
        LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(linkCid);
        WxPermanentCodeDO wxPermanentCodeDO = wxPermanentCodeService.findOneByCorpid(linkCid, suiteId);

        // The token and admin list are requested before the link check, so these remote calls
        // happen even when the method then returns early.
        String suiteAccessToken = wxCpService.getSuiteAccessToken(wxPermanentCodeDO.getSuiteid());
        WxAdminList wxAdminList = wxCpService.getAdminList(suiteAccessToken, wxPermanentCodeDO.getSuiteid(), linkCid, wxPermanentCodeDO.getAgentid());

        // With no link there is nothing to re-sync, so the retry ends quietly.
        if (linkCompanyDO == null) {
            return;
        } else {
            boboWQCompanyService.enable(1, linkCompanyDO.getCid());
            applicationInstallService.saveBySuiteIdAndCid(suiteId, linkCompanyDO.getCid(), linkCid, linkCompanyDO.getLinkCname(), ApplicationInstallStatusEnum.INSTALLED.getValue());

            companyApplicationService.addContactApplication(linkCompanyDO.getCid());

            long startTime_d = System.currentTimeMillis();
            saveCompanyLegalEntityByCid(linkCompanyDO.getCid(), linkName);
            corpInUnion.syncCorpIn(linkCompanyDO.getCid(), linkCid, suiteId, wxAdminList, false);
            long endTime_d = System.currentTimeMillis();
            log.error("bobo_corpInUnion.syncCorpIn部门人员同步所花时间： " + (endTime_d - startTime_d) + "ms");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    handlePayBobo(linkCompanyDO.getCid(), linkCid);
                }
            }).start();
        }
    }


    /**
     * Hands out one unbound pool company. When the pool is empty, one is created with type 0 and
     * looked up again. Either way the company handed out is marked bound.
     */
    public synchronized CompanyDO creatNewCompanyFast(String suiteid) throws InterruptedException {
        // The lookup runs under this method's lock, so a row found here cannot be taken by a
        // concurrent call in this instance before it is marked bound.
        CompanyDO companyDO = companyService.findOneUnBindCompanyBobo();
        if (companyDO == null) {
            // The returned info is ignored; the company is looked up again instead. That lookup
            // can give null, for example when creation returned null, and the null is handed to
            // the caller.
            creatNewCompanyBobo(null, suiteid, 0, null, null);
            companyDO = companyService.findOneUnBindCompanyBobo();
            if (companyDO != null) {
                companyService.updateCompanyToBinded(companyDO.getCid());
            }
        } else {
            companyService.updateCompanyToBinded(companyDO.getCid());
        }
        return companyDO;
    }

    /**
     * Creates one company with generated ids and default data. type chooses between linking it at
     * once and adding it to the unbound pool; the method is synchronized so creations in this
     * instance run one after another.
     */
    public synchronized CompanyInfo creatNewCompanyBobo(String corpName, String suiteid, Integer type, String operatorUser, String linkCid) {
        // A fresh traceId goes into the MDC so the log lines of this creation share one id.
        MDC.put("traceId", IdUtil.objectId());
        String dateTime = DateUtils.getNowDateStrTwo();
        // The generated corp id is the fixed prefix followed by the current time string from
        // DateUtils; it is used as the company's own corp id, separate from linkCid.
        String corpid = ("qwtygsbobo") + dateTime;
        // A null or empty name is replaced by the default name with the same time string appended.
        if (StringUtils.isEmpty(corpName)) {
            corpName = "企微测试公司" + dateTime;
        }
        log.error("bobo_创建公司！------" + corpid + "-----" + corpName + "-----" + suiteid + "-----" + type + "-----");
        try {
            // Admin account and password both come from linkEmpUtils; getSexPosition is used as
            // the password source.
            String userid = linkEmpUtils.getAdminAccount(corpName, suiteid);
            String password = linkEmpUtils.getSexPosition();
            //默认数据
            String corpScale = "300";
            String corpIndustry = "其他行业";
            String corpScaleKey = CompanyUtils.getCompanySize(corpScale);
            String corpIndustryKey = CompanyUtils.getIndustry(corpIndustry);

            String location = "";
            log.error("bobo_创建公司参数：------userid:" + userid + "-----password:" + corpName + "-----corpid:" + corpid + "-----corpName:" + corpName + "-----");
            CompanyInfo companyInfo = boboWQCompanyService.creatWeixinCompany(corpid, corpName, userid, password, corpScaleKey, corpIndustryKey, location);
            // A null result from the create call ends the method with null before any link or pool
            // record is written.
            if (companyInfo == null) {
                log.error("bobo_创建公司失败！------");
                return null;
            }
            Long cid = companyInfo.getCid();
            log.error("bobo_创建公司成功！------" + cid);
            // type must not be null, because the comparisons unbox it. A type greater than 0 links
            // the company to linkCid right away. Type 0 adds it to the unbound pool instead.
            if (type > 0) {
                corpInUnion.createLink(cid, linkCid, corpName, userid, password, companyInfo.getUid());
            }
            // Company initialization needs the admin uid, so it is skipped when the create call
            // returned none.
            if (companyInfo.getUid() != null) {
                corpInUnion.companyInformationInitializationBobo(cid, companyInfo.getUid());
            }
            // Type 0 puts the company into the pool. A successful clone records it through
            // companyService.add with the environment and operator; otherwise a clone record is
            // created instead. A negative type gets neither a link nor a pool record.
            if (type == 0) {
                if (companyCloneLogItemService.isCompanyCloneSuccess(cid)) {
                    companyService.add(cid, corpName, corpid, companyInfo.getUid(), userid, password, CompanyTypeNnum.bobo.name(), environment, operatorUser);
                } else {
                    companyCloneService.create(cid, corpName, corpid, companyInfo.getUid(), userid, password, CompanyTypeNnum.bobo.name());
                }
            }
            return companyInfo;
        } catch (Exception e) {
            log.error("bobo_creatNewCompany： " + corpid + "---" + corpName + "----" + suiteid);
            log.error("bobo_creatNewCompany catch exception:" + e.getLocalizedMessage());
            throw e;
        }

    }

    @Async
    public void handleCreateCompany(int count, String companytype, String operatorUser) {

        // Takes the Redis lock on createCompanyKey, passing a 30000 ms time value, before any
        // company is created.
        RLock rlock = RedisLock.lock(createCompanyKey, TimeUnit.MILLISECONDS, 30000);
        try {
            // Only "bobo" and "independent" create anything; any other type, or a count of zero or
            // less, makes this a no-op. For example, count 3 with "bobo" creates three pool
            // companies.
            if ("bobo".equals(companytype)) {
                while (count > 0) {
                    String suiteid = "SUITE_ID_PLACEHOLDER";
                    creatNewCompanyBobo(null, suiteid, 0, operatorUser, null);
                    count = count - 1;
                    log.error("boboCreatCompanyList:" + count);
                }
            }
            if ("independent".equals(companytype)) {
                while (count > 0) {
                    String suiteid = "independent";
                    creatNewCompanyIndependent(null, suiteid, 0, operatorUser);
                    count = count - 1;
                    log.error("independentCreatCompanyList:" + count);
                }
            }
        } catch (Exception e) {
            log.error("handleCreateCompany:" + e.getLocalizedMessage());
        } finally {
            // Checking isLocked first avoids calling unlock on a lock whose lease has already run
            // out, which in Redisson would throw.
            if (rlock.isLocked()) {
                rlock.unlock();
            }
        }
    }

    /**
     * Same steps as creatNewCompanyBobo, with the independent prefix, default name, create call
     * and company type. When type is greater than 0, the generated corp id itself is passed to
     * createLink.
     */
    public synchronized CompanyInfo creatNewCompanyIndependent(String corpName, String suiteid, Integer type, String operatorUser) {
        MDC.put("traceId", IdUtil.objectId());
        String dateTime = DateUtils.getNowDateStrTwo();
        String corpid = ("qwtygsindependent") + dateTime;
        if (StringUtils.isEmpty(corpName)) {
            corpName = "企微独立版测试公司" + dateTime;
        }
        log.error("bobo_创建公司！------" + corpid + "-----" + corpName + "-----" + suiteid + "-----" + type + "-----");
        try {
            String userid = linkEmpUtils.getAdminAccount(corpName, suiteid);
            String password = linkEmpUtils.getSexPosition();
            //默认数据
            String corpScale = "300";
            String corpIndustry = "其他行业";
            String corpScaleKey = CompanyUtils.getCompanySize(corpScale);
            String corpIndustryKey = CompanyUtils.getIndustry(corpIndustry);

            String location = "";
            log.error("bobo_创建公司参数：------userid:" + userid + "-----password:" + corpName + "-----corpid:" + corpid + "-----corpName:" + corpName + "-----");
            CompanyInfo companyInfo = boboWQCompanyService.createWeixinIndependent(corpid, corpName, userid, password, corpScaleKey, corpIndustryKey, location);
            if (companyInfo == null) {
                log.error("bobo_创建公司失败！------");
                return null;
            }
            Long cid = companyInfo.getCid();
            log.error("bobo_创建公司成功！------" + cid);
            if (type > 0) {
                corpInUnion.createLink(cid, corpid, corpName, userid, password, companyInfo.getUid());
            }
            if (companyInfo.getUid() != null) {
                corpInUnion.companyInformationInitializationBobo(cid, companyInfo.getUid());
            }
            if (type == 0) {
                if (companyCloneLogItemService.isCompanyCloneSuccess(cid)) {
                    companyService.add(cid, corpName, corpid, companyInfo.getUid(), userid, password, CompanyTypeNnum.independent.name(), environment, operatorUser);
                } else {
                    companyCloneService.create(cid, corpName, corpid, companyInfo.getUid(), userid, password, CompanyTypeNnum.independent.name());
                }
            }
            return companyInfo;
        } catch (Exception e) {
            log.error("creatNewCompanyIndependent： " + corpid + "---" + corpName + "----" + suiteid);
            log.error("creatNewCompanyIndependent catch exception:" + e.getLocalizedMessage());
            throw e;
        }

    }

    /**
     * Tops the pool up to allCount: with 42 counted companies and allCount 50, eight are created;
     * with 60 counted, none are. allCount must not be null, since subtracting from it unboxes it.
     */
    public synchronized void creatIndependentCompanyList(Integer allCount) {

        // The same count feeds both creatCompanyList and this method; no company type is passed to
        // it.
        Integer companyCount = companyService.findCountByCid();
        Integer count = allCount - companyCount;
        if (count <= 0) {
            return;
        }
        while (count > 0) {
            String suiteid = "independent";
            creatNewCompanyIndependent(null, suiteid, 0, null);
            count = count - 1;
        }
    }

    /**
     * Bobo version of the top-up above, with the same count arithmetic, for example allCount 10
     * and 7 counted creates three.
     */
    public synchronized void creatCompanyList(Integer allCount) {
        Integer companyCount = companyService.findCountByCid();
        Integer count = allCount - companyCount;
        if (count <= 0) {
            return;
        }
        while (count > 0) {
            String suiteid = "SUITE_ID_PLACEHOLDER";
            creatNewCompanyBobo(null, suiteid, 0, null, null);
            count = count - 1;
        }
    }

    //如果直接购买的付费版，把cid补上
    private void handlePayBobo(Long cid, String linkCid) {
        // The order data is read before the update below, so its editionId is still at hand once
        // the cid has been attached.
        log.error("如果直接购买的付费版，把cid补上");
        WxOrderDataDO wxOrderDataDO = wxOrderDataService.getUpdateWxOrderDataDOByCid(linkCid);
        // The follow-up steps run only when the update reports true. They reset the resource-group
        // status, add the module relation, set the payment flag to "0" and apply the edition when
        // an order was found.
        if (wxOrderDataService.updateWxOrderDataDOByCid(cid, linkCid)) {
            boboWQCompanyService.updateResourceGroupRelStatus(cid, false);
            boboWQCompanyService.moduleCompanyRelSaveOrDel(cid, ModuleCompanySaveOrDelEnum.ADD);
            boboWQCompanyService.modifyPayment(cid, linkCid, "0");
            if (wxOrderDataDO != null) {
                handleEdition(cid, wxOrderDataDO.getEditionId());
            }
        }
    }

    /**
     * Applies the ordered edition to the company by delegating to wxOrderHandleService.
     */
    private void handleEdition(Long cid, String editionId) {
        wxOrderHandleService.handleEdition(cid, editionId);
    }

    /**
     * Times and logs the copying of notice rules. The delegate takes suiteid before corpName, the
     * reverse of this method's parameter order.
     */
    private void copyNoticeRuleList(Long cid, String corpid, String corpName, String suiteid, WxAdminList wxAdminList) {
        long startTime_d_c = System.currentTimeMillis();
        corpInUnion.copyNoticeRuleList(cid, corpid, suiteid, corpName, wxAdminList);
        long endTime_d_c = System.currentTimeMillis();
        log.error(" corpInUnion.copyNoticeRuleList复制消息规则： " + (endTime_d_c - startTime_d_c) + "ms");
    }

    /**
     * Creates a legal entity for the cid unless the wx_cid_companyLegalEntity cache already has a
     * non-null value for it. This method only reads that cache and never writes it.
     */
    public void saveCompanyLegalEntityByCid(Long cid, String linkCname) {

        Cache cache = cacheManager.getCache("wx_cid_companyLegalEntity");
        String companyLegalEntity = null;
        // A missing entry and an entry holding null both count as absent and lead to creation.
        if (cache.get(cid) == null || cache.get(cid).get() == null) {
            // The second argument is the cid as text, for example cid 1024 becomes "1024". A false
            // result is only logged.
            if (boboWQCompanyService.createLegalEntity(cid, "" + cid, linkCname)) {
                log.error("bobo_wQCompanyService.createLegalEntity，success！------" + cid);
            } else {
                log.error("bobo_wQCompanyService.createLegalEntity，fail！！！！------" + cid);
            }
        } else {
            companyLegalEntity = cache.get(cid).get().toString();
        }
        // The logged value is null whenever the creation path ran, and the cached text otherwise.
        log.error("saveCompanyLegalEntityByCid-companyLegalEntity:" + companyLegalEntity);
    }


}
