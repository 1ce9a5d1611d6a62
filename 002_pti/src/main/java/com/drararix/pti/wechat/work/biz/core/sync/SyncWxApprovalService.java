/*
 * Copies finished trip and outing approvals from the approval service into employee forms keyed by
 * eid. sync lists approval numbers for a time window, keeps one WxSpDetailDO per number as a
 * progress record, and passes each one not yet marked "success" to importToHrec. importToHrec
 * loads the approval detail and resolves the applicant's eid. It then picks a form category and a
 * field filler by template id, submits the form through SharedDataBootApi and writes the outcome
 * back to the record. The fillers read approval controls by fixed control ids and turn attendance
 * item codes into bids, and the trip branch also checks the applicant's department against a
 * department tree.
 */
package com.drararix.pti.wechat.work.biz.core.sync;

import com.drararix.accumulative.api.HolidayItemApi;
import com.drararix.accumulative.api.UseFormApi;
import com.drararix.accumulative.domain.dto.holiday.HolidayItemDTO;
import com.drararix.accumulative.domain.dto.use.HolidayUseDTO;
import com.drararix.accumulative.domain.request.holiday.HolidayItemRequest;
import com.drararix.accumulative.domain.request.use.HolidayUseRequest;
import com.drararix.commons.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.api.HrWorkUnitQueryApi;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;
import com.drararix.pti.wechat.work.biz.bo.DateRange;
import com.drararix.pti.wechat.work.biz.bo.Members;
import com.drararix.pti.wechat.work.biz.bo.SelectorControl;
import com.drararix.pti.wechat.work.biz.bo.SyncWxApprovalRequestBO;
import com.drararix.pti.wechat.work.biz.bo.WxApplyDataContent;
import com.drararix.pti.wechat.work.biz.bo.WxApprovalDetailBO;
import com.drararix.pti.wechat.work.biz.core.WxSpService;
import com.drararix.pti.wechat.work.biz.core.third.WxOaService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.biz.enums.WxApprovalStatusEnum;
import com.drararix.pti.wechat.work.dal.model.WxSpDetailDO;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.pti.wechat.work.utils.KVConfigUtils;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.domain.request.ApiDataRequest;
import com.drararix.shared.data.domain.request.Form;
import com.drararix.shared.data.domain.response.DataReponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 同步外出和出差信息到员工eid下
 */
@Service
public class SyncWxApprovalService {

    private static final Logger log = LoggerFactory.getLogger(SyncWxApprovalService.class);

    @Autowired
    private WxOaService wxOaService;
    @Autowired
    private WxSpService wxSpService;
    @Autowired
    private SharedDataBootApi sharedDataBootApi;
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;

    @Autowired
    private HolidayItemApi holidayItemApi;

    @Autowired
    private HrWorkUnitQueryApi hrWorkUnitQueryApi;

    @Autowired
    private UseFormApi useFormApi;

    @Autowired
    public KVConfigUtils kVConfigUtils;

    /**
     * Compared with the approval detail's template id in importToHrec: this one sends the approval
     * down one of the two trip fillers, and the next one sends it to the outing filler.
     */
    private static final String CHUCHAI_TEMPLATE_ID = "3TmAt4seczjG2dBYFhNbgz891enqmRybBtnm2NLi";
    private static final String WAICHU_TEMPLATE_ID = "Bs7xcQ6Z3soXLAhWwsCL7V8WMsoKrEbdG95VUkeTq";
    /**
     * Category of the outing parent form; the outing details themselves go into a child form whose
     * category is set in addWaiChuFormField.
     */
    private static final Long CATEGORY_ID_WAICHU = 1000211L;


    /**
     * Attendance item codes that getBidByHolidayCode turns into bids for the apply type: WC_CODE
     * for outings, CC_CODE for ordinary trips, and TS_CODE below for trips whose applicant is in
     * the department tree.
     */
    private static final String WC_CODE = "DEWC";
    private static final String CC_CODE = "DECC";

    private static final String TS_CODE = "TSCC";

    /**
     * Category used for trip approvals when the applicant has no hire info or their department is
     * outside the tree checked by getYanzhengDid.
     */
    private static final Long CATEGORY_ID_CHUCHAI = 10002L;
    //出差事业部
    private static final Long CATEGORY_ID_CHUCHAI_SHIYEBU = 800000117L;

    /**
     * Used by sync to send a notice for each approval number whose import throws, carrying the
     * exception message and the number.
     */
    @Autowired
    private JobRemindService jobRemindService;

    /**
     * Runs a pass over one time window. Each approval number gets its own try block, so one
     * failing approval is reported and the loop moves on to the next. A record whose message is
     * not "success" (a missing employee, a rejected form, or a row created before an exception) is
     * picked up again by a later pass.
     */
    public void sync(SyncWxApprovalRequestBO requestBO) {
        try {
            // Both window bounds must be strings in "yyyy-MM-dd HH:mm:ss" form for
            // DateUtils.date2TimeStamp, and only approvals in the APPROVAL_FINISH status for the
            // request's template and creator are listed.
            List<String> spNoList = this.wxOaService.getApprovalInfo(requestBO.getCorpId(), requestBO.getAgentId(),
                    DateUtils.date2TimeStamp(requestBO.getStarttime(), "yyyy-MM-dd HH:mm:ss"),
                    DateUtils.date2TimeStamp(requestBO.getEndTime(), "yyyy-MM-dd HH:mm:ss")
                    , requestBO.getTemplateId(), WxApprovalStatusEnum.APPROVAL_FINISH, requestBO.getCreatorUserId());
            if (CollectionUtils.isNotEmpty(spNoList)) {
                for (String spNo : spNoList) {
                    try {
                        WxSpDetailDO wxSpDetailDO = wxSpService.findByCorpIdAndSpNo(requestBO.getCid(), requestBO.getCorpId(), spNo);
                        // Approvals already submitted are skipped, so running sync again over an
                        // overlapping window does not submit the same form twice.
                        if (wxSpDetailDO != null && "success".equals(wxSpDetailDO.getMessage())) {
                            continue;
                        }
                        // The record is created before the import so that importToHrec has a row
                        // to update with the code and message, whichever branch it ends in.
                        if (wxSpDetailDO == null) {
                            wxSpDetailDO = new WxSpDetailDO();
                            wxSpDetailDO.setCid(requestBO.getCid());
                            wxSpDetailDO.setCorpId(requestBO.getCorpId());
                            wxSpDetailDO.setSuiteId(requestBO.getAgentId());
                            wxSpDetailDO.setSpNo(spNo);
                            wxSpDetailDO = (WxSpDetailDO) wxSpService.create(wxSpDetailDO);
                        }
                        // Every normal return from importToHrec updates the record. An exception
                        // thrown inside it, for example when getBidByHolidayCode fails, leaves the
                        // stored row unchanged and goes to the catch below.
                        importToHrec(requestBO.getCid(), wxSpDetailDO);
                    } catch (Exception e) {
                        log.error("SyncWxApprovalService.sync.spNo:" + spNo);
                        jobRemindService.woquAppNoticeRemindSend(null, "示例企业出差企业微信同步到示例平台", 900, e.getMessage(), spNo);
                    }
                }
            }
        } catch (Exception e) {
            // Reached only when listing the approval numbers fails; the error is logged and the
            // whole window is skipped until the next call.
            log.error("SyncWxApprovalService.sync:" + e.getLocalizedMessage());
        }
    }

    /**
     * Takes a record that holds at least corp id, suite id and approval number, fills it from the
     * approval detail, and always ends by saving it through updateWxSpDetailDO, except when an
     * exception propagates to the caller. The saved code is 0 with "success" on a submitted form,
     * 101 when no employee matches, or the form service's own code and details otherwise.
     */
    public void importToHrec(Long cid, WxSpDetailDO wxSpDetailDO) throws WxErrorException {
        WxApprovalDetailBO spDetail = this.wxOaService.getapprovaldetail(wxSpDetailDO.getCorpId(), wxSpDetailDO.getSuiteId(), wxSpDetailDO.getSpNo());
        String templateId = spDetail.getTemplateId();
        String userid = spDetail.getApplyer().getUserid();

        wxSpDetailDO.setSpTemplateId(templateId);
        // The approval's apply time is read as epoch seconds and converted in the server's default
        // zone, so the stored local time depends on where the service runs.
        Instant instant = Instant.ofEpochSecond(spDetail.getApplyTime());
        ZoneId zone = ZoneId.systemDefault();
        wxSpDetailDO.setGmtApplyTime(LocalDateTime.ofInstant(instant, zone));
        wxSpDetailDO.setSpApplyerUserid(userid);
        wxSpDetailDO.setSpStatus(spDetail.getSpStatus());

        Integer eid = iWoquEmployeeService.getEidByWechatAccount(cid, userid);
        // Without an eid there is no applicant to put on the form. The record is saved with code
        // 101 and returned early, and because its message is not "success", later sync passes will
        // try it again.
        if (eid == null) {
            wxSpDetailDO.setCode(101);
            wxSpDetailDO.setMessage("无对应的员工");
            wxSpService.updateWxSpDetailDO(wxSpDetailDO);
            return;
        }

        wxSpDetailDO.setEid(eid);
        ApiDataRequest request = new ApiDataRequest();
        request.setParamCid(cid);
        //对应外出/出差表单填充
        Form form = new Form();
        // The applicant field is set for every template; the category and the other fields depend
        // on which template branch matches below.
        form.addField("applicant", eid);
        if (StringUtils.equals(templateId, CHUCHAI_TEMPLATE_ID)) {
            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
            log.error("woquEmpDTO:"+ JsonUtil.toJson(woquEmpDTO));
            // The department-tree form is used only when the employee detail, its hire info and a
            // department id inside the tree are all present; any missing piece falls back to the
            // ordinary trip category.
            if (woquEmpDTO != null && woquEmpDTO.getHireInfo() != null
                    && this.getYanzhengDid(woquEmpDTO.getHireInfo().getDid())) {
                log.error("CHUCHAI_TEMPLATE_ID:1");
                form.setCategoryId(CATEGORY_ID_CHUCHAI_SHIYEBU);
                addChuChaiShiyebuFormField(cid, form, spDetail, eid);
            } else {
                log.error("CHUCHAI_TEMPLATE_ID:2");
                form.setCategoryId(CATEGORY_ID_CHUCHAI);
                addChuChaiFormField(cid, form, spDetail);
            }
        }
        // A template id that matches neither constant leaves the form with only the applicant
        // field and no category before it is submitted.
        if (StringUtils.equals(templateId, WAICHU_TEMPLATE_ID)) {
            form.setCategoryId(CATEGORY_ID_WAICHU);
            addWaiChuFormField(cid, form, spDetail);
        }
        request.setForm(form);

        Map<String, Object> params = new HashMap<>();
        // The "submit" option and setCallBiz(true) are sent with every form, whichever template
        // matched.
        params.put("opt", "submit");
        request.setParams(params);
        request.setCallBiz(true);
        log.error("wokrflowInsert request = {}", JsonUtil.toJson(request));

        Response<DataReponse> response = sharedDataBootApi.formSave(request);
        log.error("wokrflowInsert response = {}", JsonUtil.toJson(response));
        // The "success" message written here is the exact string sync checks to skip an approval
        // in later passes.
        if (response.isSuccess()) {
            wxSpDetailDO.setCode(0);
            wxSpDetailDO.setMessage("success");
        } else {
            String details = response.getDetails();
            wxSpDetailDO.setCode(response.getCode());
            // Failure details are cut to their first 500 characters; a 700-character detail is
            // stored as characters 0 to 499, and a null detail stays null.
            wxSpDetailDO.setMessage(StringUtils.substring(details, 0, 500));
        }

        wxSpService.updateWxSpDetailDO(wxSpDetailDO);
    }

    /**
     * Builds the full set of department ids under the root departments on every call, with one
     * remote lookup per root, then checks whether the given id is among them. A null id is never
     * in the tree.
     */
    private Boolean getYanzhengDid(Integer did) {
        if (did == null) {
            return false;
        }
        List<Integer> list = new ArrayList<>();
        // Root departments come from configuration first; only a null or empty configured list
        // falls back to the four fixed roots below.
        List<Integer> didList = this.kVConfigUtils.bizTripDid(60000130L);
        if (didList != null && !didList.isEmpty()) {
            for (Integer i : didList) {
                list.addAll(this.findChildToLeafDids(i));
            }
        } else {
            list.addAll(this.findChildToLeafDids(3338));
            list.addAll(this.findChildToLeafDids(3478));
            list.addAll(this.findChildToLeafDids(74));
            list.addAll(this.findChildToLeafDids(62));
        }
        // Linear scan over the collected ids; duplicates from overlapping roots are harmless
        // because the first match returns.
        for (Integer didOne : list) {
            if (did.equals(didOne)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks HrWorkUnitQueryApi for the units under one department and returns their ids as
     * integers. An unsuccessful response, missing data, or no entry for this id gives an empty
     * list, which adds nothing to the tree.
     */
    private List<Integer> findChildToLeafDids(Integer did) {
        List<Integer> list = new ArrayList<>();
        WorkUnitQueryRequest request = new WorkUnitQueryRequest();
        request.setCid(60000130L);
        request.setDids(Arrays.asList(did.toString()));
        request.setContainOwner(true);
        log.error("findChildToLeafDids:" + JsonUtil.toJson(request));
        Response<Map<String, List<WorkUnitDto>>> response = this.hrWorkUnitQueryApi.findChildToLeafDids(request);
        log.error("findChildToLeafDids-result:" + JsonUtil.toJson(response));
        // The response map is keyed by the queried id as a string, so the lookup must use
        // did.toString() and not the Integer itself.
        if (response.isSuccess() && response.getData() != null
                && response.getData().get(did.toString()) != null) {
            for (WorkUnitDto dto : response.getData().get(did.toString())) {
                // Only digit-only id strings are kept; empty, signed or non-numeric ids are
                // dropped, not parsed.
                if (StringUtils.isNotEmpty(dto.getDid())
                        && StringUtils.isNumeric(dto.getDid())) {
                    list.add(Integer.parseInt(dto.getDid()));
                }
            }
        }
        return list;
    }


    /**
     * 核算考勤项的时长
     *
     * @param eid
     * @param startTime
     * @param endTime
     * @param holidayItemBid
     * @return 核算结果, 无有效时长时为null
     */
    private HolidayUseDTO calHolidayItemDuration(Integer eid, Long startTime, Long endTime, String holidayItemBid) {
        HolidayUseRequest request = new HolidayUseRequest();
        request.setCid(60000130L);
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        request.setStartTime(LocalDateTime.parse(DateUtils.getDateByLong(startTime), df));
        request.setEndTime(LocalDateTime.parse(DateUtils.getDateByLong(endTime), df));
        request.setHolidayItemBid(holidayItemBid);
        request.setUseType("4");
        request.setEid(eid);
        log.error("calHolidayItemDuration:" + JsonUtil.toJson(request));
        Response<HolidayUseDTO> response = this.useFormApi.calHolidayItemDuration(request);
        log.error("calHolidayItemDuration-result:" + JsonUtil.toJson(response));
        if (response.isSuccess() && response.getData() != null
                && response.getData().getHolidayAmountDay() != null) {
            return response.getData();
        }
        return null;
    }

    /**
     * Fills the trip form for applicants in the department tree. It differs from
     * addChuChaiFormField only in the apply type label and in using TS_CODE for its bid.
     */
    private void addChuChaiShiyebuFormField(Long cid, Form form, WxApprovalDetailBO spDetail
            , Integer eid) {
        List<WxApplyDataContent> contents = spDetail.getApplyData().getContents();
        // Controls are indexed by their id so each field can be fetched by its fixed control id.
        // If a control is absent, get returns null and the following getValue call throws, which
        // ends this approval's import in sync's per-item catch.
        Map<String, WxApplyDataContent> contentById = Lists.toMap(contents, WxApplyDataContent::getId);
        //对应表格所有信息
        //审批类型
        WxApplyDataContent wxApplyDataContent = contentById.get("Selector-1601345798195");
        SelectorControl selector = wxApplyDataContent.getValue().getSelector();
        // The bid is looked up before any other field is filled, so a missing attendance item
        // aborts the import through BizException before the rest of the form is built.
        String bidByHolidayCode = getBidByHolidayCode(cid, TS_CODE);
        Map<String, Object> filedTypeMap = new HashMap<>();
        filedTypeMap.put("name", "出差(含非工作日)");
        filedTypeMap.put("value", bidByHolidayCode);
        form.addField("apply_type", filedTypeMap);
        //最终带领人
        wxApplyDataContent = contentById.get("Contact-1601345809837");
        List<Members> members = wxApplyDataContent.getValue().getMembers();
        // Only the first selected member's name is stored, and the field is left out when nobody
        // was chosen.
        if (CollectionUtils.isNotEmpty(members)) {
            form.addField("zwdlr", members.get(0).getName());
        }
        //外出地点
        wxApplyDataContent = contentById.get("Textarea-1601345946059");
        form.addField("wcdd", wxApplyDataContent.getValue().getText());
        //外出事由
        form.addField("wcsy", contentById.get("item-1497581558567").getValue().getText());
        //交通方式
        wxApplyDataContent = contentById.get("Selector-1601345964025");
        selector = wxApplyDataContent.getValue().getSelector();
        // When a selector is present, only the text of its first option's first value is copied; a
        // null selector leaves the field out.
        if (selector != null) {
            form.addField("jtfs", selector.getOptions().get(0).getValue().get(0).getText());
        }
        //出差/非工作日事由
        wxApplyDataContent = contentById.get("Selector-1601345998647");
        selector = wxApplyDataContent.getValue().getSelector();
        if (selector != null) {
            form.addField("fjyy", selector.getOptions().get(0).getValue().get(0).getText());
        }
        //获取开始日期和结束日期
        wxApplyDataContent = contentById.get("smart-time");
        DateRange dateRange = wxApplyDataContent.getValue().getAttendance().getDateRange();
        Long newBegin = dateRange.getNewBegin();
        String beginString = DateUtils.getDateByLong(newBegin);
        // A start ending at noon is moved fifty minutes later, so a start of 12:00:00 is sent as
        // 12:50:00 and any other start time passes unchanged.
        if (beginString.endsWith("12:00:00") ) {
            beginString = beginString.replace("12:00:00","12:50:00" );
        }
        form.addField("gmt_start", beginString);
        // 12 * 60 * 60 = 43200 is added to the range end before formatting, so the end sent to the
        // form is always that much later than the approval's raw end value.
        Long newEnd = dateRange.getNewEnd() + 12 * 60 * 60L;
        String endString = DateUtils.getDateByLong(newEnd);
        form.addField("gmt_end", endString);
        //外出前提醒
        wxApplyDataContent = contentById.get("Text-1601345910692");
        form.addField("wcqt", wxApplyDataContent.getValue().getText());
    }
    /**
     * Fills the trip form for applicants outside the department tree, using the plain trip label
     * and CC_CODE for the apply type bid; the other field mappings and the start and end
     * adjustments are the same as in addChuChaiShiyebuFormField.
     */
    private void addChuChaiFormField(Long cid, Form form, WxApprovalDetailBO spDetail) {
        List<WxApplyDataContent> contents = spDetail.getApplyData().getContents();
        Map<String, WxApplyDataContent> contentById = Lists.toMap(contents, WxApplyDataContent::getId);
        //对应表格所有信息
        //审批类型
        WxApplyDataContent wxApplyDataContent = contentById.get("Selector-1601345798195");
        SelectorControl selector = wxApplyDataContent.getValue().getSelector();
        Map<String, Object> filedTypeMap = new HashMap<>();
        filedTypeMap.put("name", "出差");
        filedTypeMap.put("value", getBidByHolidayCode(cid, CC_CODE));
        form.addField("apply_type", filedTypeMap);
        //最终带领人
        wxApplyDataContent = contentById.get("Contact-1601345809837");
        List<Members> members = wxApplyDataContent.getValue().getMembers();
        if (CollectionUtils.isNotEmpty(members)) {
            form.addField("zwdlr", members.get(0).getName());
        }
        //外出地点
        wxApplyDataContent = contentById.get("Textarea-1601345946059");
        form.addField("wcdd", wxApplyDataContent.getValue().getText());
        //外出事由
        form.addField("wcsy", contentById.get("item-1497581558567").getValue().getText());
        //交通方式
        wxApplyDataContent = contentById.get("Selector-1601345964025");
        selector = wxApplyDataContent.getValue().getSelector();
        if (selector != null) {
            form.addField("jtfs", selector.getOptions().get(0).getValue().get(0).getText());
        }
        //出差/非工作日事由
        wxApplyDataContent = contentById.get("Selector-1601345998647");
        selector = wxApplyDataContent.getValue().getSelector();
        if (selector != null) {
            form.addField("fjyy", selector.getOptions().get(0).getValue().get(0).getText());
        }
        //获取开始日期和结束日期
        wxApplyDataContent = contentById.get("smart-time");
        DateRange dateRange = wxApplyDataContent.getValue().getAttendance().getDateRange();
        Long newBegin = dateRange.getNewBegin();
        String beginString = DateUtils.getDateByLong(newBegin);
        if (beginString.endsWith("12:00:00") ) {
            beginString = beginString.replace("12:00:00","12:50:00" );
        }
        form.addField("gmt_start", beginString);
        Long newEnd = dateRange.getNewEnd() + 12 * 60 * 60L;
        String endString = DateUtils.getDateByLong(newEnd);
        form.addField("gmt_end", endString);
        //外出前提醒
        wxApplyDataContent = contentById.get("Text-1601345910692");
        form.addField("wcqt", wxApplyDataContent.getValue().getText());
    }

    /**
     * For outings, only the leader field goes on the parent form. The type, place, reason, times
     * and reminder go into a single child form attached as a list of one under
     * "travel_business_guanlian".
     */
    private void addWaiChuFormField(Long cid, Form form, WxApprovalDetailBO spDetail) {
        List<WxApplyDataContent> contents = spDetail.getApplyData().getContents();
        Map<String, WxApplyDataContent> contentById = Lists.toMap(contents, WxApplyDataContent::getId);
        //对应表格所有信息
        //最终带领人
        WxApplyDataContent wxApplyDataContent = contentById.get("Contact-1601346455733");
        List<Members> members = wxApplyDataContent.getValue().getMembers();
        if (CollectionUtils.isNotEmpty(members)) {
            form.addField("zwdlr", members.get(0).getName());
        }
        List<Form> childFormList = new ArrayList<>();
        Form childForm = new Form();
        // The child form carries its own category, separate from CATEGORY_ID_WAICHU on the parent.
        childForm.setCategoryId(10002111L);
        //外出--审批类型
        wxApplyDataContent = contentById.get("Selector-1601345088931");
        SelectorControl selector = wxApplyDataContent.getValue().getSelector();
        Map<String, Object> filedTypeMap = new HashMap<>();
        filedTypeMap.put("name", "外出");
        filedTypeMap.put("value", getBidByHolidayCode(cid, WC_CODE));
        childForm.addField("field_type", filedTypeMap);
        //外出地点
        wxApplyDataContent = contentById.get("Textarea-1601345527093");
        childForm.addField("wcdd", wxApplyDataContent.getValue().getText());
        ///外出事由
        childForm.addField("wcsy", contentById.get("item-1497581558567").getValue().getText());
        //获取开始日期和结束日期
        wxApplyDataContent = contentById.get("smart-time");
        DateRange dateRange = wxApplyDataContent.getValue().getAttendance().getDateRange();
        Long newBegin = dateRange.getNewBegin();
        // Unlike the trip fillers, the outing start is not moved off 12:00:00, and the child form
        // uses start_time and end_time in place of gmt_start and gmt_end; the end still gets the
        // same 43200 added.
        childForm.addField("start_time", DateUtils.getDateByLong(newBegin));
        Long newEnd = dateRange.getNewEnd() + 12 * 60 * 60L;
        childForm.addField("end_time", DateUtils.getDateByLong(newEnd));
        //外出前提醒
        wxApplyDataContent = contentById.get("Text-1601345139237");
        childForm.addField("wcqt", wxApplyDataContent.getValue().getText());
        childFormList.add(childForm);
        form.addFieldSubForm("travel_business_guanlian", childFormList);
    }

    /**
     * Returns the bid of the first attendance item matching the company and code. An unsuccessful
     * response or an empty or null list throws BizException, which the form fillers and
     * importToHrec do not catch.
     */
    private String getBidByHolidayCode(Long cid, String code) {
        HolidayItemRequest request = new HolidayItemRequest();
        request.setCid(cid);
        request.setCode(code); //不同的业务需以系统最终配置为准
        // Only items whose type is one of these five values are searched, so an item with the
        // right code but another type is not found.
        request.setTypeList(Arrays.asList("1", "2", "4", "5", "6"));
        Response<List<HolidayItemDTO>> holidayItemListRes = this.holidayItemApi.findHolidayItem(request);
        log.error("holidayItemListRes: " + JsonUtil.toJson(holidayItemListRes));
        if (holidayItemListRes.isSuccess()) {
            List<HolidayItemDTO> data = holidayItemListRes.getData();
            // When several items share the code, the first one returned by the service is used.
            if (data != null && data.size() > 0) {
                return data.get(0).getBid();
            }
        }
        throw new BizException("获取考勤项失败");

    }

    private static int daysBetween(String smdate, String bdate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(smdate));
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(bdate));
            long time2 = cal.getTimeInMillis();
            long between_days = (time2 - time1) / (1000 * 3600 * 24);
            return Integer.parseInt(String.valueOf(between_days));
        } catch (ParseException e) {
            log.error("daysBetween:" + JsonUtil.toJson(e));
        }
        return 0;
    }

    /**
     * Returns true for hours 0 through 12 and false for hours 13 through 23 of a "yyyy-MM-dd
     * HH:mm:ss" string. An empty or null input gives false.
     */
    public static Boolean ifAfternoonByDate(String dateTimeString) {
        if (StringUtils.isEmpty(dateTimeString)) {
            return false;
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(dateTimeString);
            SimpleDateFormat df = new SimpleDateFormat("HH");//设置日期格式

            String hourString = df.format(date);
            int hour = Integer.parseInt(hourString);
            // Example: "... 09:30:00" gives hour 9 and true, and "... 12:59:00" gives hour 12 and
            // still true; "... 13:00:00" gives hour 13 and false.
            if (hour >= 0 && hour <= 6) {
                //凌晨
                return true;
            } else if (hour > 6 && hour <= 12) {
                //上午
                return true;
            } else if (hour > 12 && hour <= 13) {
                //中午
                return false;
            } else if (hour > 13 && hour <= 18) {
                //下午
                return false;
            } else if (hour > 18 && hour <= 24) {
                //晚上
                return false;
            }
        } catch (Exception e) {
            log.error("ifAfternoonByDate:" + e.getLocalizedMessage());
        }
        // The "HH" hour is always 0 to 23, so a parsed string always returns inside the branches
        // above; null is returned only when parsing or reading the hour throws.
        return null;
    }
}
