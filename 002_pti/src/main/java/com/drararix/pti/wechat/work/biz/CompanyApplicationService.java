/*
 * Manages rows that link a company id (cid) to a suite id. The finders build a
 * CompanyApplicationDO with only the filter fields set and pass it to the DAO's list as a query
 * example. add creates a link without checking for duplicates, and delete removes links by cid and
 * suite id. Both addContactApplication overloads create the link to the configured contact suite
 * only when it is missing. The corpId overload first requires an INSTALLED install record, and
 * throws when no contact suite is configured. The cid overload returns silently instead.
 */
package com.drararix.pti.wechat.work.biz;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.biz.bo.CompanyApplicationBO;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.enums.ApplicationInstallStatusEnum;
import com.drararix.pti.wechat.work.dal.dao.CompanyApplicationDao;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.CompanyApplicationDO;
import com.drararix.wx.configuration.Suite;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CompanyApplicationService extends BaseService<CompanyApplicationDao, CompanyApplicationDO> {

    private static final Logger log = LoggerFactory.getLogger(CompanyApplicationService.class);

    @Autowired
    private CompanyApplicationDao companyApplicationDao;

    @Autowired
    private ApplicationInstallService applicationInstallService;

    public List<CompanyApplicationDO> findByCid(Long cid) {
        CompanyApplicationDO companyApplicationDO = new CompanyApplicationDO();
        companyApplicationDO.setCid(cid);
        return companyApplicationDao.list(companyApplicationDO);
    }

    public List<CompanyApplicationDO> findByCidAndSuiteId(Long cid, String suiteId) {
        CompanyApplicationDO companyApplicationDO = new CompanyApplicationDO();
        companyApplicationDO.setCid(cid);
        companyApplicationDO.setSuiteId(suiteId);
        return companyApplicationDao.list(companyApplicationDO);
    }

    public void add(CompanyApplicationBO companyApplicationBO) {
        CompanyApplicationDO companyApplicationDO = new CompanyApplicationDO();
        companyApplicationDO.setCid(companyApplicationBO.getCid());
        companyApplicationDO.setSuiteId(companyApplicationBO.getSuiteId());
        create(companyApplicationDO);
    }

    public void delete(CompanyApplicationBO companyApplicationBO) {
        companyApplicationDao.deleteByCidAndSuiteId(companyApplicationBO.getCid(), companyApplicationBO.getSuiteId());
    }

    /**
     * 企业已安装该应用时，为其所属cid关联通讯录应用
     *
     * @param corpId  微信的corpId
     * @param suiteId 企业已安装的应用的suiteId
     */
    public void addContactApplication(String corpId, String suiteId) {
        //如果该企业已取消该应用的授权则不会进行通讯录的新增应用
        ApplicationInstallDO applicationInstallDO = applicationInstallService.findBySuiteIdAndCorpId(suiteId, corpId, ApplicationInstallStatusEnum.INSTALLED);
        // A missing INSTALLED record for this suite and corp, either never installed or no longer
        // installed, means no contact link is added.
        if (applicationInstallDO == null) {
            //不进行通讯录的添加
            return;
        }
        Suite contactSuite = applicationInstallService.getContactSuite();
        if (contactSuite == null) {
            throw new RuntimeException("配置文件未配置企业微信的通讯录应用");
        }
        // The cid is taken from the install record, so the corpId is only used to find that
        // record.
        Long cid = applicationInstallDO.getCid();
        List<CompanyApplicationDO> exitList = findByCidAndSuiteId(cid, contactSuite.getSuiteId());
        // If a link for the contact suite already exists, the method returns, so repeated calls do
        // not add a second row.
        if (CollectionUtils.isNotEmpty(exitList)) {
            return;
        }
        CompanyApplicationDO companyApplicationDO = new CompanyApplicationDO();
        companyApplicationDO.setCid(cid);
        companyApplicationDO.setSuiteId(contactSuite.getSuiteId());
        create(companyApplicationDO);
    }

    /**
     * 为cid关联通讯录应用，未配置通讯录应用或已关联时跳过
     *
     * @param cid
     */
    public void addContactApplication(Long cid) {
        Suite contactSuite = applicationInstallService.getContactSuite();
        // Unlike the corpId overload, a missing contact suite configuration is skipped here
        // instead of raising an error.
        if (contactSuite == null) {
            return;
        }
        List<CompanyApplicationDO> exitList = findByCidAndSuiteId(cid, contactSuite.getSuiteId());
        // The same existence check as the other overload keeps this method from duplicating an
        // existing contact link.
        if (CollectionUtils.isNotEmpty(exitList)) {
            return;
        }
        CompanyApplicationDO companyApplicationDO = new CompanyApplicationDO();
        companyApplicationDO.setCid(cid);
        companyApplicationDO.setSuiteId(contactSuite.getSuiteId());
        create(companyApplicationDO);
    }
}
