/*
 * Spring service that carries out IWoquCompanyService by handing nearly every call, with its
 * arguments unchanged, to IWoquCompanyRemote and returning that result as it comes back, null
 * included. Two methods add logic of their own. saveOrUpdateForRootName first finds the root
 * organization through IWoquDepartRemote and then passes that root's bid to the company remote,
 * turning any failure into false. hasVirtualDeviceByRole runs checks against CompanyService,
 * BoboWQCompanyService, WxOrderDataService and the company remote in turn, and only when all of
 * them pass does it return a prompt map. The two injected property values are read only by
 * hasVirtualDeviceByRole, and no method changes any field.
 */
package com.drararix.pti.wechat.work.biz.core.woqu.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.WxOrderDataService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquCompanyService;
import com.drararix.pti.wechat.work.bobo.core.sync.intefaces.BoboWQCompanyService;
import com.drararix.pti.wechat.work.dal.model.WxOrderDataDO;
import com.drararix.pti.wechat.work.remote.IWoquCompanyRemote;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean with field injection, so the dependencies below are set only when
 * the container builds this class; an instance made with new would hit a NullPointerException on
 * the first call.
 */
@Service
public class WoquCompanyServiceImpl implements IWoquCompanyService {
    private static final Logger log = LoggerFactory.getLogger(WoquCompanyServiceImpl.class);

    /**
     * Target of almost every method here; its results are not checked or wrapped before they are
     * returned.
     */
    @Autowired
    private IWoquCompanyRemote iWoquCompanyRemote;
    /**
     * Used only by hasVirtualDeviceByRole to decide whether the user is the company's main admin.
     */
    @Autowired
    private BoboWQCompanyService boboWQCompanyService;
    /**
     * Used only by saveOrUpdateForRootName to find the root organization whose bid the rename
     * needs.
     */
    @Autowired
    private IWoquDepartRemote iWoquDepartRemote;
    /**
     * Used only for the WeChat-company check in hasVirtualDeviceByRole.
     */
    @Autowired
    private CompanyService companyService;
    /**
     * Used only to look up orders for the configured hrEditionId in hasVirtualDeviceByRole.
     */
    @Autowired
    private WxOrderDataService wxOrderDataService;


    //录入考勤点的页面地址，首次打卡提示时返回给前端
    @Value("${checkWorkAttendanceAppsModularUrl}")
    private String checkWorkAttendanceAppsModularUrl;

    //含考勤的hrEdition编号，用于判断是否提示打卡
    @Value("${hrEditionId}")
    private String hrEditionId;

    /**
     * 根据cid 查询公司表单信息
     *
     * @return
     */
    @Override
    public FormDTO find(Long cid) {
        return iWoquCompanyRemote.find(cid);
    }

    /**
     * 根据公司bid查询该公司信息
     *
     * @param bid
     * @return
     */
    @Override
    public CompanyFindDTO get(String bid) {
        return iWoquCompanyRemote.get(bid);
    }

    /**
     * 根据条件查询目标公司列表
     *
     * @return
     */
    @Override
    public List<CompanyListDTO> findAllCompanyList(String isEnable) {
        return iWoquCompanyRemote.findAllCompanyList(isEnable);
    }

    /**
     * 新建企业
     *
     * @param dto dto内的参数
     * @return boolean
     */
    @Override
    public Boolean create(CompanyInsertDTO dto) {
        return iWoquCompanyRemote.create(dto);
    }

    /**
     * 创建企业：提供给微信企业号调用的方法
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
    public CompanyInfo createWeixin(String corpid, String corpName, String userid, String password, String corpScale, String corpIndustry, String location) {
        // The seven values are passed on in the same order they arrive, so any change to the
        // remote signature must keep the order of these strings, which are all String and so will
        // not cause a compile error if mixed up.
        return iWoquCompanyRemote.createWeixin(corpid, corpName, userid, password, corpScale, corpIndustry,location);
    }

    /**
     * 企业创建完毕后，对企业的一些初始化动作：提供给微信企业号调用的方法
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean afterCreateWeixinInitialization(Long cid) {
        return iWoquCompanyRemote.afterCreateWeixinInitialization(cid);
    }

    /**
     * 创建公司法人
     *
     * @param cid   公司id
     * @param code  法人的编码
     * @param cname 法人名称
     * @return
     */
    @Override
    public Boolean createLegalEntity(Long cid, String code, String cname) {
        return iWoquCompanyRemote.createLegalEntity(cid, code, cname);
    }

    /**
     * 创建权限的企业根组织
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean createRootWorkUnit(Long cid) {
        return iWoquCompanyRemote.createRootWorkUnit(cid);
    }

    /**
     * 修改公司的根组织名称，失败时返回false
     *
     * @param cid    公司在控制中心中的cid
     * @param linkCid 公司在其所在的大库中的cid
     * @param cname  公司名称
     */
    @Override
    public Boolean saveOrUpdateForRootName(Long cid, String linkCid, String cname) {
        // Records all three inputs before any remote call, so a failed rename can be traced even
        // when the exception below carries no arguments.
        log.error("saveOrUpdateForRootName:"+cid+"---"+linkCid+"---"+cname);
        try{
            // The root is found using both the control-center cid and the linked cid; if the
            // remote returns null, getBid throws a NullPointerException, which the catch below
            // turns into a false result.
            BaseOrganizationDto baseOrganizationDto = iWoquDepartRemote.findRootOne(cid, linkCid);
            // Must come after the lookup because the rename is keyed by the root's bid; a false
            // from the remote is returned directly from here and never reaches the catch.
            return iWoquCompanyRemote.saveOrUpdateForRootname(cid, cname,baseOrganizationDto.getBid());
        }catch (Exception e){
            // Catches an exception from either remote call, so callers never see the exception and
            // get only false.
            log.error("saveOrUpdateForRootName: {}", e);
        }
        // Reached only after an exception, so false here means the lookup or the rename threw, not
        // that the remote refused.
        return false;
    }

    /**
     * 根据公司cid，从模板拷贝数据
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean copyAllFromTemp(Long cid) {
        return iWoquCompanyRemote.copyAllFromTemp(cid);
    }

    /**
     * 根据公司id，模板法人，拷贝模板的通知规则到新添加的企业cid下
     *
     * @param cid
     * @param did
     * @param dname
     * @param listEid
     * @return
     */
    @Override
    public Boolean copyNoticeRuleList(Long cid, Integer did, String dname, List<Integer> listEid) {
        return iWoquCompanyRemote.copyNoticeRuleList(cid,did,dname,listEid);
    }

    /**
     * 根据公司cid，初始化出勤制度
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean attendancePolicyApiInit(Long cid) {
        return iWoquCompanyRemote.attendancePolicyApiInit(cid);
    }

    /**
     * 根据公司id，初始化假期规则
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean initAppHolidayRule(Long cid) {
        return iWoquCompanyRemote.initAppHolidayRule(cid);
    }

    /**
     * 根据公司cid，拷贝自动创建用户规则
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean copyAutoCreateUserRule(Long cid) {
        return iWoquCompanyRemote.copyAutoCreateUserRule(cid);
    }

    /**
     * 根据目标公司的cid  从模板公司拷贝数据到该公司
     *
     * @param targetCid
     * @return
     */
    @Override
    public Boolean synchExport(Long targetCid) {
        return iWoquCompanyRemote.synchExport(targetCid);
    }

    /**
     * 根据要新建公司的cid，拷贝该公司的权限信息
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean privilegeCopy(Long cid) {
        return iWoquCompanyRemote.privilegeCopy(cid);
    }

    /**
     * 调用排班方法，查模板的工时类型
     *
     * @param cid
     * @return
     */
    @Override
    public WorktimeTypeWholeListDTO listWorktimeType(Long cid) {
        return iWoquCompanyRemote.listWorktimeType(cid);
    }

    /**
     * 保存工时类型设置
     *
     * @param cid
     * @param worktimeTypeWholeListDTO
     * @return
     */
    @Override
    public Boolean insertSetting(Long cid, WorktimeTypeWholeListDTO worktimeTypeWholeListDTO) {
        return iWoquCompanyRemote.insertSetting(cid, worktimeTypeWholeListDTO);
    }

    /**
     * 为cid公司添加模板公司的流程及自定义数据
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean addWorkflowAndCustom(Long cid) {
        return iWoquCompanyRemote.addWorkflowAndCustom(cid);
    }

    /**
     * 修改企业名称
     *
     * @param cid
     * @param companyName
     * @return
     */
    @Override
    public Boolean modify(Long cid, String companyName) {
        return iWoquCompanyRemote.modify(cid, companyName);
    }

    /**
     * 入库购买的内容
     *
     * @param cid
     * @param payment      购买信息
     * @param versionsId   上次购买的版本代码
     * @param versionsName 上次购买版本的名字
     * @return
     */
    @Override
    public Boolean modifyPayment(Long cid, String payment, String versionsId, String versionsName) {
        return iWoquCompanyRemote.modifyPayment(cid, payment, versionsId, versionsName);
    }

    /**
     * 根据cid和cname查询公司是否存在
     *
     * @param cid
     * @param cname
     * @return
     */
    @Override
    public Boolean checkName(Long cid, String cname) {
        return iWoquCompanyRemote.checkName(cid, cname);
    }

    /**
     * 返回行业
     *
     * @return
     */
    @Override
    public List<DictDTO> listIndustry(Long cid) {
        return iWoquCompanyRemote.listIndustry(cid);
    }

    /**
     * 返回公司规模
     *
     * @param cid
     * @return
     */
    @Override
    public List<DictDTO> listCompanySize(Long cid) {
        return iWoquCompanyRemote.listCompanySize(cid);
    }

    /**
     * 企业信息查询
     *
     * @param cid
     * @param code
     * @return
     */
    @Override
    public CompanyFindDTO findByCode(Long cid, String code) {
        return iWoquCompanyRemote.findByCode(cid, code);
    }

    /**
     * 企业信息查询
     * @param cid
     * @return
     */
    @Override
    public CompanyListDTO findHrCompanyListDTO(Long cid) {
        return iWoquCompanyRemote.findHrCompanyListDTO(cid);
    }

    /**
     * list所有的库
     *
     * @param tag
     * @return
     */
    @Override
    public List<CompanySchemaDTO> schemaList(Integer tag) {
        return iWoquCompanyRemote.schemaList(tag);
    }

    /**
     * 生成cid
     *
     * @return
     */
    @Override
    public Long generateCid(Integer tag, Integer db) {
        // Both tag and db are forwarded unchecked, so whatever pairing of values the remote
        // accepts is decided there.
        return iWoquCompanyRemote.generateCid(tag, db);
    }

    /**
     * 根据公司id集合获取公司集合
     *
     * @param cidList
     * @return
     */
    @Override
    public List<CompanyListDTO> listByCids(List<Long> cidList) {
        return iWoquCompanyRemote.listByCids(cidList);
    }

    /**
     * 启用/禁用公司
     * @param isEnable
     * @param cid
     * @return
     */
    @Override
    public Boolean enable(Integer isEnable, Long cid) {
        // The flag comes before cid here and is passed on in the same order; swapping the two
        // would not compile because their types differ.
        return iWoquCompanyRemote.enable(isEnable,cid);
    }

    /**
     * 返回行业
     *
     * @return
     */
    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList() {
        return iWoquCompanyRemote.listOptionItemPropertyIndustryList();
    }

    /**
     * 返回公司规模
     *
     * @return
     */
    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize() {
        return iWoquCompanyRemote.listOptionItemPropertyCompanySize();
    }

    /**
     * 更新资源组关联数据启用状态
     *
     * @return
     */
    @Override
    public Boolean updateResourceGroupRelStatus(Long cid, Boolean enabled) {
       // The Boolean is passed on as is, so a null enabled value reaches the remote unchanged.
       return iWoquCompanyRemote.updateResourceGroupRelStatus(cid,enabled);
    }

    @Override
    public Boolean moduleCompanyRelSaveOrDel(Long cid, ModuleCompanySaveOrDelEnum moduleCompanySaveOrDelEnum) {
        // The enum value is forwarded directly; the choice between save and delete is made by the
        // remote from that value.
        return iWoquCompanyRemote.moduleCompanyRelSaveOrDel(cid,moduleCompanySaveOrDelEnum);
    }

    /**
     * 是否有虚拟设备
     * @param cid
     * @return
     */
    @Override
    public Boolean hasVirtualDevice(Long cid) {
        return iWoquCompanyRemote.hasVirtualDevice(cid);
    }

    @Override
    public List<String> getRoleKindByUid(Long cid, Integer eid, Long uid) {
        // The uid is scoped by both cid and eid, and the role list comes back from the remote
        // without filtering.
        return iWoquCompanyRemote.getRoleKindByUid(cid, eid, uid);
    }

    /**
     * 判断是否需要提示主管理员首次打卡前先录入考勤点
     *
     * @param cid 企业
     * @param eid
     * @param uid 用户id
     * @return 需要提示时返回提示信息和考勤点录入地址
     */
    @Override
    public Response<Map<String, Object>> hasVirtualDeviceByRole(Long cid, Integer eid, Long uid) {
        // Logs the inputs on every call, before any check decides whether a prompt is needed.
        log.error("hasVirtualDevice,参数： cid=" + cid + ";eid=" + eid + ";uid=" + uid);

        // 是否是企业微信企业
        if (!companyService.ifWechat(cid)) {
            return Response.success();
        }
        log.error("hasVirtualDevice的cid：" + cid);
        // 该corp是否对应主管理员
        if (!boboWQCompanyService.isMainAdmin(cid, uid)) {
            return Response.success();
        }

        // 该corp是否在订单表中有该hrEditionId的订单
        List<WxOrderDataDO> list = wxOrderDataService.getWxOrderDataByHrEditionId(cid, hrEditionId);
        if (list != null && list.size() > 0) {
            return Response.success();
        }

        // 当前corp是否in 虚拟设备表
        if (iWoquCompanyRemote.hasVirtualDevice(cid)) {
            // 满足需要提醒的条件
            Map<String, Object> map = new HashMap<>();
            // The two key names form what callers receive, so renaming either one changes the
            // response data they read.
            map.put("message", "首次打卡，请先录入考勤点");
            map.put("checkWorkAttendanceAppsModularUrl", checkWorkAttendanceAppsModularUrl);
            return Response.success(map);
        }

        // A main admin with no matching order and no virtual device also gets an empty success,
        // the same as the early exits.
        return Response.success();
    }

}
