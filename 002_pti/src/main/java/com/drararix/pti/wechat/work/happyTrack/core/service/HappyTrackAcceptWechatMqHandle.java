/*
 * Handles the install of a third-party app in a WeChat Work corp (linkCid): it links the corp to
 * an internal company, then records the install, sets the company name and logo, creates the legal
 * entity, syncs departments and staff, and copies notice rules. If no company is linked yet, quan
 * creates one on the spot, while quanFast claims a company that was created earlier and is not yet
 * bound. Both paths then call creatNewCompanyHappyTrack with type 0 to add one more spare company.
 * A corp already linked is enabled again and resynced only if it has no linked staff. The creation
 * methods are synchronized on this bean, so they run one at a time within an instance.
 */
package com.drararix.pti.wechat.work.happyTrack.core.service;

import cn.hutool.core.util.IdUtil;

import com.drararix.pti.wechat.work.biz.CompanyApplicationService;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.WxCorpidManyToOneCidService;
import com.drararix.pti.wechat.work.biz.core.WxOrderDataService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.base.pojo.CorpChangeDTO;
import com.drararix.pti.wechat.work.biz.enums.ApplicationInstallStatusEnum;
import com.drararix.pti.wechat.work.biz.enums.CompanyTypeNnum;
import com.drararix.pti.wechat.work.dal.model.CompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.pti.wechat.work.happyTrack.core.intefaces.HappyTrackWQCompanyService;
import com.drararix.pti.wechat.work.happyTrack.core.intefaces.impl.HappyTrackSyncInService;
import com.drararix.pti.wechat.work.utils.CompanyUtils;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.pti.wechat.work.utils.LinkEmpUtils;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;

import me.chanjar.weixin.common.bean.WxAdminList;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

@Service
public class HappyTrackAcceptWechatMqHandle {

    private static final Logger log = LoggerFactory.getLogger(HappyTrackAcceptWechatMqHandle.class);

    @Autowired
    private HappyTrackSyncInService corpInUnion;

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
    public HappyTrackWQCompanyService happyTrackWQCompanyService;

    @Autowired
    public WxOrderDataService wxOrderDataService;

    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Autowired
    private CompanyApplicationService companyApplicationService;

    @Autowired
    private LinkEmpService linkEmpService;

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private WxCorpidManyToOneCidService wxCorpidManyToOneCidService;

    @Value("${commons.env:yu}")
    private String environment;

    /**
     * 没有关联的公司，需要重新创建
     * 取公司时需要考虑多个应用
     *
     */
    public void quan(CorpChangeDTO corpChangeDTO) throws Exception {
        // A linkCid listed in the many-to-one mapping returns here, before any token or admin list
        // is fetched.
        if (wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(corpChangeDTO.getLinkCid()) != null) {
            log.error("===== linkCid:" + corpChangeDTO.getLinkCid() + " 多对一公司不必同步组织");
            return;
        }
        //先查这关联的三方应用是否有关联有公司
        LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(corpChangeDTO.getLinkCid());
        // The permanent-code record for this corp and suite supplies the suite id, agent id, corp
        // name and logo used below; a null record ends in a NullPointerException on the next line.
        WxPermanentCodeDO wxPermanentCodeDO = wxPermanentCodeService.findOneByCorpid(corpChangeDTO.getLinkCid(), corpChangeDTO.getSuiteId());
        String suiteAccessToken = wxCpService.getSuiteAccessToken(wxPermanentCodeDO.getSuiteid());
        // The admin list is fetched once and reused by the org sync and, for a new company, by the
        // notice-rule copy.
        WxAdminList wxAdminList = wxCpService.getAdminList(suiteAccessToken, wxPermanentCodeDO.getSuiteid(), corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getAgentid());
        if (linkCompanyDO == null) {
                //如果无，则新建。
                long startTime_d = System.currentTimeMillis();
                // Type 1 makes creation also link the new company to linkCid and skips the
                // spare-company record; a null result means creation threw and was logged, so it
                // is turned into an exception here.
                CompanyInfo companyInfo = creatNewCompanyHappyTrack(wxPermanentCodeDO.getCorpName(), wxPermanentCodeDO.getSuiteid(), 1, corpChangeDTO.getLinkCid());
                if (companyInfo == null) {
                    // The exception reaches the message consumer, which asks for the message to be
                    // delivered again.
                    throw new Exception("happyTrack_创建公司失败：" + corpChangeDTO.getLinkCid());
                }
                Long cid = companyInfo.getCid();
                log.error("happyTrack_创建公司成功！------" + cid);
                applicationInstallService.saveBySuiteIdAndCid(wxPermanentCodeDO.getSuiteid(), cid, corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getCorpName(), ApplicationInstallStatusEnum.INSTALLED.getValue());
                //调整表单初始化方法,补充中文名字，头像
                happyTrackWQCompanyService.modify(cid, corpChangeDTO.getLinkCname(), wxPermanentCodeDO.getCorpSquareLogoUrl());
                //创建企业法人实体
                happyTrackWQCompanyService.saveOrUpdateForRootName(cid, corpChangeDTO.getLinkCid(), corpChangeDTO.getLinkCname());
                // The legal entity is created only when the cache holds nothing for this cid.
                saveCompanyLegalEntityByCid(cid, corpChangeDTO.getLinkCname());
                // isAdd is true because the company is brand new; the reinstall branch passes
                // false.
                corpInUnion.syncCorpIn(cid, corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getSuiteid(), wxAdminList, true);
                //复制消息规则
                copyNoticeRuleList(cid, corpChangeDTO.getLinkCid(), corpChangeDTO.getLinkCname(), wxPermanentCodeDO.getSuiteid(), wxAdminList);
                long endTime_d = System.currentTimeMillis();
                // The elapsed time covers every step since startTime_d, from company creation
                // through the notice-rule copy.
                log.error("happyTrack_corpInUnion.syncCorpIn部门人员同步所花时间： " + (endTime_d - startTime_d) + "ms");
                // Type 0 with no name adds a spare company with a generated name; a failure there
                // returns null, which is ignored.
                creatNewCompanyHappyTrack(null, wxPermanentCodeDO.getSuiteid(), 0, null);
        } else {
            // 重新安装在原公司
            happyTrackWQCompanyService.enable(1, linkCompanyDO.getCid());
            //调整应用安装记录
            applicationInstallService.saveBySuiteIdAndCid(wxPermanentCodeDO.getSuiteid(), linkCompanyDO.getCid(), corpChangeDTO.getLinkCid(), linkCompanyDO.getLinkCname(), ApplicationInstallStatusEnum.INSTALLED.getValue());
            long startTime_d = System.currentTimeMillis();
            // The full org sync runs again only when no linked employee exists for the cid;
            // otherwise existing data stays as it is.
            if (linkEmpService.findByCid(linkCompanyDO.getCid()) == null) {
                //如果部门同步有问题，需要重新同步
                corpInUnion.syncCorpIn(linkCompanyDO.getCid(), corpChangeDTO.getLinkCid(),wxPermanentCodeDO.getSuiteid(), wxAdminList, false);
            }
            long endTime_d = System.currentTimeMillis();
            log.error("happyTrack_corpInUnion.syncCorpIn部门人员同步所花时间： " + (endTime_d - startTime_d) + "ms");
        }
    }

    /**
     * 没有关联的公司，需要重新创建
     * 取公司时需要考虑多个应用
     *
     */
    public void quanFast(CorpChangeDTO corpChangeDTO) throws Exception {
        if (wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(corpChangeDTO.getLinkCid()) != null) {
            log.error("===== linkCid:" + corpChangeDTO.getLinkCid() + " 多对一公司不必同步组织");
            return;
        }
        //先查这关联的三方应用是否有关联有公司
        LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(corpChangeDTO.getLinkCid());
        WxPermanentCodeDO wxPermanentCodeDO = wxPermanentCodeService.findOneByCorpid(corpChangeDTO.getLinkCid(), corpChangeDTO.getSuiteId());
        String suiteAccessToken = wxCpService.getSuiteAccessToken(wxPermanentCodeDO.getSuiteid());
        WxAdminList wxAdminList = wxCpService.getAdminList(suiteAccessToken, wxPermanentCodeDO.getSuiteid(), corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getAgentid());
        if (linkCompanyDO == null) {
            //如果无，则新建。
            CompanyDO companyDO = creatNewCompanyFast(wxPermanentCodeDO.getSuiteid());
            Long cid = companyDO.getCid();
            long startTime_d = System.currentTimeMillis();
            // Spare companies are created with type 0 and have no link, so the link to linkCid is
            // made here with the spare company's admin account, password and uid.
            corpInUnion.createLink(companyDO.getCid(), corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getCorpName(), companyDO.getAdminAccount(), companyDO.getAdminPassword(), companyDO.getAdminUid());
            applicationInstallService.saveBySuiteIdAndCid(wxPermanentCodeDO.getSuiteid(), cid, corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getCorpName(), ApplicationInstallStatusEnum.INSTALLED.getValue());
            //调整表单初始化方法,补充中文名字，头像
            happyTrackWQCompanyService.modify(cid, corpChangeDTO.getLinkCname(), wxPermanentCodeDO.getCorpSquareLogoUrl());
            // Unlike quan, the root name is saved against the spare company's company code instead
            // of linkCid.
            happyTrackWQCompanyService.saveOrUpdateForRootName(cid, companyDO.getCompanyCode(), corpChangeDTO.getLinkCname());
            //创建企业法人实体
            saveCompanyLegalEntityByCid(cid, corpChangeDTO.getLinkCname());
            Boolean isAdd = true;
            corpInUnion.syncCorpIn(cid, corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getSuiteid(), wxAdminList, isAdd);
            //复制消息规则
            copyNoticeRuleList(cid, corpChangeDTO.getLinkCid(), corpChangeDTO.getLinkCname(), wxPermanentCodeDO.getSuiteid(), wxAdminList);
            long endTime_d = System.currentTimeMillis();
            log.error("happyTrack_corpInUnion.syncCorpIn部门人员同步所花时间： " + (endTime_d - startTime_d) + "ms");
            creatNewCompanyHappyTrack(null, wxPermanentCodeDO.getSuiteid(), 0, null);
        } else {
            // 重新安装在原公司
            happyTrackWQCompanyService.enable(1, linkCompanyDO.getCid());
            //调整应用安装记录
            applicationInstallService.saveBySuiteIdAndCid(corpChangeDTO.getSuiteId(), linkCompanyDO.getCid(), corpChangeDTO.getLinkCid(), linkCompanyDO.getLinkCname(), ApplicationInstallStatusEnum.INSTALLED.getValue());
            long startTime_d = System.currentTimeMillis();
            if (linkEmpService.findByCid(linkCompanyDO.getCid()) == null) {
                //如果部门同步有问题，需要重新同步
                corpInUnion.syncCorpIn(linkCompanyDO.getCid(), corpChangeDTO.getLinkCid(), corpChangeDTO.getSuiteId(), wxAdminList, false);
            }
            long endTime_d = System.currentTimeMillis();
            log.error("happyTrack_corpInUnion.syncCorpIn部门人员同步所花时间： " + (endTime_d - startTime_d) + "ms");
        }
    }

    /**
     * Takes the first unbound company; if there is none, it creates one with type 0 and looks up
     * an unbound company again. It then marks the result bound and returns it, so two calls within
     * this instance cannot claim the same row.
     */
    public synchronized CompanyDO creatNewCompanyFast(String suiteid) {
        CompanyDO companyDO = companyService.findOneUnBindCompanyHappyTrack();
        if (companyDO == null) {
            creatNewCompanyHappyTrack(null, suiteid, 0, null);
            companyDO = companyService.findOneUnBindCompanyBobo();
        }
        companyService.updateCompanyToBinded(companyDO.getCid());
        return companyDO;
    }

    /**
     * Creates a company and its admin account. Any type above 0 links the company to linkCid, only
     * type 0 records it through companyService.add, and any exception is logged and returned as
     * null. For example, a null corpName becomes "企微测试公司" followed by the date string, the same
     * suffix as the corpid.
     */
    public synchronized CompanyInfo creatNewCompanyHappyTrack(String corpName, String suiteid, Integer type, String linkCid) {
        // Each call replaces the MDC traceId, so later log lines on this thread, including the
        // caller's, carry the new id.
        MDC.put("traceId", IdUtil.objectId());
        String dateTime = DateUtils.getNowDateStrTwo();
        // The placeholder corpid is made from a fixed prefix plus the current date string. Type 1
        // links the company to linkCid, the installing corp.
        String corpid = "qwtygshappyTrack" + dateTime;
        if (StringUtils.isEmpty(corpName)) {
            corpName = "企微测试公司" + dateTime;
        }
        log.error("HappyTrack_创建公司！------" + corpid + "-----" + corpName + "-----" + suiteid + "-----" + type + "-----");
        try {
            // The admin login is derived from the corp name and suite, and the password comes from
            // linkEmpUtils.getSexPosition.
            String userid = linkEmpUtils.getAdminAccount(corpName, suiteid);
            String password = linkEmpUtils.getSexPosition();
            // Every company gets scale "300" and industry "其他行业", which CompanyUtils maps to keys,
            // and an empty location.
            String corpScale = "300";
            String corpIndustry = "其他行业";
            String corpScaleKey = CompanyUtils.getCompanySize(corpScale);
            String corpIndustryKey = CompanyUtils.getIndustry(corpIndustry);
            String location = "";
            log.error("bobo_创建公司参数：------userid:" + userid + "-----password:" + corpName + "-----corpid:" + corpid + "-----corpName:" + corpName + "-----");
            CompanyInfo companyInfo = happyTrackWQCompanyService.creatWeixinCompanyHappyTrack(corpid, corpName, userid,
                    password, corpScaleKey, corpIndustryKey, location);
            Long cid = companyInfo.getCid();
            log.error("HappyTrack_创建公司成功！------" + cid);
            if (type > 0) {
                corpInUnion.createLink(cid, linkCid, corpName, userid, password, companyInfo.getUid());
            }
            // Form and company-info initialisation runs only when the platform returned an admin
            // uid.
            if (companyInfo.getUid() != null) {
                //调整表单初始化方法,补充公司信息
                corpInUnion.companyInformationInitializationHappyTrack(cid, companyInfo.getUid());
            }
            //新增公司信息进入companyDO
            if (type == 0) {
                // Only type 0 companies are stored here, with the admin credentials, the
                // happytrack type name and the configured environment (default "yu").
                companyService.add(cid, corpName, corpid, companyInfo.getUid(), userid, password, CompanyTypeNnum.happytrack.name(), environment, null);
            }
            return companyInfo;
        } catch (Exception e) {
            // A failure after the platform call has succeeded still returns null, so the platform
            // company may exist even when null is returned.
            log.error("HappyTrack_creatNewCompany： " + corpid + "---" + corpName + "----" + suiteid);
            log.error("HappyTrack_creatNewCompany:" + e.getLocalizedMessage(), e);
            return null;
        }
    }

    /**
     * Adds companies until the count reaches 100. If findCountByCid returns 97, count is 3 and
     * three companies are created in turn; at 100 or more it returns at once. A failed creation
     * still lowers count and is not retried.
     */
    public synchronized void creatCompanyList() {
        Integer companyCount = companyService.findCountByCid();
        Integer count = 100 - companyCount;
        if (count <= 0) {
            return;
        }
        while (count > 0) {
            String suiteid = "YOUR_SUITE_ID";
            creatNewCompanyHappyTrack(null, suiteid, 0, null);
            count--;
        }
    }

    /**
     * Looks up order data for linkCid, then, if updateWxOrderDataDOByCid returns true for this cid
     * and linkCid, sets payment through modifyPayment with "0".
     */
    private void handlePayBobo(Long cid, String linkCid) {
        log.error("如果直接购买的付费版，把cid补上");
        wxOrderDataService.getUpdateWxOrderDataDOByCid(linkCid);
        //如果企微付费版
        if (wxOrderDataService.updateWxOrderDataDOByCid(cid, linkCid)) {
            happyTrackWQCompanyService.modifyPayment(cid, linkCid, "0");
        }
    }

    /**
     * Wraps the service call only to time it; note that the service takes suiteid before corpName.
     */
    private void copyNoticeRuleList(Long cid, String corpid, String corpName, String suiteid, WxAdminList wxAdminList) {
        long startTime_d_c = System.currentTimeMillis();
        corpInUnion.copyNoticeRuleList(cid, corpid, suiteid, corpName, wxAdminList);
        long endTime_d_c = System.currentTimeMillis();
        log.error(" corpInUnion.copyNoticeRuleList复制消息规则： " + (endTime_d_c - startTime_d_c) + "ms");
    }

    /**
     * 缓存中没有企业法人实体时，创建企业法人实体
     */
    private void saveCompanyLegalEntityByCid(Long cid, String linkCname) {
        // 创建企业法人实体，以cid作为key
        Cache cache = cacheManager.getCache("wx_cid_companyLegalEntity");
        String companyLegalEntity = null;
        // A cached value is only read for the log; otherwise the entity is created with the cid as
        // a string, e.g. cid 1024 gives createLegalEntity(1024, "1024", linkCname), and the result
        // is not put in the cache here.
        if (cache.get(cid) != null && (cache.get(cid).get() != null)) {
            companyLegalEntity = cache.get(cid).get().toString();
        } else {
            boolean result = happyTrackWQCompanyService.createLegalEntity(cid, cid + "", linkCname);
            if (result) {
                log.error("bobo_wQCompanyService.createLegalEntity，success！------" + cid);
            } else {
                log.error("bobo_wQCompanyService.createLegalEntity，fail！！！！------" + cid);
            }
        }
        // On the create path companyLegalEntity stays null, so this log shows null.
        log.error("saveCompanyLegalEntityByCid-companyLegalEntity:" + companyLegalEntity);
    }

}
