/*
 * Handles an enterprise's suite install. Corpids mapped many-to-one are skipped. Otherwise the
 * code loads the permanent-code record and the admin list, then either sets up a company for the
 * corpid or reuses the already linked one, and syncs the organisation through SyncInService. quan
 * and quanFast follow the same order: install record, organisation sync, then a background thread
 * that runs handlePay to attach a direct paid order. Both new-company paths add one type-0 company
 * to the unbound pool, and creatCompanyList refills that pool to 100. creatNewCompanyFast,
 * creatCompanyList and creatNewCompanyForController are synchronized on this bean, so pool claims
 * and refills do not interleave. getInvalidCompany reports enabled companies that neither local
 * table knows, plus every disabled company.
 */
package com.drararix.pti.wechat.work.biz.core.service;

import com.drararix.pti.wechat.work.biz.CompanyApplicationService;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.WxCorpidManyToOneCidService;
import com.drararix.pti.wechat.work.biz.core.WxOrderDataService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.base.pojo.CorpChangeDTO;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQCompanyService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl.SyncInService;
import com.drararix.pti.wechat.work.biz.enums.ApplicationInstallStatusEnum;
import com.drararix.pti.wechat.work.biz.enums.CompanyTypeNnum;
import com.drararix.pti.wechat.work.dal.model.CompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.pti.wechat.work.utils.CompanyUtils;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.pti.wechat.work.utils.EmailUtils;
import com.drararix.pti.wechat.work.utils.LinkEmpUtils;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;
import com.drararix.shared.control.domain.dto.company.CompanyListDTO;

import java.util.ArrayList;
import java.util.List;

import me.chanjar.weixin.common.bean.WxAdminList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class AcceptWechatEventsSendMq {

    private static final Logger log = LoggerFactory.getLogger(AcceptWechatEventsSendMq.class);

    private Logger logger = LoggerFactory.getLogger(AcceptWechatEventsSendMq.class);

    /**
     * Does the linking, organisation sync, account initialization and notice-rule copying for a
     * cid; each install path calls it.
     */
    @Autowired
    private SyncInService corpInUnion;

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
    public WQCompanyService wQCompanyService;

    @Autowired
    public WxOrderDataService wxOrderDataService;

    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Autowired
    private CompanyApplicationService companyApplicationService;

    @Autowired
    private WxCorpidManyToOneCidService wxCorpidManyToOneCidService;

    /**
     * Falls back to "yu" when commons.env is unset; it is stored with each type-0 company that
     * creatNewCompany or creatNewCompanyForController records through companyService.add.
     */
    @Value("${commons.env:yu}")
    private String environment;

    @Value("${warning.email.open:false}")
    private boolean warningEmailOpen;


    public void quan(final CorpChangeDTO corpChangeDTO) throws Exception {
        // 多对一的linkCid不进行组织同步
        if (wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(corpChangeDTO.getLinkCid()) != null) {
            log.error("===== linkCid:" + corpChangeDTO.getLinkCid() + " 多对一公司不必同步组织");
            return;
        }
        // A null result means the corpid has no linked company yet and selects the creation branch
        // below.
        final LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(corpChangeDTO.getLinkCid());

        // This method expects a permanent-code record for this linkCid and suiteId; its suiteid
        // and agentid feed the token and admin-list calls that follow.
        WxPermanentCodeDO wxPermanentCodeDO = wxPermanentCodeService.findOneByCorpid(corpChangeDTO.getLinkCid(), corpChangeDTO.getSuiteId());
        String suiteAccessToken = wxCpService.getSuiteAccessToken(wxPermanentCodeDO.getSuiteid());
        // The admin list is fetched once and reused by both syncCorpIn and copyNoticeRuleList.
        WxAdminList wxAdminList = wxCpService.getAdminList(suiteAccessToken, wxPermanentCodeDO.getSuiteid(), corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getAgentid());


        // Type 1 makes creatNewCompany link the new cid to the corpid itself and skip
        // companyService.add. The company is therefore never recorded in the unbound pool, unlike
        // the type-0 company created at the end of this branch.
        if (linkCompanyDO == null) {
            long startTime_d = System.currentTimeMillis();
            //创建公司
            final CompanyInfo companyInfo = creatNewCompany(corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getCorpName(), wxPermanentCodeDO.getSuiteid(), 1);
            final Long cid = companyInfo.getCid();
            logger.error("创建公司成功！------" + cid);
            //完善linkCompanyDO
            applicationInstallService.saveBySuiteIdAndCid(wxPermanentCodeDO.getSuiteid(), cid, corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getCorpName(),
                    ApplicationInstallStatusEnum.INSTALLED.getValue());
            // 同步组织
            // 保存prereg单据方式，最后一个参数代表是否保存prereg
            corpInUnion.syncCorpIn(cid, corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getSuiteid(), wxAdminList, true);
            long endTime_d = System.currentTimeMillis();
            logger.error(" corpInUnion.syncCorpIn部门人员同步所花时间： " + (endTime_d - startTime_d) + "ms");
            // 复制消息规则：要关联绑定账号才建立
            if (companyInfo.getUid() != null) {
                copyNoticeRuleList(cid, corpChangeDTO.getLinkCid(), corpChangeDTO.getLinkCname(), wxPermanentCodeDO.getSuiteid(), wxAdminList);
            }
            //如果直接购买的付费版，把cid补上
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Runs on a separate, unpooled thread after the sync, so the caller returns
                    // without waiting for order matching, and an exception in handlePay stays on
                    // that thread.
                    handlePay(cid, corpChangeDTO.getLinkCid());
                }
            }).start();
            //创建体验版
            creatNewCompany(linkEmpUtils.getCompanyCode(wxPermanentCodeDO.getSuiteid()), linkEmpUtils.getCompanyName(wxPermanentCodeDO.getSuiteid()), wxPermanentCodeDO.getSuiteid(), 0);
        } else {
            // For an existing link, the stored linkCname is used as the name, not the name in the
            // permanent-code record.
            applicationInstallService.saveBySuiteIdAndCid(wxPermanentCodeDO.getSuiteid(), linkCompanyDO.getCid(), corpChangeDTO.getLinkCid(), linkCompanyDO.getLinkCname(), ApplicationInstallStatusEnum.INSTALLED.getValue());
            // 公司cid已经存在，开始同步组织
            // 使用保存prereg单据，最后一个参数代表是否保存prereg记录
            long startTime_d = System.currentTimeMillis();
            // false here: prereg records are saved only when the company is new, which is the true
            // case in the branch above.
            corpInUnion.syncCorpIn(linkCompanyDO.getCid(), corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getSuiteid(), wxAdminList, false);
            long endTime_d = System.currentTimeMillis();
            logger.error(" corpInUnion.syncCorpIn部门人员同步所花时间： " + (endTime_d - startTime_d) + "ms");
            //如果直接购买的付费版，把cid补上
            new Thread(new Runnable() {

                @Override
                public void run() {
                    handlePay(linkCompanyDO.getCid(), corpChangeDTO.getLinkCid());
                }
            }).start();
        }
    }

    /**
     * 安装后同步公司与组织，未绑定时优先使用预先创建的公司
     */
    public void quanFast(CorpChangeDTO corpChangeDTO) throws Exception {
        // 多对一的linkCid不进行组织同步
        if (wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(corpChangeDTO.getLinkCid()) != null) {
            log.error("===== linkCid:" + corpChangeDTO.getLinkCid() + " 多对一公司不必同步组织");
            return;
        }
        //已经安装的必定会在这里不为null
        final LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(corpChangeDTO.getLinkCid());

        WxPermanentCodeDO wxPermanentCodeDO = wxPermanentCodeService.findOneByCorpid(corpChangeDTO.getLinkCid(), corpChangeDTO.getSuiteId());
        String suiteAccessToken = wxCpService.getSuiteAccessToken(wxPermanentCodeDO.getSuiteid());
        WxAdminList wxAdminList = wxCpService.getAdminList(suiteAccessToken, wxPermanentCodeDO.getSuiteid(), corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getAgentid());


        // Unlike quan, no company is built for this corpid: a pooled one is claimed and linked
        // with its stored admin account, password and uid. modify and saveOrUpdateForRootName then
        // replace its pool name with linkCname. Notice rules are copied without the uid check that
        // quan applies.
        if (linkCompanyDO == null) {
            //创建体验版完成然后进行链接
            CompanyDO companyDO = creatNewCompanyFast(corpChangeDTO.getLinkCid(),
                    wxPermanentCodeDO.getCorpName(),
                    wxPermanentCodeDO.getSuiteid());
            // Held in a final local so the background thread below can capture it.
            final Long cid = companyDO.getCid();
            long startTime_d = System.currentTimeMillis();
            //建立链接
            corpInUnion.createLink(companyDO.getCid(), corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getCorpName(), companyDO.getAdminAccount(),
                    companyDO.getAdminPassword(), companyDO.getAdminUid());
            //完善linkCompanyDO
            applicationInstallService.saveBySuiteIdAndCid(wxPermanentCodeDO.getSuiteid(), cid, corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getCorpName(),
                    ApplicationInstallStatusEnum.INSTALLED.getValue());
            //给cid添加人事通讯录应用
            companyApplicationService.addContactApplication(cid);
            //修改公司名称
            wQCompanyService.modify(cid, corpChangeDTO.getLinkCname());
            //修改公司的rootName
            wQCompanyService.saveOrUpdateForRootName(cid, companyDO.getCompanyCode(), corpChangeDTO.getLinkCname());

            // 同步组织
            corpInUnion.syncCorpIn(cid, corpChangeDTO.getLinkCid(), wxPermanentCodeDO.getSuiteid(), wxAdminList, true);
            // 复制消息规则
            copyNoticeRuleList(cid, corpChangeDTO.getLinkCid(), corpChangeDTO.getLinkCname(), wxPermanentCodeDO.getSuiteid(), wxAdminList);
            // This interval spans linking, the install record, renaming, the sync and rule
            // copying, not the sync alone, even though the log labels it as sync time.
            long endTime_d = System.currentTimeMillis();
            logger.error(" corpInUnion.syncCorpIn部门人员同步所花时间： " + (endTime_d - startTime_d) + "ms");
            //如果直接购买的付费版，把cid补上
            new Thread(new Runnable() {

                @Override
                public void run() {
                    handlePay(cid, corpChangeDTO.getLinkCid());
                }
            }).start();
            // One new type-0 company takes the place of the claimed one, so the pool keeps its
            // size.
            creatNewCompany(linkEmpUtils.getCompanyCode(wxPermanentCodeDO.getSuiteid()),
                    linkEmpUtils.getCompanyName(wxPermanentCodeDO.getSuiteid()),
                    wxPermanentCodeDO.getSuiteid(), 0);
        } else {
            //完善linkCompanyDO
            applicationInstallService.saveBySuiteIdAndCid(corpChangeDTO.getSuiteId(), linkCompanyDO.getCid(), corpChangeDTO.getLinkCid(), linkCompanyDO.getLinkCname(), ApplicationInstallStatusEnum.INSTALLED.getValue());
            //给cid添加人事通讯录应用
            companyApplicationService.addContactApplication(linkCompanyDO.getCid());
            // 公司cid已经存在，开始同步组织
            long startTime_d = System.currentTimeMillis();
            // Uses the event's suiteId directly, where the new-company branch uses the suiteid
            // from the permanent-code record.
            corpInUnion.syncCorpIn(linkCompanyDO.getCid(), corpChangeDTO.getLinkCid(), corpChangeDTO.getSuiteId(), wxAdminList, false);
            long endTime_d = System.currentTimeMillis();
            logger.error(" corpInUnion.syncCorpIn部门人员同步所花时间： " + (endTime_d - startTime_d) + "ms");
            //如果直接购买的付费版，把cid补上
            new Thread(new Runnable() {

                @Override
                public void run() {
                    handlePay(linkCompanyDO.getCid(), corpChangeDTO.getLinkCid());
                }
            }).start();
        }


    }

    /**
     * 创建新的公司
     *
     * @param corpid
     * @param corpName
     * @param suiteid
     * @return
     */
    public synchronized CompanyDO creatNewCompanyFast(String corpid, String corpName, String suiteid) {
        // 优先取一个未绑定的公司，没有则先创建
        CompanyDO companyDO = companyService.findOneUnBindCompany();
        // Empty pool: build one type-0 company, which companyService.add records, then look again.
        // If that creation failed, the second lookup can still yield null, and the method returns
        // null.
        if (companyDO == null) {
            creatNewCompany(corpid, corpName, suiteid, 0);
            companyDO = companyService.findOneUnBindCompany();
        }
        if (companyDO != null) {
            // The lookup and the bind both happen while this bean's monitor is held, so no other
            // synchronized method here can run between them.
            companyService.updateCompanyToBinded(companyDO.getCid());
        }
        return companyDO;
    }

    /**
     * 创建新的公司
     *
     * @param corpid
     * @param corpName
     * @param suiteid
     * @return
     */
    public CompanyInfo creatNewCompany(String corpid, String corpName, String suiteid, Integer type) {
        logger.error("创建公司！------" + corpid + "-----" + corpName + "-----" + suiteid + "-----" + type + "-----");
        try {

            // The admin account is derived from corpName and suiteid, and the value from
            // getSexPosition becomes its password; both are stored later for type-0 companies.
            final String userid = linkEmpUtils.getAdminAccount(corpName, suiteid);
            final String password = linkEmpUtils.getSexPosition();

            // Scale and industry are fixed text values that CompanyUtils maps to keys; location
            // stays empty.
            final String corpScale = "300";
            final String corpIndustry = "其他行业";

            String corpScaleKey = CompanyUtils.getCompanySize(corpScale);
            String corpIndustryKey = CompanyUtils.getIndustry(corpIndustry);
            String location = "";

            logger.error("创建公司参数：------userid:" + userid + "-----password:" + corpName + "-----corpid:" + corpid + "-----corpName:" + corpName + "-----");

            CompanyInfo companyInfo = wQCompanyService.creatWeixinCompany(corpid, corpName, userid, password, corpScaleKey, corpIndustryKey, location);
            final Long cid = companyInfo.getCid();
            logger.error("创建公司成功！------" + cid);
            // Type greater than 0 links the company to corpid at once. quan passes 1 for the
            // corpid's own company and 0 for pool companies.
            if (type > 0) {
                //建立链接
                corpInUnion.createLink(cid, corpid, corpName, userid, password, companyInfo.getUid());
            }

            //公司账号初始化
            if (companyInfo.getUid() != null) {
                // Initialization needs a uid, so a company created without one is left
                // uninitialized.
                corpInUnion.companyInformationInitialization(cid, userid, companyInfo.getUid(), corpName, corpid);
            }

            // Only type-0 companies are recorded locally, which is what puts them in the unbound
            // pool that creatNewCompanyFast draws from.
            if (type == 0) {
                //存储到我们的记录中
                companyService.add(cid, corpName, corpid, companyInfo.getUid(), userid, password, CompanyTypeNnum.wangwang.name(), environment, null);
            }
            return companyInfo;
        } catch (Exception e) {
            // Any exception from the steps above is logged, and the method returns null instead of
            // throwing; steps that already ran are not undone.
            logger.error(" creatNewCompany： " + corpid + "---" + corpName + "----" + suiteid);
            logger.error(e.getMessage());
        }
        return null;
    }


    /**
     * 补充创建体验版公司，补足到100个
     */
    public synchronized void creatCompanyList() {

        // 查询此时一共有多少个体验版公司
        Integer companyCount = companyService.findCountByCid();

        // The target is 100. With 93 existing companies, count is 7 and seven are created; with
        // 100 or more, the method returns before any email is sent.
        Integer count = 100 - companyCount;
        if (count <= 0) {
            return;
        }
        //紧急邮件通知
        sendLoginFailedEmail();
        // count drops on every pass, whether or not creation succeeded, because
        // creatNewCompanyForController returns null instead of throwing. A failed pass is
        // therefore not retried within this call.
        while (count > 0) {
            // The corpid and name both carry the current date string, which keeps entries made at
            // different times apart.
            String dateTime = DateUtils.getNowDateStrTwo();
            String corpid = "qwtygs" + dateTime;
            String corpName = "企微测试公司" + dateTime;
            // The suite id only reaches getAdminAccount and the log lines; type 0 never links.
            String suiteid = "YOUR_SUITE_ID";
            // Java monitors are reentrant, so calling this synchronized method while
            // creatCompanyList already holds the same monitor does not block.
            creatNewCompanyForController(corpid, corpName, suiteid, 0);
            count--;
            logger.error("创建公司：" + corpName + "-corpid:" + corpid + "-----sucecess!  count==" + count);
        }
    }

    /**
     * 创建新的公司
     *
     * @param corpid
     * @param corpName
     * @param suiteid
     * @return
     */
    public synchronized CompanyInfo creatNewCompanyForController(String corpid, String corpName, String suiteid, Integer type) {
        // Runs the same steps as creatNewCompany, but because this method is synchronized, calls
        // from outside serialize with pool claims and refills.
        logger.error("创建公司！------" + corpid + "-----" + corpName + "-----" + suiteid + "-----" + type + "-----");
        try {

            final String userid = linkEmpUtils.getAdminAccount(corpName, suiteid);
            final String password = linkEmpUtils.getSexPosition();
            final String corpScale = "300";
            final String corpIndustry = "其他行业";

            String corpScaleKey = CompanyUtils.getCompanySize(corpScale);
            String corpIndustryKey = CompanyUtils.getIndustry(corpIndustry);
            String location = "";

            logger.error("创建公司参数：------userid:" + userid + "-----password:" + corpName + "-----corpid:" + corpid + "-----corpName:" + corpName + "-----");

            CompanyInfo companyInfo = wQCompanyService.creatWeixinCompany(corpid, corpName, userid, password, corpScaleKey, corpIndustryKey, location);
            final Long cid = companyInfo.getCid();
            logger.error("创建公司成功！------" + cid);
            if (type > 0) {
                //建立链接
                corpInUnion.createLink(cid, corpid, corpName, userid, password, companyInfo.getUid());
            }

            //公司账号初始化
            if (companyInfo.getUid() != null) {
                corpInUnion.companyInformationInitialization(cid, userid, companyInfo.getUid(), corpName, corpid);
            }

            if (type == 0) {
                //存储到我们的记录中
                companyService.add(cid, corpName, corpid, companyInfo.getUid(), userid, password, CompanyTypeNnum.wangwang.name(), environment, null);
            }
            return companyInfo;
        } catch (Exception e) {
            logger.error(" creatNewCompany： " + corpid + "---" + corpName + "----" + suiteid);
            logger.error(e.getMessage());
        }
        // Reached only after an exception, so callers get null and no exception.
        return null;
    }

    /**
     * 获取失效的公司列表
     */
    public List<CompanyListDTO> getInvalidCompany() {
        List<CompanyListDTO> invalidCompanys = new ArrayList<CompanyListDTO>();
        // 1. 获取可用公司列表
        List<CompanyListDTO> listCompanyEnable = wQCompanyService.findAllCompanyList("1");
        // 2. 判断公司在表CompanyDO中存不存在，存在则不是无效的，不存在才需要放入无效公司中
        for (CompanyListDTO dto : listCompanyEnable) {
            // An enabled company counts as invalid only when neither the pool table nor the link
            // table knows its id. For example, an id in the pool table alone is kept as valid.
            CompanyDO companyDO = companyService.findOneByCid(dto.getId());
            LinkCompanyDO linkCompanyDO = linkCompanyService.findByCid(dto.getId());
            if (companyDO == null && linkCompanyDO == null) {
                invalidCompanys.add(dto);
            }
        }
        // 3. 所有的禁用公司全部收集
        List<CompanyListDTO> listCompanyDisable = wQCompanyService.findAllCompanyList("0");
        // Disabled companies are added without any lookup.
        invalidCompanys.addAll(listCompanyDisable);
        // 4. 返回收集的失效公司列表
        return invalidCompanys;
    }

    /**
     * 复制消息规则
     *
     * @param cid
     * @param corpid
     * @param corpName
     * @param suiteid
     * @param wxAdminList
     */
    private void copyNoticeRuleList(Long cid, String corpid, String corpName, String suiteid, WxAdminList wxAdminList) {
        // The call is wrapped only to time it; the arguments are passed in a different order, with
        // suiteid ahead of corpName.
        long startTime_d_c = System.currentTimeMillis();
        corpInUnion.copyNoticeRuleList(cid, corpid, suiteid, corpName, wxAdminList);
        long endTime_d_c = System.currentTimeMillis();
        logger.error(" corpInUnion.copyNoticeRuleList复制消息规则： " + (endTime_d_c - startTime_d_c) + "ms");
    }

    /*
     * 付费版新公司初始化
     */
    private void handlePay(Long cid, String linkCid) {
        logger.error("如果直接购买的付费版，把cid补上");
        // Follow-up steps run only when updateWxOrderDataDOByCid returns true; otherwise the
        // company is left unchanged.
        if (wxOrderDataService.updateWxOrderDataDOByCid(cid, linkCid)) {
            //开启资源组
            wQCompanyService.updateResourceGroupRelStatus(cid, false);
            //开启公司模块
            wQCompanyService.moduleCompanyRelSaveOrDel(cid, ModuleCompanySaveOrDelEnum.ADD);
            // Runs after the resource group and module changes.
            wQCompanyService.modifyPayment(cid, linkCid, "0");
        }
    }

    /**
     * 克隆公司不够用发送预警邮件
     */
    private void sendLoginFailedEmail() {
        // Sent once per creatCompanyList call that finds fewer than 100 pool companies, before the
        // refill loop starts.
        EmailUtils.sendEmail("克隆公司数量偏少，正在进行补充",
                String.format("克隆公司数量偏少，正在进行补充",
                        "",
                        "",
                        MDC.get("traceId"),
                        "")
                , null
        );
    }
}
