/*
 * Declares the company-side operations the WeChat Work integration relies on. These cover listing
 * and creating companies, creating a company from WeChat authorization data, and a set of
 * per-company setup steps keyed by forceCid. They also cover lookups of the company form and of a
 * company by suite corp id, option lists for industry and company size, and virtual-device and
 * role queries. Most setup methods return only a Boolean outcome. The interface itself fixes no
 * order in which the setup steps must be called.
 */
package com.drararix.pti.wechat.work.biz.core.sync.intefaces;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.shared.control.domain.dto.company.CompanyFindDTO;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;
import com.drararix.shared.control.domain.dto.company.CompanyInsertDTO;
import com.drararix.shared.control.domain.dto.company.CompanyListDTO;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

public interface WQCompanyService {
    /**
     * Returns a list, so a corp id is not assumed to map to exactly one company.
     */
    List<CompanyListDTO> findAllCompanyList(String corpId);

    /**
     * Returns only the new company id, while creatWeixinCompany returns a full CompanyInfo.
     */
    Long creatCompany(CompanyInsertDTO companyInsertDTO);

    Boolean synchExport(Long forceCid);

    Boolean copyAllFromTemp(Long forceCid);

    /**
     * Takes the permanent authorization code as a plain string, along with the creator and admin
     * user ids.
     */
    CompanyInfo creatWeixinCompany(String corpId, String corpName, String agentId, String suiteId, String permanentCode, String creatorUserId, String adminUserId);

    Boolean afterCreateWeixinInitialization(Long forceCid);

    Boolean createLegalEntity(Long forceCid, String agentId, String suiteId);

    Boolean createRootWorkUnit(Long forceCid);

    Boolean saveOrUpdateForRootName(Long forceCid, String className, String agentId);

    /**
     * Works from one source department did and a list of target dids within the given corp.
     */
    Boolean copyNoticeRuleList(Long forceCid, Integer did, String corpId, List<Integer> targetDid);

    /**
     * 考勤政策Api初始化
     *
     * @param forceCid cid
     * @return
     */
    Boolean attendancePolicyApiInit(Long forceCid);

    /**
     * 假期规则
     *
     * @param forceCid
     * @return
     */
    Boolean initAppHolidayRule(Long forceCid);

    /**
     * 复制自动建号规则
     *
     * @param forceCid
     * @return
     */
    Boolean copyAutoCreateUserRule(Long forceCid);

    Boolean privilegeCopy(Long forceCid);

    Boolean insertSetting(Long forceCid);

    Boolean addWorkflowAndCustom(Long forceCid);

    Boolean modify(Long forceCid, String suiteId);

    /**
     * The company is identified by both forceCid and corpId when the payment id is set.
     */
    Boolean modifyPayment(Long forceCid, String corpId, String paymentId);

    FormDTO find(Long forceCid);

    /**
     * Looked up by the suite corp id string instead of by forceCid.
     */
    CompanyFindDTO get(String wechatSuiteCorpId);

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
     * 更新虚拟设备启用状态
     *
     * @param resourceItemId 资源分类id
     * @param status         true-开启；false-关闭
     * @return
     */
    Boolean updateResourceGroupRelStatus(Long resourceItemId, Boolean status);

    /**
     * 针对特定公司开通功能
     *
     * @param forceCid
     * @return
     */
    Boolean moduleCompanyRelSaveOrDel(Long forceCid, ModuleCompanySaveOrDelEnum moduleCompanySaveOrDelEnum);

    /**
     * 获取是否是虚拟设备
     *
     * @param forceCid
     * @return
     */
    Boolean hasVirtualDevice(Long forceCid);

    /**
     * 获取用户的角色类型
     *
     * @return
     */
    List<String> getRoleKindByUid(Long forceCid, Integer userId, Long groupId);

    /**
     * 获取该公司虚拟设备的人
     *
     * @param forceCid
     * @return
     */
    Response<Map<String, Object>> hasVirtualDeviceByRole(Long forceCid, Integer isCk, Long groupId);
}
