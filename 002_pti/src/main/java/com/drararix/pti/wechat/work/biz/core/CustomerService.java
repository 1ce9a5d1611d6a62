/*
 * Keeps one customer record per suiteId and corpId pair. Every lookup and new row uses cid 0.
 * save() inserts a new row or updates the existing one, and updateCustomerUserId changes the admin
 * user only when the stored admin still matches the expected old one.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.CustomerDao;
import com.drararix.pti.wechat.work.dal.model.CustomerDO;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class CustomerService extends BaseService<CustomerDao, CustomerDO> {

    private static final Logger log = LoggerFactory.getLogger(CustomerService.class);

    @Autowired
    private CustomerDao customerDao;

    public CustomerDO save(String suiteId, String corpId, String corpName, String adminUserId, String adminName, String adminAvatar) {
        // Looks up the existing row so a repeat call refreshes it instead of adding a second
        // record for the same pair.
        CustomerDO existCustomer = findBySuiteIdAndCorpId(suiteId, corpId);
        if (existCustomer == null) {
            CustomerDO customerDO = new CustomerDO();
            customerDO.setCid(0L);
            customerDO.setSuiteId(suiteId);
            customerDO.setCorpId(corpId);
            customerDO.setCorpName(corpName);
            customerDO.setAdminUserId(adminUserId);
            customerDO.setAdminName(adminName);
            customerDO.setAdminAvatar(adminAvatar);
            return super.create(customerDO);
        } else {
            // suiteId, corpId and cid are kept; only the corp name and admin fields are
            // overwritten.
            existCustomer.setCorpName(corpName);
            existCustomer.setAdminUserId(adminUserId);
            existCustomer.setAdminName(adminName);
            existCustomer.setAdminAvatar(adminAvatar);
            return super.update(existCustomer);
        }
    }

    public void updateCustomerUserId(String suiteId, String corpId, String oldUserId, String newUserId) {
        // Nothing happens if any id is blank or if the old and new ids are equal.
        if (StringUtils.isNotBlank(suiteId) && StringUtils.isNotBlank(corpId) &&
                StringUtils.isNotBlank(oldUserId) && StringUtils.isNotBlank(newUserId) &&
                !StringUtils.equals(oldUserId, newUserId)) {
            CustomerDO existCustomer = findBySuiteIdAndCorpId(suiteId, corpId);
            // Works like a compare-and-set: the swap is skipped if the stored admin differs from
            // oldUserId.
            if (existCustomer != null && StringUtils.equals(existCustomer.getAdminUserId(), oldUserId)) {
                existCustomer.setAdminUserId(newUserId);
                super.update(existCustomer);
            }
        }
    }

    public CustomerDO findBySuiteIdAndCorpId(String suiteId, String corpId) {
        CustomerDO customerDO = new CustomerDO();
        customerDO.setSuiteId(suiteId);
        customerDO.setCorpId(corpId);
        customerDO.setCid(0L);
        // If several rows match, only the first one returned is used. findAllBySuiteIdAndCorpId
        // exposes all of them.
        List<CustomerDO> list = customerDao.list(customerDO);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    public List<CustomerDO> findAllBySuiteIdAndCorpId(String suiteId, String corpId) {
        CustomerDO customerDO = new CustomerDO();
        customerDO.setSuiteId(suiteId);
        customerDO.setCorpId(corpId);
        customerDO.setCid(0L);
        return customerDao.list(customerDO);
    }

    public List<CustomerDO> findByCorpId(String corpId) {
        CustomerDO customerDO = new CustomerDO();
        customerDO.setCorpId(corpId);
        customerDO.setCid(0L);
        return customerDao.list(customerDO);
    }

    public List<CustomerDO> customerList(String suiteId, String search) {
        return customerDao.search(suiteId, search);
    }

    public void updateGmtCreate(String bid, LocalDateTime gmtCreate) {
        customerDao.updateGmtCreate(bid, gmtCreate);
    }

    /**
     * Deletes the first matching row by its bid. Nothing happens when no row matches.
     */
    public void deleteCustomer(String suiteId, String corpId) {
        CustomerDO customer = findBySuiteIdAndCorpId(suiteId, corpId);
        if (customer != null) {
            super.doRealDelete(0L, customer.getBid());
        }
    }

}
