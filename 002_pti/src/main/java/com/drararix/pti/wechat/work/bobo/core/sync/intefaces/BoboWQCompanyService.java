/*
 * Declares company-level operations keyed mostly by cid. They cover lookup and listing, creation
 * (plain, WeChat-linked and independent), a long run of per-cid initialization and copy steps,
 * modification of company fields, module-relation toggles and role or admin queries. Most methods
 * return Boolean. Creation returns either a Long cid or a CompanyInfo.
 */
package com.drararix.pti.wechat.work.bobo.core.sync.intefaces;

import com.drararix.hr.query.center.domain.dto.CompanyLegalEntityDto;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.shared.control.domain.dto.company.CompanyFindDTO;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;
import com.drararix.shared.control.domain.dto.company.CompanyInsertDTO;
import com.drararix.shared.control.domain.dto.company.CompanyListDTO;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

/**
 * The interface itself imposes no order of calls; any sequencing of the init and copy steps is
 * left to callers.
 */
public interface BoboWQCompanyService {


    /**
     * 按条件获取所有公司列表
     * @param companyName
     * @return
     */
    List<CompanyListDTO> findAllCompanyList(String companyName);


    /**
     * 新增一个公司cid
     * @param companyInsertDTO
     * @return
     */
    Long creatCompany(CompanyInsertDTO companyInsertDTO);

    Boolean synchExport(Long cid);
    Boolean copyAllFromTempNew(Long cid);

    /**
     * Takes agentId and secret alongside linkCid and returns a CompanyInfo, whereas creatCompany
     * returns only the new cid.
     */
    CompanyInfo creatWeixinCompany(String auth_corpid, String authCorpName, String suiteId,String agentId, String secret, String linkCid, String name);

    /**
     * The independent variant is keyed by authCode and also takes a password string for the
     * created account.
     */
    CompanyInfo createWeixinIndependent(String authCode, String authCorpIds, String name, String cidName, String suiteId, String inde,String sufysUserPassword);

    Boolean afterCreateWeixinInitialization(Long cid);

    Boolean initDataCompanyInit(Long cid);

    Boolean createLegalEntity(Long cid, String email,String cidLabel);

    Boolean createRootWorkUnit(Long cid);

    Boolean saveOrUpdateForRootName(Long cid,String nameField,String corpId);

    Boolean savePersonalConfig(Long cid, Long employeeID,String sufysUrl);

    /**
     * Takes a single eid plus a list of eids, unlike the BoboCorpInUnion method of the same name,
     * which works from a WxAdminList.
     */
    Boolean copyNoticeRuleList(Long cid, Integer eid, String email, List<Integer> eids);

    Boolean attendancePolicyApiInit(Long cid);

    Boolean copyAutoCreateUserRule(Long cid);

    Boolean privilegeCopy(Long cid);

    Boolean insertSetting(Long cid);

    /**
     * packageType comes before cid here; most other methods take cid first.
     */
    Boolean enable(Integer packageType,Long cid);

    /**
     * 创建新数据
     * @param cid
     * @return
     */
    Boolean addWorkflowAndCustom(Long cid);

    Boolean modify(Long cid, String auth_corpid, String companyName);

    /**
     * Same shape as modify, but the second argument is a dingding_code instead of an auth_corpid.
     */
    Boolean modifyIndependent(Long cid, String dingding_code, String companyName);

    Boolean modifyPayment(Long cid, String email, String phone);

    Boolean modifyCompanyAuthType(Long cid,Integer authType);

    FormDTO find(Long cid);

    CompanyFindDTO get(String code);



    Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList();

    Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize();

    Boolean updateResourceGroupRelStatus(Long cid, Boolean tryStatus);

    /**
     * Chooses save or delete through the enum, whereas the five moduleWeChatApi methods below take
     * only a cid.
     */
    Boolean moduleCompanyRelSaveOrDel(Long cid, ModuleCompanySaveOrDelEnum saveOrDelEnum);

    Boolean hasVirtualDevice(Long cid);

    /**
     * Needs cid, euid and uid together to resolve role kinds for one user.
     */
    List<String> getRoleKindByUid(Long cid, Integer euid, Long uid);

    Boolean saveKVConfig(Long cid);

    /**
     * Paired with saveKVConfig; both take only a cid, so the variant chosen is the only difference
     * the caller controls.
     */
    Boolean saveKVConfigFalse(Long cid);

    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHr(Long cid);

    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime(Long cid);

    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay(Long cid);

    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePayroll(Long cid);

    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(Long cid);

    List<CompanyLegalEntityDto> findLegalList(Long cid);

    Boolean initNewCorpWechat(Long cid);

    Boolean reportConfigApiCopyConfig(Long cid);

    Boolean timeCollectorApiCopyApiCopy(Long cid);

    Boolean scheduleTaskCopyApiCopy(Long cid, Long uid);

    Boolean copyAutoNumberRule(Long cid);

    Boolean createRoleByCid(Long cid);

    Boolean isMainAdmin(Long cid, Long uid);

    Boolean payrollReportQiWeiInitApiInit(Long cid);

    Boolean payrollCenterCategoryApiInit(Long cid);

    Boolean initAppHolidayRule(Long cid);

    Boolean hrWorkUnitApiCleanWorkUnitCache(Long cid);
}
