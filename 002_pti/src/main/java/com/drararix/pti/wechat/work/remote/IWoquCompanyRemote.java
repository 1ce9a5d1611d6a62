package com.drararix.pti.wechat.work.remote;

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
 * Single-cid variant of the company calls. The copy methods take one cid and no template cid.
 * modify takes only cid and name, unlike the three-argument modify in the other company
 * interfaces.
 */
public interface IWoquCompanyRemote {

	/**
	 * 根据cid查询uid列表
	 * @param cid
	 * @return
	 */
	public FormDTO find(Long cid);
	/**
	 * 根据code获取公司信息
	 * @param code
	 * @return CompanyFindDTO
	 */
	public CompanyFindDTO get(String code);


	/**
	 * < 获取所有公司列表 >
	 * @param keyword
	 * @return
	 */
    public List<CompanyListDTO> findAllCompanyList(String keyword);


	/**
	 * Takes the whole CompanyInsertDTO rather than separate fields.
	 */
	public Boolean create(CompanyInsertDTO dto);


	/**
	 * The third argument, senfe, fills the slot that agentId holds in
	 * IPublicCompanyRemote.createWeixin. All seven are Strings, so their order must be kept.
	 */
	public CompanyInfo createWeixin(String corpid, String corpsecret, String senfe, String fullName, String shortName,
									String principal, String principalMobile);


	/**
	 * 企微开通初始化, 包含定时任务的新建初始化, 和一个 notice-api 的新建初始化
	 * @param cid
	 * @return
	 */
	public Boolean afterCreateWeixinInitialization(Long cid);

	/**
	 *    < 新增法人实体 >
	 *    这里的 code 传入的是 cid
	 *
	 * @param cid
	 * @param accessFullName
	 * @param accessShortName
	 * @return
	 */
	public Boolean createLegalEntity(Long cid, String accessFullName, String accessShortName);

	/**
	 * < 定时任务调用的 接口>
	 * @param toCid 接入的 cid
	 * @param name 接入的公司 name
	 * @param code 接入的公司 code
	 * @return
	 */
    public Boolean saveOrUpdate(Long toCid, String name, String code);

	/**
	 * < 新增或修改根公司 >
	 * @param toCid 接入的新公司 cid
	 * @param accessFullName 接入的新公司 name
	 * @param accessShortName 接入的新公司简称
	 * @return
	 */
	Boolean saveOrUpdateForRootname(Long toCid, String accessFullName, String accessShortName);

	/**
     * < 新增根公司 >
     * @param cid
     * @return
     */
    public Boolean createRootWorkUnit(Long cid);

	/**
	 * < 一键开通-拷贝模板组织 >
	 * @return result
	 **/
	public Boolean copyAllFromTemp(Long cid);

	/**
	 * < 拷贝考勤提醒规则 >
	 *
	 * @param cid
	 * @return result
	 */
	public Boolean copyNoticeRuleList(Long cid, Integer status, String configType, List<Integer> pushtype);

	/**
	 * 拷贝自动新建用户规则
	 * @param cid
	 * @return
	 */
	public Boolean copyAutoCreateUserRule(Long cid);

	/**
	 * < 拷贝权限资源配置 >
	 * @param cid
	 * @return result
	 */
	public Boolean privilegeCopy(Long cid);

	/**
	 * < 一键开通同步工作日历、加班类型 >
	 * @param cid
	 * @return result
	 */
	public Boolean synchExport(Long cid);

	/**
	 * < 查询当前公司工时类型 >
	 * @param cid 接入的 cid
	 * @return result
	 */
	public WorktimeTypeWholeListDTO listWorktimeType(Long cid);

	/**
	 * < 新增时间类型组 >
	 * @param cid 接入的 cid
	 * @return result
	 */
	public Boolean insertSetting(Long cid, WorktimeTypeWholeListDTO worktimeType);

	/**
	 * < 拷贝工作流和自定义字段 >
	 * @param toCid 接入的 cid
	 */
	public Boolean addWorkflowAndCustom(Long toCid);

	/**
	 * < 企业信息修改 >
	 * @param cid
	 * @param name
	 * @return
	 */
	public Boolean modify(Long cid, String name);

	/**
	 * < 企业信息修改 状态 >
	 * @param cid 接入的 cid
	 * @param fullName 接入的公司 name
	 * @param shortName 接入的公司 code
	 * @param senfe
	 * @return
	 */
    public Boolean modifyPayment(Long cid, String fullName, String shortName, String senfe);

	/**
	 *
	 * @param cid
	 * @param name
	 * @return
	 */
	public Boolean checkName(Long cid, String name);


	/**
	 * < 查询行业信息 >
	 * @param cid
	 * @return
	 */
    public List<DictDTO> listIndustry(Long cid);

	/**
	 * 查询企业规模信息
	 * @param cid
	 * @return
	 */
	public List<DictDTO> listCompanySize(Long cid);
	/**
	 * < 查询企业信息 >
	 * @param cid
	 * @param humanStandard
	 * @return CompanyFindDTO
	 */
	public CompanyFindDTO findByCode(Long cid, String humanStandard);

    /**
     * < 获取 com 转接后的公司 >
     * @param code
     * @return
     */
    public CompanyListDTO findHrCompanyListDTO(Long code);

	/**
	 * 租户通讯录同步工具手册
	 * @param type
	 * @return
	 */
	public List<CompanySchemaDTO> schemaList(Integer type);

	/**
	 * Takes pageSize before pageNo and returns a single Long.
	 */
	public Long generateCid(Integer pageSize, Integer pageNo);


	/**
	 * < 批量查询企业信息 >
	 * @param codes
	 * @return
	 */
	public List<CompanyListDTO> listByCids(List<Long> codes);


	/**
	 * < 保存开关控制 >
	 * @param cmd
	 * @param companyId
	 * @return
	 */
	public Boolean enable(Integer cmd, Long companyId);


	/**
	 * 行业选项属性列表
	 * @return
	 */
	public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList();

	/**
	 * 企业规模选项属性列表
	 * @return
	 */
	public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize();


	/**
	 * < 考勤软绑定规则初始化 >
	 */
	public Boolean attendancePolicyApiInit(Long cid);


	/**
	 * Takes only the company cid.
	 */
	public Boolean initAppHolidayRule(Long cid);

	/**
	 * < 最新模式, 资源组修改不支持自动授权 >
	 * @param cid 接入的 cid
	 */
	Boolean updateResourceGroupRelStatus(Long cid, Boolean status);


	/**
	 * 服务注册
	 *
	 * @param cid 接入的公司 cid
	 */
	Boolean moduleCompanyRelSaveOrDel(Long cid, ModuleCompanySaveOrDelEnum moduleCompanySaveOrDelEnum);


	/**
	 * < 有虚拟设备 >
	 * @param cid
	 * @return
	 */
	Boolean hasVirtualDevice(Long cid);

	/**
	 * 通过用户ID、公司ID、平台ID获取角色Kind码
	 * @param uid
	 * @param pid
	 * @param cid
	 * @return
	 */
	List<String> getRoleKindByUid(Long uid, Integer pid, Long cid);
}
