/*
 * Copies person records from the MDM source into the Woqu HR employee store, one record at a time,
 * and keeps a link record between the two systems. Each public entry point picks a batch of
 * PersonResponse records: all of them, those in a time window, or those matching one job number or
 * employee id. Every batch then goes through handleEmp. handleEmp loads the job and position
 * catalogues once and hands each person to asyncWxService as a separate task. In each task,
 * personHandle finds the existing Woqu employee, builds the employee and position business
 * objects, and creates, updates or removes that employee.
 */
package com.drararix.pti.boway.core.sync;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import com.drararix.pti.boway.biz.bo.WoquEmpBO;
import com.drararix.pti.boway.biz.bo.WoquPositionBO;
import com.drararix.pti.boway.biz.enums.Gender;
import com.drararix.pti.boway.biz.enums.WoquqHireTypeEnum;
import com.drararix.pti.boway.biz.enums.WorkingLocationEnum;
import com.drararix.pti.boway.core.LinkEmpService;
import com.drararix.pti.boway.core.service.MdmEmpService;
import com.drararix.pti.boway.mdm.configuration.MdmConfig;
import com.drararix.pti.boway.mdm.doman.response.PersonResponse;
import com.drararix.pti.boway.mdm.enums.EmplStatus;
import com.drararix.pti.boway.mdm.enums.FullPartTimeEnum;
import com.drararix.pti.boway.mdm.enums.MdmGender;
import com.drararix.pti.boway.mdm.util.DateUtils;
import com.drararix.pti.boway.mdm.util.SyncUtil;
import com.drararix.pti.boway.pool.AsyncWxService;
import com.drararix.pti.boway.remote.IWoquEmployeeRemote;
import com.drararix.pti.boway.remote.dto.WoquDeptDTO;
import com.drararix.pti.boway.remote.dto.WoquEmpDTO;
import com.drararix.pti.boway.woqu.IWoquDepartmentService;
import com.drararix.pti.boway.woqu.IWoquEmployeeService;
import com.drararix.pti.boway.woqu.IWoquJobDescriptionService;
import com.drararix.pti.boway.woqu.IWoquPositionService;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.CriteriaItem;
import com.drararix.shared.data.domain.query.OrderBy;
import com.drararix.shared.data.domain.request.QueryRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

@Service
public class SyncMdmEmpService {

    private static final Logger log = LoggerFactory.getLogger(SyncMdmEmpService.class);

    /**
     * Thread pool built in init from the three configured sizes below; the sync path in this class
     * submits its work to asyncWxService instead.
     */
    private ThreadPoolTaskExecutor scheduleTimeConsumeThread;

    /**
     * Core size, maximum size and queue capacity fall back to 8, 16 and 256 when the
     * clock-in.cal-sch-time properties are absent.
     */
    @Value("${clock-in.cal-sch-time.thread-core:8}")
    private int consumerThreadCore;

    @Value("${clock-in.cal-sch-time.thread-max:16}")
    private int consumerThreadMax;

    @Value("${clock-in.cal-sch-time.queue-capacity:256}")
    private int queueCapacity;

    @Autowired
    private IWoquDepartmentService wQDepartService;

    @Autowired
    private IWoquJobDescriptionService wQJobDescriptionService;

    @Autowired
    private IWoquPositionService iWoquPositionService;

    @Autowired
    private IWoquPositionService wQPositionService;

    @Autowired
    private IWoquEmployeeService wQEmpServcie;

    @Autowired
    private MdmEmpService mdmEmpService;

    @Autowired
    private LinkEmpService linkEmpService;

    @Autowired
    private MdmConfig mdmConfig;

    @Autowired
    private AsyncWxService asyncWxService;

    @Autowired
    private SharedDataBootApi iSharedDataApi;

    @Autowired
    private IWoquEmployeeRemote woquEmployeeRemote;


    /**
     * 全量同步
     */
    public synchronized void syncEmp(String type) {
        // The type argument is not read; the call is the same as a full sync with no list tag.
        syncEmpAll();
    }

    /**
     * 全量同步
     */
    public synchronized void syncEmp(String type, Integer listTag) {
        syncEmpAll(listTag);
    }

    /**
     * 增量同步，根据时间范围
     */
    public synchronized void syncEmpByTime(String startTime, String endTime) {
        // With both bounds null, the window runs from DateUtils.getDateTimeBeforeHour(12) to
        // DateUtils.getNowDate(), so a call with no arguments covers the time those two helpers
        // return.
        if (startTime == null) {
            startTime = DateUtils.getDateTimeBeforeHour(12);
        }
        if (endTime == null) {
            endTime = DateUtils.getNowDate();
        }
        List<PersonResponse> personResponses = mdmEmpService.queryDataPerson(startTime, endTime);
        handleEmp(personResponses);
    }

    /**
     * 根据员工工号单个同步
     */
    public synchronized void syncEmpByEmpCode(String empCode) {
        if (StringUtils.isEmpty(empCode)) {
            return;
        }
        // Looks the person up in MDM by job number; an empty result is logged and nothing is
        // written.
        List<PersonResponse> personResponses = mdmEmpService.queryDataPersonByCode(empCode);
        if (personResponses.isEmpty()) {
            log.error("syncEmpByEmpCode-没有找到这个人->" + empCode);
        } else {
            handleEmp(personResponses);
        }
    }

    /**
     * 根据员工工号单个同步
     */
    public synchronized void syncEmpByEmpCodeTwo(String empCode) {
        if (StringUtils.isEmpty(empCode)){
            return;
        }
        // Loads the whole MDM person list and filters it here by job number; every record with an
        // equal job number is kept, so duplicates are all synced.
        List<PersonResponse> personResponses = mdmEmpService.queryDataPersonAll();
        if (personResponses.isEmpty()) {
            return;
        }
        List<PersonResponse> personResponsesNew = new ArrayList<>();
        for (PersonResponse personResponse : personResponses) {
            if (empCode.equals(personResponse.getJobNum())) {
                personResponsesNew.add(personResponse);
            }
        }
        if (personResponsesNew.isEmpty()) {
            log.error("syncDeptByCode-没有找到这个人->" + empCode);
        } else {
            handleEmp(personResponsesNew);
        }
    }

    /**
     * 根据员工编号单个同步
     */
    public synchronized void syncEmpByEmpId(String empId) {
        if (StringUtils.isEmpty(empId)){
            return;
        }
        // Same full-list filter as syncEmpByEmpCodeTwo, but matched on the MDM employee id instead
        // of the job number.
        List<PersonResponse> personResponses = mdmEmpService.queryDataPersonAll();
        if (personResponses.isEmpty()) {
            return;
        }
        List<PersonResponse> personResponsesNew = new ArrayList<>();
        for (PersonResponse personResponse : personResponses) {
            if (empId.equals(personResponse.getEmplId())) {
                personResponsesNew.add(personResponse);
            }
        }
        if (personResponsesNew.isEmpty()) {
            log.error("syncDeptByCode-没有找到这个人->" + empId);
        } else {
            handleEmp(personResponsesNew);
        }
    }

    /**
     * 全量同步
     */
    public synchronized void syncEmpAll() {
        // A null list tag is passed through to queryDataPersonAll unchanged.
        syncEmpAll(null);

    }

    /**
     * 全量同步
     */
    public synchronized void syncEmpAll(Integer listTag) {
        // The logged size reads 0 when the query returns null.
        List<PersonResponse> personResponses = mdmEmpService.queryDataPersonAll(listTag);
        log.error("listTag={},syncEmpAll.size={}",listTag,null==personResponses?0:personResponses.size());
        handleEmp(personResponses);
    }

    /**
     * Every public sync method is synchronized on this instance, so only one of them can build and
     * submit a batch at a time.
     */
    private void handleEmp(List<PersonResponse> personResponses) {
        log.error("SyncMdmEmpService--syncEmpAll---同步开始");
        long startTime = System.currentTimeMillis();
        // The job and position catalogues are fetched once per batch and shared by every task's
        // lookups, so one call covers all persons. They are fetched even when the batch turns out
        // to be empty.
        List<HrOapiJobDTO> woquJobs = wQJobDescriptionService.listJob(mdmConfig.getCidConfig());
        List<HrPositionDTO> woquPosts = iWoquPositionService.listPosition(mdmConfig.getCidConfig());
        if (personResponses.isEmpty()) {
            return;
        }
        log.error("SyncMdmEmpService--syncEmpAll--personResponses：" + personResponses.size());
        for (PersonResponse personResponse : personResponses) {
            log.error("handleEmp--personResponses："+ JsonUtil.toJson(personResponse));
            // Records without a job number are skipped before any task is created, because
            // personHandle falls back to the job number to find the employee.
            if (StringUtil.isEmpty(personResponse.getJobNum())) {
                continue;
            }
            // Each person becomes its own task. The try/catch inside it keeps an exception from
            // one person, such as a BizException from the shared-data query, confined to that
            // task, where it is only logged.
            asyncWxService.exec(()->{
                try{
                    // A fresh traceId in the MDC tags every log line of this person's task so they
                    // can be grouped.
                    MDC.put("traceId", IdUtil.objectId());
                    log.error("asyncWxService_queueSize:"+asyncWxService.getQueueSize());
                    log.error("asyncWxService_handleEmp--personResponses："+ JsonUtil.toJson(personResponse));
                    WoquDeptDTO woquDept = wQDepartService.findBycode(mdmConfig.getCidConfig(), personResponse.getDeptId()); // 部门
                    log.error("handleEmp--personResponses："+ "1");
                    // The job and the position are both matched on the same MDM position number,
                    // against the two catalogues loaded above.
                    HrOapiJobDTO woquJob = SyncUtil.getHrOapiJobDTO(personResponse.getPositionNbr(), woquJobs); // 任职资格
                    log.error("handleEmp--personResponses："+ "2");
                    HrPositionDTO woquPost = SyncUtil.getHrPositionDTO(personResponse.getPositionNbr(), woquPosts); // 岗位
                    log.error("handleEmp--personResponses："+ "3");
                    personHandle(personResponse, woquDept, woquJob, woquPost);
                }catch (Exception e){
                    log.error("SyncMdmEmpService--personResponse："+e);
                }
            });

        }
        long endTime = System.currentTimeMillis();
        log.error("SyncMdmEmpService--syncEmpAll---同步结束,用时：" + (endTime - startTime) / 1000 + "s");
    }

    private void personHandle(PersonResponse personResponse, WoquDeptDTO woquDept, HrOapiJobDTO woquJob, HrPositionDTO woquPost) {

        // First match is by MDM employee id through the shared-data profile query; if that finds
        // nothing, the match falls back to the job number.
        WoquEmpDTO woquDto = getWoquEmpDTOByEmpId(mdmConfig.getCidConfig(),personResponse.getEmplId()); // 员工

        log.error("handleEmp--personResponses-woquDto1："+JsonUtil.toJson(woquDto));

        if(woquDto == null){
            woquDto = wQEmpServcie.findEmployeeDetailByCode(mdmConfig.getCidConfig(), personResponse.getJobNum());
        }

        log.error("handleEmp--personResponses-woquDto2："+JsonUtil.toJson(woquDto));

        // The leader's job number is replaced by the leader's Woqu eid as text, e.g. a leader
        // found with eid 42 gives "42", or by null if no leader is found. This must happen before
        // getLinkEmpBO, which copies the value into directReportTo.
        if(StringUtils.isNotEmpty(personResponse.getLeaderJobNum())){
            WoquEmpDTO woquDtoLeaderJobNu = wQEmpServcie.findEmployeeDetailByCode(mdmConfig.getCidConfig(), personResponse.getLeaderJobNum());
            if(woquDtoLeaderJobNu != null){
                personResponse.setLeaderJobNum(woquDtoLeaderJobNu.getEid()+"");
            }else {
                personResponse.setLeaderJobNum(null);
            }
        }

        log.error("handleEmp--personResponses："+ "4");
        // The employee and position objects are built from the MDM record plus the matched
        // department, position and job.
        WoquEmpBO otherWoquEmpBO = getLinkEmpBO(personResponse, mdmConfig.getCidConfig(), woquDept, woquPost, woquJob);
        log.error("handleEmp--personResponses："+ "4:"+JsonUtil.toJson(otherWoquEmpBO));
        List<WoquPositionBO> list = getLinkPositionBOList(mdmConfig.getCidConfig(), woquDept, woquPost, woquJob);
        log.error("handleEmp--personResponses："+ "5");
        WoquEmpBO po = otherWoquEmpBO;
        // 先以eid为0存储关联关系
        linkEmpService.storeLinkEmpBO(po, 0, mdmConfig.getCidConfig());
        // A link record is first stored with eid 0, before Woqu is touched. It is stored again
        // with the real eid only when a create or update returns an eid above 0. The create branch
        // is taken when no live Woqu employee was found: none, no bid, or hire status Terminated.
        if (getWoquEmpDTOBoolean(woquDto)) {
            log.error("handleEmp--personResponses："+ "6");
            /*离职判断*/
            if (!"Terminated".equals(po.getHiringStatus())) { // 只要没有离职就走创建逻辑
                // Only an active MDM person whose department resolved to a unit code is created; a
                // terminated person with no live Woqu employee gets no Woqu call.
                if (po.getUnitCode() != null) {
                    log.error("handleEmp--personResponses："+ "61");
                    Integer eid = wQEmpServcie.createNewEmployee(po, list);
                    if (eid != null && eid>0) { // 创建成功之后再存储关联关系
                        linkEmpService.storeLinkEmpBO(po, eid, mdmConfig.getCidConfig());

                    }
                    log.error("handleEmp--personResponses："+ "62");
                }
            }
        } else {
            // An existing live employee whose MDM status maps to Terminated is removed, using the
            // MDM departure date as the leave date.
            if ("Terminated".equals(po.getHiringStatus())) { // 离职
                log.error("handleEmp--personResponses："+ "7");
                wQEmpServcie.removeEmployees(mdmConfig.getCidConfig(), woquDto.getEid(), po.getEmployeeNumber(), po.getGmtLeave());
            } else {
                log.error("handleEmp--personResponses："+ "8");
                if (po.getUnitCode() != null) {
                    // 更新基本信息
                    po.setEid(woquDto.getEid());
                    po.setEmpBid(woquDto.getBid());
                    // The Woqu eid and bid found earlier are set on the business object so the
                    // update targets that employee.
                    Integer eid = wQEmpServcie.updateEmployee(po, list);
                    if (eid != null && eid>0) { // 更新成功之后再次更新关联关系
                        linkEmpService.storeLinkEmpBO(po, po.getEid(), mdmConfig.getCidConfig());
                    }
                }
            }
        }

        // 离职之后删除数据
        if(EmplStatus.LZ.getCode().equals(personResponse.getEmplStatus())){
            // Runs after either branch. A resigned person's link rows, including the one stored
            // with eid 0 above, are deleted by MDM employee id. Since Terminated is set exactly
            // when the status equals EmplStatus.LZ, every terminated person ends here.
            linkEmpService.realDeleteByLinkEid(personResponse.getEmplId());
        }
    }

    /**
     * Queries live profiles (status 0) for the company and MDM employee id, newest date_of_join
     * first. Only the first row's eid is used, and the full employee detail is then fetched for
     * it. The method returns null when no row matches and throws BizException when the query call
     * fails.
     */
    private WoquEmpDTO getWoquEmpDTOByEmpId(Long cid, String empId) {
        QueryRequest request = QueryRequest
                .instance(cid)
                .setCategoryId(CategoryTableEnum.PERSONAL_PROFILE.getCategoryId())
                .select("eid")
                .select("bid")
                .where(Criteria.where().add(CriteriaItem.key("cid").eq(cid)).add(CriteriaItem.key("emp_id").eq(empId)).add(CriteriaItem.key("status").eq(0)))
                .orderBy(OrderBy.orderby(CriteriaItem.key("date_of_join").desc()));
        request.setPlain(false);
        log.info("getWoquEmpDTOByEmpId request: {}", JsonUtil.toJson(request));
        Response<List<Map<String, Object>>> response = iSharedDataApi.listV2(request);
        if (!response.isSuccess()) {
            log.error(" iSharedDataApi.listV2 error:{}", response.getMsg());
            throw new BizException(response.getMsg());
        }
        List<Map<String, Object>> list = response.getData();
        log.error("getWoquEmpDTOByEmpId response.size: {}", list.size());
        if (Argument.isEmpty(list)){
            return null;
        }
        Integer eid = (Integer) list.get(0).get("eid");
        CommonEmployeeRequest commonEmployeeRequest = new CommonEmployeeRequest();
        commonEmployeeRequest.setCid(cid);
        commonEmployeeRequest.setEid(eid);
        return woquEmployeeRemote.findEmployeeDetail(commonEmployeeRequest);
    }

    /**
     * 封装员工程序接口实体类
     */
    private static WoquEmpBO getLinkEmpBO(PersonResponse personResponse, Long cid, WoquDeptDTO woquDept,
                                          HrPositionDTO woquPost, HrOapiJobDTO woquJob) {
        // Maps one MDM record onto the Woqu employee object. Fields whose source object is
        // missing, such as the unit code when no department matched, are left unset, and callers
        // check the unit code before creating or updating.
        WoquEmpBO linkEmpBO = new WoquEmpBO();
        linkEmpBO.setCid(cid);
        if (personResponse.getSex() != null) {
            // A sex value counts as female when it equals the NV code or is contained in it; any
            // other non-null value becomes male, and a null sex leaves gender unset.
            if (MdmGender.NV.getCode().contains(personResponse.getSex()) || personResponse.getSex().equals(MdmGender.NV.getCode())) {
                linkEmpBO.setGender(Gender.FEMALE.getCode());
            } else {
                linkEmpBO.setGender(Gender.MALE.getCode());
            }
        }
        linkEmpBO.setMobileNumber(personResponse.getPhone());
        linkEmpBO.setEmployeeNumber(personResponse.getJobNum());
        linkEmpBO.setFullName(personResponse.getName());
        if (woquDept != null && woquDept.getOrgUnit() != null) {
            linkEmpBO.setUnitCode(woquDept.getOrgUnit().getUnitCode());
            linkEmpBO.setDid(woquDept.getOrgUnit().getDid());
            linkEmpBO.setDidName(woquDept.getOrgUnit().getName());
        }
        // Only the JZ full/part-time code maps to the JZ hire type; every other value, including
        // null, becomes QZ.
        if (FullPartTimeEnum.JZ.getCode().equals(personResponse.getFullPartTime())) {
            linkEmpBO.setPersonnelCategory(WoquqHireTypeEnum.JZ.getCode());
        } else {
            linkEmpBO.setPersonnelCategory(WoquqHireTypeEnum.QZ.getCode());
        }
        // Hire status is always one of two values, Terminated or Active; it drives the create,
        // update and remove choice in personHandle.
        if (EmplStatus.LZ.getCode().equals(personResponse.getEmplStatus())) {
            linkEmpBO.setHiringStatus("Terminated");
        }else{
            linkEmpBO.setHiringStatus("Active");
        }
        if (woquJob != null) {
            linkEmpBO.setJobDescription(woquJob.getJobTitle());
        }
        if (woquPost != null) {
            linkEmpBO.setPositionBid(woquPost.getBid());
        }
        linkEmpBO.setJobGrade(personResponse.getGrade());
        linkEmpBO.setNationality(personResponse.getNationality());
        linkEmpBO.setGmtLeave(personResponse.getDepartureDate());
        // By now this holds the leader's eid text or null, because personHandle rewrote it before
        // calling.
        linkEmpBO.setDirectReportTo(personResponse.getLeaderJobNum()); // 直接上级eid
        linkEmpBO.setDateOfJoin(personResponse.getEntryDate());
        linkEmpBO.setAutoCreateUser(1);
        linkEmpBO.setDefaultRoleBids("202010150845354101406392e0000676"); // 默认员工角色
        linkEmpBO.setQjtslx(personResponse.getWorkRestRegime());
        linkEmpBO.setYgidcode(personResponse.getEmplId());
        // The working location is converted from the MDM location code through
        // WorkingLocationEnum.fromCode.
        linkEmpBO.setYggzdd(WorkingLocationEnum.fromCode(personResponse.getLocation()));
        linkEmpBO.setCompanyEmailAddress(personResponse.getEmailAddr());
        linkEmpBO.setEmplId(personResponse.getEmplId());
        return linkEmpBO;
    }

    /**
     * 封装岗位程序接口实体类
     */
    private static List<WoquPositionBO> getLinkPositionBOList(Long cid, WoquDeptDTO woquDept, HrPositionDTO woquPost,
                                                              HrOapiJobDTO woquJob) {
        // Always returns a list holding exactly one position object, even when neither a position
        // nor a department matched.
        List<WoquPositionBO> list = new ArrayList<>();
        WoquPositionBO linkPositionBO = new WoquPositionBO();
        if (woquPost != null) {
            linkPositionBO.setBid(woquPost.getBid());
            linkPositionBO.setPositionCode(woquPost.getPositionCode());
            linkPositionBO.setPositionDescription(woquPost.getPositionDescription());
        }
        // The owning work unit is set only for a department id above 0, written as text, e.g. did
        // 15 gives "15".
        if (woquDept != null && woquDept.getOrgUnit() != null && woquDept.getOrgUnit().getDid() != null
                && woquDept.getOrgUnit().getDid()>0) {
            linkPositionBO.setWorkUnitBelongTo(woquDept.getOrgUnit().getDid() + "");
        }
        linkPositionBO.setCid(cid);
        if (woquJob != null) {
            linkPositionBO.setJobBelongTo(woquJob.getJobTitle());
        }
        // Both flags are set to 1 on every built position.
        linkPositionBO.setDataValid(1);
        linkPositionBO.setUseStatus(1);
        list.add(linkPositionBO);
        return list;
    }


    /**
     * 判断此人是否在程序不存在
     */
    private static Boolean getWoquEmpDTOBoolean(WoquEmpDTO woquEmpDTO) {
        // Returns true, meaning treat as absent and take the create path, when nothing was found.
        if (woquEmpDTO == null) {
            return true;
        }
        // An employee without a bid is also treated as absent, since the update path needs that
        // bid.
        if (StringUtils.isEmpty(woquEmpDTO.getBid())) {
            return true;

        }
        // An employee whose Woqu hire status is Terminated counts as absent, so an MDM person who
        // is active again is created anew instead of updated.
        if (woquEmpDTO.getHireInfo() != null && woquEmpDTO.getHireInfo().getHiringStatus() != null
                && "Terminated".equals(woquEmpDTO.getHireInfo().getHiringStatus())) {
            return true;
        }
        return false;
    }

    @PostConstruct
    public void init() {
        // The pool runs after dependency injection, so the three @Value sizes are already set
        // here.
        scheduleTimeConsumeThread = new ThreadPoolTaskExecutor();
        scheduleTimeConsumeThread.setCorePoolSize(consumerThreadCore);
        scheduleTimeConsumeThread.setAllowCoreThreadTimeOut(true);
        scheduleTimeConsumeThread.setAwaitTerminationSeconds(120);
        scheduleTimeConsumeThread.setMaxPoolSize(consumerThreadMax);
        scheduleTimeConsumeThread.setQueueCapacity(queueCapacity);
        scheduleTimeConsumeThread.setThreadNamePrefix("cal-sch-time-thread-");
        // When the pool and queue are full, CallerRunsPolicy runs the task on the submitting
        // thread instead of rejecting it.
        scheduleTimeConsumeThread.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        scheduleTimeConsumeThread.initialize();
    }

}
