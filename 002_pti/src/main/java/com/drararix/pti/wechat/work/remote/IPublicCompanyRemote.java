package com.drararix.pti.wechat.work.remote;

import com.drararix.schedule.task.shift.domain.dto.setting.WorktimeTypeWholeListDTO;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;
import com.drararix.shared.control.domain.dto.company.CompanyListDTO;
import com.drararix.shared.control.domain.dto.company.CompanySchemaDTO;
import com.drararix.shared.control.domain.dto.company.DictDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

/**
 * Company-setup calls that name the template company explicitly. Most copy methods take the new
 * company first and the template source cid second, as in privilegeCopy(toCid, cid) or
 * copyAllFromTemp(toCid, cid). copyNoticeRuleList breaks this: its template cid, cidNum, comes
 * last, after status, configType and pushtype. savePersonalConfig takes cid, then cidNum, then the
 * operator acessEmp. createWeixin orders its Strings as corpId, corpSecret, agentId, fullName,
 * shortName, principal, principalMobile. All seven are Strings, so a swap still compiles. Results
 * are Boolean objects and may be null by type.
 */
public interface IPublicCompanyRemote {

    /**
     * 插入新公司信息(提供corpid，corpSecret初始化对一个的企微客户信息)
     * @param corpId
     * @param corpSecret
     * @param agentId
     * @param fullName
     * @param shortName
     * @param principal
     * @param principalMobile
     * @return
     */
    public CompanyInfo createWeixin(String corpId, String corpSecret, String agentId, String fullName, String shortName,
                                    String principal, String principalMobile);

    /**
     *  < 企微开通初始化, 包含定时任务的新建初始化, 和一个 notice-api 的新建初始化 >
     * @param toCid 接入的公司 cid
     * @param cid 模板公司 生源cid
     * @return
     */
    public Boolean afterCreateWeixinInitialization(Long toCid, Long cid);


    /**
     *  < notice-api 调用 >
     * @param cid
     * @return
     */
    public Boolean initDataCompanyInit(Long cid);

    /**
     *    < 新增法人实体 >
     *    这里的 code 传入的是 cid
     * @param cid 接入的公司 cid
     * @param accessFullName 接入的公司 name
     * @param accessShortName 接入的公司简称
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
     * < 新增 or 修改根公司 >
     * @param cid 接入的公司 cid
     * @param name 接入的公司 name
     * @param code 接入的公司 code
     * @return
     */
    public Boolean saveOrUpdateForRootname(Long cid, String name, String code);


    /**
     * < 新增根公司 >
     * @param cid 接入的公司 cid
     * @return
     */
    public Boolean createRootWorkUnit(Long cid);


    /**
     * < 一键开通-拷贝模板组织 >
     *
     * @param toCid 接入的 cid
     * @param cid   模板公司 生源cid
     * @return result
     */
    public Boolean copyAllFromTemp(Long toCid, Long cid);


    /**
     *
     * @param cid 接入的公司 cid
     * @param cidNum 模板公司 生源cid
     * @param acessEmp 操作人
     * @return
     */
    public Boolean savePersonalConfig(Long cid, Long cidNum, String acessEmp);


    /**
     *
     * @param cid 接入的公司 cid
     * @param status 状态
     * @param configType 配置
     * @param pushtype 推送
     * @param cidNum 模板公司 生源cid
     * @return
     */
    public Boolean copyNoticeRuleList(Long cid, Integer status, String configType, List<Integer> pushtype, Long cidNum);


    /**
     * 拷贝自动新建用户规则
     * @param toCid 接入的 cid
     * @param cid 模板公司生源 cid
     * @return
     */
    public Boolean copyAutoCreateUserRule(Long toCid, Long cid);

    /**
     *   拷贝权限资源配置
     * @param toCid 接入的 cid
     * @param cid   模板公司 生源cid
     * @return result
     */
    public Boolean privilegeCopy(Long toCid, Long cid);

    /**
     *  一键开通拷贝
     * @param toCid 接入的 cid
     * @param cid   模板公司 生源cid
     * @return result
     */
    public Boolean synchExport(Long toCid, Long cid);

    /**
     * < 查询当前公司工时类型 >
     * @param cid 接入的 cid
     * @return result
     */
    public WorktimeTypeWholeListDTO listWorktimeType(Long cid);


    /**
     * < 新增时间类型组 >
     * @param toCid 接入的 cid
     * @return result
     */
    public Boolean insertSetting(Long toCid, WorktimeTypeWholeListDTO worktimeType);

    /**
     * < 拷贝工作流和自定义字段 >
     * @param toCid 接入的 cid
     */
    public Boolean addWorkflowAndCustom(Long toCid);

    /**
     * < 企业信息修改 >
     * @param toCid 接入的 cid
     * @param accessFullName 接入的公司 name
     * @param accessShortName 接入的公司简称
     * @return
     */
    public Boolean modify(Long toCid, String accessFullName, String accessShortName);

    /**
     * < 企业信息修改 状态 >
     * @param cid 接入的 cid
     * @param fullName 接入的公司 name
     * @param shortName 接入的公司简称
     * @param senfe
     * @return
     */
    public Boolean modifyPayment(Long cid, String fullName, String shortName, String senfe);

    /**
     *
     * @param toCid 接入的 cid
     * @param name 接入的公司 name
     * @return
     */
    public Boolean checkName(Long toCid, String name);


    /**
     * < 查询行业信息 >
     *
     * @param cid 接入的 cid
     * @return result
     */
    public List<DictDTO> listIndustry(Long cid);


    /**
     *  查询企业规模信息
     *
     * @param cid 接入的 cid
     * @return result
     */
    public List<DictDTO> listCompanySize(Long cid);


    /**
     * < 租户通讯录同步工具手册 >
     * @param httpStatus
     * @return result
     */
    public List<CompanySchemaDTO> schemaList(Integer httpStatus);


    /**
     * < 通讯录同步接口 >
     * @param httpStatus
     * @param code
     * @return
     */
    public Long generateCid(Integer httpStatus, Integer code);


    /**
     * < 批量查询企业信息 >
     * @param cid
     * @return
     */
    public List<CompanyListDTO> listByCids(List<Long> cid);


    /**
     * < 获取 com 转接后的公司 >
     * @param code
     * @return
     */
    public CompanyListDTO findHrCompanyListDTO(Long code);

    /**
     * < 保存开关控制 />
     * @param cmd
     * @param companyId
     * @return
     */
    public Boolean enable(Integer cmd, Long companyId);


    /**
     * 行业选项属性列表
     * @param code
     * @return
     */
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList(Long code);

    /**
     * 企业规模选项属性列表
     * @param code
     * @return
     */
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize(Long code);


    /**
     * < 考勤软绑定规则初始化 >
     */
    public Boolean attendancePolicyApiInit(Long cid);

    /**
     * < 最新模式, 资源组修改不支持自动授权 >
     * @param toCid 接入的 cid
     */
    Boolean updateResourceGroupRelStatus(Long toCid, Boolean status);


    /**
     * 服务注册
     *
     * @param toCid
     */
    Boolean moduleCompanyRelSaveOrDel(Long toCid, ModuleCompanySaveOrDelEnum moduleCompanySaveOrDelEnum);

    /**
     * < 有虚拟设备 >
     * @param cid
     * @return
     */
    Boolean hasVirtualDevice(Long cid);


    /**
     * < 存储 kv 配置 >
     *
     * @param toCid 接入的公司 cid
     */
    Boolean saveKVConfig(Long toCid);

    /**
     * < 存储 kv 配置 false >
     *
     * @param toCid 接入的公司 cid
     */
    Boolean saveKVConfigFalse(Long toCid);


    /**
     * 服务注册 hr
     *
     * @param toCid 接入的公司 cid
     */
    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHr(Long toCid);


    /**
     * 服务注册 hr-time
     *
     * @param toCid 接入的公司 cid
     */
    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime(Long toCid);

    /**
     * 服务注册 hr-time-pay
     *
     * @param toCid 接入的公司 cid
     */
    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay(Long toCid);


    /**
     * 服务注册 hr-freeAdmission
     *
     * @param cid 接入的公司 cid
     */
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(Long cid);


    /**
     * < 服务初始化 >
     * @param toCid 接入的公司 cid
     */
    public Boolean initNewCorpWechat(Long toCid);


    /**
     * report-api     复制报表配置（拷贝模板公司）
     * @param newCid
     * @return
     */
    public Boolean reportConfigApiCopyConfig(Long newCid, Long cid);


    /**
     * time-collector-api   查签到规则
     * @param newCid
     * @return
     */
    public Boolean timeCollectorApiCopyApiCopy(Long newCid, Long cid);


    /**
     * schedule-task-api  排除策略
     * @param newCid 接入的公司 cid
     * @return
     */
    public Boolean scheduleTaskCopyApiCopy(Long newCid, Long toCid);

    /**
     *      < 拷贝自动编号规则 >
     * @param newCid 接入的公司 cid
     * @return
     */
    public Boolean copyAutoNumberRule(Long newCid, Long cid);


    /**
     *      < 拷贝角色 >
     * @param newCid 接入的公司 cid
     * @return
     */
    public Boolean createRoleByCid(Long newCid);


    /**
     *  < 是否是主账号 >
     * @param cid 接入的公司 cid
     * @param uid
     * @return
     */
    Boolean isMainAdmin(Long cid, Long uid);


    /**
     * report-api-qiwei-init
     * @param newCid
     * @return
     */
    public Boolean payrollReportQiWeiInitApiInit(Long newCid);


    /**
     * 薪酬福利-薪酬中心分类
     * @param newCid
     * @return
     */
    public Boolean payrollCenterCategoryApiInit(Long newCid);


    /**
     * Takes only the company cid, with no template cid.
     */
    public Boolean initAppHolidayRule(Long cid);
}
