/*
 * Turns one WeChat approval for going out of the office into a form submission to the shared data
 * service, and records the outcome on the approval detail record. importWaichuToHrec fetches the
 * approval, copies its metadata onto wxSpDetailDO and maps the applicant to an employee id. It
 * then builds an ApiDataRequest and hands it to one of two strategies chosen by implType. The Java
 * strategy fills the fields through addWaiChuFormField, which calls the holiday item and use-form
 * services. The Groovy strategy passes the request through a configured script. After formSave,
 * the result code and message are written back through wxSpService.update.
 */
package com.drararix.pti.wechat.work.biz.facade.impl.formtowq;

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
import com.drararix.pti.wechat.work.adapter.WechatServiceAdapter;
import com.drararix.pti.wechat.work.biz.bo.DateRange;
import com.drararix.pti.wechat.work.biz.bo.FormProcessBO;
import com.drararix.pti.wechat.work.biz.bo.WxApplyDataContent;
import com.drararix.pti.wechat.work.biz.bo.WxApprovalDetailBO;
import com.drararix.pti.wechat.work.biz.cons.ImplTypeEnum;
import com.drararix.pti.wechat.work.biz.core.WxSpService;
import com.drararix.pti.wechat.work.biz.core.third.WxOaService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.dal.model.SyncFromToWoquDO;
import com.drararix.pti.wechat.work.dal.model.WxSpDetailDO;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.domain.request.ApiDataRequest;
import com.drararix.shared.data.domain.request.Form;
import com.drararix.shared.data.domain.response.DataReponse;
import com.drararix.shared.groovy.GroovyCode;
import com.drararix.shared.groovy.api.pojo.GroovyConfigPojo;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 外出
 */
@Service
public class ZhongAoWaiChuService {

    private static final Logger log = LoggerFactory.getLogger(ZhongAoWaiChuService.class);

    @Autowired
    private WechatServiceAdapter wechatServiceAdapter;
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
    private UseFormApi useFormApi;

    /**
     * Passed to getBidByHolidayCode; the bid it resolves becomes the value of the field_type entry
     * inside travel_business_guanlian.
     */
    private static final String WC_CODE = "DEWC";   // 外出的code

    /**
     * wxSpDetailDO is mutated throughout and saved via wxSpService.update on every normal return.
     * A BizException from the bid lookup or a WxErrorException from fetching the approval
     * propagates before any update, so nothing is saved in those cases.
     */
    public void importWaichuToHrec(Long cid, WxSpDetailDO wxSpDetailDO, SyncFromToWoquDO syncFromToWoquDO) throws WxErrorException {
        WxApprovalDetailBO spDetail = wxOaService.getapprovaldetail(wxSpDetailDO.getCorpId(), wxSpDetailDO.getSuiteId(), wxSpDetailDO.getSpNo());
        log.error("wxOaService.getappBukadetail：" + JsonUtil.toJson(spDetail));
        String templateId = spDetail.getTemplateId();
        String userid = spDetail.getApplyer().getUserid();
        wxSpDetailDO.setSpTemplateId(templateId);
        // applyTime is taken as epoch seconds and converted in the JVM default zone, so the stored
        // time depends on the server zone; for example 0 becomes 1970-01-01T08:00 on a UTC+8 host.
        Instant instant = Instant.ofEpochSecond(spDetail.getApplyTime());
        ZoneId zone = ZoneId.systemDefault();
        wxSpDetailDO.setGmtApplyTime(LocalDateTime.ofInstant(instant, zone));
        wxSpDetailDO.setSpApplyerUserid(userid);
        wxSpDetailDO.setSpStatus(spDetail.getSpStatus());
        // 查找申请人对应的员工
        Integer eid = iWoquEmployeeService.getEidByWechatAccount(cid, userid);
        // The metadata copied above is still persisted together with code 101, and no form is
        // submitted for this approval.
        if (eid == null) {
            wxSpDetailDO.setCode(101);
            wxSpDetailDO.setMessage("无对应的员工");
            wxSpService.update(wxSpDetailDO);
            return;
        }
        wxSpDetailDO.setEid(eid);
        log.error("wxSpDetailDO：" + JsonUtil.toJson(wxSpDetailDO));

        // Both strategies start from this request, whose form already carries the applicant's
        // employee id.
        ApiDataRequest request = new ApiDataRequest();
        request.setParamCid(cid);
        Form form = new Form();
        form.addField("applicant", eid);
        // 获取实现策略
        String implType = syncFromToWoquDO.getImplType();
        String className = syncFromToWoquDO.getClassName();

        FormProcessBO formProcessBO = new FormProcessBO();
        formProcessBO.setCid(cid);
        formProcessBO.setEid(eid);
        formProcessBO.setWxApprovalDetailBO(spDetail);
        formProcessBO.setRequest(request);

        form.setCategoryId(syncFromToWoquDO.getCategoryId());
        log.error("formProcessBO：" + JsonUtil.toJson(formProcessBO));
        // The form is attached by reference, so the Java path later adds its fields to this same
        // Form through formProcessBO.getRequest().getForm().
        request.setForm(form);
        // processWaichuDataRequest returns the same request instance with fields added; it is then
        // marked as an insert with opt=submit and callBiz set. If implType matches neither
        // strategy, the request is sent with only the applicant and category.
        if (ImplTypeEnum.JAVA.name().equals(implType)) {
            request = processWaichuDataRequest(formProcessBO);

            Map<String, Object> params = new HashMap<>();
            params.put("opt", "submit");
            request.setParams(params);
            request.setType("insert");
            request.setCallBiz(true);
        }
        log.error("ImplTypeEnum.JAVA：" + JsonUtil.toJson(request));
        // The script receives the request as built so far and its result is cast to
        // ApiDataRequest, so a script returning another type fails here with ClassCastException.
        if (ImplTypeEnum.GROORY.name().equals(implType)) {
            // 执行配置的 groovy 脚本处理请求
            GroovyConfigPojo groovyConfig = wechatServiceAdapter.getGroovyConfig(cid, className);
            Object result = GroovyCode.execGroovy(groovyConfig.getCode(), request);
            request = (ApiDataRequest) result;
        }
        log.error("wokrflowInsert request = {}", JsonUtil.toJson(request));

        Response<DataReponse> response = sharedDataBootApi.formSave(request);
        log.error("wokrflowInsert response = {}", JsonUtil.toJson(response));
        // On failure the service's code is stored, and the message gets at most the first 32
        // characters of details appended; for example, 40 characters of details keep only the
        // first 32.
        if (response.isSuccess()) {
            wxSpDetailDO.setCode(0);
            wxSpDetailDO.setMessage("success");
        } else {
            String details = response.getDetails();
            wxSpDetailDO.setCode(response.getCode());
            wxSpDetailDO.setMessage(response.getMsg() + "bid: " + StringUtils.substring(details, 0, 32));
        }
        wxSpService.update(wxSpDetailDO);
    }


    /**
     * Adds the fields and returns the request already held by formProcessBO; no new request is
     * created.
     */
    private ApiDataRequest processWaichuDataRequest(FormProcessBO formProcessBO) {
        addWaiChuFormField(formProcessBO.getCid(), formProcessBO.getEid(), formProcessBO.getRequest().getForm(), formProcessBO.getWxApprovalDetailBO());
        return formProcessBO.getRequest();
    }

    /**
     * Contents are indexed by control id. The "smart-time" control with an attendance date range
     * is required, while the location control is optional. travel_business_guanlian is a
     * one-element list holding a map whose "fields" entry carries field_type, start_time, end_time
     * and time.
     */
    private void addWaiChuFormField(Long cid, Integer eid, Form form, WxApprovalDetailBO spDetail) {

        List<WxApplyDataContent> contents = spDetail.getApplyData().getContents();
        Map<String, WxApplyDataContent> contentMap = Lists.toMap(contents, WxApplyDataContent::getId);

        Map<String, Object> filedTypeMap = new HashMap<>();
        Map<String, Object> fields = new HashMap<>();
        Map<String, Object> fieldType = new HashMap<>();
        fieldType.put("name", "外出");
        // Throws BizException when no matching item exists, which aborts the whole import before
        // the record is updated.
        String bidByHolidayCode = getBidByHolidayCode(cid, WC_CODE);
        fieldType.put("value", bidByHolidayCode);
        fields.put("field_type", fieldType);

        WxApplyDataContent wxApplyDataContent = contentMap.get("item-1497581575653");
        WxApplyDataContent timeContent = contentMap.get("smart-time");
        // The begin and end longs are formatted once by DateUtils.getDateByLong, and the same
        // strings are used both for the hour calculation and for the form fields.
        DateRange dateRange = timeContent.getValue().getAttendance().getDateRange();
        Long newBegin = dateRange.getNewBegin();
        String beginString = DateUtils.getDateByLong(newBegin);
        Long newEnd = dateRange.getNewEnd();
        String endString = DateUtils.getDateByLong(newEnd);

        fields.put("start_time", beginString);
        fields.put("end_time", endString);
        BigDecimal hour = getHourCount(cid, eid, beginString, endString, bidByHolidayCode);
        // The BigDecimal is rendered with its toString plus the hour suffix, so 3.5 becomes
        // "3.5小时".
        fields.put("time", hour + "小时");
        filedTypeMap.put("fields", fields);

        List<Map<String, Object>> list = new ArrayList<>();
        list.add(filedTypeMap);
        form.addField("travel_business_guanlian", list);
        // wcdd is only set when the optional control exists and has a value; otherwise the form
        // omits it.
        if (wxApplyDataContent != null && wxApplyDataContent.getValue() != null){
            form.addField("wcdd",wxApplyDataContent.getValue().getText());
        }

        // sfzjtg is always sent as the fixed option whose value is "1", whatever the approval
        // contains.
        Map<String, Object> sfzjtg = new HashMap<>();
        sfzjtg.put("name","是");
        sfzjtg.put("value","1");
        form.addField("sfzjtg",sfzjtg);

    }

    /**
     * @Description: 获取 bid
     * @Param: cid, code
     * @Return: bid
     */
    public String getBidByHolidayCode(Long cid, String code) {
        // Lookup is by company and code, restricted to types "1", "2", "4", "5" and "6". When
        // several items match, the first one returned wins. A failed call or an empty or null list
        // ends in BizException.
        HolidayItemRequest request = new HolidayItemRequest();
        request.setCid(cid);
        request.setCode(code);
        request.setTypeList(Arrays.asList("1", "2", "4", "5", "6"));
        Response<List<HolidayItemDTO>> holidayItemListRes = holidayItemApi.findHolidayItem(request);
        log.error("holidayItemListRes: " + JsonUtil.toJson(holidayItemListRes));
        if (holidayItemListRes.isSuccess()) {
            List<HolidayItemDTO> data = holidayItemListRes.getData();
            if (data != null && data.size() > 0)
                return data.get(0).getBid();
        }
        throw new BizException("获取考勤项失败");
    }

    /**
     * @Description: 获取外出小时
     * @Param: cid, eid, 开始时间，结束时间
     * @Return: 小时数
     */
    public BigDecimal getHourCount(Long cid, Integer eid, String startTime, String endTime, String holidayItemBid) {
        // Use type "7" is sent with the start and end strings parsed back into LocalDateTime by
        // DateUtils. The method returns null instead of throwing when the call fails or carries no
        // data.
        HolidayUseRequest holidayUseRequest = new HolidayUseRequest();
        holidayUseRequest.setCid(cid);
        holidayUseRequest.setEid(eid);
        holidayUseRequest.setUseType("7");
        holidayUseRequest.setStartTime(DateUtils.getStringToLocalDateTime(startTime));
        holidayUseRequest.setEndTime(DateUtils.getStringToLocalDateTime(endTime));
        holidayUseRequest.setHolidayItemBid(holidayItemBid);
        log.error("getHourCount-request:" + JsonUtil.toJson(holidayUseRequest));
        Response<HolidayUseDTO> response = useFormApi.calHolidayItemDuration(holidayUseRequest);
        log.error("getHourCount-response:" + JsonUtil.toJson(response));
        if (response.isSuccess() && response.getData() != null) {
            return response.getData().getHolidayAmountHour();
        }
        return null;
    }

}
