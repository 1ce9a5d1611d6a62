package com.drararix.pti.wechat.work.biz.core.sync.intefaces;

import com.drararix.pti.wechat.work.biz.core.base.pojo.DeptChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.EmpChangeDTO;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

import javax.naming.LinkException;

import me.chanjar.weixin.common.bean.WxAdminList;
import me.chanjar.weixin.common.bean.WxPermanentCode;

/**
 * 把所有企业的服务要求抽取成接口
 **/
public interface CorpInUnion {


    /**
     * 创建公司
     *
     * @param permanentCode 永久授权码
     * @param corpId        corp id
     * @param corpName      company name
     * @param agentId       agent id
     * @param suiteId       微信三方应用 ID
     * @return 公司信息
     */
    CompanyInfo creatCompany(WxPermanentCode permanentCode, String corpId, String corpName, String agentId, String suiteId, String adminId);

    /**
     * 同步通讯录后, 执行后续操作
     *
     * @param cid       cid
     * @param corpId    corpId
     * @param suiteId   微信第三方应用id
     * @param adminList 管理员列表
     * @param empSync   员工离职，入职，是否同步
     */
    void syncCorpIn(Long cid, String corpId, String suiteId, WxAdminList adminList, Boolean empSync) throws LinkException, com.drararix.pti.wechat.work.biz.exception.LinkException;

    /**
     * javax.naming.LinkException is imported, so the project's own LinkException has to be written
     * fully qualified here.
     */
    void syncOneDeptIn(DeptChangeDTO deptChangeDTO) throws LinkException, com.drararix.pti.wechat.work.biz.exception.LinkException;

    void syncOneEmpIn(EmpChangeDTO empChangeDTO) throws LinkException, com.drararix.pti.wechat.work.biz.exception.LinkException;

    /**
     * Only the javax.naming LinkException is declared here, unlike the sync methods, which declare
     * both.
     */
    void createLink(Long cid, String corpId, String agentId, String suiteId, String hrmPostId, Long provisionId) throws LinkException;

    /**
     * 企业信息初始化
     * @param cid              公司id
     * @param corpId           企业微信id
     * @param uid              大后台id
     * @param creatorUserId    创建人回调id
     * @param authrAccessToken 公司令牌
     */
    void companyInformationInitialization(Long cid, String corpId, Long uid, String creatorUserId, String authrAccessToken);

    /**
     * 企业信息初始化完成回调
     *
     * @param cid 公司id
     */
    void companyInformationInitializationOK(Long cid);

    /**
     * 获取行业list枚举
     *
     * @return
     */
    Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList();

    /**
     * 获取公司规模list枚举
     *
     * @return
     */
    Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize();

    /**
     * No checked exception is declared, so an implementation must handle its own failures.
     */
    void copyNoticeRuleList(Long cid, String corpId, String agentId, String adminUserId, WxAdminList wxAdminList);
}
