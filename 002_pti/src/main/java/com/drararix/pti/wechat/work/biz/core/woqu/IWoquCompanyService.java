package com.drararix.pti.wechat.work.biz.core.woqu;

import com.drararix.commons.web.response.Response;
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
 * Company lookups, company creation and the steps that set up a new company. Most setup steps take
 * only the cid and return their own Boolean, so each one reports its result separately and the
 * caller decides whether to go on. The doc on saveOrUpdateForRootName says it needs the root unit
 * first, so createRootWorkUnit must run before it. All Boolean results here are wrapper types.
 * Unboxing a null one into boolean throws NullPointerException, so callers should test with
 * Boolean.TRUE.equals. hasVirtualDevice gives a bare Boolean, while hasVirtualDeviceByRole wraps a
 * map in Response, so the two are checked in different ways.
 */
public interface IWoquCompanyService {

    /**
     * 获取公司信息
     *
     * @param cid
     * @return
     */
    FormDTO find(Long cid);

    /**
     * 获取公司信息
     *
     * @param code
     * @return
     */
    CompanyFindDTO get(String code);

    /**
     * 获取公司列表
     *
     * @param code
     * @return
     */
    List<CompanyListDTO> findAllCompanyList(String code);

    /**
     * 创建测试环境公司
     *
     * @param dto
     * @return
     */
    Boolean create(CompanyInsertDTO dto);

    /**
     * 创建公司
     *
     * @param code
     * @param shortName
     * @param agentId
     * @param corpId
     * @param corpSecret
     * @param mobile
     * @param email
     * @return
     */
    CompanyInfo createWeixin(String code, String shortName, String agentId, String corpId, String corpSecret, String mobile, String email);

    /***************************************** 创建公司后的关联操作 ***********************************/
    /**
     * 创建公司后初始化操作,发起全量同步
     * @param cid
     * @return
     */
    Boolean afterCreateWeixinInitialization(Long cid);

    /**
     * 创建法人组织
     */
    Boolean createLegalEntity(Long cid, String corpId, String code);

    /**
     * 创建根组织
     */
    Boolean createRootWorkUnit(Long cid);

    /**
     * 创建根组织后需要调用records/module/config，添加扩展信息，拿到cid才能继续后续动作
     *
     * @param cid
     * @param name
     * @return
     */
    Boolean saveOrUpdateForRootName(Long cid, String name, String code);

    /**
     * 复制模板数据到新建的公司
     *
     * @param cid
     */
    Boolean copyAllFromTemp(Long cid);

    /**
     * 复制预警规则
     */
    Boolean copyNoticeRuleList(Long cid, Integer travelType, String userName, List<Integer> ids);

    /**
     * 考勤策略api初始化
     */
    Boolean attendancePolicyApiInit(Long cid);

    /**
     * 初始化应用中的节假日规则数据
     */
    Boolean initAppHolidayRule(Long cid);

    /**
     * 复制自动入转调离规则
     */
    Boolean copyAutoCreateUserRule(Long cid);

    /**
     * 导出 脚本，设置请配置定时任务
     *
     * @param cid
     * @return
     */
    Boolean synchExport(Long cid);

    /**
     * 新建公司的完美权限复制
     *
     * @param cid 新建的公司
     * @return
     */
    Boolean privilegeCopy(Long cid);

    /**
     * 获取工作制类型列表
     *
     * @param cid
     * @return
     */
    WorktimeTypeWholeListDTO listWorktimeType(Long cid);

    /**
     * Takes the same DTO type that listWorktimeType returns. A list read for one cid can therefore
     * be passed straight in with another cid, which is how work time types move between companies.
     * A null result from listWorktimeType passed on unchecked reaches this method as a null
     * argument.
     */
    Boolean insertSetting(Long cid, WorktimeTypeWholeListDTO wholeListDTO);

    /**
     * 复制以及自定义表单和工作流
     *
     * @param cid
     * @return
     */
    Boolean addWorkflowAndCustom(Long cid);

    /**
     * 编辑公司信息
     *
     * @param cid
     * @param phone
     * @return
     */
    Boolean modify(Long cid, String phone);

    /**
     * 编辑公司支付信息
     *
     * @param cid
     * @param paymentType
     * @param account
     * @param bank
     * @return
     */
    Boolean modifyPayment(Long cid, String paymentType, String account, String bank);

    /**
     * 检查公司entName是否已存在
     *
     * @param clientId
     * @param entName
     * @return
     */
    Boolean checkName(Long clientId, String entName);

    /**
     * 获取行业列表
     *
     * @param version
     * @return
     */
    List<DictDTO> listIndustry(Long version);

    /**
     * 获取公司规模列表
     *
     * @param version
     * @return
     */
    List<DictDTO> listCompanySize(Long version);

    /**
     * 根据code获取公司信息
     *
     * @param cid
     * @param code
     * @return
     */
    CompanyFindDTO findByCode(Long cid, String code);

    /**
     * 获取公司列表
     *
     * @param cid
     * @return
     */
    CompanyListDTO findHrCompanyListDTO(Long cid);

    /**
     * 同logicTable关联的数据源
     */
    List<CompanySchemaDTO> schemaList(Integer v);

    /**
     * 同步数据生成cid
     *
     * @param dataCount data表的数量，代表这cid的范围
     * @param v         schem版本
     */
    Long generateCid(Integer dataCount, Integer v);

    /**
     * 根据cids查询公司信息
     *
     * @param cids
     * @return
     */
    List<CompanyListDTO> listByCids(List<Long> cids);

    /**
     * 启用公司
     *
     * @param cid
     * @return
     */
    Boolean enable(Integer isEnabled, Long cid);

    /**
     * 获取行业列表
     * @return
     */
    Map<String,List<OptionItemPropertyDTO>>  listOptionItemPropertyIndustryList();

    /**
     *  获取公司规模列表
     * @return
     */
    Map<String,List<OptionItemPropertyDTO>>  listOptionItemPropertyCompanySize();

    /**
     * 复制公司后创建或者更新外部资源组对应人员为当前资源组管理员 和 关联解绑
     * @param cid
     * @return
     */
    Boolean updateResourceGroupRelStatus(Long cid,Boolean enable);

    /**个人中心*/

    /**
     * 关联/删除常用功能配置信息
     * @param cid 公司ID
     * @param saveOrDelEnum 保存/关联常用功能或者删除常用功能模块
     * @return
     */
    public Boolean moduleCompanyRelSaveOrDel(Long cid, ModuleCompanySaveOrDelEnum saveOrDelEnum);

    /**
     * 判断公司是否有虚拟账号，私有化区分小程序调用
     * @return 是否
     */
    Boolean hasVirtualDevice(Long cid);

    /**
     * 根据usercode获取对应角色kind
     * @param cid
     * @return
     */
    List<String> getRoleKindByUid(Long cid, Integer eid, Long uid);

    /**
     * 判断公司是否有虚拟账号，供角色按钮权限使用私有化区分小程序调用,返回rolekind也加上
     * @return 是否
     */
    Response<Map<String, Object>> hasVirtualDeviceByRole(Long cid, Integer eid, Long uid);


}
