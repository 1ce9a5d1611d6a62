/*
 * Serves company-level operations for the WeChat Work integration by delegating to
 * iWoquCompanyService. A few methods add logic on top: findAllCompanyList keeps only companies
 * that companyService reports as WeChat companies, creatCompany allocates a cid before creating
 * the company, insertSetting first reads the company's worktime types and passes them to the save
 * call, and modifyPayment looks up the corp's order record to supply the edition. The rest forward
 * their arguments and return the delegate's result as is.
 */
package com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.WxOrderDataService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQCompanyService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquCompanyService;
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

import org.springframework.stereotype.Service;

@Service
public class WQCompanyServiceImpl implements WQCompanyService {

    @Resource
    private IWoquCompanyService iWoquCompanyService;

    /**
     * Read only by modifyPayment, for the edition attached to a corp's order.
     */
    @Resource
    private WxOrderDataService wxOrderDataService;

    /**
     * Used only to decide whether a listed company is a WeChat company.
     */
    @Resource
    private CompanyService companyService;

    @Override
    public List<CompanyListDTO> findAllCompanyList(String isEnable) {
        // Always returns a list, which is empty when the delegate returns null, returns nothing,
        // or no company passes the filter.
        List<CompanyListDTO> listDTOS = new ArrayList<>();
        List<CompanyListDTO> list = iWoquCompanyService.findAllCompanyList(isEnable);
        if (list != null && list.size() > 0) {
            for (CompanyListDTO dto : list) {
                // Each listed company costs one ifWechat call, and only companies for which it
                // returns true are kept, in the delegate's order.
                if (companyService.ifWechat(dto.getId())) {
                    listDTOS.add(dto);
                }
            }
        }
        return listDTOS;
    }

    @Override
    public Long creatCompany(CompanyInsertDTO dto) {
        // The cid is generated first and written into the DTO, so create stores the company under
        // that id.
        Long cid = iWoquCompanyService.generateCid(0,null);
        dto.setCid(cid);
        Boolean b = iWoquCompanyService.create(dto);
        // When create reports false the generated cid is not returned and the caller gets null; a
        // null result would throw on unboxing.
        if(b) {
            return cid;
        }
        return null;
    }

    /**
     * This method and most of those below forward their arguments unchanged to iWoquCompanyService
     * and return its result as is, null included.
     */
    @Override
    public Boolean synchExport(Long targetCid) {
        return iWoquCompanyService.synchExport(targetCid);
    }

    @Override
    public Boolean copyAllFromTemp(Long cid) {
        return iWoquCompanyService.copyAllFromTemp(cid);
    }

    @Override
    public CompanyInfo creatWeixinCompany(String corpid, String corpName, String userid, String password, String corpScale, String corpIndustry, String location) {
        CompanyInfo result = iWoquCompanyService.createWeixin(corpid,corpName,userid,password,corpScale,corpIndustry,location);
        // Returning null when result is null gives the same outcome as returning result directly.
        if(result != null) {
            return result;
        }
        return null;
    }

    @Override
    public Boolean afterCreateWeixinInitialization(Long cid) {
        return iWoquCompanyService.afterCreateWeixinInitialization(cid);
    }

    @Override
    public Boolean createLegalEntity(Long cid, String code, String cname) {
        return iWoquCompanyService.createLegalEntity(cid,code,cname);
    }

    @Override
    public Boolean createRootWorkUnit(Long cid){
        return iWoquCompanyService.createRootWorkUnit(cid);
    }

    @Override
    public Boolean saveOrUpdateForRootName(Long cid,String linkCid,String cname) {
        return iWoquCompanyService.saveOrUpdateForRootName(cid,linkCid,cname);
    }

    @Override
    public Boolean copyNoticeRuleList(Long cid, Integer did, String dname, List<Integer> listEid) {
        return iWoquCompanyService.copyNoticeRuleList(cid,did,dname,listEid);
    }

    @Override
    public Boolean attendancePolicyApiInit(Long cid) {
        return iWoquCompanyService.attendancePolicyApiInit(cid);
    }

    @Override
    public Boolean initAppHolidayRule(Long cid) {
        return iWoquCompanyService.initAppHolidayRule(cid);
    }

    @Override
    public Boolean copyAutoCreateUserRule(Long cid) {
        return iWoquCompanyService.copyAutoCreateUserRule(cid);
    }

    @Override
    public Boolean privilegeCopy(Long cid) {
        return iWoquCompanyService.privilegeCopy(cid);
    }

    @Override
    public Boolean insertSetting(Long cid) {
        // The worktime types are read first because insertSetting needs them as its second
        // argument.
        WorktimeTypeWholeListDTO worktimeTypeWholeListDTO = iWoquCompanyService.listWorktimeType(cid);
        return iWoquCompanyService.insertSetting(cid,worktimeTypeWholeListDTO);
    }

    @Override
    public Boolean addWorkflowAndCustom(Long cid) {
        return iWoquCompanyService.addWorkflowAndCustom(cid);
    }

    @Override
    public Boolean modify(Long cid, String companyName) {
        return iWoquCompanyService.modify(cid,companyName);
    }

    @Override
    public Boolean modifyPayment(Long cid ,String linkCid ,String Payment) {
        // The order record keyed by cid and linkCid supplies the edition id and name that are sent
        // together with the new payment value.
        WxOrderDataDO wxOrderDataDO = wxOrderDataService.getWxOrderDataDOByCidLinkCorpId(cid,linkCid);
        if(wxOrderDataDO != null){
            return iWoquCompanyService.modifyPayment(cid,Payment,wxOrderDataDO.getEditionId(),wxOrderDataDO.getEditionName());
        }
        // Without an order record nothing is changed and false is returned.
        return false;
    }

    @Override
    public FormDTO find(Long cid) {
        return iWoquCompanyService.find(cid);
    }

    @Override
    public CompanyFindDTO get(String bid) {
        return iWoquCompanyService.get(bid);
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList() {
        return iWoquCompanyService.listOptionItemPropertyIndustryList();
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize() {
        return iWoquCompanyService.listOptionItemPropertyCompanySize();
    }

    @Override
    public Boolean updateResourceGroupRelStatus(Long cid, Boolean enabled) {
        return iWoquCompanyService.updateResourceGroupRelStatus(cid,enabled);
    }

    @Override
    public Boolean moduleCompanyRelSaveOrDel(Long cid, ModuleCompanySaveOrDelEnum moduleCompanySaveOrDelEnum) {
        return iWoquCompanyService.moduleCompanyRelSaveOrDel(cid,moduleCompanySaveOrDelEnum);
    }

    @Override
    public Boolean hasVirtualDevice(Long cid) {
        return iWoquCompanyService.hasVirtualDevice(cid);
    }

    @Override
    public List<String> getRoleKindByUid(Long cid, Integer eid, Long uid) {
        return iWoquCompanyService.getRoleKindByUid(cid,eid,uid);
    }

    @Override
    public Response<Map<String, Object>> hasVirtualDeviceByRole(Long cid, Integer eid, Long uid) {
        return iWoquCompanyService.hasVirtualDeviceByRole(cid,eid,uid);
    }
}
