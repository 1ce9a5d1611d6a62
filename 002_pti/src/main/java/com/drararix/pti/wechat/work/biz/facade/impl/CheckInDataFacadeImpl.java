/*
 * Manages WeChat Work check-in data for a company: the auto-sync setting, paged queries of stored
 * records, and manual syncs. Each entry point first checks that the company has an installed
 * application, looking for the contact application and then the normal one, or it checks its
 * arguments. Syncs run inside the call itself. Each sync is wrapped in two MQ messages sent
 * through produceMq: a "syncing" notice before it starts and a success or error notice in a
 * finally block after it. Query results are turned into DTOs by transferListCheckData, which fills
 * in employee and operator names with a single batch lookup.
 */
package com.drararix.pti.wechat.work.biz.facade.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.producer.MQProducerUtil;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.user.WebUser;
import com.drararix.commons.util.DateUtils;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.wechat.work.biz.cons.AutoSyncAttLogEnum;
import com.drararix.pti.wechat.work.biz.cons.WxAgentIdEnum;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.WxCheckInDataService;
import com.drararix.pti.wechat.work.biz.core.WxDevConfigService;
import com.drararix.pti.wechat.work.biz.core.sync.SyncCheckInDataService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.biz.facade.ICheckInDataFacade;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.WxCheckinDataDO;
import com.drararix.pti.wechat.work.dal.model.WxDevConfigDO;
import com.drararix.pti.wechat.work.dal.query.WxCheckinDataQuery;
import com.drararix.pti.wechat.work.domain.dto.CheckInDataDto;
import com.drararix.pti.wechat.work.domain.dto.WxDevConfigDto;
import com.drararix.pti.wechat.work.domain.request.WxCheckInDataSearchRequest;
import com.drararix.pti.wechat.work.mapstruct.BeanMapStruct;
import com.drararix.pti.wechat.work.mq.params.MqSyncCheckInDataParams;
import com.drararix.pti.wechat.work.ws.WsMessageBody;
import com.drararix.pti.wechat.work.ws.cons.WsMsgType;
import com.drararix.shared.api.search.ISearch;
import com.drararix.shared.search.request.MetaQuery;
import com.drararix.shared.search.request.SearchRequest;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import me.chanjar.weixin.common.error.WxError;
import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckInDataFacadeImpl implements ICheckInDataFacade {
    private static final Logger log = LoggerFactory.getLogger(CheckInDataFacadeImpl.class);

    @Autowired
    private BeanMapStruct mapStruct;
    @Autowired
    private ISearch iSearch;
    @Autowired
    private WxCheckInDataService wxCheckInDataService;
    @Autowired
    private IWoquEmployeeService woquEmployeeService;
    @Autowired
    private SyncCheckInDataService checkInDataService;
    @Autowired
    private WxDevConfigService devConfigService;
    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Override
    public void saveOrUpdateSyncCheckInConfig(Long cid, String secret, String autoSyncAttLog) {
        //1.校验自动同步开关参数
        autoSyncAttLog = Argument.isBlank(autoSyncAttLog) ? AutoSyncAttLogEnum.OFF.name() : autoSyncAttLog;
        if (!AutoSyncAttLogEnum.isCorrectData(autoSyncAttLog)) {
            throw new BizException("参数异常");
        }

        //2.校验应用是否安装
        ApplicationInstallDO applicaiton = applicationInstallService.findInstalledContactApplication(cid);
        if (applicaiton == null) {
            applicaiton = applicationInstallService.findInstalledNormalApplication(cid);
        }
        if (applicaiton == null) {
            throw new BizException("公司未安装应用");
        }

        String corpId = applicaiton.getCorpId();
        //3.保存或更新
        devConfigService.save(cid, corpId, WxAgentIdEnum.CHECK_IN.getAgentId(), applicaiton.getSuitId(), autoSyncAttLog);

        // The stored config is read back so that its first-sync flag can decide the start of the
        // range.
        WxDevConfigDO wxDevConfigDO = devConfigService.findBy(cid, corpId, WxAgentIdEnum.CHECK_IN.getAgentId());

        //3.处理同步
        //3.1配置是否自动同步
        if (autoSyncAttLog.equals(AutoSyncAttLogEnum.ON.name())) {
            WsMessageBody messageBody = new WsMessageBody(WsMsgType.syncing, "企微打卡数据同步中");
            messageBody.setContent("同步需要耗费一些时间，完成后将会发送提醒，请您耐心等待");
            // This notice goes out before the sync starts. The finally block below always sends a
            // second message with the outcome.
            produceMq(messageBody);
            //3.2开始真正处理同步数据
            try {
                String startTime;
                Integer firstSync = wxDevConfigDO.getFirstSync();
                LocalDate now = LocalDate.now();
                //3.2.1首次同步打卡数据,需要从1号开始拉取
                if (firstSync == null || firstSync == 0) {
                    startTime = LocalDateTime.of(now.getYear(), now.getMonth(), 1, 0, 0, 0)
                            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                } else {
                    startTime = LocalDateTime.of(now, LocalTime.of(0, 0, 0)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                }
                String endTime = LocalDateTime.of(now, LocalTime.of(23, 59, 59)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                checkInDataService.syncCheckInData(cid, WxAgentIdEnum.CHECK_IN.getAgentId(), startTime, endTime, 3);
                // The flag is set only after the sync returns without throwing, so a failed first
                // sync starts again from the 1st next time.
                if (firstSync == null || firstSync == 0) {
                    //修改第一次同步标识
                    wxDevConfigDO.setFirstSync(1);
                    devConfigService.updateSelective(wxDevConfigDO);
                }
                messageBody = new WsMessageBody(WsMsgType.success, "企微打卡数据同步完成");
                messageBody.setContent("详情可查看同步记录");
            } catch (WxErrorException wxException) {
                log.error("企微打卡数据同步失败 syncCheckInData WxErrorException cid : {}  , msg : {} , stackTrace : {}",
                        cid, wxException.getError(), wxException.getStackTrace());
                messageBody = new WsMessageBody(WsMsgType.error, "企微打卡数据同步失败");
                messageBody.setContent("原因：" + getWxErrorMsg(wxException.getError()));
            } catch (Exception e) {
                log.error("企微打卡数据同步失败 syncCheckInData cid : {}  , msg : {} , stackTrace : {}",
                        cid, e.getMessage(), e.getStackTrace());
                messageBody = new WsMessageBody(WsMsgType.error, "企微打卡数据同步失败");
                messageBody.setContent("原因：" + (Argument.isBlank(e.getMessage()) ? "" : e.getMessage()));
            } finally {
                // This sends whichever body was assigned last: the success body or one of the
                // error bodies.
                produceMq(messageBody);
            }
        } else {
            // With the switch OFF no sync runs. A message typed success tells the user that
            // syncing has stopped.
            WsMessageBody messageBody = new WsMessageBody(WsMsgType.success, "企微打卡数据终止");
            messageBody.setContent("原因：自动同步开关被关闭");
            produceMq(messageBody);
        }
    }

    @Override
    public WxDevConfigDto getSyncCheckInConfigDetail(Long cid) {
        // A non-positive cid is rejected before any lookup.
        if (Argument.isNotPositive(cid)) {
            throw new BizException("参数异常");
        }

        //1.校验应用是否安装
        ApplicationInstallDO applicaiton = applicationInstallService.findInstalledContactApplication(cid);
        if (applicaiton == null) {
            applicaiton = applicationInstallService.findInstalledNormalApplication(cid);
        }
        if (applicaiton == null) {
            throw new BizException("公司未安装应用");
        }
        // Returns the mapped CHECK_IN agent config for the corp id of the application that was
        // found.
        return mapStruct.transfer(devConfigService.findBy(cid, applicaiton.getCorpId(), WxAgentIdEnum.CHECK_IN.getAgentId()));
    }

    @Override
    public Page<CheckInDataDto> checkDataListPage4SearchRequest(WxCheckInDataSearchRequest request) {
        //0.校验参数
        Long cid = request.getCid();
        if (Argument.isNotPositive(cid)) {
            throw new BizException("参数异常");
        }

        SearchRequest searchRequest = request.getSearchRequest();
        // A missing search request gives an empty page, while an empty meta query list throws.
        if (searchRequest == null) {
            return new Page<>(0, 0, 0);
        }
        List<MetaQuery> metaQueryList = searchRequest.getMetaQueryList();
        if (Argument.isEmpty(metaQueryList)) {
            throw new BizException("缺少查询参数");
        }

        // The date range comes from the first meta query with object "date_obj" and field
        // "date_str".
        MetaQuery<String> dataMeta = metaQueryList.stream()
        .filter(i -> i.getMetaObj().equals("date_obj") && i.getMetaField().equals("date_str"))
        .findFirst()
        .orElse(null);
        if (dataMeta == null) {
            log.info("cid={} pageCmd emptyResp msg: 起止日期为空 ", cid);
            throw new BizException("起止日期为空");
        }
        // 处理 日期范围  日期范围最大值
        List<String> values = dataMeta.getValues();
        // Exactly two "yyyy-MM-dd" values are required, in either order; the earlier one becomes
        // the start.
        if (!Argument.isEmpty(values) && values.size() == 2) {
            LocalDate date1 = DateUtils.strToLocalDate(values.get(0),"yyyy-MM-dd");
            LocalDate date2 = DateUtils.strToLocalDate(values.get(1), "yyyy-MM-dd");
            LocalDate startDay = date1.isAfter(date2) ? date2 : date1;
            LocalDate endDay = date1.isAfter(date2) ? date1 : date2;

            //关联日期范围最大值为30天
            if (endDay.toEpochDay() - startDay.toEpochDay() > 30L) {
                throw new BizException("查询日期范围最大跨度为30天");
            }

            //1.高级搜索查询
            Response<List<Integer>> resp = iSearch.doSearch(searchRequest);
            if (!resp.isSuccess()) {
                log.info("cid={} pageCmd emptyResp msg: 高级搜索查询失败 ,{}", cid, JsonUtil.toJson(resp));
                throw new BizException("高级搜索查询失败");
            }
            //查询条件
            WxCheckinDataQuery query = new WxCheckinDataQuery(cid);
            query.setEids(resp.getData());
            query.setCheckInTimeStart(LocalDateTime.of(startDay, LocalTime.of(0, 0, 0)));
            query.setCheckInTimeEnd(LocalDateTime.of(endDay, LocalTime.of(23, 59, 59)));
            query.setNowPageIndex(request.getNowPageIndex());
            query.setPageSize(request.getPageSize());
            //过滤掉未打卡数据
            query.setNotInExceptionType(Collections.singletonList("未打卡"));
            PageList<WxCheckinDataDO> checkinDataDOS = wxCheckInDataService.pageList(query);
            // Paging totals come from the PageList, and the total is narrowed to int.
            Page<CheckInDataDto> page = new Page<>((int) checkinDataDOS.getTotal(), checkinDataDOS.getPages(), checkinDataDOS.getPageSize());
            if (Argument.isEmpty(checkinDataDOS.getResult())) {
                return page;
            }
            // The list is filled only when the page has records; otherwise the page keeps its
            // totals and no list.
            List<CheckInDataDto> data = this.transferListCheckData(cid, checkinDataDOS.getResult());
            page.setList(data);
            return page;
        } else {
            throw new BizException("日期范围异常");
        }
    }

    @Override
    public Response syncCheckInData(Long cid, List<Integer> eids, LocalDate gmtCheckInStart, LocalDate gmtCheckInEnd) {
        //0.校验参数
        if (Argument.isNotPositive(cid) || Argument.isEmpty(eids) || gmtCheckInStart == null || gmtCheckInEnd == null) {
            return Response.error("缺少参数");
        }
        if (gmtCheckInStart.isAfter(gmtCheckInEnd)) {
            return Response.error("开始时间不能大于结束时间");
        }

        // The end day is widened to 23:59:59 so the last day is fully included.
        String startTime = LocalDateTime.of(gmtCheckInStart, LocalTime.of(0, 0, 0)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String endTime = LocalDateTime.of(gmtCheckInEnd, LocalTime.of(23, 59, 59)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        //关联日期范围最大值为30天
        if (gmtCheckInEnd.toEpochDay() - gmtCheckInStart.toEpochDay() > 30L) {
            throw new BizException("日期范围最大跨度为30天");
        }

        WsMessageBody messageBody = new WsMessageBody(WsMsgType.syncing, "企微打卡数据同步中");
        messageBody.setContent("同步需要耗费一些时间，完成后将会发送提醒，请您耐心等待");
        produceMq(messageBody);

        //开始任务
        try {
            // Only the given employees are synced, over the requested range.
            checkInDataService.syncCheckInDataByEids(cid, WxAgentIdEnum.CHECK_IN.getAgentId(), startTime, endTime, 3, eids);
            messageBody = new WsMessageBody(WsMsgType.success, "企微打卡数据同步完成");
            messageBody.setContent("详情可查看同步记录");
        } catch (WxErrorException wxException) {
            log.error("企微打卡数据同步失败 syncCheckInDataByEids WxErrorException cid : {}  , msg : {} , stackTrace : {}",
                    cid, wxException.getError(), wxException.getStackTrace());
            messageBody = new WsMessageBody(WsMsgType.error, "企微打卡数据同步失败");
            messageBody.setContent("原因：" + getWxErrorMsg(wxException.getError()));
        } catch (Exception e) {
            log.error("企微打卡数据同步失败 syncCheckInDataByEids cid : {} , , msg : {} , stackTrace : {}",
                    cid, e.getMessage(), e.getStackTrace());
            messageBody = new WsMessageBody(WsMsgType.error, "企微打卡数据同步失败");
            messageBody.setContent("原因：" + (Argument.isBlank(e.getMessage()) ? "" : e.getMessage()));
        } finally {
            produceMq(messageBody);
        }
        // Any call that reaches the sync returns success. Whether the sync worked is reported only
        // by the MQ message sent in the finally block.
        return Response.success();
    }

    /**
     * 转换打卡数据, 并填充员工及操作人名称
     */
    private List<CheckInDataDto> transferListCheckData(Long cid, List<WxCheckinDataDO> dataList) {
        if (Argument.isEmpty(dataList)) {
            return Collections.EMPTY_LIST;
        }
        // Employee and operator ids share one list so that one lookup serves both. An id that is
        // both an employee and an operator appears twice.
        List<Integer> allEids = new ArrayList<>();

        List<Integer> eids = dataList.stream()
                .filter(i -> i.getEid() != null)
                .map(i -> i.getEid().intValue())
                .distinct()
                .collect(Collectors.toList());
        if (Argument.isNotEmpty(eids)) {
            allEids.addAll(eids);
        }

        List<Integer> operatorEids = dataList.stream()
                .filter(i -> i.getOperatorEid() != null)
                .map(i -> i.getOperatorEid().intValue())
                .distinct()
                .collect(Collectors.toList());
        if (Argument.isNotEmpty(operatorEids)) {
            allEids.addAll(operatorEids);
        }

        List<EmployeeDto> empList = woquEmployeeService.getEmpCommonInfoByEids(cid, allEids);
        // Maps each eid to "fullName | employeeCode". If an eid repeats, the last entry wins. An
        // empty lookup result gives an empty map, so names stay null.
        Map<Integer, String> empMap = Argument.isEmpty(empList) ? new HashMap<>() :
                empList.stream().collect(Collectors.toMap(EmployeeDto::getEid,
                        item -> new StringJoiner(" | ").add(item.getFullName()).add(item.getEmployeeCode()).toString(),
                        (x, y) -> y));

        return dataList.stream().map(data -> {
            CheckInDataDto dataDto = mapStruct.transfer(data);
            dataDto.setEmpName(empMap.get(data.getEid()));

            Integer operatorEid = data.getOperatorEid();
            // A null operator eid marks a record written by automatic sync and gets the fixed
            // system label instead of a name.
            dataDto.setOperatorName(operatorEid == null ? "系统自动同步" : empMap.get(operatorEid));
            // The sync time shown is the record's creation time.
            dataDto.setGmtSync(data.getGmtCreate());
            return dataDto;
        }).collect(Collectors.toList());
    }

    private void produceMq(WsMessageBody body) {
        // cid and uid come from the current web user and are null when there is none. The message
        // is sent either way.
        WebUser currentUser = WebUser.getCurrentUser();
        Long cid = currentUser != null ? currentUser.getCid() : null;
        Long uid = currentUser != null ? currentUser.getUid() : null;
        MqSyncCheckInDataParams params = MqSyncCheckInDataParams.builder().cid(cid).uid(uid).msg(body).build();
        // Every notice goes to the same topic and tag, with the body inside
        // MqSyncCheckInDataParams.
        MQProducerUtil.sendMessage("WX_CHECK_IN_DATA_TOPIC", "PTI_WECHAT_WORK_SYNC_CHECK_IN_DATA", params);
    }

    private String getWxErrorMsg(WxError error) {
        // A null error gives an empty reason.
        if (error == null) {
            return "";
        }
        String errorMsg = error.getErrorMsg();
        errorMsg = Argument.isBlank(errorMsg) ? "调用企微接口异常" : errorMsg;
        // A blank message is replaced by the generic text, then joined with the error code;
        // message X and code N give "X | N".
        errorMsg = new StringJoiner(" | ").add(errorMsg).add(error.getErrorCode() + "").toString();
        return errorMsg;
    }
}
