/*
 * Exposes admin endpoints for form synchronisation. Two endpoints page through form relation
 * records and list sync trace logs; three replay a sync, revoke or callback through the MQ retry
 * facade after the trace service resolves the stored message; one delegates a confirmation and one
 * enriches a FormDTO. Entity rows become response objects by a JSON round trip, and paging
 * metadata is then copied onto the result, so conversion must happen before the metadata is set.
 */
package com.drararix.pti.esb.form.controller;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.form.callback.impl.ThirdFormCallBackApiImpl;
import com.drararix.pti.esb.form.controller.req.CommonFormCheckRequest;
import com.drararix.pti.esb.form.controller.req.CommonFormHandleRequest;
import com.drararix.pti.esb.form.controller.req.CommonFormReSyncRequest;
import com.drararix.pti.esb.form.dal.model.EsbFormRelationDO;
import com.drararix.pti.esb.form.dal.model.EsbFormSyncTraceDO;
import com.drararix.pti.esb.form.dal.service.EsbFormRelationService;
import com.drararix.pti.esb.form.dal.service.EsbFormSyncTraceService;
import com.drararix.pti.esb.form.dto.ThirdFormCallBackDto;
import com.drararix.pti.esb.form.dto.query.CustomFormLogsRequest;
import com.drararix.pti.esb.form.dto.query.CustomFormRequest;
import com.drararix.pti.esb.form.dto.resp.CustomFormLogsResp;
import com.drararix.pti.esb.form.dto.resp.CustomFormResp;
import com.drararix.pti.esb.form.trace.cons.LogLocEnum;
import com.drararix.pti.esb.form.trace.cons.LogSpecEnum;
import com.drararix.pti.esb.mq.facade.MqMsgRecordFacade;
import com.drararix.pti.esb.utils.bean.util.DataTransferUtil;
import com.drararix.shared.data.api.SharedDataAssistApi;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.data.domain.request.FormFormatRequest;
import com.drararix.shared.data.request.FormRequest;
import com.drararix.shared.search.api.SharedDataCustomPageApi;
import com.drararix.shared.search.request.CustomDataSearchRequest;
import com.drararix.shared.search.response.CustomPageResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Also implements SharedDataCustomPageApi, so customDataSearch serves as that interface's custom
 * page search.
 */
@Api(tags = "表单同步通用接口")
@RestController
public class FormCommonController implements SharedDataCustomPageApi {
    private static final Logger log = LoggerFactory.getLogger(FormCommonController.class);

    @Autowired
    private EsbFormRelationService esbFormRelationService;
    @Autowired
    private EsbFormSyncTraceService esbFormSyncTraceService;
    /**
     * Replays recorded messages. Each replay endpoint passes it the cid and a message identifier,
     * and turns a non-success response into a BizException.
     */
    @Autowired
    private MqMsgRecordFacade mqMsgRecordFacade;
    /**
     * Used only by the callback replay, when the stored callback carries no message key.
     */
    @Autowired
    private ThirdFormCallBackApiImpl thirdFormCallBackApi;
    @Autowired
    private SharedDataAssistApi sharedDataAssistApi;

    /**
     * 表单关联信息分页查询
     *
     * @param request
     * @return
     */
    @ApiOperation("表单通用接口-表单关联信息")
    @PostMapping("/common/form/relation")
    @Override
    @SneakyThrows
    public Response<CustomPageResponse> customDataSearch(CustomDataSearchRequest request) {
        // Fields of the generic search request are mapped onto CustomFormRequest, which supplies
        // paging and the creation-time bounds.
        CustomFormRequest query = DataTransferUtil.customDataSearchRequestToBean(request, CustomFormRequest.class);
        // Holds the requested paging, so an empty page still reports the caller's page index and
        // size.
        PageList<CustomFormResp> recordList = new PageList<>(query.getNowPageIndex(), query.getPageSize(), query.isCountOrNot());
        if (query.getGmtCreateStart() == null || query.getGmtCreateEnd() == null) {
            return Response.error("时间范围的开始和结束时间不能为空");
        }
        //规定查询数据范围=14day
        if (Duration.between(query.getGmtCreateStart(), query.getGmtCreateEnd()).abs().toDays() > 14L) {
            return Response.error("仅支持时间范围14天内的记录查询");
        }
        //默认排序
        query.setOrderBy("id desc");
        PageList<EsbFormRelationDO> recordPageList = esbFormRelationService.pageList(query);
        if (Argument.isNotEmpty(recordPageList) && Argument.isNotEmpty(recordPageList.getResult())) {
            // A non-empty page is converted row by row, then the database page's index, size, page
            // count and total are copied on, because the converted list carries none of them.
            recordList = transferPageList(recordPageList);
            initPage(recordPageList, recordList);
        }
        CustomPageResponse response = DataTransferUtil.pageList2CustomPageResponse(query, recordList);

        return Response.success(response);
    }

    /**
     * 表单相关的日志查询
     *
     * @param request
     * @return
     */
    @ApiOperation("表单通用接口-日志相关数据查询")
    @PostMapping("/common/form/logs")
    @SneakyThrows
    public Response<CustomPageResponse> customFormLogsDataSearch(@RequestBody CustomDataSearchRequest request) {
        // The categoryId and formBid checked below are read from this converted bean.
        CustomFormLogsRequest query = DataTransferUtil.customDataSearchRequestToBean(request, CustomFormLogsRequest.class);
        PageList<CustomFormLogsResp> recordList = new PageList<>(query.getNowPageIndex(), query.getPageSize(), query.isCountOrNot());
        if (Argument.isBlank(query.getWqFormCategoryId()) || Argument.isBlank(query.getWqFormBid())) {
            return Response.error("表单categoryId和formBid不能为空");
        }
        // The lookup uses the cid from the raw request and the form bid, and passes null as its
        // third argument.
        List<EsbFormSyncTraceDO> traceDOS = esbFormSyncTraceService.findByWqBid(request.getCid(), query.getWqFormBid(), null);
        if (Argument.isNotEmpty(traceDOS) && Argument.isNotEmpty(traceDOS)) {
            recordList = transferLogsPageList(traceDOS);
            // Traces are returned as one page. For example, 7 traces give page 1, pageSize 7,
            // pages 1 and total 7.
            initNoPage(traceDOS, recordList);
        }
        CustomPageResponse response = DataTransferUtil.pageList2CustomPageResponse(query, recordList);

        return Response.success(response);
    }

    /**
     * 表单详情重新同步
     *
     * @param request
     */
    @ApiOperation("表单通用接口-手动同步表单")
    @PostMapping("/common/form/re-sync")
    public Response<?> resyncFormHandle(@RequestBody CommonFormReSyncRequest request) {
        // The relation is looked up by cid, group and form bid. Its creation time drives the
        // cooldown below.
        EsbFormRelationDO wqFormRelation = esbFormRelationService.findByWqFormBid(request.getCid(), request.getGroup(), request.getWqBid());
        if (Argument.isNull(wqFormRelation)) {
            throw new BizException("未查询到关联数据");
        }
        // Cooldown check: a relation created at 10:00 with an operateIntervalMin of 30 is rejected
        // until 10:30, and the error text shows that time.
        LocalDateTime dateTime = wqFormRelation.getGmtCreate().plusMinutes(request.getOperateIntervalMin());
        if (dateTime.isAfter(LocalDateTime.now())) {
            throw new BizException("当前操作需要在" + dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + "后操作");
        }
        // The trace service resolves, from the sync log location and spec, the message identifier
        // that the MQ facade replays.
        String msgInfo = esbFormSyncTraceService.judgeReOperateParam(request, LogLocEnum.FORM_SYNC_LOG, LogSpecEnum.FORM_SYNC_SOURCE_DATA);
        Response<?> response = mqMsgRecordFacade.retryConsume(request.getCid(), msgInfo);
        if (!response.isSuccess()) {
            throw new BizException("手动同步异常：" + response.getMsg());
        }
        return response;
    }

    /**
     * 表单详情重新撤回
     *
     * @param request
     */
    @ApiOperation("表单通用接口-手动撤回表单")
    @PostMapping("/common/form/re-revoke")
    public Response<?> reRevokeFormHandle(@RequestBody CommonFormHandleRequest request) {
        // Revoke replays need no relation lookup or cooldown; they resolve the revoke log's
        // message and retry it directly.
        String msgInfo = esbFormSyncTraceService.judgeReOperateParam(request, LogLocEnum.FORM_REVOKE_LOG, LogSpecEnum.FORM_REVOKE_SOURCE_DATA);
        Response<?> response = mqMsgRecordFacade.retryConsume(request.getCid(), msgInfo);
        if (!response.isSuccess()) {
            throw new BizException("手动同步异常：" + response.getMsg());
        }
        return response;
    }

    /**
     * 表单详情重新回调
     *
     * @param request
     */
    @ApiOperation("表单通用接口-手动回调表单")
    @PostMapping("/common/form/re-callback")
    public Response<?> reCallbackFormHandle(@RequestBody CommonFormHandleRequest request) {
        String msgInfo = esbFormSyncTraceService.judgeReOperateParam(request, LogLocEnum.FORM_CALLBACK_LOG, LogSpecEnum.FORM_CALLBACK_SOURCE_DATA);
        // The stored callback log is JSON for a ThirdFormCallBackDto. A non-blank msgKey means the
        // callback came through MQ and is replayed there; otherwise the callback API is called
        // again with the same DTO.
        ThirdFormCallBackDto thirdFormCallBackDto = JsonUtil.toObj(msgInfo, ThirdFormCallBackDto.class);
        if (Argument.isNotBlank(thirdFormCallBackDto.getMsgKey())) {
            Response<?> response = mqMsgRecordFacade.retryConsume(request.getCid(), thirdFormCallBackDto.getMsgKey());
            if (!response.isSuccess()) {
                throw new BizException("手动同步异常：" + response.getMsg());
            }
            return response;
        } else {
            Response<?> response = thirdFormCallBackApi.callBackFormOpt(thirdFormCallBackDto);
            if (!response.isSuccess()) {
                throw new BizException("手动执行异常：" + response.getMsg());
            }
            return response;
        }
    }

    @ApiOperation("表单通用接口-确认按钮")
    @PostMapping("/common/form/check")
    public Response<?> checkFormSync(@RequestBody CommonFormCheckRequest request) {
        // Records the caller's check status for the form bid and returns a bare success; failures
        // surface only as exceptions from the service.
        esbFormRelationService.check(request.getCid(), request.getWqBid(), request.getCheckStatus());
        return Response.success();
    }

    /**
     * 获取表单Dto数据
     *
     * @param request
     * @return
     */
    @ApiOperation("获取表单Dto数据")
    @PostMapping("/common/form/dto")
    public Response<FormDTO> getDataContent(@RequestBody FormRequest request) {
        log.info("formRequest_req_getDataContent : {}", JsonUtil.toJson(request));
        FormDTO formDTO = request.getFormDTO();
        Map<String, Object> dataMap = formDTO.getDataMap();
        // A null or empty data map is replaced with a new HashMap, so the put at the end of this
        // method has a map to write into.
        if (MapUtils.isEmpty(dataMap)) {
            formDTO.setDataMap(new HashMap<>());
        }
        Map<String, Object> bizParamMap = request.getBizParam();
        // MapUtils returns null when bizParam or the key is missing, so the format request may
        // then carry a null category id or data bid.
        Long categoryId = MapUtils.getLong(bizParamMap, "wq_form_category_id");
        String dataBid = MapUtils.getString(bizParamMap, "wq_data_bid");
        FormFormatRequest formFormatRequest = new FormFormatRequest();
        formFormatRequest.setCid(request.getCid());
        // The same cid is sent as both the cid and the paramCid.
        formFormatRequest.setParamCid(request.getCid());
        formFormatRequest.setCategoryId(categoryId);
        formFormatRequest.setDataBid(dataBid);
        log.error("FormDTO请求参数：{}", JsonUtil.toJson(formFormatRequest));
        Response<FormDTO> formDtoOriginalResp = sharedDataAssistApi.getFormDTO(formFormatRequest);
        log.error("FormDTO返回结果：{}", JsonUtil.toJson(formDtoOriginalResp));
        // The fetched FormDTO is stored as a JSON string under esb_form_dto_info, or null if the
        // fetch failed. The endpoint still returns success with the caller's DTO.
        formDTO.getDataMap().put("esb_form_dto_info", formDtoOriginalResp.isSuccess() ? JsonUtil.toJson(formDtoOriginalResp.getData()) : null);
        return Response.success(formDTO);
    }

    /**
     * Copies every paging field, so the totals describe the whole query rather than only the
     * converted rows.
     */
    public void initPage(PageList src, PageList target) {
        target.setNowPageIndex(src.getNowPageIndex());
        target.setPageSize(src.getPageSize());
        target.setPages(src.getPages());
        target.setTotal(src.getTotal());
    }

    /**
     * Treats the whole collection as a single page whose size and total equal its element count.
     */
    public void initNoPage(Collection src, PageList target) {
        target.setNowPageIndex(1);
        target.setPageSize(src.size());
        target.setPages(1);
        target.setTotal(src.size());
    }

    /**
     * Returns null for null input. Each relation row is serialised and parsed as CustomFormResp,
     * so fields carry over by matching JSON names. The new PageList has no paging metadata until
     * initPage sets it.
     */
    public PageList<CustomFormResp> transferPageList(PageList<EsbFormRelationDO> recordDOList) {
        if (recordDOList == null) {
            return null;
        }
        PageList<CustomFormResp> pageList = new PageList();
        for (EsbFormRelationDO formDo : recordDOList) {
            String json = JsonUtil.toJson(formDo);
            pageList.add(JsonUtil.toObj(json, CustomFormResp.class));
        }
        return pageList;
    }

    /**
     * Works like transferPageList for trace rows, but takes a plain List, since the trace lookup
     * is not paged.
     */
    public PageList<CustomFormLogsResp> transferLogsPageList(List<EsbFormSyncTraceDO> logsDo) {
        if (logsDo == null) {
            return null;
        }
        PageList<CustomFormLogsResp> pageList = new PageList();
        for (EsbFormSyncTraceDO logDo : logsDo) {
            String json = JsonUtil.toJson(logDo);
            pageList.add(JsonUtil.toObj(json, CustomFormLogsResp.class));
        }
        return pageList;
    }
}
