/*
 * Groovy hook that turns a WeChat Work outing approval into a saved form. run fetches the approval
 * detail, stamps its template, apply time, applicant and status onto the record, and maps the
 * applicant to an employee eid. It then builds a form for category 10002111 through
 * processWaichuDataRequest and addWaiChuFormField, which use getBidByHolidayCode for the outing
 * type and getHourCount for the duration. The form is saved through the shared data API, and the
 * result code and message are written back with wxSpService.update.
 */
package com.drararix.pti.wechat.work.groovy;

import com.drararix.accumulative.api.HolidayItemApi;
import com.drararix.accumulative.domain.dto.holiday.HolidayItemDTO;
import com.drararix.accumulative.domain.request.holiday.HolidayItemRequest;
import com.drararix.commons.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.bo.DateRange;
import com.drararix.pti.wechat.work.biz.bo.FormProcessBO;
import com.drararix.pti.wechat.work.biz.bo.WxApplyDataContent;
import com.drararix.pti.wechat.work.biz.bo.WxApprovalDetailBO;
import com.drararix.pti.wechat.work.biz.core.WxSpService;
import com.drararix.pti.wechat.work.biz.core.third.WxOaService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.dal.model.WxSpDetailDO;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.domain.request.ApiDataRequest;
import com.drararix.shared.data.domain.request.Form;
import com.drararix.shared.data.domain.response.DataReponse;
import com.drararix.shared.groovy.GroovyInterface;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 企微审批外出数据同步至我趣
 */
public class SyncFromToWoqu80647264ServiceImpl implements GroovyInterface {

    private static final Logger log = LoggerFactory.getLogger(SyncFromToWoqu80647264ServiceImpl.class);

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

    /**
     * Attendance item code that getBidByHolidayCode resolves to the bid used as the outing type's
     * value.
     */
    private static final String WC_CODE = "DEWC";

    @Override
    public Object run(Object o) {
        if (!(o instanceof WxSpDetailDO)) {
            throw new BizException("参数类型非法");
        }
        // Everything after the type check shares one try block. Any exception, such as a
        // BizException from the bid lookup or a missing date range, is logged, the final update is
        // skipped, and true is still returned.
        try {
            WxSpDetailDO wxSpDetailDO = (WxSpDetailDO) o;
            Long cid = wxSpDetailDO.getCid();
            //2.根据审批编号获取审批详情
            WxApprovalDetailBO spDetail = wxOaService.getapprovaldetail(wxSpDetailDO.getCorpId(), wxSpDetailDO.getSuiteId(), wxSpDetailDO.getSpNo());
            log.error("wxOaService.getappBukadetail：" + JsonUtil.toJson(spDetail));
            String templateId = spDetail.getTemplateId(); //审批模版id
            String userid = spDetail.getApplyer().getUserid();//员工id
            // 初始化审批信息
            wxSpDetailDO.setSpTemplateId(templateId);
            // Apply time arrives as epoch seconds and is converted in the JVM's default zone, so
            // the stored local time depends on the server's zone setting.
            Instant instant = Instant.ofEpochSecond(spDetail.getApplyTime());
            ZoneId zone = ZoneId.systemDefault();
            wxSpDetailDO.setGmtApplyTime(LocalDateTime.ofInstant(instant, zone));
            wxSpDetailDO.setSpApplyerUserid(userid);
            wxSpDetailDO.setSpStatus(spDetail.getSpStatus());

            //3. 获取员工信息
            Integer eid = iWoquEmployeeService.getEidByWechatAccount(cid, userid);
            // An applicant with no matching employee is saved at once with code 101. Returning
            // here means no form is built or saved.
            if (eid == null) {
                wxSpDetailDO.setCode(101);
                wxSpDetailDO.setMessage("无对应的员工");
                wxSpService.update(wxSpDetailDO);
                return true;
            }
            wxSpDetailDO.setEid(eid);
            log.error("wxSpDetailDO：" + JsonUtil.toJson(wxSpDetailDO));

            //4.处理表单字段
            ApiDataRequest request = new ApiDataRequest();
            request.setParamCid(cid);
            Form form = new Form();
            // The applicant field carries the internal eid, not the WeChat userid.
            form.addField("applicant", eid);
            // 构造处理对象
            FormProcessBO formProcessBO = new FormProcessBO();
            formProcessBO.setCid(cid);
            formProcessBO.setEid(eid);
            formProcessBO.setWxApprovalDetailBO(spDetail);
            formProcessBO.setRequest(request);

            form.setCategoryId(10002111L); //表单ID

            log.error("formProcessBO：" + JsonUtil.toJson(formProcessBO));

            // The form must be attached before processWaichuDataRequest, because that method reads
            // request.getForm() to add fields. It returns the same request object.
            request.setForm(form);
            request = processWaichuDataRequest(formProcessBO);
            log.error("wokrflowInsert request = {}", JsonUtil.toJson(request));
            Response<DataReponse> response = sharedDataBootApi.formSave(request);
            log.error("wokrflowInsert response = {}", JsonUtil.toJson(response));
            if (response.isSuccess()) {
                wxSpDetailDO.setCode(0);
                wxSpDetailDO.setMessage("success");
            } else {
                //记录异常，便于定位问题
                String details = response.getDetails();
                // On failure the response code is stored, and the message gets at most the first
                // 32 characters of the details. Null details become the text "null" in the
                // message.
                wxSpDetailDO.setCode(response.getCode());
                wxSpDetailDO.setMessage(response.getMsg() + "bid: " + StringUtils.substring(details, 0, 32));
            }
            wxSpService.update(wxSpDetailDO);
        } catch (Exception e) {
            log.error("run-sync:" + JsonUtil.toJson(e));
        }
        return true;
    }


    /**
     * Takes the form already attached to the request, fills in the outing fields from the approval
     * detail, and hands back the same request.
     */
    public ApiDataRequest processWaichuDataRequest(FormProcessBO formProcessBO) {
        ApiDataRequest request = formProcessBO.getRequest();
        addWaiChuFormField(formProcessBO.getCid(), request.getForm(), formProcessBO.getWxApprovalDetailBO());
        return request;
    }

    private void addWaiChuFormField(Long cid, Form form, WxApprovalDetailBO spDetail) {

        List<WxApplyDataContent> contents = spDetail.getApplyData().getContents();
        // Contents are keyed by control id so that specific controls can be picked out below.
        Map<String, WxApplyDataContent> stringWxApplyDataContentMap = Lists.toMap(contents, WxApplyDataContent::getId);
        Map<String, Object> filedTypeMap = new HashMap<>();
        Map<String, Object> fields = new HashMap<>();
        Map<String, Object> fieldType = new HashMap<>();
        //固定出出差type为外出
        fieldType.put("name", "外出");
        //2. 根据出差项的编码查询出对应的bid
        fieldType.put("value", this.getBidByHolidayCode(cid, WC_CODE));
        // The type, times and hours go into a single map under "fields", and that map becomes the
        // only row of a one-element sub-table list.
        fields.put("field_type", fieldType);

        WxApplyDataContent wxApplyDataContent = stringWxApplyDataContentMap.get("item-1497581575653");
        WxApplyDataContent smartTimeContent = stringWxApplyDataContentMap.get("smart-time");
        // The smart-time control and its attendance date range are required. If either is absent,
        // a NullPointerException reaches the catch in run.
        DateRange dateRange = smartTimeContent.getValue().getAttendance().getDateRange();

        //3.1 处理外出开始时间
        Long newBegin = dateRange.getNewBegin();
        // getHourCount parses these strings with the pattern yyyy-MM-dd HH:mm:ss, so they must use
        // that form or the hour count is null.
        String beginString = DateUtils.getDateByLong(newBegin);
        //3.2 处理外出结束时间
        Long newEnd = dateRange.getNewEnd();
        String endString = DateUtils.getDateByLong(newEnd);
        fields.put("start_time", beginString);
        fields.put("end_time", endString);
        //计算小时数
        Long hour = getHourCount(beginString, endString);
        // The hours are whole numbers, for example 8 gives "8.00小时" and "8". A null count would
        // produce "null.00小时" and "null".
        fields.put("time", hour + ".00小时");
        fields.put("time_h", hour + "");
        filedTypeMap.put("fields", fields);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(filedTypeMap);
        //出差项明细是子表得利用addField来添加
        form.addField("travel_business_guanlian", list);

        //4. 处理外出地点
        if (wxApplyDataContent != null && wxApplyDataContent.getValue() != null) {
            form.addField("wcdd", wxApplyDataContent.getValue().getText());
        }

        //5. 固定选项1为是
        Map<String, Object> sfzjtg = new HashMap<>();
        sfzjtg.put("name", "是");
        sfzjtg.put("value", "1");
        form.addField("sfzjtg", sfzjtg);
    }

    /**
     * Queries holiday items by cid and code, restricted to types 1, 2, 4, 5 and 6, and returns the
     * bid of the first item. It throws BizException when the call fails or returns no items.
     */
    private String getBidByHolidayCode(Long cid, String code) {

        HolidayItemRequest request = new HolidayItemRequest();
        request.setCid(cid);
        request.setCode(code);
        request.setTypeList(Arrays.asList("1", "2", "4", "5", "6"));
        Response<List<HolidayItemDTO>> holidayItemListRes = holidayItemApi.findHolidayItem(request);
        log.error("holidayItemListRes: " + JsonUtil.toJson(holidayItemListRes));
        if (holidayItemListRes.isSuccess()) {
            List<HolidayItemDTO> data = holidayItemListRes.getData();
            if (data != null && data.size() > 0) {
                return data.get(0).getBid();
            }
        }
        throw new BizException("获取考勤项失败");
    }

    /**
     * Parses both strings and returns the elapsed whole hours, or null if either string fails to
     * parse.
     */
    private Long getHourCount(String startTime, String endTime) {

        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式

            Date now = df.parse(endTime);

            Date date = df.parse(startTime);

            long l = now.getTime() - date.getTime();

            // day * 24 + hour equals the elapsed milliseconds divided by 3,600,000, so leftover
            // minutes and seconds are dropped. For example, 09:00:00 to 17:30:00 on the same day
            // gives 0 * 24 + 8 = 8.
            long day = l / (24 * 60 * 60 * 1000);

            long hour = (l / (60 * 60 * 1000) - day * 24);

            long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);

            long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

            return day * 24 + hour;

        } catch (Exception e) {

            return null;
        }

    }
}
