/*
 * Declares setup and upkeep operations for companies that come from WeChat Work. These cover
 * creating a company, initializing its data, copying rules and permissions from a template
 * company, enabling paid modules, edits, lookups and option lists. Most operations report success
 * as a Boolean and identify the company by a Long cid.
 */
package com.drararix.pti.wechat.work.happyTrack.core.intefaces;

import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.shared.control.domain.dto.company.CompanyFindDTO;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;
import com.drararix.shared.control.domain.dto.company.CompanyListDTO;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

public interface HappyTrackWQCompanyService {
    List<CompanyListDTO> findAllCompanyList(String corpId);

    Boolean synchExport(Long cid);

    Boolean copyAllFromTemp(Long cid);

    /**
     * Takes the WeChat Work corp id and name plus suite, agent and app identifiers, and returns
     * the created CompanyInfo instead of a success flag.
     */
    CompanyInfo creatWeixinCompanyHappyTrack(String corpId, String corpName, String suiteId, String agent, String appFirst, String appSuite, String appThird);

    Boolean afterCreateWeixinInitialization(Long cid);

    Boolean initDataCompanyInit(Long cid);

    /**
     * 根据cid(企业)创建角色
     */
    Boolean createRoleByCid(Long cid);

    /**
     * 创建法人主体
     */
    Boolean createLegalEntity(Long cid, String legalEntityName, String legalEntityCode);

    /**
     * 创建组织单元根节点
     */
    Boolean createRootWorkUnit(Long cid);

    /**
     * 更新人员层级树 根节点名称
     */
    Boolean saveOrUpdateForRootName(Long cid, String rootName, String legalEntityCode);

    /**
     * 保存个人配置信息
     */
    Boolean savePersonalConfig(Long cid, Long ciduid, String ciduserid);

    /**
     * 从模板公司添加触发规则 到当前cid公司中 (通知规则/提醒设置)
     */
    Boolean copyNoticeRuleList(Long cid, Integer supCid, String corpId, List<Integer> didList);

    /**
     * 从模板公司同步自动建档规则到当前 cid 公司中
     */
    Boolean copyAutoCreateUserRule(Long cid);

    /**
     * 从模板公司复制行政模块权限（这里目前只有行政权限
     */
    Boolean privilegeCopy(Long cid);

    /**
     * 企业开通 人力付费模块
     */
    Boolean enable(Integer moduleId, Long cid);

    /**
     * 添加 人力应用中 item(审批/自定义页面)
     */
    Boolean addWorkflowAndCustom(Long cid);

    /**
     * 企业修改
     */
    Boolean modify(Long cid, String name, String abbr);


    Boolean modifyPayment(Long cid, String name, String abbr);

    FormDTO find(Long cid);

    /**
     * Takes cid as a String, while the other methods take it as a Long.
     */
    CompanyFindDTO get(String cid);

    /**
     * This lookup and the company-size one below both return option item property lists grouped
     * under String keys.
     */
    Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList();

    Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize();

    /**
     * Identifies the target by a user id uid, not by a company id.
     */
    Boolean updateResourceGroupRelStatus(Long uid, Boolean value);

    Boolean moduleCompanyRelSaveOrDel(Long cid, ModuleCompanySaveOrDelEnum doCreate);

    /**
     * Returns the role kinds of user uid within module moduleId of company cid.
     */
    List<String> getRoleKindByUid(Long cid, Integer moduleId, Long uid);

}
