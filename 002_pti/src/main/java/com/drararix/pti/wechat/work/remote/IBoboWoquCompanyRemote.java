package com.drararix.pti.wechat.work.remote;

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
 * Company-setup calls. Unlike IPublicCompanyRemote, most copy and init methods here take only the
 * new company's cid (newCid or toCid) and no template cid. For example, copyAllFromTempNew(newCid)
 * here stands against copyAllFromTemp(toCid, cid) there. saveOrUpdateForRootname takes a fourth
 * argument, rootName, that the other company interfaces lack. copyNoticeRuleList takes newCid as
 * an Integer while the other methods take Long ids, so a Long cid must be narrowed before it is
 * passed. Results are Boolean objects, which may be null by type, so unboxing them directly into
 * boolean can throw a NullPointerException.
 */
public interface IBoboWoquCompanyRemote {

    /**
     * 根据cid查询uid列表
     * @param cid
     * @return
     */
    FormDTO find(Long cid);
    /**
     * 根据code获取公司信息
     * @param code
     * @return CompanyFindDTO
     */
    CompanyFindDTO get(String code);


    /**
     * < 获取所有公司列表 >
     * @param keyword
     * @return
     */
    List<CompanyListDTO> findAllCompanyList(String keyword);


    /**
     * Takes one CompanyInsertDTO, whereas the createWeixin variants below take seven separate
     * Strings.
     */
    Boolean create(CompanyInsertDTO insertDTO);


    /**
     * All seven parameters are Strings, so a swapped pair still compiles. Here mobile comes before
     * principalName. IPublicCompanyRemote.createWeixin puts principal before principalMobile, so
     * arguments moved between the two must be reordered.
     */
    CompanyInfo createWeixin(String corpid, String corpsecret, String weixinEdition, String name, String code, String mobile, String principalName);


    /**
     * Same seven-String order as createWeixin: corpid, corpsecret, weixinEdition, name, code,
     * mobile, principalName.
     */
    CompanyInfo createWeixinIndependent(String corpid, String corpsecret, String weixinEdition, String name, String code, String mobile, String principalName);

    /**
     * Same parameter list and order again. Callers tell the three variants apart only by method
     * name, never by argument types.
     */
    CompanyInfo createWeixinHappyTrack(String corpid, String corpsecret, String weixinEdition, String name, String code, String mobile, String principalName);


    /**
     * 企微开通初始化, 包含定时任务的新建初始化, 和一个 notice-api 的新建初始化
     * @param cid
     * @return
     */
    Boolean afterCreateWeixinInitialization(Long cid);


    /**
     * notice-api 调用
     * @param cid
     * @return
     */
    Boolean initDataCompanyInit(Long cid);


    /**
     * < 新增法人实体 >
     *    这里的 code 传入的是 cid
     *  @param code
     * @return
     */
    Boolean createLegalEntity(Long toCid, String name, String code);


    /**
     * < 定时任务调用的 接口>
     * @param toCid
     * @param name
     * @param code
     * @return
     */
    Boolean saveOrUpdate(Long toCid, String name, String code);

    /**
     * < 新增或修改根公司名称 >
     * @param toCid 接入的新公司 cid
     * @param name 接入的新公司 name
     * @param code 接入的新公司 code
     * @param rootName 根公司名称
     * @return
     */
    Boolean saveOrUpdateForRootname(Long toCid, String name, String code, String rootName);

    /**
     * < 新增根公司 >
     * @param cid
     * @return
     */
    Boolean createRootWorkUnit(Long cid);


    /**
     * < 一键开通-拷贝模板组织 >
     * @param newCid
     * @return
     */
    Boolean copyAllFromTempNew(Long newCid);


    /**
     * < 保存个人中心的配置模板 >
     * @param cid
     * @param newCid
     * @param newEmp
     * @return
     */
    Boolean savePersonalConfig(Long cid, Long newCid, String newEmp);


    /**
     * < 拷贝考勤提醒规则 >
     * @param cid
     * @param newCid
     * @param newEmp
     * @param num
     * @return
     */
    Boolean copyNoticeRuleList(Long cid, Integer newCid, String newEmp, List<Integer> num);


    /**
     * < 拷贝自动新建用户规则 >
     * @param newCid
     * @return
     */
    Boolean copyAutoCreateUserRule(Long newCid);


    /**
     * < 拷贝权限资源配置 >
     * @param newCid
     * @return
     */
    Boolean privilegeCopy(Long newCid);


    /**
     * 一键开通拷贝
     * @param newCid
     * @return
     */
    Boolean synchExport(Long newCid);


    /**
     * 查询当前公司工时类型
     * @param cid
     * @return
     */
    WorktimeTypeWholeListDTO listWorktimeType(Long cid);


    /**
     * < 新增时间类型组 >
     * @param cid
     * @param worktimeType
     * @return
     */
    Boolean insertSetting(Long cid, WorktimeTypeWholeListDTO worktimeType);


    /**
     * < 拷贝工作流和自定义字段 >
     * @param toCid
     * @return
     */
    Boolean addWorkflowAndCustom(Long toCid);


    /**
     * 企业信息修改
     * @param toCid 接入的 cid
     * @param name 接入的公司 name
     * @param code 接入的公司 code
     * @return
     */
    Boolean modify(Long toCid, String name, String code);


    /**
     * 企业信息修改 - 修改买断会员状态
     * @param toCid 接入的 cid
     * @param name 接入的公司 name
     * @param code 接入的公司 code
     * @return
     */
    Boolean modifyPayment(Long toCid, String name, String code, String payment);


    /**
     * 企业信息修改-词云整合-修改简称
     * @param toCid 接入的 cid
     * @param name 接入的公司 name
     * @param code 接入的公司 code
     * @return
     */
    Boolean modifyIndependent(Long toCid, String name, String code);

    /**
     * 修改公司类型
     * @param toCid 接入的 cid
     * @param companyAuthType 公司类型
     * @return
     */
    Boolean modifyCompanyAuthType(Long toCid, Integer companyAuthType);


    /**
     * 检测名字是否被
     * @param toCid 接入的 cid
     * @param name 接入的公司 name
     * @return true 表示该公司名已经被占用
     */
    Boolean checkName(Long toCid, String name);


    /**
     * 查询行业信息
     * @param toCid 接入的 cid
     * @return
     */
    List<DictDTO> listIndustry(Long toCid);


    /**
     * 查询企业规模信息
     * @param toCid 接入的 cid
     * @return
     */
    List<DictDTO> listCompanySize(Long toCid);


    /**
     *查询企业信息
     * @param toCid 接入的 cid
     * @param code 接入的公司 code
     * @return
     */
    CompanyFindDTO findByCode(Long toCid, String code);

    /**
     * < 获取 com 转接后的公司 >
     * @param code
     * @return
     */
    CompanyListDTO findHrCompanyListDTO(Long code);


    /**
     * 租户通讯录同步工具手册
     * @param type 同步方式
     * @return
     */
    List<CompanySchemaDTO> schemaList(Integer type);


    /**
     * < 通讯录同步接口 >
     * @param pageSize
     * @param pageNo
     * @return
     */
    Long generateCid(Integer pageSize, Integer pageNo);


    /**
     * < 批量查询企业信息 >
     * @param codes
     * @return
     */
    List<CompanyListDTO> listByCids(List<Long> codes);


    /**
     * < 保存开关控制 >
     * @param optionItemCode
     * @param cid
     * @return
     */
    Boolean enable(Integer optionItemCode, Long cid);

    /**
     * 行业选项属性列表
     * @return
     */
    Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList();

    /**
     * 企业规模选项属性列表
     * @return
     */
    Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize();


    /**
     * < 考勤软绑定规则初始化 >
     */
    Boolean attendancePolicyApiInit(Long newCid);

    /**
     * < 最新模式, 资源组修改不支持自动授权 >
     * @param newCid
     */
    Boolean updateResourceGroupRelStatus(Long newCid, Boolean status);

    /**
     * < 服务注册 >
     * @param cid
     * @return
     */
    Boolean moduleCompanyRelSaveOrDel(Long cid, ModuleCompanySaveOrDelEnum saveOrDel);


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


    /**
     * < 存储 kv 配置 >
     *
     * @param cid
     */
    Boolean saveKVConfig(Long cid);


    /**
     * < 存储 kv 配置 false >
     *
     * @param cid
     */
    Boolean saveKVConfigFalse(Long cid);


    /**
     * 服务注册 hr
     *
     * @param cid
     */
    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHr(Long cid);


    /**
     * 服务注册 hr-time
     *
     * @param cid
     */
    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime(Long cid);


    /**
     * 服务注册 hr-time-pay
     *
     * @param cid
     */
    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay(Long cid);


    /**
     * 服务注册 hr-time-payroll
     *
     * @param cid
     */
    Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePayroll(Long cid);

    /**
     * 服务注册 hr-freeAdmission
     *
     * @param cid
     */
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(Long cid);


    /**
     * < 两合一组织版本 >
     *
     * @param cidList
     * @return
     */
    List<CompanyLegalEntityDto> findLegalList(Long cidList);


    /**
     * < 服务初始化 >
     * @param cid
     * @return
     */
    Boolean initNewCorpWechat(Long cid);


    /**
     * report-api     复制报表配置（拷贝模板公司）
     * @param newCid
     * @return
     */
    Boolean reportConfigApiCopyConfig(Long newCid);


    /**
     * time-collector-api   查签到规则
     * @param newCid
     * @return
     */
    Boolean timeCollectorApiCopyApiCopy(Long newCid);


    /**
     * schedule-task-api  排除策略
     * @param newCid
     * @param cid
     * @return
     */
    Boolean scheduleTaskCopyApiCopy(Long newCid, Long cid);

    /**
     *      < 拷贝自动编号规则 >
     * @param newCid
     * @return
     */
    public Boolean copyAutoNumberRule(Long newCid);


    /**
     *      < 拷贝角色 >
     * @param newCid
     * @return
     */
    public Boolean createRoleByCid(Long newCid);


    /**
     *  < 是否是主账号 >
     * @param cid
     * @param uid
     * @return
     */
    Boolean isMainAdmin(Long cid, Long uid);


    /**
     * report-api-qiwei-init
     * @param newCid
     * @return
     */
    Boolean payrollReportQiWeiInitApiInit(Long newCid);


    /**
     * 薪酬福利-薪酬中心分类
     * @param newCid
     * @return
     */
    Boolean payrollCenterCategoryApiInit(Long newCid);

    /**
     * < 初始化权限 >
     * @param cid
     * @return
     */
    Boolean initAppHolidayRule(Long cid);

    /**
     * < 最新数据模式，部门修改之后调用此方法，走的 hr 发全量接口，目的是清理缓存 >
     * @param cid
     * @return
     */
    Boolean hrWorkUnitApiCleanWorkUnitCache(Long cid);
}
