/*
 * Records which suites are installed for which company and answers lookups on those records. The
 * two save methods are upserts keyed on cid plus suite, or on cid plus corp plus suite. Most
 * lookups fill a probe ApplicationInstallDO with the known fields, pass it to
 * ApplicationInstallDao.list, and return either the first row or the whole list. Several methods
 * then check rows against the suite configuration (WxIsvConfig or WxIsvUtils.getSuite). This drops
 * suites that are no longer configured, or separates contact suites from normal ones.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.collect.Lists;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.biz.enums.ApplicationInstallStatusEnum;
import com.drararix.pti.wechat.work.dal.dao.ApplicationInstallDao;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.WxDevConfigDO;
import com.drararix.wx.configuration.Suite;
import com.drararix.wx.configuration.WxIsvConfig;
import com.drararix.wx.cp.util.WxIsvUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.util.Assert;

/**
* <p>
*  应用安装信息表 服务实现类
* </p>
*/
@Service
public class ApplicationInstallService extends BaseService<ApplicationInstallDao, ApplicationInstallDO> {

    private static final Logger log = LoggerFactory.getLogger(ApplicationInstallService.class);

    @Autowired
    private ApplicationInstallDao applicationInstallDao;
    @Autowired
    private LinkCompanyService linkCompanyService;
    @Autowired
    private WxIsvConfig wxIsvConfig;
    @Autowired
    private WxIsvUtils wxIsvUtils;
    @Autowired
    private WxDevConfigService wxDevConfigService;

    /**
     * Spring splits the comma-separated property into Long values; when the property is absent,
     * the three cids in the default are used.
     */
    @Value("${wx.dev.contact.customCidList:80281792,100000067,60000295}")
    private List<Long> wxDevContactCustomCisList;

    /**
     * Builds the record from the arguments and saves it through BaseService.save with an existence
     * callback keyed on cid and suite id; install is stored as the raw Integer passed in.
     */
    public ApplicationInstallDO saveBySuiteIdAndCid(String suiteId,Long cid,String corpId,String corpName,Integer install) {
        ApplicationInstallDO applicationInstallDO=new ApplicationInstallDO();
        applicationInstallDO.setSuitId(suiteId);
        applicationInstallDO.setCid(cid);
        applicationInstallDO.setCorpId(corpId);
        applicationInstallDO.setCorpName(corpName);
        applicationInstallDO.setInstall(install);
        // The callback looks for an existing row with the same cid and suite id; on a match it
        // copies that row's bid onto the new entity and returns false, and with no match it
        // returns true.
        return  super.save(applicationInstallDO,(entity)->{
            ApplicationInstallDO exit=this.findByCidAndSuiteId(entity.getCid(),entity.getSuitId());
            if (exit != null) {
                entity.setBid(exit.getBid());
                return false;
            }
            return true;
        });
   }

    /**
     * Same upsert as saveBySuiteIdAndCid, but the existing row is matched on cid, corp id and
     * suite id, so one cid can hold separate rows per corp for the same suite.
     */
    public ApplicationInstallDO saveByCidCorpIdSuiteId(Long cid,String corpId,String suiteId,String corpName,Integer install) {
        ApplicationInstallDO applicationInstallDO=new ApplicationInstallDO();
        applicationInstallDO.setSuitId(suiteId);
        applicationInstallDO.setCid(cid);
        applicationInstallDO.setCorpId(corpId);
        applicationInstallDO.setCorpName(corpName);
        applicationInstallDO.setInstall(install);
        return  super.save(applicationInstallDO,(entity)->{
            ApplicationInstallDO exit=this.findByCidCorpIdSuiteId(entity.getCid(),entity.getCorpId(),entity.getSuitId());
            if (exit != null) {
                entity.setBid(exit.getBid());
                return false;
            }
            return true;
        });
    }

    /**
     * Both arguments are asserted non-null before querying; if several rows match, only the first
     * in DAO order is returned, and null comes back when none match.
     */
    public ApplicationInstallDO findByCidAndSuiteId(Long cid,String suiteId){
        Assert.notNull(cid,"缺少参数cid");
        Assert.notNull(suiteId,"缺少参数suiteId");
        ApplicationInstallDO applicationInstallDO=new ApplicationInstallDO();
        applicationInstallDO.setCid(cid);
        applicationInstallDO.setSuitId(suiteId);
        List<ApplicationInstallDO> list = applicationInstallDao.list(applicationInstallDO);
        if (CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据cid,corpId,suiteId获取applicationInstall信息
     */
    public ApplicationInstallDO findByCidCorpIdSuiteId(Long cid,String corpId,String suiteId){
        Assert.notNull(cid,"缺少参数cid");
        Assert.notNull(suiteId,"缺少参数suiteId");
        Assert.notNull(corpId,"缺少参数corpId");
        ApplicationInstallDO applicationInstallDO=new ApplicationInstallDO();
        applicationInstallDO.setCid(cid);
        applicationInstallDO.setSuitId(suiteId);
        applicationInstallDO.setCorpId(corpId);
        // The probe carries all three keys; the first matching row is returned, or null when the
        // list is empty.
        List<ApplicationInstallDO> list = applicationInstallDao.list(applicationInstallDO);
        if (CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }


    /**
     * Besides the two asserted keys, rows are filtered by the given install status; a null status
     * enum throws NullPointerException at getValue after the asserts pass.
     */
    public ApplicationInstallDO findBySuiteIdAndCorpId(String suiteId,String corpId,ApplicationInstallStatusEnum applicationInstallStatusEnum) {
        Assert.notNull(suiteId,"缺少参数suiteId");
        Assert.notNull(corpId,"缺少参数corpId");
        ApplicationInstallDO applicationInstallDO = new ApplicationInstallDO();
        applicationInstallDO.setSuitId(suiteId);
        applicationInstallDO.setCorpId(corpId);
        applicationInstallDO.setInstall(applicationInstallStatusEnum.getValue());
        List<ApplicationInstallDO> list = applicationInstallDao.list(applicationInstallDO);
        if (CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据suitId和corpId查询安装表信息，不梳理是否安装
     */
    public ApplicationInstallDO findBySuiteIdAndCorpId(String suiteId, String corpId) {
        Assert.notNull(suiteId,"缺少参数suiteId");
        Assert.notNull(corpId,"缺少参数corpId");
        ApplicationInstallDO applicationInstallDO = new ApplicationInstallDO();
        applicationInstallDO.setSuitId(suiteId);
        applicationInstallDO.setCorpId(corpId);
        List<ApplicationInstallDO> list = applicationInstallDao.list(applicationInstallDO);
        if (CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据corpId获取已安装的安装信息
     */
    public ApplicationInstallDO findByCorpId(String corpId){
        Assert.notNull(corpId,"缺少参数corpId");
        ApplicationInstallDO applicationInstallDO = new ApplicationInstallDO();
        applicationInstallDO.setCorpId(corpId);
        // Only installed rows count; a corp with several installed suites yields whichever row the
        // DAO lists first, with no suite filtering.
        applicationInstallDO.setInstall(ApplicationInstallStatusEnum.INSTALLED.getValue());
        List<ApplicationInstallDO> list = applicationInstallDao.list(applicationInstallDO);
        if (CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * Four-way filter on cid, suite, corp and status; first match or null.
     */
    public ApplicationInstallDO findByCidAndSuiteIdAndCorpId(Long cid,String suiteId,String corpId,ApplicationInstallStatusEnum applicationInstallStatusEnum) {
        Assert.notNull(cid,"缺少参数cid");
        Assert.notNull(suiteId,"缺少参数suiteId");
        Assert.notNull(corpId,"缺少参数corpId");
        ApplicationInstallDO applicationInstallDO = new ApplicationInstallDO();
        applicationInstallDO.setCid(cid);
        applicationInstallDO.setSuitId(suiteId);
        applicationInstallDO.setCorpId(corpId);
        applicationInstallDO.setInstall(applicationInstallStatusEnum.getValue());
        List<ApplicationInstallDO> list = applicationInstallDao.list(applicationInstallDO);
        if (CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * Same four filters as findByCidAndSuiteIdAndCorpId, but returns the full list, which may be
     * empty.
     */
    public List<ApplicationInstallDO> findAllByCidAndSuiteIdAndCorpId(Long cid,String suiteId,String corpId,ApplicationInstallStatusEnum applicationInstallStatusEnum) {
        Assert.notNull(cid,"缺少参数cid");
        Assert.notNull(suiteId,"缺少参数suiteId");
        Assert.notNull(corpId,"缺少参数corpId");
        ApplicationInstallDO applicationInstallDO = new ApplicationInstallDO();
        applicationInstallDO.setCid(cid);
        applicationInstallDO.setSuitId(suiteId);
        applicationInstallDO.setCorpId(corpId);
        applicationInstallDO.setInstall(applicationInstallStatusEnum.getValue());
        return applicationInstallDao.list(applicationInstallDO);
    }

    /**
     * Marks the first installed row for this suite and corp as uninstalled; when none is
     * installed, nothing is written, and any further installed rows for the same pair are left
     * unchanged.
     */
    public void updateAuthCancel(String suiteId, String corpId) {
        ApplicationInstallDO exit = this.findBySuiteIdAndCorpId(suiteId, corpId, ApplicationInstallStatusEnum.INSTALLED);
        if (exit != null) {
            exit.setInstall(ApplicationInstallStatusEnum.UNINSTALLED.getValue());
            this.update(exit);
        }
    }

    /**
     * 排除指定套件后，仅当恰好安装了一个应用时返回该应用，否则返回空
     */
    public ApplicationInstallDO findInstalledApplicationForOrdinary(Long cid) {
        Assert.notNull(cid,"缺少参数cid");
        ApplicationInstallDO applicationInstallDO = new ApplicationInstallDO();
        applicationInstallDO.setCid(cid);
        applicationInstallDO.setInstall(ApplicationInstallStatusEnum.INSTALLED.getValue());
        List<ApplicationInstallDO> list = applicationInstallDao.list(applicationInstallDO);

        List<ApplicationInstallDO> installedApplication = new ArrayList<>();
        for (ApplicationInstallDO application : list) {
            // This is a substring test against one comma-joined literal, so a row is skipped when
            // its suite id is either listed id or any other text contained in that literal.
            if ("YOUR_SUITE_ID_1,YOUR_SUITE_ID_2".contains(application.getSuitId())) {
                continue;
            } else {
                installedApplication.add(application);
            }
        }

        // A result comes back only when exactly one row survives the exclusion; for example, three
        // installed rows of which one is excluded leave two, so null is returned.
        if (installedApplication.size() == 1) {
            return installedApplication.get(0);
        }
        return null;
    }

    /**
     * 获取已安装的应用,判断是应用是否存在于配置文件中,删除的应用不存在于配置文件中,但数据库中还有应用数据,访问时报错
     */
    public List<ApplicationInstallDO> findInstalledApplication(Long cid) {
        List<ApplicationInstallDO> installedApplication = new ArrayList<>();
        // A null cid yields an empty list instead of an assertion error, so
        // findInstalledContactApplication and findInstalledNormalApplication(Long) return null for
        // a null cid.
        if (cid == null) {
            return installedApplication;
        }
        ApplicationInstallDO applicationInstallDO = new ApplicationInstallDO();
        applicationInstallDO.setCid(cid);
        applicationInstallDO.setInstall(ApplicationInstallStatusEnum.INSTALLED.getValue());
        List<ApplicationInstallDO> list = applicationInstallDao.list(applicationInstallDO);
        for (ApplicationInstallDO application : list){
            // A row is kept only when WxIsvUtils resolves its suite id to a non-null suite.
            if (wxIsvUtils.getSuite(application.getSuitId()) != null){
                installedApplication.add(application);
            }
        }
        return installedApplication;
    }

    /**
     * Returns the first installed row for the cid with no suite exclusion and no configuration
     * check.
     */
    public ApplicationInstallDO findInstalledApplicationForEncryption(Long cid) {
        Assert.notNull(cid,"缺少参数cid");
        ApplicationInstallDO applicationInstallDO = new ApplicationInstallDO();
        applicationInstallDO.setCid(cid);
        applicationInstallDO.setInstall(ApplicationInstallStatusEnum.INSTALLED.getValue());
        List<ApplicationInstallDO> list = applicationInstallDao.list(applicationInstallDO);
        if (CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * Applies no install-status filter: every row for the cid is returned, installed or not.
     */
    public List<ApplicationInstallDO> findInstalledApplicationForDelete(Long cid) {
        Assert.notNull(cid,"缺少参数cid");
        ApplicationInstallDO applicationInstallDO = new ApplicationInstallDO();
        applicationInstallDO.setCid(cid);
        return applicationInstallDao.list(applicationInstallDO);
    }

    /**
     * Same configuration filter as findInstalledApplication(Long), applied to installed rows of
     * every company.
     */
    public List<ApplicationInstallDO> findInstalledApplication() {
        ApplicationInstallDO applicationInstallDO = new ApplicationInstallDO();
        applicationInstallDO.setInstall(ApplicationInstallStatusEnum.INSTALLED.getValue());
        List<ApplicationInstallDO> list = applicationInstallDao.list(applicationInstallDO);
        List<ApplicationInstallDO> installedApplication = new ArrayList<>();
        for (ApplicationInstallDO application : list){
            if (wxIsvUtils.getSuite(application.getSuitId()) != null){
                installedApplication.add(application);
            }
        }
        return installedApplication;
    }

    /**
     * 获取已安装的通讯录
     */
    public ApplicationInstallDO findInstalledContactApplication(Long cid) {
        // Starts from the configuration-filtered installed rows, maps configured suites by suite
        // id, and returns the first row whose suite is flagged as contact; rows whose suite id is
        // absent from the map are skipped.
        List<ApplicationInstallDO> installedApplicationList = findInstalledApplication(cid);
        List<Suite> isvList = wxIsvConfig.getIsvList();
        Map<String, Suite> id2SuiteMap = Lists.toMap(isvList, Suite::getSuiteId);
        if (CollectionUtils.isNotEmpty(installedApplicationList)) {
            for (ApplicationInstallDO applicationInstallDO : installedApplicationList) {
                Suite suite = id2SuiteMap.get(applicationInstallDO.getSuitId());
                if (suite != null && suite.isContact()) {
                    return applicationInstallDO;
                }
            }
        }

        return null;
    }

    /**
     * Compared with findInstalledApplicationForOrdinary, this uses exact equality against the two
     * suite ids rather than a substring test, does no configuration check, and returns the first
     * remaining row instead of requiring exactly one.
     */
    public ApplicationInstallDO findInstalledContactApplicationForCheckInData(Long cid) {
        Assert.notNull(cid,"缺少参数cid");
        ApplicationInstallDO applicationInstallDO = new ApplicationInstallDO();
        applicationInstallDO.setCid(cid);
        applicationInstallDO.setInstall(ApplicationInstallStatusEnum.INSTALLED.getValue());
        List<ApplicationInstallDO> list = applicationInstallDao.list(applicationInstallDO);
        if (CollectionUtils.isNotEmpty(list)){
            for (ApplicationInstallDO applicationInstall : list) {
                if (!applicationInstall.getSuitId().equals("YOUR_SUITE_ID_1")
                        && !applicationInstall.getSuitId().equals("YOUR_SUITE_ID_2")) {
                    return applicationInstall;
                }
            }
        }
        return null;
    }

    /**
     * 获取普通应用
     */
    public ApplicationInstallDO findInstalledNormalApplication(Long cid) {
        // Mirrors findInstalledContactApplication with the contact flag negated: the first
        // installed, configured, non-contact suite wins.
        List<ApplicationInstallDO> installedApplicationList = findInstalledApplication(cid);
        List<Suite> isvList = wxIsvConfig.getIsvList();
        Map<String, Suite> id2SuiteMap = Lists.toMap(isvList, Suite::getSuiteId);
        if (CollectionUtils.isNotEmpty(installedApplicationList)) {
            for (ApplicationInstallDO applicationInstallDO : installedApplicationList) {
                Suite suite = id2SuiteMap.get(applicationInstallDO.getSuitId());
                if (suite != null && !suite.isContact()) {
                    return applicationInstallDO;
                }
            }
        }

        return null;
    }

    /**
     * 获取普通应用,发送消息时使用,逻辑与上方findInstalledNormalApplication 过虑逻辑一致
     * 指定cid直接返回固定的应用信息
     */
    public ApplicationInstallDO findInstalledNormalApplicationForSendMessage(Long cid) {

        // This one cid bypasses the database and gets a new, unsaved record with a fixed corp id,
        // corp name and suite id, while bid and install stay unset; because of longValue, a null
        // cid throws NullPointerException here.
        if (cid.longValue() == 60000130L) {
            ApplicationInstallDO application = new ApplicationInstallDO();
            application.setCid(cid);
            application.setCorpId("YOUR_CORP_ID");
            application.setCorpName("示例企业");
            application.setSuitId("YOUR_SUITE_ID_3");
            return application;
        }

        // For every other cid, the selection is the same as in
        // findInstalledNormalApplication(Long).
        List<ApplicationInstallDO> installedApplicationList = findInstalledApplication(cid);
        List<Suite> isvList = wxIsvConfig.getIsvList();
        Map<String, Suite> id2SuiteMap = Lists.toMap(isvList, Suite::getSuiteId);
        if (CollectionUtils.isNotEmpty(installedApplicationList)) {
            for (ApplicationInstallDO applicationInstallDO : installedApplicationList) {
                Suite suite = id2SuiteMap.get(applicationInstallDO.getSuitId());
                if (suite != null && !suite.isContact()) {
                    return applicationInstallDO;
                }
            }
        }
        return null;
    }

    /**
     * 获取安装普通应用
     */
    public List<ApplicationInstallDO> findInstalledNormalApplication() {
        // Across all companies, collects every installed row whose configured suite is not a
        // contact suite; the result is empty, not null, when nothing qualifies.
        List<ApplicationInstallDO> installedApplicationList = findInstalledApplication();
        List<Suite> isvList = wxIsvConfig.getIsvList();
        Map<String, Suite> id2SuiteMap = Lists.toMap(isvList, Suite::getSuiteId);
        List<ApplicationInstallDO> installedApplication = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(installedApplicationList)) {
            for (ApplicationInstallDO applicationInstallDO : installedApplicationList) {
                Suite suite = id2SuiteMap.get(applicationInstallDO.getSuitId());
                if (suite != null && !suite.isContact()) {
                    installedApplication.add(applicationInstallDO);
                }
            }
        }

        return installedApplication;
    }

    /**
     * 获取一个企业CorpId安装普通应用
     */
    public ApplicationInstallDO findInstalledNormalApplication(String corpId) {
        // Unlike the other lookups, corpId is not asserted here.
        ApplicationInstallDO applicationInstallDO = new ApplicationInstallDO();
        applicationInstallDO.setCorpId(corpId);
        applicationInstallDO.setInstall(ApplicationInstallStatusEnum.INSTALLED.getValue());
        List<ApplicationInstallDO> list = applicationInstallDao.list(applicationInstallDO);
        // The suite ids of non-contact suites are taken straight from WxIsvConfig;
        // WxIsvUtils.getSuite is not consulted, so a row qualifies only when its suite id is in
        // this list.
        List<String> configNormalSuitIdList = wxIsvConfig.getIsvList().stream()
                .filter(e -> !e.isContact())
                .map(Suite::getSuiteId)
                .collect(Collectors.toList());
        // Returns the first installed row in DAO order whose suite id is in that list, or null.
        return list.stream().filter(e -> configNormalSuitIdList.contains(e.getSuitId())).findFirst().orElse(null);
    }

    //获取配置文件中的通讯录应用
    public Suite getContactSuite() {
        // Returns the first contact-flagged suite in configuration order; null when the list is
        // null, empty or has no contact suite.
        List<Suite> suiteList = wxIsvConfig.getIsvList();
        if (CollectionUtils.isNotEmpty(suiteList)) {
            for (Suite suite : suiteList) {
                if (suite.isContact()) {
                    return suite;
                }
            }
        }
        return null;
    }



    /**
     * 内部开发自建app通讯录特殊处理
     */
    public ApplicationInstallDO findWxInnerDevContactApplication(long cid) {
        // A linked-company row is required; without one, a warning is logged and null is returned.
        LinkCompanyDO linkCompanyDO = linkCompanyService.findByCid(cid);
        if (linkCompanyDO == null ) {
            log.warn("linkCompany is null");
            return null;
        }
        // When a dev config exists for the cid with agent id "contact", a record is built but not
        // saved: corp id and name come from the linked company and the suite id is "contact",
        // while cid, install and bid are left unset.
        WxDevConfigDO wxDevConfigDO = wxDevConfigService.findByCidAndAgentId(cid,"contact");
        if (wxDevConfigDO != null) {
            ApplicationInstallDO application = new ApplicationInstallDO();
            application.setCorpId(linkCompanyDO.getLinkCid());
            application.setCorpName(linkCompanyDO.getLinkCname());
            application.setSuitId("contact");
            return application;
        }
        return null;
    }

}
