/*
 * Looks up per-company profile settings by cid and profile name through the DAO's example-based
 * list. The object lookup picks the first matching row, and the two value lookups build on it and
 * return a caller default when no row exists.
 */
package com.drararix.pti.dingding.inner.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.cons.CompanyProfileNameEnum;
import com.drararix.pti.dingding.inner.dal.dao.LinkCompanyProfileDao;
import com.drararix.pti.dingding.inner.dal.model.LinkCompanyProfileDO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class LinkCompanyProfileService extends BaseService<LinkCompanyProfileDao, LinkCompanyProfileDO> {

    public List<LinkCompanyProfileDO> list(LinkCompanyProfileDO linkCompanyProfileDO) {
        return dao.list(linkCompanyProfileDO);
    }

    /**
     * 获取对应的钉钉企业规则对象，如果有多个。则取第一个
     * @param cid 企业 cid
     * @param profileName 规则名称
     */
    public LinkCompanyProfileDO getLinkCompanyProfileDO(Long cid, String profileName) {
        LinkCompanyProfileDO linkCompanyProfileDO = new LinkCompanyProfileDO();
        linkCompanyProfileDO.setProfileName(profileName);
        linkCompanyProfileDO.setCid(cid);
        // Unlike the file services there is no uniqueness check here, so when several rows match,
        // the DAO's ordering decides which one is returned.
        List<LinkCompanyProfileDO> list = dao.list(linkCompanyProfileDO);
        if (Argument.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 获取对应的钉钉企业规则值，如果没有则返回 defaultValue
     * @param cid 企业 cid
     * @param profileName 规则名称
     * @param defaultValue 默认值
     * @return 规则值或默认值
     */
    public String getLinkCompanyProfileDO(Long cid, String profileName, String defaultValue) {
        LinkCompanyProfileDO linkCompanyProfileDO = getLinkCompanyProfileDO(cid, profileName);
        // The default is used only when no row exists; a row whose profileValue is null still
        // returns null.
        if (linkCompanyProfileDO == null) {
            return defaultValue;
        }
        return linkCompanyProfileDO.getProfileValue();
    }

    /**
     * 获取对应的钉钉企业规则值，如果没有则返回 defaultValue
     * @param cid 企业 cid
     * @param companyProfileNameEnum 规则名称
     * @param defaultValue 默认值
     * @return 规则值或默认值
     */
    public String getLinkCompanyProfileDO(Long cid, CompanyProfileNameEnum companyProfileNameEnum, String defaultValue) {
        // The constant's name() is used as the stored profile name, so a constant FOO matches rows
        // whose profileName is "FOO".
        String profileName = companyProfileNameEnum.name();
        LinkCompanyProfileDO linkCompanyProfileDO = getLinkCompanyProfileDO(cid, profileName);
        if (linkCompanyProfileDO == null) {
            return defaultValue;
        }
        return linkCompanyProfileDO.getProfileValue();
    }



}
