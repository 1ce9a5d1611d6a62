/*
 * Declares the operations callers use on companies: lookups, creation, setup-data initialisation
 * and copying, modification and module toggles, keyed mostly by a Long cid.
 * BoboWoquCompanyServiceImpl implements it by forwarding each call to a remote client and
 * returning that client's result unchanged. Two methods differ. savePersonalConfig substitutes a
 * fixed value before forwarding. saveOrUpdateForRootName first resolves a root organisation
 * through a second client and turns any exception into false. Most operations report success as a
 * Boolean, and nothing here imposes an order among the setup calls.
 */
package com.drararix.pti.wechat.work.bobo.core.woqu;

import com.drararix.hr.query.center.domain.dto.CompanyLegalEntityDto;
import com.drararix.schedule.task.shift.domain.dto.setting.WorktimeTypeWholeListDTO;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.shared.control.domain.dto.company.CompanyFindDTO;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;
import com.drararix.shared.control.domain.dto.company.CompanyInsertDTO;
import com.drararix.shared.control.domain.dto.company.CompanyListDTO;
import com.drararix.shared.control.domain.dto.company.CompanySchemaDTO;
import com.drararix.shared.control.domain.dto.company.DictDTO;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

/**
 * Implementations add no retries or caching. An exception from the remote reaches the caller from
 * every method except saveOrUpdateForRootName, and a null from the remote is returned as is.
 */
public interface IBoboWoquCompanyService {

    FormDTO find(Long cid);

    CompanyFindDTO get(String bid);

    List<CompanyListDTO> findAllCompanyList(String isEnable);

    Boolean create(CompanyInsertDTO dto);

    /**
     * The three createWeixin variants take the same seven String arguments in the same order and
     * return a CompanyInfo rather than a Boolean; which variant is called only selects the remote
     * method of the same name.
     */
    CompanyInfo createWeixin(String corpid, String corpName, String userid, String password, String corpScale, String corpIndustry, String location);

    CompanyInfo createWeixinIndependent(String corpid, String corpName, String userid, String password, String corpScale, String corpIndustry, String location);

    CompanyInfo createWeixinHappyTrack(String corpid, String corpName, String userid, String password, String corpScale, String corpIndustry, String location);

    Boolean afterCreateWeixinInitialization(Long cid);

    Boolean initDataCompanyInit(Long cid);

    Boolean createLegalEntity(Long cid, String code, String cname);

    Boolean createRootWorkUnit(Long cid);

    /**
     * linkCid is a String, unlike cid; when no root organisation matches it, the implementation
     * retries with cid as text, so cid 1024 is looked up as "1024".
     */
    Boolean saveOrUpdateForRootName(Long cid, String linkCid, String cname);

    Boolean copyAllFromTempNew(Long cid);

    Boolean savePersonalConfig(Long targetCid, Long targetUid, String configValue);

    Boolean copyNoticeRuleList(Long cid, Integer did, String dname, List<Integer> listEid);

    Boolean attendancePolicyApiInit(Long cid);

    Boolean copyAutoCreateUserRule(Long cid);

    Boolean synchExport(Long targetCid);

    Boolean privilegeCopy(Long cid);

    /**
     * The DTO returned here is the type insertSetting accepts, so a worktime-type list read for
     * one cid can be passed straight to insertSetting.
     */
    WorktimeTypeWholeListDTO listWorktimeType(Long cid);

    Boolean insertSetting(Long cid, WorktimeTypeWholeListDTO worktimeTypeWholeListDTO);

    Boolean addWorkflowAndCustom(Long cid);

    Boolean modify(Long cid, String companyName, String corpSquareLogoUrl);

    Boolean modifyPayment(Long cid, String payment, String versionsId, String versionsName);

    Boolean modifyIndependent(Long cid, String companyName, String companyNamecode);

    Boolean modifyCompanyAuthType(Long cid, Integer authType);

    Boolean checkName(Long cid, String cname);

    List<DictDTO> listIndustry(Long cid);

    List<DictDTO> listCompanySize(Long cid);

    CompanyFindDTO findByCode(Long cid, String code);

    CompanyListDTO findHrCompanyListDTO(Long cid);

    List<CompanySchemaDTO> schemaList(Integer tag);

    Long generateCid(Integer tag, Integer db);

    List<CompanyListDTO> listByCids(List<Long> cidList);

    Boolean enable(Integer isEnable, Long cid);

    Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList();

    Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize();

    Boolean updateResourceGroupRelStatus(Long cid, Boolean enabled);

    Boolean moduleCompanyRelSaveOrDel(Long cid, ModuleCompanySaveOrDelEnum moduleCompanySaveOrDelEnum);

    Boolean hasVirtualDevice(Long cid);

    List<String> getRoleKindByUid(Long cid, Integer eid, Long uid);

    Boolean saveKVConfig(Long cid);

    Boolean saveKVConfigFalse(Long cid);

    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHr(Long cid);

    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime(Long cid);

    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay(Long cid);

    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePayroll(Long cid);

    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(Long cid);

    List<CompanyLegalEntityDto> findLegalList(Long bid);

    Boolean initNewCorpWechat(Long cid);

    Boolean reportConfigApiCopyConfig(Long cid);

    Boolean timeCollectorApiCopyApiCopy(Long cid);

    Boolean scheduleTaskCopyApiCopy(Long cid, Long toUid);

    Boolean copyAutoNumberRule(Long cid);

    Boolean createRoleByCid(Long cid);

    Boolean isMainAdmin(Long cid, Long uid);

    Boolean payrollReportQiWeiInitApiInit(Long cid);

    Boolean payrollCenterCategoryApiInit(Long cid);

    Boolean initAppHolidayRule(Long cid);

    Boolean hrWorkUnitApiCleanWorkUnitCache(Long cid);
}
