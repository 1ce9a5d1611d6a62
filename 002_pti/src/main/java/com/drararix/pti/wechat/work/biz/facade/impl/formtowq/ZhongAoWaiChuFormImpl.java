/*
 * Maps a WeChat approval detail for the 外出 form onto a shared-data form. processDataRequest hands
 * the cid, the request's form and the approval detail to addWaiChuFormField, which adds fields in
 * place and returns the same request. The approval contents are indexed by control id, and
 * specific ids are read from that index. The field_type value is a holiday item bid looked up
 * through HolidayItemApi, and a failed lookup aborts the whole mapping with BizException.
 */
package com.drararix.pti.wechat.work.biz.facade.impl.formtowq;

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
import com.drararix.pti.wechat.work.biz.facade.IWoquFormProcess;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.shared.data.domain.request.ApiDataRequest;
import com.drararix.shared.data.domain.request.Form;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ZhongAoWaiChuFormImpl implements IWoquFormProcess {
    private static final Logger log = LoggerFactory.getLogger(ZhongAoWaiChuFormImpl.class);

    @Autowired
    private HolidayItemApi holidayItemApi;

    /**
     * Holiday item code passed to getBidByHolidayCode to find the bid used in field_type.
     */
    private static final String WC_CODE = "DEWC";

    @Override
    public ApiDataRequest processDataRequest(FormProcessBO formProcessBO) {
        addWaiChuFormField(formProcessBO.getCid(),
                formProcessBO.getRequest().getForm(), formProcessBO.getWxApprovalDetailBO());
        return formProcessBO.getRequest();
    }

    private void addWaiChuFormField(Long cid, Form form, WxApprovalDetailBO spDetail) {
        List<WxApplyDataContent> contents = spDetail.getApplyData().getContents();
        // The approval must contain the controls Textarea-1601345527093, item-1497581558567 and
        // smart-time; a missing id gives null here and the later getValue call throws
        // NullPointerException.
        Map<String, WxApplyDataContent> contentMap = Lists.toMap(contents, WxApplyDataContent::getId);
        //addForm wcdd
        WxApplyDataContent wxApplyDataContent = null;
        //addForm 外出
        Map<String, Object> filedTypeMap = new HashMap<>();
        filedTypeMap.put("name", "外出");
        filedTypeMap.put("value", getBidByHolidayCode(cid, WC_CODE));
        // field_type is a map with the fixed name and the bid, and the bid lookup runs before any
        // other field is added.
        form.addField("field_type", filedTypeMap);
        wxApplyDataContent = contentMap.get("Textarea-1601345527093");//wcdd
        form.addField("wcdd", wxApplyDataContent.getValue().getText());
        //外出事由
        form.addField("wcsy", contentMap.get("item-1497581558567").getValue().getText());
        //外出时间
        wxApplyDataContent = contentMap.get("smart-time");
        DateRange dateRange = wxApplyDataContent.getValue().getAttendance().getDateRange();
        //结束时间需要手动加12小时
        Long newBegin = dateRange.getNewBegin();
        form.addField("start_time", DateUtils.getDateByLong(newBegin));
        // The end value gets 43200 added before formatting, so an end of 1000 becomes 44200. The
        // start value is formatted unchanged.
        Long newEnd = dateRange.getNewEnd() + 43200L;
        form.addField("end_time", DateUtils.getDateByLong(newEnd));
    }

    private String getBidByHolidayCode(Long cid, String code) {
        HolidayItemRequest request = new HolidayItemRequest();
        request.setCid(cid);
        request.setCode(code);
        // The lookup is limited to the type codes 1, 2, 4, 5 and 6, together with the cid and
        // code.
        request.setTypeList(Arrays.asList("1", "2", "4", "5", "6"));
        Response<List<HolidayItemDTO>> holidayItemListRes = holidayItemApi.findHolidayItem(request);
        log.error("holidayItemListRes: " + JsonUtil.toJson(holidayItemListRes));
        if (holidayItemListRes.isSuccess()) {
            List<HolidayItemDTO> data = holidayItemListRes.getData();
            if (data != null && data.size() > 0) {
                // When several items match, the first one in the returned list wins.
                return data.get(0).getBid();
            }
        }
        // Reached when the call fails or returns no items, so the caller never gets a null bid.
        throw new BizException("获取考勤项失败");
    }

}
