/*
 * Spring service that carries out company administration for WeChat Work tenants, mostly by
 * passing calls straight to iBoboWoquCompanyService and returning its result. A few methods add
 * their own logic first. The company list is filtered through CompanyService so that only WeChat
 * companies remain. The personal-config call writes two login settings. Renaming a company can
 * upload a logo through WQFileService before the update. A payment change reads the edition from
 * the order record held by WxOrderDataService. The class keeps no state beyond its injected
 * services, so calls can come in any order.
 */
package com.drararix.pti.wechat.work.happyTrack.core.intefaces.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.WxOrderDataService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQFileService;
import com.drararix.pti.wechat.work.biz.enums.SavePersonalConfigEnum;
import com.drararix.pti.wechat.work.bobo.core.woqu.IBoboWoquCompanyService;
import com.drararix.pti.wechat.work.dal.model.WxOrderDataDO;
import com.drararix.pti.wechat.work.happyTrack.core.intefaces.HappyTrackWQCompanyService;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.shared.control.domain.dto.company.CompanyFindDTO;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;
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

@Service
public class HappyTrackWQCompanyServiceImpl implements HappyTrackWQCompanyService {

    private static final Logger log = LoggerFactory.getLogger(HappyTrackWQCompanyServiceImpl.class);
    @Resource
    private IBoboWoquCompanyService iBoboWoquCompanyService;
    @Resource
    private WxOrderDataService wxOrderDataService;
    @Resource
    private WQFileService wQFileService;
    @Resource
    private CompanyService companyService;
    /**
     * 获取所有企业微信公司列表
     *
     * @param isEnable
     * @return
     */
    @Override
    public List<CompanyListDTO> findAllCompanyList(String isEnable) {
        // Starts as an empty list, so the caller gets an empty list, never null, when the delegate
        // returns null or nothing.
        List<CompanyListDTO> listDTOS = new ArrayList<>();
        List<CompanyListDTO> list = iBoboWoquCompanyService.findAllCompanyList(isEnable);

        if (list != null && list.size() > 0) {
            for (CompanyListDTO dto : list) {
                // Keeps a company only when CompanyService reports its id as WeChat; kept entries
                // stay in the delegate's order. For example, ids 1, 2 and 3 with only 2 passing
                // yield a one-item list.
                if (companyService.ifWechat(dto.getId())) {
                    listDTOS.add(dto);
                }
            }
        }

        return listDTOS;
    }

    @Override
    public Boolean synchExport(Long targetCid) {
       // Returns the delegate's result unchanged; no check on targetCid is made here.
       return  iBoboWoquCompanyService.synchExport(targetCid);
    }

    /**
     * 初始化操作
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean copyAllFromTemp(Long cid) {
        // Delegates to the copyAllFromTempNew variant, not to a method named copyAllFromTemp.
        return  iBoboWoquCompanyService.copyAllFromTempNew(cid);
    }

    /**
     * 创建对应环境的企业
     *
     * @param corpid
     * @param corpName
     * @param userid
     * @param password
     * @param corpScale
     * @param corpIndustry
     * @param location
     * @return
     */
    @Override
    public CompanyInfo creatWeixinCompanyHappyTrack(String corpid, String corpName, String userid, String password, String corpScale, String corpIndustry, String location) {

        CompanyInfo result = iBoboWoquCompanyService.createWeixinHappyTrack(corpid, corpName, userid, password, corpScale, corpIndustry, location);
        // Both branches return the delegate's value unchanged, so a null from the delegate reaches
        // the caller as null.
        if (result != null) {

            return result;
        }

        return null;
    }

    /**
     * 添加对应数据库环境
     * @param cid
     * @return
     */
    @Override
    public Boolean afterCreateWeixinInitialization(Long cid) {
        // Like most methods below, this passes cid through and returns whatever Boolean the
        // delegate returns, without its own validation.
        return iBoboWoquCompanyService.afterCreateWeixinInitialization(cid);
    }

    /**
     * 创建对应的组织
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean initDataCompanyInit(Long cid) {
        return iBoboWoquCompanyService.initDataCompanyInit(cid);
    }

    /**
     * 创建公司的角色
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean createRoleByCid(Long cid) {
        return iBoboWoquCompanyService.createRoleByCid(cid);
    }

    /**
     * 创建主体
     * @param cid
     * @param code
     * @param cname
     * @return
     */
    @Override
    public Boolean createLegalEntity(Long cid,String code,String cname) {
        return iBoboWoquCompanyService.createLegalEntity(cid,code,cname);
    }

    /**
     * 创建组织的根节点
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean createRootWorkUnit(Long cid) {

        return iBoboWoquCompanyService.createRootWorkUnit(cid);
    }

    /**
     * 编辑部门根节点
     *
     * @param cid
     * @param linkCid
     * @param cname
     */
    @Override
    public Boolean saveOrUpdateForRootName(Long cid,String linkCid, String cname) {
        return iBoboWoquCompanyService.saveOrUpdateForRootName(cid,linkCid,cname);
    }

    @Override
    public Boolean savePersonalConfig(Long targetCid, Long targetUid, String configValue) {
        // 全体员工不能在PC/APP设备登录
        // 管理员可以登录
        if (targetUid != null) {
           // The company-wide entry is keyed by uid 0L and set to LOCK_PC_APP; the admin's own
           // entry is written after it with NO_LOCK.
           Boolean bAll =   iBoboWoquCompanyService.savePersonalConfig(targetCid, 0L, SavePersonalConfigEnum.LOCK_PC_APP.getValue());
           Boolean bAdmin = iBoboWoquCompanyService.savePersonalConfig(targetCid, targetUid, SavePersonalConfigEnum.NO_LOCK.getValue());
            // Both calls have already run before the results are combined, so the admin entry is
            // written even if the company-wide write returned false. The method reports true only
            // when both writes returned true.
            return bAll&&bAdmin;
        }
        // With no targetUid, nothing is written and success is reported.
        return true;
    }

    /**
     * 复制提醒规则
     */
    @Override
    public Boolean copyNoticeRuleList(Long cid, Integer did, String dname, List<Integer> listEid) {
        return iBoboWoquCompanyService.copyNoticeRuleList(cid,did,dname,listEid);
    }

    /**
     * 复制员工自动生成规则到目标公司
     * @param cid
     */
    @Override
    public Boolean copyAutoCreateUserRule(Long cid) {
        return iBoboWoquCompanyService.copyAutoCreateUserRule(cid);
    }

    /**
     * 复制数据权限规则
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean privilegeCopy(Long cid) {
        return iBoboWoquCompanyService.privilegeCopy(cid);
    }

    /**
     * 启用/停用公司
     *
     * @param isEnable
     * @param cid
     * @return
     */
    @Override
    public Boolean enable(Integer isEnable, Long cid) {
        return iBoboWoquCompanyService.enable(isEnable,cid);
    }

    /**
     * 创建表单和流程
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean addWorkflowAndCustom(Long cid) {
        return iBoboWoquCompanyService.addWorkflowAndCustom(cid);
    }

    /**
     * 修改公司名称和头像
     *
     * @param cid
     * @param companyName
     * @param corpSquareLogoUrl
     * @return
     */
    @Override
    public Boolean modify(Long cid, String companyName,String corpSquareLogoUrl) {
        try{
            // A null or empty logo URL skips the upload, and the company is modified with a null
            // avatar.
            if(StringUtils.isNotEmpty(corpSquareLogoUrl)){
                // ".png" is appended to the given URL before uploading with this cid and 0; a URL
                // u is uploaded as u + ".png".
                String woquAvatar=wQFileService.uploadImgFullpath(corpSquareLogoUrl+".png",cid,0);
                log.error("modify-handleAvatar:---"+woquAvatar);
                // An empty upload result falls back to a null avatar, so the name change still
                // goes through.
                if (StringUtils.isNotEmpty(woquAvatar)){
                    return     iBoboWoquCompanyService.modify(cid, companyName, woquAvatar);
                }else{
                    return     iBoboWoquCompanyService.modify(cid, companyName, null);
                }
            }else{
                return     iBoboWoquCompanyService.modify(cid, companyName, null);
            }
        }catch (Exception e){
            // Any exception from the upload or from the first modify call lands here. The company
            // is then modified again with a null avatar, and an exception from that call
            // propagates to the caller.
            log.error("modify-handleAvatar:---"+ JsonUtil.toJson(e));
            return     iBoboWoquCompanyService.modify(cid, companyName, null);
        }


    }

    /**
     * 修改付款方式
     *
     * @param cid
     * @param linkCid
     * @param Payment
     * @return
     */
    @Override
    public Boolean modifyPayment(Long cid, String linkCid, String Payment) {
        // The order record is looked up by both cid and linkCid. Its edition id and name are sent
        // along with the new payment value.
        WxOrderDataDO wxOrderDataDO = wxOrderDataService.getWxOrderDataDOByCidLinkCorpId(cid,linkCid);
        if(wxOrderDataDO != null){
            return iBoboWoquCompanyService.modifyPayment(cid, Payment, wxOrderDataDO.getEditionId(),wxOrderDataDO.getEditionName());
        }
        // Without a matching order record the delegate is never called and false is returned.
        return false;
    }

    /**
     * 获取公司信息
     *
     * @param cid
     * @return
     */
    @Override
    public FormDTO find(Long cid) {
        // Returns the delegate's form data for cid as-is.
        return iBoboWoquCompanyService.find(cid);
    }

    /**
     * 根据bid获取公司
     */
    @Override
    public CompanyFindDTO get(String bid) {
        // Looks the company up by bid, not by cid.
        return iBoboWoquCompanyService.get(bid);
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList() {
        // The industry options come back as a map of keys to option property lists, exactly as the
        // delegate builds them.
        return iBoboWoquCompanyService.listOptionItemPropertyIndustryList();
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize() {
        return iBoboWoquCompanyService.listOptionItemPropertyCompanySize();
    }

    @Override
    public Boolean updateResourceGroupRelStatus(Long cid, Boolean enabled) {
        // The enabled flag is forwarded as given, including null.
        return iBoboWoquCompanyService.updateResourceGroupRelStatus(cid, enabled);
    }

    /**
     * 处理模块和公司的关系
     *
     * @param cid
     * @param moduleCompanySaveOrDelEnum
     * @return
     */
    @Override
    public Boolean moduleCompanyRelSaveOrDel(Long cid, ModuleCompanySaveOrDelEnum moduleCompanySaveOrDelEnum) {
        // Whether the module relation is saved or deleted depends only on the enum value passed
        // in.
        return  iBoboWoquCompanyService.moduleCompanyRelSaveOrDel(cid,moduleCompanySaveOrDelEnum);

    }

    @Override
    public List<String> getRoleKindByUid(Long cid, Integer eid,Long uid) {
        // Returns the delegate's role kinds for the user within cid and eid, unchanged.
        return  iBoboWoquCompanyService.getRoleKindByUid(cid, eid, uid);

    }

}
