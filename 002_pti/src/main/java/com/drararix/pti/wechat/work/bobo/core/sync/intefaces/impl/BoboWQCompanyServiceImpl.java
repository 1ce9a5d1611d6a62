/*
 * Spring service that implements BoboWQCompanyService. Most of its methods hand their arguments
 * straight to IBoboWoquCompanyService and return its result unchanged. A few add their own logic:
 * they filter companies by whether WeChat is enabled, generate a cid before creating a company,
 * write two personal-config entries, upload a logo before renaming, fall back to a plain rename
 * when a call fails, and look up order edition data before a payment update. Its only fields are
 * the logger and the four injected collaborators, so any state lives in those services.
 */
package com.drararix.pti.wechat.work.bobo.core.sync.intefaces.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.hr.query.center.domain.dto.CompanyLegalEntityDto;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.WxOrderDataService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQFileService;
import com.drararix.pti.wechat.work.biz.enums.SavePersonalConfigEnum;
import com.drararix.pti.wechat.work.bobo.core.sync.intefaces.BoboWQCompanyService;
import com.drararix.pti.wechat.work.bobo.core.woqu.IBoboWoquCompanyService;
import com.drararix.pti.wechat.work.dal.model.WxOrderDataDO;
import com.drararix.schedule.task.shift.domain.dto.setting.WorktimeTypeWholeListDTO;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.shared.control.domain.dto.company.CompanyFindDTO;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;
import com.drararix.shared.control.domain.dto.company.CompanyInsertDTO;
import com.drararix.shared.control.domain.dto.company.CompanyListDTO;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @ClassName BoboWQCompanyServiceImpl
 * @Description 企业相关业务实现类
 **/
@Service
public class BoboWQCompanyServiceImpl implements BoboWQCompanyService {

    /**
     * Used only by modify and modifyIndependent, always at error level, including the normal
     * avatar-upload path.
     */
    private static final Logger log = LoggerFactory.getLogger(BoboWQCompanyServiceImpl.class);

    /**
     * Downstream company service that nearly every method forwards to; results come back to
     * callers unchanged.
     */
    @Resource
    private IBoboWoquCompanyService iBoboWoquCompanyService;

    /**
     * Read only by modifyPayment, to fetch the edition id and name stored for a company's order.
     */
    @Resource
    private WxOrderDataService wxOrderDataService;

    /**
     * Used only by modify, to upload the company logo before the rename.
     */
    @Resource
    private WQFileService wQFileService;

    /**
     * Used only by findAllCompanyList, to check per company whether WeChat is enabled.
     */
    @Resource
    private CompanyService companyService;

    @Override
    public List<CompanyListDTO> findAllCompanyList(String isEnable) {
        // Always returns this new list, never null; it stays empty when the downstream returns
        // null or an empty list, or when no company passes the WeChat check.
        List<CompanyListDTO> listDTOS = new ArrayList<>();
        List<CompanyListDTO> list = iBoboWoquCompanyService.findAllCompanyList(isEnable);
        if (list != null && list.size() > 0) {
            // One ifWechat call per company, so the cost grows with the list size. Example: for
            // companies A, B, C where only A and C have WeChat enabled, the result is [A, C] in
            // the original order.
            for (CompanyListDTO dto : list) {
                //是否开通了企业微信
                if (companyService.ifWechat(dto.getId())) {
                    listDTOS.add(dto);
                }
            }
        }
        return listDTOS;
    }

    @Override
    public Long creatCompany(CompanyInsertDTO dto) {
        //生成cid
        Long cid = iBoboWoquCompanyService.generateCid(0, null);
        // The cid is generated and written onto the caller's DTO before create runs, so the DTO
        // carries the new cid even when creation fails.
        dto.setCid(cid);
        Boolean b = iBoboWoquCompanyService.create(dto);
        // A false result gives null instead of a cid; a null Boolean from create would throw a
        // NullPointerException on unboxing.
        if (b) {
            return cid;
        }
        return null;
    }

    @Override
    public Boolean synchExport(Long targetCid) {
        return iBoboWoquCompanyService.synchExport(targetCid);
    }

    @Override
    public Boolean copyAllFromTempNew(Long cid) {
        return iBoboWoquCompanyService.copyAllFromTempNew(cid);
    }

    @Override
    public CompanyInfo creatWeixinCompany(String corpid, String corpName, String userid, String password, String corpScale, String corpIndustry, String location) {
        //创建企业
        CompanyInfo result = iBoboWoquCompanyService.createWeixin(corpid, corpName, userid, password, corpScale, corpIndustry, location);
        // A non-null result is returned as is, and null stays null, so callers receive exactly
        // what createWeixin returned.
        if (result != null) {
            //企业创建成功
            return result;
        }
        return null;
    }

    @Override
    public CompanyInfo createWeixinIndependent(String corpid, String corpName, String userid, String password, String corpScale, String corpIndustry, String location) {
        //创建企业
        CompanyInfo result = iBoboWoquCompanyService.createWeixinIndependent(corpid, corpName, userid, password, corpScale, corpIndustry, location);
        // Same pass-through as creatWeixinCompany, but using the independent creation call
        // downstream.
        if (result != null) {
            //企业创建成功
            return result;
        }
        return null;
    }

    @Override
    public Boolean afterCreateWeixinInitialization(Long cid) {
        return iBoboWoquCompanyService.afterCreateWeixinInitialization(cid);
    }

    @Override
    public Boolean initDataCompanyInit(Long cid) {
        return iBoboWoquCompanyService.initDataCompanyInit(cid);
    }

    @Override
    public Boolean createLegalEntity(Long cid, String code, String cname) {
        return iBoboWoquCompanyService.createLegalEntity(cid, code, cname);
    }

    @Override
    public Boolean createRootWorkUnit(Long cid) {
        return iBoboWoquCompanyService.createRootWorkUnit(cid);
    }

    @Override
    public Boolean saveOrUpdateForRootName(Long cid, String linkCid, String cname) {
        return iBoboWoquCompanyService.saveOrUpdateForRootName(cid, linkCid, cname);
    }

    @Override
    public Boolean savePersonalConfig(Long targetCid, Long targetUid, String configValue) {
        // A null targetUid writes nothing and reports success, so callers cannot tell it apart
        // from two successful writes.
        if (targetUid != null) {
            //全员
            Boolean bAll = iBoboWoquCompanyService.savePersonalConfig(targetCid, 0L, SavePersonalConfigEnum.LOCK_PC_APP.getValue());
            //管理员
            Boolean bAdmin = iBoboWoquCompanyService.savePersonalConfig(targetCid, targetUid, SavePersonalConfigEnum.NO_LOCK.getValue());

            // Both writes have already run before this check, so a failed company-wide write does
            // not stop the admin write. The result is true only if both return true, and a null
            // from either would throw on unboxing.
            return bAll && bAdmin;
        }
        return true;
    }

    @Override
    public Boolean copyNoticeRuleList(Long cid, Integer did, String dname, List<Integer> listEid) {
        return iBoboWoquCompanyService.copyNoticeRuleList(cid, did, dname, listEid);
    }

    @Override
    public Boolean attendancePolicyApiInit(Long cid) {
        return iBoboWoquCompanyService.attendancePolicyApiInit(cid);
    }

    @Override
    public Boolean copyAutoCreateUserRule(Long cid) {
        return iBoboWoquCompanyService.copyAutoCreateUserRule(cid);
    }

    @Override
    public Boolean privilegeCopy(Long cid) {
        return iBoboWoquCompanyService.privilegeCopy(cid);
    }

    @Override
    public Boolean insertSetting(Long cid) {
        // The worktime types must be read first because insertSetting takes the listed DTO as its
        // input for the same cid.
        WorktimeTypeWholeListDTO worktimeTypeWholeListDTO = iBoboWoquCompanyService.listWorktimeType(cid);
        return iBoboWoquCompanyService.insertSetting(cid, worktimeTypeWholeListDTO);
    }

    @Override
    public Boolean enable(Integer isEnable, Long cid) {
        return iBoboWoquCompanyService.enable(isEnable, cid);
    }

    @Override
    public Boolean addWorkflowAndCustom(Long cid) {
        return iBoboWoquCompanyService.addWorkflowAndCustom(cid);
    }

    @Override
    public Boolean modify(Long cid, String companyName, String corpSquareLogoUrl) {
        try {
            if (StringUtils.isNotEmpty(corpSquareLogoUrl)) {
                // ".png" is added to the URL before upload. For example, a logo URL ending in
                // "/logo" is uploaded as "/logo.png".
                String woquAvatar = wQFileService.uploadImgFullpath(corpSquareLogoUrl + ".png", cid, 0);
                log.error("modify-handleAvatar:---" + woquAvatar);
                // An empty upload result still renames the company, only without a logo.
                if (StringUtils.isNotEmpty(woquAvatar)) {
                    return iBoboWoquCompanyService.modify(cid, companyName, woquAvatar);
                } else {
                    return iBoboWoquCompanyService.modify(cid, companyName, null);
                }
            } else {
                return iBoboWoquCompanyService.modify(cid, companyName, null);
            }
        } catch (Exception e) {
            log.error("modify-handleAvatar:---" + JsonUtil.toJson(e));
            // This catch also covers exceptions thrown by the modify calls above, so a failing
            // modify is called a second time with a null logo.
            return iBoboWoquCompanyService.modify(cid, companyName, null);
        }
    }

    @Override
    public Boolean modifyIndependent(Long cid, String companyName, String companyNamecode) {
        try {
            // Any exception from the independent update falls back to a plain modify. The name is
            // still saved, but companyNamecode is dropped and the logo is set to null.
            return iBoboWoquCompanyService.modifyIndependent(cid, companyName, companyNamecode);
        } catch (Exception e) {
            log.error("modify-modifyIndependent:---" + JsonUtil.toJson(e));
            return iBoboWoquCompanyService.modify(cid, companyName, null);
        }
    }

    @Override
    public Boolean modifyPayment(Long cid, String linkCid, String Payment) {
        //查询wx_order_dataDO
        WxOrderDataDO wxOrderDataDO = wxOrderDataService.getWxOrderDataDOByCidLinkCorpId(cid, linkCid);
        // Without a matching order row, no downstream call is made and false is returned.
        if (wxOrderDataDO != null) {
            return iBoboWoquCompanyService.modifyPayment(cid, Payment, wxOrderDataDO.getEditionId(), wxOrderDataDO.getEditionName());
        }
        return false;
    }

    @Override
    public Boolean modifyCompanyAuthType(Long cid, Integer authType) {
        // The authType is forwarded as given; no check of its range happens here.
        return iBoboWoquCompanyService.modifyCompanyAuthType(cid, authType);
    }

    @Override
    public FormDTO find(Long cid) {
        // Returns the downstream form as is, including null.
        return iBoboWoquCompanyService.find(cid);
    }

    @Override
    public CompanyFindDTO get(String bid) {
        // Looks the company up by bid instead of cid, the only lookup here keyed that way.
        return iBoboWoquCompanyService.get(bid);
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList() {
        return iBoboWoquCompanyService.listOptionItemPropertyIndustryList();
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize() {
        return iBoboWoquCompanyService.listOptionItemPropertyCompanySize();
    }

    @Override
    public Boolean updateResourceGroupRelStatus(Long cid, Boolean enabled) {
        // A null enabled value is passed on without a check.
        return iBoboWoquCompanyService.updateResourceGroupRelStatus(cid, enabled);
    }

    @Override
    public Boolean moduleCompanyRelSaveOrDel(Long cid, ModuleCompanySaveOrDelEnum moduleCompanySaveOrDelEnum) {
        // Whether this saves or deletes depends on the enum value the caller chooses.
        return iBoboWoquCompanyService.moduleCompanyRelSaveOrDel(cid, moduleCompanySaveOrDelEnum);
    }

    @Override
    public Boolean hasVirtualDevice(Long cid) {
        return iBoboWoquCompanyService.hasVirtualDevice(cid);
    }

    @Override
    public List<String> getRoleKindByUid(Long cid, Integer eid, Long uid) {
        // eid and uid are both forwarded along with cid; the role kinds come from the downstream
        // list unchanged.
        return iBoboWoquCompanyService.getRoleKindByUid(cid, eid, uid);
    }

    @Override
    public Boolean saveKVConfig(Long cid) {
        return iBoboWoquCompanyService.saveKVConfig(cid);
    }

    @Override
    public Boolean saveKVConfigFalse(Long cid) {
        // Paired with saveKVConfig; both take only the cid, and any difference in what they store
        // lies downstream.
        return iBoboWoquCompanyService.saveKVConfigFalse(cid);
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHr(Long cid) {
        // This method and the four module-relation calls after it each take only the cid and
        // return the downstream Boolean directly.
        return iBoboWoquCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelHr(cid);
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime(Long cid) {
        return iBoboWoquCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime(cid);
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay(Long cid) {
        return iBoboWoquCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay(cid);
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePayroll(Long cid) {
        return iBoboWoquCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePayroll(cid);
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(Long cid) {
        return iBoboWoquCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(cid);
    }

    @Override
    public List<CompanyLegalEntityDto> findLegalList(Long cid) {
        // The legal entity list is returned without filtering, null or empty included.
        return iBoboWoquCompanyService.findLegalList(cid);
    }

    @Override
    public Boolean initNewCorpWechat(Long cid) {
        return iBoboWoquCompanyService.initNewCorpWechat(cid);
    }

    @Override
    public Boolean reportConfigApiCopyConfig(Long cid) {
        return iBoboWoquCompanyService.reportConfigApiCopyConfig(cid);
    }

    @Override
    public Boolean timeCollectorApiCopyApiCopy(Long cid) {
        return iBoboWoquCompanyService.timeCollectorApiCopyApiCopy(cid);
    }

    @Override
    public Boolean scheduleTaskCopyApiCopy(Long cid, Long toUid) {
        // Forwards both the cid and the target user id toUid as received.
        return iBoboWoquCompanyService.scheduleTaskCopyApiCopy(cid, toUid);
    }

    @Override
    public Boolean copyAutoNumberRule(Long cid) {
        return iBoboWoquCompanyService.copyAutoNumberRule(cid);
    }

    @Override
    public Boolean createRoleByCid(Long cid) {
        return iBoboWoquCompanyService.createRoleByCid(cid);
    }

    @Override
    public Boolean isMainAdmin(Long cid, Long uid) {
        // The admin check result is returned directly; a null here stays null for the caller.
        return iBoboWoquCompanyService.isMainAdmin(cid, uid);
    }

    @Override
    public Boolean payrollReportQiWeiInitApiInit(Long cid) {
        return iBoboWoquCompanyService.payrollReportQiWeiInitApiInit(cid);
    }

    @Override
    public Boolean payrollCenterCategoryApiInit(Long cid) {
        return iBoboWoquCompanyService.payrollCenterCategoryApiInit(cid);
    }

    @Override
    public Boolean initAppHolidayRule(Long cid) {
        return iBoboWoquCompanyService.initAppHolidayRule(cid);
    }

    @Override
    public Boolean hrWorkUnitApiCleanWorkUnitCache(Long cid) {
        // Like the other initialisation and cache calls, returns the downstream Boolean without
        // retry or logging.
        return iBoboWoquCompanyService.hrWorkUnitApiCleanWorkUnitCache(cid);
    }
}
