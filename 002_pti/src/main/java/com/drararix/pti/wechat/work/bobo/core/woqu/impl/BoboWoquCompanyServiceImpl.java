/*
 * Implements the company service as a thin layer over two remote clients. Every method passes its
 * arguments to the IBoboWoquCompanyRemote method of the same or nearly the same name and returns
 * that result unchanged, with no null checks, caching or retries, so a remote exception reaches
 * the caller. saveOrUpdateForRootName is the one method with steps of its own: it asks
 * IWoquDepartRemote for a root organisation, first by linkCid and then by cid as text, passes that
 * organisation's bid to the remote save, and returns false on any exception. The class holds no
 * mutable state: its fields are the logger and values Spring injects at startup.
 */
package com.drararix.pti.wechat.work.bobo.core.woqu.impl;

import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.hr.query.center.domain.dto.CompanyLegalEntityDto;
import com.drararix.pti.wechat.work.biz.enums.SavePersonalConfigEnum;
import com.drararix.pti.wechat.work.bobo.core.woqu.IBoboWoquCompanyService;
import com.drararix.pti.wechat.work.remote.IBoboWoquCompanyRemote;
import com.drararix.pti.wechat.work.remote.IWoquDepartRemote;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class BoboWoquCompanyServiceImpl implements IBoboWoquCompanyService {

    /**
     * Used only by saveOrUpdateForRootName.
     */
    private static final Logger log = LoggerFactory.getLogger(BoboWoquCompanyServiceImpl.class);


    /**
     * Receives every call this class makes except the root-organisation lookup, and its results go
     * back to callers as is.
     */
    @Autowired
    private IBoboWoquCompanyRemote iBoboWoquCompanyRemote;
    /**
     * Used only by saveOrUpdateForRootName, to find the root organisation whose bid the save
     * needs.
     */
    @Autowired
    private IWoquDepartRemote iWoquDepartRemote;
    /**
     * Resolved from the property of the same name when the bean is created; with no default given,
     * an absent property stops the bean from being created.
     */
    @Value("${checkWorkAttendanceAppsModularUrl}")
    private String checkWorkAttendanceAppsModularUrl;

    @Override
    public FormDTO find(Long cid) {
        return iBoboWoquCompanyRemote.find(cid);
    }

    @Override
    public CompanyFindDTO get(String bid) {
        return iBoboWoquCompanyRemote.get(bid);
    }

    @Override
    public List<CompanyListDTO> findAllCompanyList(String isEnable) {
        return iBoboWoquCompanyRemote.findAllCompanyList(isEnable);
    }

    @Override
    public Boolean create(CompanyInsertDTO dto) {
        return iBoboWoquCompanyRemote.create(dto);
    }

    @Override
    public CompanyInfo createWeixin(String corpid, String corpName, String userid, String password, String corpScale, String corpIndustry, String location) {
        return iBoboWoquCompanyRemote.createWeixin(corpid, corpName, userid, password, corpScale, corpIndustry, location);
    }

    @Override
    public CompanyInfo createWeixinIndependent(String corpid, String corpName, String userid, String password, String corpScale, String corpIndustry, String location) {
        return iBoboWoquCompanyRemote.createWeixinIndependent(corpid, corpName, userid, password, corpScale, corpIndustry, location);
    }

    @Override
    public CompanyInfo createWeixinHappyTrack(String corpid, String corpName, String userid, String password, String corpScale, String corpIndustry, String location) {
        return iBoboWoquCompanyRemote.createWeixinHappyTrack(corpid, corpName, userid, password, corpScale, corpIndustry, location);
    }

    @Override
    public Boolean afterCreateWeixinInitialization(Long cid) {
        return iBoboWoquCompanyRemote.afterCreateWeixinInitialization(cid);
    }

    @Override
    public Boolean initDataCompanyInit(Long cid) {
        return iBoboWoquCompanyRemote.initDataCompanyInit(cid);
    }

    @Override
    public Boolean createLegalEntity(Long cid, String code, String cname) {
        return iBoboWoquCompanyRemote.createLegalEntity(cid, code, cname);
    }

    @Override
    public Boolean createRootWorkUnit(Long cid) {
        return iBoboWoquCompanyRemote.createRootWorkUnit(cid);
    }

    /**
     * Returns the remote save result when a root organisation is found, and false when either
     * remote throws or neither lookup finds one.
     */
    @Override
    public Boolean saveOrUpdateForRootName(Long cid, String linkCid, String cname) {
        log.error("saveOrUpdateForRootName:"+cid+"---"+linkCid+"---"+cname);
        // Everything inside this block, including a null from both lookups, ends in false for the
        // caller rather than an exception.
        try {
            // The first lookup uses linkCid exactly as given; a null result sends control to the
            // second lookup instead of failing here.
            BaseOrganizationDto baseOrganizationDto = iWoquDepartRemote.findRootOne(cid,linkCid);
            // fall back to the root unit keyed by the company's own id
            if (baseOrganizationDto==null){
                // cid+"" yields the decimal text of the id, so 1024 becomes "1024"; a null cid
                // yields "null" here rather than throwing.
                baseOrganizationDto = iWoquDepartRemote.findRootOne(cid,cid+"");
            }
            // Only the found organisation's bid is added to the original cid, linkCid and cname;
            // if both lookups returned null, getBid() throws a NullPointerException, which the
            // catch converts to false.
            return iBoboWoquCompanyRemote.saveOrUpdateForRootname(cid, linkCid, cname,baseOrganizationDto.getBid());
        }catch (Exception e){
            // The exception is logged before returning, because the Boolean alone cannot tell a
            // remote failure apart from a remote false.
            log.error("saveOrUpdateForRootName: {}", e);
            return false;
        }
    }

    @Override
    public Boolean copyAllFromTempNew(Long cid) {
        return iBoboWoquCompanyRemote.copyAllFromTempNew(cid);
    }

    @Override
    public Boolean savePersonalConfig(Long targetCid, Long targetUid, String configValue) {
        // the passed configValue is ignored; the no-lock value is always saved
        return iBoboWoquCompanyRemote.savePersonalConfig(targetCid, targetUid, SavePersonalConfigEnum.NO_LOCK.getValue());
    }

    /**
     * listEid is forwarded as the same list reference; this class neither copies it nor checks it
     * for null or emptiness.
     */
    @Override
    public Boolean copyNoticeRuleList(Long cid, Integer did, String dname, List<Integer> listEid) {
        return iBoboWoquCompanyRemote.copyNoticeRuleList(cid, did, dname, listEid);
    }

    @Override
    public Boolean attendancePolicyApiInit(Long cid) {
        return iBoboWoquCompanyRemote.attendancePolicyApiInit(cid);
    }

    @Override
    public Boolean copyAutoCreateUserRule(Long cid) {
        return iBoboWoquCompanyRemote.copyAutoCreateUserRule(cid);
    }

    @Override
    public Boolean synchExport(Long targetCid) {
        return iBoboWoquCompanyRemote.synchExport(targetCid);
    }

    @Override
    public Boolean privilegeCopy(Long cid) {
        return iBoboWoquCompanyRemote.privilegeCopy(cid);
    }

    @Override
    public WorktimeTypeWholeListDTO listWorktimeType(Long cid) {
        return iBoboWoquCompanyRemote.listWorktimeType(cid);
    }

    @Override
    public Boolean insertSetting(Long cid, WorktimeTypeWholeListDTO worktimeTypeWholeListDTO) {
        return iBoboWoquCompanyRemote.insertSetting(cid, worktimeTypeWholeListDTO);
    }

    @Override
    public Boolean addWorkflowAndCustom(Long cid) {
        return iBoboWoquCompanyRemote.addWorkflowAndCustom(cid);
    }

    @Override
    public Boolean modify(Long cid, String companyName, String corpSquareLogoUrl) {
        return iBoboWoquCompanyRemote.modify(cid, companyName, corpSquareLogoUrl);
    }

    @Override
    public Boolean modifyIndependent(Long cid, String companyName, String companyNamecode) {
        return iBoboWoquCompanyRemote.modifyIndependent(cid, companyName, companyNamecode);
    }

    @Override
    public Boolean modifyPayment(Long cid, String payment, String versionsId, String versionsName) {
        return iBoboWoquCompanyRemote.modifyPayment(cid, payment,versionsId,versionsName);
    }

    @Override
    public Boolean modifyCompanyAuthType(Long cid, Integer authType) {
        return iBoboWoquCompanyRemote.modifyCompanyAuthType(cid, authType);
    }

    @Override
    public Boolean checkName(Long cid, String cname) {
        return iBoboWoquCompanyRemote.checkName(cid, cname);
    }

    @Override
    public List<DictDTO> listIndustry(Long cid) {
        return iBoboWoquCompanyRemote.listIndustry(cid);
    }

    @Override
    public List<DictDTO> listCompanySize(Long cid) {
        return iBoboWoquCompanyRemote.listCompanySize(cid);
    }

    @Override
    public CompanyFindDTO findByCode(Long cid, String code) {
        return iBoboWoquCompanyRemote.findByCode(cid, code);
    }

    @Override
    public CompanyListDTO findHrCompanyListDTO(Long cid) {
        return iBoboWoquCompanyRemote.findHrCompanyListDTO(cid);
    }

    @Override
    public List<CompanySchemaDTO> schemaList(Integer tag) {
        return iBoboWoquCompanyRemote.schemaList(tag);
    }

    /**
     * The remote's Long is returned directly; a null is not replaced with a default.
     */
    @Override
    public Long generateCid(Integer tag, Integer db) {
        return iBoboWoquCompanyRemote.generateCid(tag, db);
    }

    @Override
    public List<CompanyListDTO> listByCids(List<Long> cidList) {
        return iBoboWoquCompanyRemote.listByCids(cidList);
    }

    /**
     * Here isEnable comes before cid, both in this signature and in the remote call, unlike the
     * cid-first methods around it.
     */
    @Override
    public Boolean enable(Integer isEnable, Long cid) {
        return iBoboWoquCompanyRemote.enable(isEnable, cid);
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList() {
        return iBoboWoquCompanyRemote.listOptionItemPropertyIndustryList();
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize() {
        return iBoboWoquCompanyRemote.listOptionItemPropertyCompanySize();
    }

    @Override
    public Boolean updateResourceGroupRelStatus(Long cid, Boolean enabled) {
        return iBoboWoquCompanyRemote.updateResourceGroupRelStatus(cid, enabled);
    }

    /**
     * The enum value decides the action on the remote side and is passed through as given, so a
     * null reaches the remote unchanged.
     */
    @Override
    public Boolean moduleCompanyRelSaveOrDel(Long cid, ModuleCompanySaveOrDelEnum moduleCompanySaveOrDelEnum) {
        return iBoboWoquCompanyRemote.moduleCompanyRelSaveOrDel(cid, moduleCompanySaveOrDelEnum);
    }

    @Override
    public Boolean hasVirtualDevice(Long cid) {
        return iBoboWoquCompanyRemote.hasVirtualDevice(cid);
    }

    @Override
    public List<String> getRoleKindByUid(Long cid, Integer eid, Long uid) {
        return iBoboWoquCompanyRemote.getRoleKindByUid(cid, eid, uid);
    }

    @Override
    public Boolean saveKVConfig(Long cid) {
        return iBoboWoquCompanyRemote.saveKVConfig(cid);
    }

    @Override
    public Boolean saveKVConfigFalse(Long cid) {
        return iBoboWoquCompanyRemote.saveKVConfigFalse(cid);
    }

    /**
     * These five module calls take only cid; which module relation each one affects is fixed by
     * the remote method chosen, not by an argument.
     */
    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHr(Long cid) {
        return iBoboWoquCompanyRemote.moduleWeChatApiAddOrRemoveModuleCompanyRelHr(cid);
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime(Long cid) {
        return iBoboWoquCompanyRemote.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime(cid);
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay(Long cid) {
        return iBoboWoquCompanyRemote.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay(cid);
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePayroll(Long cid) {
        return iBoboWoquCompanyRemote.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePayroll(cid);
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(Long cid) {
        return iBoboWoquCompanyRemote.moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(cid);
    }

    @Override
    public List<CompanyLegalEntityDto> findLegalList(Long cid) {
        return iBoboWoquCompanyRemote.findLegalList(cid);
    }

    @Override
    public Boolean initNewCorpWechat(Long cid) {
        return iBoboWoquCompanyRemote.initNewCorpWechat(cid);
    }

    @Override
    public Boolean reportConfigApiCopyConfig(Long cid) {
        return iBoboWoquCompanyRemote.reportConfigApiCopyConfig(cid);
    }

    @Override
    public Boolean timeCollectorApiCopyApiCopy(Long cid) {
        return iBoboWoquCompanyRemote.timeCollectorApiCopyApiCopy(cid);
    }

    /**
     * Besides cid, this forwards toUid, which none of the other copy calls in this class take.
     */
    @Override
    public Boolean scheduleTaskCopyApiCopy(Long cid, Long toUid) {
        return iBoboWoquCompanyRemote.scheduleTaskCopyApiCopy(cid, toUid);
    }

    @Override
    public Boolean copyAutoNumberRule(Long cid) {
        return iBoboWoquCompanyRemote.copyAutoNumberRule(cid);
    }

    @Override
    public Boolean createRoleByCid(Long cid) {
        return iBoboWoquCompanyRemote.createRoleByCid(cid);
    }

    @Override
    public Boolean isMainAdmin(Long cid, Long uid) {
        return iBoboWoquCompanyRemote.isMainAdmin(cid,uid);
    }

    @Override
    public Boolean payrollReportQiWeiInitApiInit(Long cid) {
        return iBoboWoquCompanyRemote.payrollReportQiWeiInitApiInit(cid);
    }

    @Override
    public Boolean payrollCenterCategoryApiInit(Long cid) {
        return iBoboWoquCompanyRemote.payrollCenterCategoryApiInit(cid);
    }

    @Override
    public Boolean initAppHolidayRule(Long cid) {
        return iBoboWoquCompanyRemote.initAppHolidayRule(cid);
    }

    /**
     * Like the other pass-through methods, a remote failure propagates to the caller as an
     * exception rather than a false.
     */
    @Override
    public Boolean hrWorkUnitApiCleanWorkUnitCache(Long cid) {
        return iBoboWoquCompanyRemote.hrWorkUnitApiCleanWorkUnitCache(cid);
    }
}
