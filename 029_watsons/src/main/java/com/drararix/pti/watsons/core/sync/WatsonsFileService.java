/*
 * Builds daily CSV extracts of workflow records and of attendance and shift-history data, uploads
 * each file over SFTP, and records a success or error result for each interface. The two public
 * entry points turn one date string into a begin and end time and load an employee map keyed by
 * eid once, then pass both to the per-report handlers. Each flow handler queries the remote, keeps
 * rows that pass the employee and code checks, writes a CSV under the local root directory,
 * uploads it, and records the outcome. The two bulk reports fetch in batches of 200 employees, may
 * split output into numbered files, and end with an OK marker file.
 */
package com.drararix.pti.watsons.core.sync;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.custom.projects.set.qcs.domain.dto.TaskHisDetailDTO;
import com.drararix.pti.watsons.config.WatsonsConfig;
import com.drararix.pti.watsons.consts.InterfaceEnums;
import com.drararix.pti.watsons.core.sync.impl.WoquErrorInfoService;
import com.drararix.pti.watsons.core.sync.service.IResultService;
import com.drararix.pti.watsons.core.sync.service.IWoquNormalRemote;
import com.drararix.pti.watsons.util.CsvUtil;
import com.drararix.pti.watsons.util.DateUtils;
import com.drararix.pti.watsons.util.SftpUtil;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.search.response.ColumnKV;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.MapUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service with default singleton scope. Its fields are only injected collaborators and a
 * static pattern. Each handler builds its own row list and SFTP client, so a run shares no data
 * between reports except the employee map passed in.
 */
@Service
public class WatsonsFileService {


    private static final Logger log = LoggerFactory.getLogger(WatsonsFileService.class);

    /**
     * Supplies the cid used in every remote query, the local root directory and app name that form
     * each CSV path, the SFTP connection settings, and one remote target directory per report.
     */
    @Autowired
    private WatsonsConfig watsonsConfig;

    @Autowired
    private IResultService resultService;

    /**
     * Remote source for employee info, option sets, workflow records, department names, attendance
     * rows and shift-history rows. Every call here passes the configured cid.
     */
    @Autowired
    private IWoquNormalRemote iWoquNormalRemote;

    /**
     * Writes row maps to a CSV named by fileName. Each handler uploads from rootFileDir + appName
     * + "/" + fileName right after this call, so it relies on the file being found at that path.
     */
    @Autowired
    private CsvUtil csvUtil;

    /**
     * Records one result per report or per file: name, description, the file path or directory,
     * "success" or "error", and a message. The error messages say the push must be triggered
     * again.
     */
    @Autowired
    private WoquErrorInfoService woquErrorInfoService;


    /**
     * Compiled once and shared by all calls. Used with matches(), so the whole input must be ASCII
     * digits: "12345" passes and "C00123221" does not.
     */
    private static Pattern pattern = Pattern.compile("[0-9]*");

    /**
     * 流程汇报推送
     *
     * @param dateTime
     */
    public void handleFlowReport(String dateTime) {
        // Both bounds come from the same dateTime, so the six handlers below query one window and
        // share one employee map (eid to fields such as employeeCode and fullName). They run in
        // order on the calling thread. An exception thrown in one skips the handlers after it,
        // while an empty result only returns from that handler.
        String beginTime = DateUtils.handleBeginDate(dateTime);
        String endTime = DateUtils.handleEndDate(dateTime);
        // 获取人员的基础信息
        Map<Integer, Map<String, String>> empBaseInfo = iWoquNormalRemote.findEmployeeInfo(watsonsConfig.getCid());

        // 哺乳假
        handleBreastFeedingLeaveReportInfo(beginTime, endTime, empBaseInfo);
        // 撤销支持
        handleRevokeSupportReportInfo(beginTime, endTime, empBaseInfo);
        // 新支援流程
        handleSupportReportInfo(beginTime, endTime, empBaseInfo);
        // 换班 标准
        handleScheduleExchangeStandardReportInfo(beginTime, endTime, empBaseInfo);
        // 外出流程
        handleTravelBusinessReportInfo(beginTime, endTime, empBaseInfo);
        // 加班流程
        handleOverTimeReportInfo(beginTime, endTime, empBaseInfo);
    }

    /**
     * 历史班报表数据源和考勤日报表数据源
     */
    public void handleHisReport(String dateTime) {
        String beginTime = DateUtils.handleBeginDate(dateTime);
        String endTime = DateUtils.handleEndDate(dateTime);
        // 获取人员的基础信息（员工工号、组织编码）
        Map<Integer, Map<String, String>> empBaseInfo = iWoquNormalRemote.findEmployeeInfo(watsonsConfig.getCid());
        // Both reports iterate over empBaseInfo.keySet(), so they only run when the map is
        // present. Otherwise only the log line below is written: no interface result and no OK
        // marker for this run. Attendance is pushed before shift history.
        if (Argument.isNotNull(empBaseInfo)) {
            // 考勤日报
            handleAttRep(beginTime, endTime, empBaseInfo);
            // 历史班
            handleHisCal(beginTime, endTime, empBaseInfo);
        } else {
            log.error("推送2个报表信息失败，人员信息获取异常，获取到的结果={}", JsonUtil.toJson(empBaseInfo));
        }

    }

    /**
     * 加班流程
     *
     * @param beginTime
     * @param endTime
     * @param empBaseInfo
     */
    public void handleOverTimeReportInfo(String beginTime, String endTime, Map<Integer, Map<String, String>> empBaseInfo) {
        // 加班类型选项集编码
        String optionBid = "20220623113758881147301ea0000081";
        // Loads the overtime type option set. The id is sent as a one-element list, and the
        // returned map is keyed by that same id.
        Map<String, List<OptionItemPropertyDTO>> optionMap = iWoquNormalRemote.queryPosition(watsonsConfig.getCid(), Lists.newArrayList(optionBid));
        Map<String, String> itemMap = new HashMap<>();
        // A null map or an empty item list leaves itemMap empty. Every applyType cell then becomes
        // null instead of the call failing.
        if (Argument.isNotNull(optionMap)) {
            List<OptionItemPropertyDTO> optionItemPropertyDTOS = optionMap.get(optionBid);
            if (Argument.isNotEmpty(optionItemPropertyDTOS)) {
                // Maps option key to title. When keys repeat, the merge function keeps the first
                // title seen.
                Map<String, String> itemBidTitleMap = optionItemPropertyDTOS.stream().collect(Collectors.toMap(OptionItemPropertyDTO::getKey, a -> a.getTitle(), (k1, k2) -> k1));
                itemMap.putAll(itemBidTitleMap);
            }
        }
        log.error("获取外出类型选项集，获取到的结果={}", JsonUtil.toJson(itemMap));
        // Both approved and revoked flows are fetched. The status text in the CSV is chosen per
        // row from wf_audit_status.
        List<String> status = Arrays.asList("pass", "revoke");
        // The trailing arguments are the field names to return, and each row map is keyed by
        // exactly those names. This includes dotted names for detail sub-form fields, such as
        // "overtime_new_rule_detail.apply_hour".
        List<Map<String, Object>> allResult = iWoquNormalRemote.queryFlow(watsonsConfig.getCid(), beginTime, endTime, "gmt_start", 600000255L, status, "bid", "gmt_create", "applicant", "zzbm", "employee_code", "reason", "gmt_start", "gmt_end", "overtime_new_rule_detail.apply_hour", "overtime_new_rule_detail.bcfs", "overtime_new_rule_detail.apply_type", "wf_audit_status");
        // An empty query ends the run with only a log line. Unlike an empty filtered list below,
        // no error result is recorded for it.
        if (Argument.isEmpty(allResult)) {
            log.error("获取加班流程出错，获取到的总条数={}", 0);
            return;
        }
        log.error("获取加班流程成功，获取到的总条数={}，第一条记录={}", allResult.size(), JsonUtil.toJson(allResult.get(0)));
        // 需要推送的信息
        List<Map<String, String>> watsonsInfos = Lists.newArrayList();
        // Rows whose applicant eid is not in empBaseInfo are dropped without a log. For kept rows,
        // the name comes from that map, while the employee code and org code come from the flow
        // record itself.
        allResult.forEach(resultMap -> {
            Integer eid = MapUtils.getInteger(resultMap, "applicant");
            Map<String, String> baseInfo = empBaseInfo.get(eid);
            // 兜底
            if (Argument.isNotNull(baseInfo)) {
                String employeeCode = MapUtils.getString(resultMap, "employee_code");
                String zzbm = MapUtils.getString(resultMap, "zzbm");
                String bcfs = MapUtils.getString(resultMap, "overtime_new_rule_detail.bcfs");
                String applyType = MapUtils.getString(resultMap, "overtime_new_rule_detail.apply_type");
                String bid = MapUtils.getString(resultMap, "bid");
                String wfAuditStatus = MapUtils.getString(resultMap, "wf_audit_status");
                // Keeps a row only when the record's employee code is non-blank and all digits,
                // and its org code is not excluded. For example, code "10086" with zzbm "S001" is
                // kept, but zzbm "CS01" drops it.
                if (Argument.isNotBlank(employeeCode) && isNumeric(employeeCode) && !chenDeptCodeTest(zzbm)) {
                    // The keys put here are the names listed in the columns array below. The
                    // compensation cell gets a fixed text for every row. applyType is translated
                    // through itemMap, so an unknown key yields null. "pass" maps to 同意 and any
                    // other status to 撤销.
                    Map<String, String> info = new HashMap<>();
                    // 系统流水号
                    info.put("bid", bid);
                    // 申请人姓名
                    info.put("fullName", MapUtils.getString(baseInfo, "fullName"));
                    // 员工工号
                    info.put("empCode", employeeCode);
                    // 组织编码
                    info.put("zzbm", zzbm);
                    // 审批状态
                    info.put("status", "pass".equals(wfAuditStatus) ? "同意" : "撤销");
                    //流程名称
                    info.put("procName", "加班_新规则");
                    // 开始时间
                    info.put("startTime", MapUtils.getString(resultMap, "gmt_start"));
                    // 结束时间
                    info.put("endTime", MapUtils.getString(resultMap, "gmt_end"));
                    // 提交时间
                    info.put("createTime", MapUtils.getString(resultMap, "gmt_create"));
                    // 加班时长
                    info.put("applyHour", MapUtils.getString(resultMap, "overtime_new_rule_detail.apply_hour"));
                    // 补偿方式
                    info.put("bcfs", "调休");
                    // 加班类型
                    info.put("applyType", itemMap.get(applyType));
                    // 备注
                    info.put("reason", MapUtils.getString(resultMap, "reason"));
                    watsonsInfos.add(info);
                }
            }
        });
        // Compares rows fetched with rows kept. For example, 120 fetched and 115 kept means five
        // were filtered out.
        log.error("屈臣氏加班信息推送，本次共获取流程信息的条数={},需要推送的条数={}", allResult.size(), watsonsInfos.size());
        // Rows were fetched but none passed the filter. An error result pointing at the local
        // directory is recorded, and no file is written or uploaded.
        if (Argument.isEmpty(watsonsInfos)) {
            woquErrorInfoService.createInterfaceResult(InterfaceEnums.OVER_TIME.getName(), InterfaceEnums.OVER_TIME.getDesc(), watsonsConfig.getRootFileDir() + watsonsConfig.getAppName(), "error", "加班流程推送明细获取/转换失败，需要重新触发");
            return;
        }
        // Current time as text from DateUtils. It becomes part of the file name, in whatever
        // format DateUtils produces.
        String dataStr = DateUtils.date2String(new Date());
        // header and columns are paired by index and have equal length, 13 here. Reordering one
        // without the other puts values under the wrong labels.
        String[] header = new String[]{"申请人", "组织编码", "工号", "开始时间", "结束时间", "提交时间", "审批状态", "工作流", "加班时长(小时)", "补偿方式", "加班类型", "备注", "编号"};
        String[] columns = new String[]{"fullName", "zzbm", "empCode", "startTime", "endTime", "createTime", "status", "procName", "applyHour", "bcfs", "applyType", "reason", "bid"};
        String fileName = "AISC2WDC_ATT_OT_" + dataStr + ".CSV";
        // Must run before the upload, which reads the file from the path built two lines below.
        csvUtil.createFile(watsonsInfos, header, fileName, columns);
        // A new client is built for each upload from config. No connection object is kept between
        // reports.
        SftpUtil sftpUtil = getDefaultSftpUtil();
        String path = watsonsConfig.getRootFileDir() + watsonsConfig.getAppName() + "/" + fileName;
        // The target directory is the overtime entry from config (getAppot). The local path is
        // passed second and the file name third.
        sftpUtil.uploadFile(watsonsConfig.getAppot(), path, fileName);
        // Success is recorded with the local file path only after createFile and uploadFile
        // return. An exception from either skips this line.
        woquErrorInfoService.createInterfaceResult(InterfaceEnums.OVER_TIME.getName(), InterfaceEnums.OVER_TIME.getDesc(), path, "success", "加班流程推送成功");
    }


    /**
     * 外出
     *
     * @param beginTime
     * @param endTime
     * @param empBaseInfo
     */
    public void handleTravelBusinessReportInfo(String beginTime, String endTime, Map<Integer, Map<String, String>> empBaseInfo) {
        // 外出类型选项集编码
        String optionBid = "20220825162827452147301240000209";
        // Same option-set lookup as in overtime, but for a different set. Its titles translate the
        // wcsy value of each row.
        Map<String, List<OptionItemPropertyDTO>> optionMap = iWoquNormalRemote.queryPosition(watsonsConfig.getCid(), Lists.newArrayList(optionBid));
        Map<String, String> itemMap = new HashMap<>();
        if (Argument.isNotNull(optionMap)) {
            List<OptionItemPropertyDTO> optionItemPropertyDTOS = optionMap.get(optionBid);
            if (Argument.isNotEmpty(optionItemPropertyDTOS)) {
                Map<String, String> itemBidTitleMap = optionItemPropertyDTOS.stream().collect(Collectors.toMap(OptionItemPropertyDTO::getKey, a -> a.getTitle(), (k1, k2) -> k1));
                itemMap.putAll(itemBidTitleMap);
            }
        }
        log.error("获取外出类型选项集，获取到的结果={}", JsonUtil.toJson(itemMap));
        // Loads key/value columns used to translate field_type into a type label. Keys and values
        // are turned into strings so lookups by the string form of field_type match, and a
        // repeated key keeps its first value.
        List<ColumnKV> columnKVList = iWoquNormalRemote.findAccountDefineOrHolidayItem(watsonsConfig.getCid(), "2", Lists.newArrayList("6"));
        Map<String, String> columnMap = columnKVList.stream().collect(Collectors.toMap(column -> String.valueOf(column.getK()), column -> String.valueOf(column.getV()), (k1, k2) -> k1));
        List<String> status = Arrays.asList("pass", "revoke");
        // Besides the applicant, the eid in tjr_name is fetched so it can be resolved to an
        // employee code through empBaseInfo.
        List<Map<String, Object>> allResult = iWoquNormalRemote.queryFlow(watsonsConfig.getCid(), beginTime, endTime, "travel_business_guanlian.start_time", 1000211L, status, "bid", "gmt_create", "applicant", "zzbm", "beizhu", "tjr_name", "wcsy", "travel_business_guanlian.waichu_day", "travel_business_guanlian.time_h", "travel_business_guanlian.end_time", "travel_business_guanlian.start_time", "travel_business_guanlian.field_type", "wf_audit_status");
        if (Argument.isEmpty(allResult)) {
            log.error("获取外出流程出错，获取到的总条数={}", 0);
            return;
        }
        log.error("获取外出流程成功，获取到的总条数={}，第一条记录={}", allResult.size(), JsonUtil.toJson(allResult.get(0)));
        // 需要推送的信息
        List<Map<String, String>> watsonsInfos = Lists.newArrayList();
        allResult.forEach(resultMap -> {
            Integer eid = MapUtils.getInteger(resultMap, "applicant");
            Map<String, String> baseInfo = empBaseInfo.get(eid);
            // 兜底
            if (Argument.isNotNull(baseInfo)) {
                // Unlike overtime, the applicant's employee code here comes from empBaseInfo, not
                // from the flow record.
                String empCode = baseInfo.get("employeeCode");
                Integer tjreid = MapUtils.getInteger(resultMap, "tjr_name");
                Map<String, String> tjrInfo = empBaseInfo.get(tjreid);
                String type = MapUtils.getString(resultMap, "travel_business_guanlian.field_type");
                String beizhu = MapUtils.getString(resultMap, "beizhu");
                String wcsy = MapUtils.getString(resultMap, "wcsy");
                String zzbm = MapUtils.getString(resultMap, "zzbm");
                String bid = MapUtils.getString(resultMap, "bid");
                String wfAuditStatus = MapUtils.getString(resultMap, "wf_audit_status");
                // A row also needs its tjr_name eid present in empBaseInfo. Rows failing any check
                // are logged with their full content, while applicants missing from the map are
                // still dropped without a log.
                if (Argument.isNotBlank(empCode) && isNumeric(empCode) && Argument.isNotNull(tjrInfo) && !chenDeptCodeTest(zzbm)) {
                    Map<String, String> info = new HashMap<>();
                    // 系统流水号
                    info.put("bid", bid);
                    // 申请人姓名
                    info.put("fullName", baseInfo.get("fullName"));
                    // 员工工号
                    info.put("empCode", empCode);
                    // 组织编码
                    info.put("zzbm", zzbm);
                    // 其他原因备注
                    info.put("beizhu", beizhu);
                    // tjr_name 对应员工的工号
                    info.put("tjrCode", tjrInfo.get("employeeCode"));
                    // 审批状态
                    info.put("status", "pass".equals(wfAuditStatus) ? "同意" : "撤销");
                    // 流程名称
                    info.put("procName", "外出");
                    // 外出（天）
                    info.put("day", MapUtils.getString(resultMap, "travel_business_guanlian.waichu_day"));
                    // 外出时长
                    info.put("hour", MapUtils.getString(resultMap, "travel_business_guanlian.time_h"));
                    // 开始时间
                    info.put("startTime", MapUtils.getString(resultMap, "travel_business_guanlian.start_time"));
                    // 结束时间
                    info.put("endTime", MapUtils.getString(resultMap, "travel_business_guanlian.end_time"));
                    // 外出类型
                    info.put("type", columnMap.get(type));
                    // 外出事由
                    info.put("wcsy", itemMap.get(wcsy));
                    // 提交时间
                    info.put("gmtCreate", MapUtils.getString(resultMap, "gmt_create"));
                    watsonsInfos.add(info);
                } else {
                    log.error("屈臣氏外出信息推送，当前数据异常={}", resultMap);
                }
            }
        });
        log.error("屈臣氏外出信息推送，本次共获取流程信息的条数={},需要推送的条数={}", allResult.size(), watsonsInfos.size());
        if (Argument.isEmpty(watsonsInfos)) {
            woquErrorInfoService.createInterfaceResult(InterfaceEnums.TRAVEL_BUSINESS.getName(), InterfaceEnums.TRAVEL_BUSINESS.getDesc(), watsonsConfig.getRootFileDir() + watsonsConfig.getAppName(), "error", "外出流程推送明细获取/转换失败，需要重新触发");
            return;
        }
        String dataStr = DateUtils.date2String(new Date());
        // 14 labels are paired by index with 14 keys. The 工号 column is filled from tjrCode, the
        // code of the tjr_name employee.
        String[] header = new String[]{"申请人", "提交时间", "组织编码", "工号", "审批状态", "工作流", "外出(天)", "外出时长(小时)", "结束时间", "开始时间", "外出类型", "外出事由", "其他原因备注", "编号"};
        String[] columns = new String[]{"fullName", "gmtCreate", "zzbm", "tjrCode", "status", "procName", "day", "hour",
                "endTime", "startTime", "type", "wcsy", "beizhu", "bid"};
        String fileName = "AISC2WDC_APP_OUT_" + dataStr + ".CSV";
        csvUtil.createFile(watsonsInfos, header, fileName, columns);
        // 上传文件
        SftpUtil sftpUtil = getDefaultSftpUtil();
        String path = watsonsConfig.getRootFileDir() + watsonsConfig.getAppName() + "/" + fileName;
        // Uploads to the directory configured by getAppout.
        sftpUtil.uploadFile(watsonsConfig.getAppout(), path, fileName);
        woquErrorInfoService.createInterfaceResult(InterfaceEnums.TRAVEL_BUSINESS.getName(), InterfaceEnums.TRAVEL_BUSINESS.getDesc(), path, "success", "外出流程推送成功");
    }

    /**
     * 撤销支持
     *
     * @param beginTime
     * @param endTime
     * @param empBaseInfo
     */
    public void handleRevokeSupportReportInfo(String beginTime, String endTime, Map<Integer, Map<String, String>> empBaseInfo) {
        // Only approved flows are fetched, so the status cell is fixed to 同意 below.
        List<String> status = Arrays.asList("pass");
        // Fetches both supportapplicationrecords and its __name companion field. The CSV uses the
        // __name value.
        List<Map<String, Object>> allResult = iWoquNormalRemote.queryFlow(watsonsConfig.getCid(), beginTime, endTime, "start_date", 100502L, status, "bid", "gmt_create", "applicant", "zysqrgh", "revoke_reason", "zyyggh", "end_date", "start_date", "zyzzbm", "pczzbm", "supportapplicationrecords", "supportapplicationrecords__name", "revoke_support_emp", "zysqrbm");
        if (Argument.isEmpty(allResult)) {
            log.error("获取支援撤销流程出错，获取到的总条数={}", 0);
            return;
        }
        log.error("获取支援撤销流程成功，获取到的总条数={}，第一条记录={}", allResult.size(), JsonUtil.toJson(allResult.get(0)));
        // 需要推送的信息
        List<Map<String, String>> watsonsInfos = Lists.newArrayList();
        allResult.forEach(resultMap -> {
            Integer eid = MapUtils.getInteger(resultMap, "applicant");
            Map<String, String> baseInfo = empBaseInfo.get(eid);
            if (Argument.isNotNull(baseInfo)) {
                // If revoke_support_emp is not in empBaseInfo, supportEmpInfo is null.
                // MapUtils.getString then gives null for the two revoked-employee cells, and the
                // row is kept.
                Integer revokeSupportEmpEid = MapUtils.getInteger(resultMap, "revoke_support_emp");
                Map<String, String> supportEmpInfo = empBaseInfo.get(revokeSupportEmpEid);
                String zysqrgh = MapUtils.getString(resultMap, "zysqrgh");
                String zyzzbm = MapUtils.getString(resultMap, "zyzzbm");
                // Checks the applicant code in zysqrgh and the org code zyzzbm, both taken from
                // the record. The empBaseInfo entry supplies only the applicant's name.
                if (Argument.isNotBlank(zysqrgh) && isNumeric(zysqrgh) && !chenDeptCodeTest(zyzzbm)) {
                    Map<String, String> info = new HashMap<>();
                    //申请人工号
                    info.put("zysqrgh", MapUtils.getString(resultMap, "zysqrgh"));
                    // 申请人
                    info.put("fullName", baseInfo.get("fullName"));
                    // 撤销原因
                    info.put("revokeReason", MapUtils.getString(resultMap, "revoke_reason"));
                    // 提交时间
                    info.put("gmtCreate", MapUtils.getString(resultMap, "gmt_create"));
                    // 审批状态
                    info.put("status", "同意");
                    //流程名称
                    info.put("procName", "撤销支援");
                    // 原支援工号
                    info.put("zyyggh", MapUtils.getString(resultMap, "zyyggh"));
                    //  支援结束时间 -- 撤销的结束时间
                    info.put("endDate", MapUtils.getString(resultMap, "end_date"));
                    // 支援开始时间 -- 撤销的开始时间
                    info.put("startDate", MapUtils.getString(resultMap, "start_date"));
                    //原支援组织编码
                    info.put("zyzzbm", zyzzbm);
                    // 派出组织编码
                    info.put("pczzbm", MapUtils.getString(resultMap, "pczzbm"));
                    // 支援申请记录
                    info.put("supportapplicationrecords", MapUtils.getString(resultMap, "supportapplicationrecords__name"));
                    // 撤销支援员工工号
                    info.put("revokeSupportEmpCode", MapUtils.getString(supportEmpInfo, "employeeCode"));
                    // 撤销支援员工姓名
                    info.put("revokeSupportEmpName", MapUtils.getString(supportEmpInfo, "fullName"));
                    // 申请人部门
                    info.put("zysqrbm", MapUtils.getString(resultMap, "zysqrbm"));
                    watsonsInfos.add(info);
                }
            }
        });
        log.error("屈臣氏支援撤销信息推送，本次共获取流程信息的条数={},需要推送的条数={}", allResult.size(), watsonsInfos.size());
        if (Argument.isEmpty(watsonsInfos)) {
            woquErrorInfoService.createInterfaceResult(InterfaceEnums.REVOKE_SUPPORT.getName(), InterfaceEnums.REVOKE_SUPPORT.getDesc(), watsonsConfig.getRootFileDir() + watsonsConfig.getAppName(), "error", "支援撤销流程推送明细获取/转换失败，需要重新触发");
            return;
        }
        String dataStr = DateUtils.date2String(new Date());
        // 15 labels are paired by index with 15 keys.
        String[] header = new String[]{"申请人工号", "申请人", "撤销理由", "提交时间", "审批状态", "工作流", "工号", "撤销结束时间", "撤销开始时间", "支援组织编码", "派出组织编码", "支援申请记录", "撤销支援员工工号", "撤销支援员工姓名", "申请人部门"};
        String[] columns = new String[]{"zysqrgh", "fullName", "revokeReason", "gmtCreate", "status", "procName",
                "zyyggh", "endDate", "startDate", "zyzzbm", "pczzbm", "supportapplicationrecords", "revokeSupportEmpCode", "revokeSupportEmpName", "zysqrbm"};
        String fileName = "AISC2WDC_DIS_SUP_" + dataStr + ".CSV";
        csvUtil.createFile(watsonsInfos, header, fileName, columns);
        // 上传文件
        SftpUtil sftpUtil = getDefaultSftpUtil();
        String path = watsonsConfig.getRootFileDir() + watsonsConfig.getAppName() + "/" + fileName;
        // Uploads to the directory configured by getDissup.
        sftpUtil.uploadFile(watsonsConfig.getDissup(), path, fileName);
        woquErrorInfoService.createInterfaceResult(InterfaceEnums.REVOKE_SUPPORT.getName(), InterfaceEnums.REVOKE_SUPPORT.getDesc(), path, "success", "支援撤销流程推送成功");
    }

    /**
     * 新支援流程
     *
     * @param beginTime
     * @param endTime
     * @param empBaseInfo
     */
    public void handleSupportReportInfo(String beginTime, String endTime, Map<Integer, Map<String, String>> empBaseInfo) {
        // Only approved flows are fetched, so the status cell is fixed to 同意.
        List<String> status = Arrays.asList("pass");
        // eids holds the supported employees as a JSON array string, which is converted to
        // employee codes below.
        List<Map<String, Object>> allResult = iWoquNormalRemote.queryFlow(watsonsConfig.getCid(), beginTime, endTime, "support_start_time", 100500L, status, "zzbm", "gmt_create", "applicant", "support_end_time", "support_start_time", "zyzzbm", "pczzbm", "eids");
        if (Argument.isEmpty(allResult)) {
            log.error("获取新支援流程出错，获取到的总条数={}", 0);
            return;
        }
        log.error("获取新支援流程成功，获取到的总条数={}，第一条记录={}", allResult.size(), JsonUtil.toJson(allResult.get(0)));
        // 需要推送的信息
        List<Map<String, String>> watsonsInfos = Lists.newArrayList();
        allResult.forEach(resultMap -> {
            Integer eid = MapUtils.getInteger(resultMap, "applicant");
            Map<String, String> baseInfo = empBaseInfo.get(eid);
            // 兜底
            if (Argument.isNotNull(baseInfo)) {
                String empCode = baseInfo.get("employeeCode");
                String eidsArray = MapUtils.getString(resultMap, "eids");
                // The conversion runs for every applicant found in empBaseInfo, before the filter
                // below decides whether the row is kept.
                String emoCodes = transEids2EmpCodes(eidsArray, empBaseInfo);
                String zzbm = MapUtils.getString(resultMap, "zzbm");
                // The applicant code comes from empBaseInfo and the org code zzbm from the record.
                if (Argument.isNotBlank(empCode) && isNumeric(empCode) && !chenDeptCodeTest(zzbm)) {
                    Map<String, String> info = new HashMap<>();
                    // 申请人
                    info.put("fullName", MapUtils.getString(baseInfo, "fullName"));
                    // 组织编码
                    info.put("zzbm", zzbm);
                    // 员工工号
                    info.put("empCode", baseInfo.get("employeeCode"));
                    // 提交时间
                    info.put("gmtCreate", MapUtils.getString(resultMap, "gmt_create"));
                    // 审批状态
                    info.put("status", "同意");
                    // 流程名称 - 新支援
                    info.put("procName", "新支援");
                    // 支援开始时间
                    info.put("supportStartTime", MapUtils.getString(resultMap, "support_start_time"));
                    // 支援结束时间
                    info.put("supportEndTime", MapUtils.getString(resultMap, "support_end_time"));
                    // 支援组织编码
                    info.put("zyzzbm", MapUtils.getString(resultMap, "zyzzbm"));
                    // 派出组织编码
                    info.put("pczzbm", MapUtils.getString(resultMap, "pczzbm"));
                    // 派出员工工号
                    info.put("emoCodes", emoCodes);
                    watsonsInfos.add(info);
                }
            }
        });
        log.error("屈臣氏新支援信息推送，本次共获取流程信息的条数={},需要推送的条数={}", allResult.size(), watsonsInfos.size());
        if (Argument.isEmpty(watsonsInfos)) {
            woquErrorInfoService.createInterfaceResult(InterfaceEnums.SUPPORT_NEW.getName(), InterfaceEnums.SUPPORT_NEW.getDesc(), watsonsConfig.getRootFileDir() + watsonsConfig.getAppName(), "error", "新支援流程推送明细获取/转换失败，需要重新触发");
            return;
        }
        String dataStr = DateUtils.date2String(new Date());
        // 11 labels are paired with 11 keys. The last column holds the comma-joined codes from
        // transEids2EmpCodes.
        String[] header = new String[]{"申请人", "组织编码", "申请人工号", "提交时间", "审批状态", "工作流", "结束时间", "开始时间", "支援组织编码", "派出组织编码", "派出员工工号"};
        String[] columns = new String[]{"fullName", "zzbm", "empCode", "gmtCreate", "status", "procName",
                "supportEndTime", "supportStartTime", "zyzzbm", "pczzbm", "emoCodes"};
        String fileName = "AISC2WDC_NEW_SUP_" + dataStr + ".CSV";
        csvUtil.createFile(watsonsInfos, header, fileName, columns);
        SftpUtil sftpUtil = getDefaultSftpUtil();
        String path = watsonsConfig.getRootFileDir() + watsonsConfig.getAppName() + "/" + fileName;
        // Uploads to the directory configured by getNewsup.
        sftpUtil.uploadFile(watsonsConfig.getNewsup(), path, fileName);
        woquErrorInfoService.createInterfaceResult(InterfaceEnums.SUPPORT_NEW.getName(), InterfaceEnums.SUPPORT_NEW.getDesc(), path, "success", "新支援流程推送成功");
    }

    /**
     * 换班的 标准换班
     *
     * @param beginTime
     * @param endTime
     * @param empBaseInfo
     */
    public void handleScheduleExchangeStandardReportInfo(String beginTime, String endTime, Map<Integer, Map<String, String>> empBaseInfo) {
        // Only approved flows are fetched, so the status cell is fixed to 同意.
        List<String> status = Arrays.asList("pass");
        List<Map<String, Object>> allResult = iWoquNormalRemote.queryFlow(watsonsConfig.getCid(), beginTime, endTime, "apply_date", 500000046L, status, "zuzhibianma", "gmt_create", "applicant", "exchange_memo", "apply_date", "exchange_date", "dwzz", "bhrgh");
        // Department names are loaded only after flows are found, so an empty query makes no
        // department call.
        if (Argument.isEmpty(allResult)) {
            log.error("获取换班流程出错，获取到的总条数={}", 0);
            return;
        }
        // 获取部门基础信息
        Map<String, String> deptBaseInfo = iWoquNormalRemote.queryDeptBaseInfo(watsonsConfig.getCid());
        log.error("获取换班流程成功，获取到的总条数={}，第一条记录={}", allResult.size(), JsonUtil.toJson(allResult.get(0)));
        // 需要推送的信息
        List<Map<String, String>> watsonsInfos = Lists.newArrayList();
        allResult.forEach(resultMap -> {
            Integer eid = MapUtils.getInteger(resultMap, "applicant");
            Map<String, String> baseInfo = empBaseInfo.get(eid);
            // 兜底
            if (Argument.isNotNull(baseInfo)) {
                // The employee code comes from empBaseInfo. The org code is read from the record
                // field zuzhibianma.
                String employeeCode = baseInfo.get("employeeCode");
                String zuzhibianma = MapUtils.getString(resultMap, "zuzhibianma");
                if (Argument.isNotBlank(employeeCode) && isNumeric(employeeCode) && !chenDeptCodeTest(zuzhibianma)) {
                    // dwzz is read as a department key and replaced by its value in deptBaseInfo.
                    // A key missing from that map yields null in the cell.
                    Map<String, String> info = new HashMap<>();
                    // 申请人
                    info.put("fullName", baseInfo.get("fullName"));
                    // 组织编码
                    info.put("zuzhibianma", zuzhibianma);
                    // 工号
                    info.put("empCode", employeeCode);
                    // 提交时间
                    info.put("gmtCreate", MapUtils.getString(resultMap, "gmt_create"));
                    // 审批状态
                    info.put("status", "同意");
                    //流程名称，换班标准
                    info.put("procName", "换班申请-标准");
                    // 换班备注
                    info.put("exchangeMemo", MapUtils.getString(resultMap, "exchange_memo"));
                    // 换班日期
                    info.put("applyDate", MapUtils.getString(resultMap, "apply_date"));
                    // 被换日期
                    info.put("exchangeDate", MapUtils.getString(resultMap, "exchange_date"));
                    // 单位组织
                    info.put("dwzz", deptBaseInfo.get(MapUtils.getString(resultMap, "dwzz")));
                    // 被换人工号
                    info.put("bhrgh", MapUtils.getString(resultMap, "bhrgh"));
                    watsonsInfos.add(info);
                }
            }
        });
        log.error("屈臣氏换班信息推送，本次共获取流程信息的条数={},需要推送的条数={}", allResult.size(), watsonsInfos.size());
        if (Argument.isEmpty(watsonsInfos)) {
            woquErrorInfoService.createInterfaceResult(InterfaceEnums.SCHEDULE_EXCHANGE_STANDARD.getName(), InterfaceEnums.SCHEDULE_EXCHANGE_STANDARD.getDesc(), watsonsConfig.getRootFileDir() + watsonsConfig.getAppName(), "error", "换班流程推送明细获取/转换失败，需要重新触发");
            return;
        }
        String dataStr = DateUtils.date2String(new Date());
        // 被换日期 comes before 换班日期 here, and columns matches this with exchangeDate before
        // applyDate.
        String[] header = new String[]{"申请人", "组织编码", "工号", "提交时间", "审批状态", "工作流", "换班备注", "被换日期", "换班日期", "单位组织", "被换人工号"};
        String[] columns = new String[]{"fullName", "zuzhibianma", "empCode", "gmtCreate",
                "status", "procName", "exchangeMemo", "exchangeDate", "applyDate", "dwzz", "bhrgh"};
        String fileName = "AISC2WDC_APP_SWI_" + dataStr + ".CSV";
        csvUtil.createFile(watsonsInfos, header, fileName, columns);
        SftpUtil sftpUtil = getDefaultSftpUtil();
        String path = watsonsConfig.getRootFileDir() + watsonsConfig.getAppName() + "/" + fileName;
        // Uploads to the directory configured by getAppswi.
        sftpUtil.uploadFile(watsonsConfig.getAppswi(), path, fileName);
        woquErrorInfoService.createInterfaceResult(InterfaceEnums.SCHEDULE_EXCHANGE_STANDARD.getName(), InterfaceEnums.SCHEDULE_EXCHANGE_STANDARD.getDesc(), path, "success", "换班流程推送成功");
    }

    /**
     * 哺乳假
     *
     * @param beginTime
     * @param endTime
     * @param empBaseInfo
     */
    public void handleBreastFeedingLeaveReportInfo(String beginTime, String endTime, Map<Integer, Map<String, String>> empBaseInfo) {
        // Both approved and revoked flows are fetched. The status cell is chosen per row from
        // wf_audit_status.
        List<String> status = Arrays.asList("pass", "revoke");
        List<Map<String, Object>> allResult = iWoquNormalRemote.queryFlow(watsonsConfig.getCid(), beginTime, endTime, "gmt_start", 100010L, status, "bid", "gmt_create", "applicant", "single_leave_time", "continue_day", "gmt_start", "gmt_end", "time_period", "zzbm", "wf_audit_status");
        if (Argument.isEmpty(allResult)) {
            log.error("获取哺乳假流程出错，获取到的总条数={}", 0);
            return;
        }
        log.error("获取哺乳假流程成功，获取到的总条数={}，第一条记录={}", allResult.size(), JsonUtil.toJson(allResult.get(0)));
        // 需要推送的信息
        List<Map<String, String>> watsonsInfos = Lists.newArrayList();
        allResult.forEach(resultMap -> {
            Integer eid = MapUtils.getInteger(resultMap, "applicant");
            Map<String, String> baseInfo = empBaseInfo.get(eid);
            // 兜底
            if (Argument.isNotNull(baseInfo)) {
                String empCode = baseInfo.get("employeeCode");
                // Any time_period other than "after_work", including a missing one, becomes 下班前.
                String timePeriod = "after_work".equals(MapUtils.getString(resultMap, "time_period")) ? "上班后" : "下班前";
                // "one_hour" becomes "1". Every other value, including null, becomes "0.5".
                String singleLeaveTime = "one_hour".equals(MapUtils.getString(resultMap, "single_leave_time")) ? "1" : "0.5";
                String zzbm = MapUtils.getString(resultMap, "zzbm");
                String bid = MapUtils.getString(resultMap, "bid");
                String wfAuditStatus = MapUtils.getString(resultMap, "wf_audit_status");
                if (Argument.isNotBlank(empCode) && isNumeric(empCode) && !chenDeptCodeTest(zzbm)) {
                    Map<String, String> info = new HashMap<>();
                    // 系统流水号
                    info.put("bid", bid);
                    // 申请人
                    info.put("fullName", MapUtils.getString(baseInfo, "fullName"));
                    // 组织编码
                    info.put("zzbm", zzbm);
                    // 提交时间
                    info.put("gmtCreate", MapUtils.getString(resultMap, "gmt_create"));
                    // 审批状态
                    info.put("status", "pass".equals(wfAuditStatus) ? "同意" : "撤销");
                    // 员工工号
                    info.put("empCode", empCode);
                    // 单次请假时数
                    info.put("singleLeaveTime", singleLeaveTime);
                    // 开始日期
                    info.put("gmtStart", MapUtils.getString(resultMap, "gmt_start"));
                    // 结束日期
                    info.put("gmtEnd", MapUtils.getString(resultMap, "gmt_end"));
                    // 持续天数
                    info.put("continueDay", MapUtils.getString(resultMap, "continue_day"));
                    // 时间段
                    info.put("timePeriod", timePeriod);
                    // 流程名称
                    info.put("procName", "哺乳假");
                    watsonsInfos.add(info);
                }
            }
        });
        log.error("屈臣氏哺乳假信息推送，本次共获取流程信息的条数={},需要推送的条数={}", allResult.size(), watsonsInfos.size());
        if (Argument.isEmpty(watsonsInfos)) {
            woquErrorInfoService.createInterfaceResult(InterfaceEnums.BREAST_FEEDING.getName(), InterfaceEnums.BREAST_FEEDING.getDesc(), watsonsConfig.getRootFileDir() + watsonsConfig.getAppName(), "error", "哺乳假流程推送明细获取/转换失败，需要重新触发");
            return;
        }
        String dataStr = DateUtils.date2String(new Date());
        // 12 labels are paired with 12 keys. The 请假类型 column is filled from procName, which is
        // fixed per row.
        String[] header = new String[]{"申请人", "组织编码", "提交时间", "审批状态", "工号",
                "单次请假时数", "结束日期", "持续天数", "开始日期", "时间段", "请假类型", "编号"};
        String[] columns = new String[]{"fullName", "zzbm", "gmtCreate", "status", "empCode", "singleLeaveTime",
                "gmtEnd", "continueDay", "gmtStart", "timePeriod", "procName", "bid"};
        String fileName = "AISC2WDC_LEV_FEED_" + dataStr + ".CSV";
        csvUtil.createFile(watsonsInfos, header, fileName, columns);
        SftpUtil sftpUtil = getDefaultSftpUtil();
        String path = watsonsConfig.getRootFileDir() + watsonsConfig.getAppName() + "/" + fileName;
        // Uploads to the directory configured by getLevfeed.
        sftpUtil.uploadFile(watsonsConfig.getLevfeed(), path, fileName);
        woquErrorInfoService.createInterfaceResult(InterfaceEnums.BREAST_FEEDING.getName(), InterfaceEnums.BREAST_FEEDING.getDesc(), path, "success", "哺乳假流程推送成功");
    }


    /**
     * 考勤报表
     *
     * @param beginTimeStr
     * @param endTimeStr
     */
    public void handleAttRep(String beginTimeStr, String endTimeStr, Map<Integer, Map<String, String>> empBaseInfo) {
        // Both strings are parsed with the pattern yyyy-MM-dd HH:mm:ss and only the date part is
        // kept, so the attendance query works on whole days.
        LocalDate beginDate = DateUtils.string2LocalDate(beginTimeStr, "yyyy-MM-dd HH:mm:ss");
        LocalDate endDate = DateUtils.string2LocalDate(endTimeStr, "yyyy-MM-dd HH:mm:ss");
        // 所有员工 eid，按 200 人一批查询
        Set<Integer> allEids = empBaseInfo.keySet();
        List<Integer> eidList = Lists.newArrayList(allEids);
        // Splits the eids into batches of 200. For example, 450 eids give batches of 200, 200 and
        // 50, which is three remote calls. The order follows the key set's iteration order.
        List<List<Integer>> partEids = ListUtils.partition(eidList, 200);
        // Rows build up across batches and are written out in chunks. A file can hold somewhat
        // more than 1,000,000 rows, up to the threshold plus one batch.
        List<Map<String, Object>> allResult = Lists.newArrayList();
        // 文件的序列号
        int fileNumber = 1;
        for (List<Integer> eids : partEids) {
            List<Map<String, Object>> result = iWoquNormalRemote.queryAttReq(watsonsConfig.getCid(), eids, beginDate, endDate);
            // A null batch result ends the method. Files already uploaded stay, buffered rows are
            // dropped, and no OK marker is written. An empty list still counts as a success.
            if (Argument.isNotNull(result)) {
                log.error("获取考勤数据源报表成功，所有结果集当前长度={}, 本次获取到的总条数={}，第一条记录={}", allResult.size(), result.size(), result.isEmpty() ? null : JsonUtil.toJson(result.get(0)));
                allResult.addAll(result);
                // For example, a buffer of 999,900 rows plus a batch of 300 makes 1,000,200, which
                // is above 1,000,000. File 1 is written and later rows go to file 2.
                if (allResult.size() > 1000000) {
                    createAttFile(allResult, empBaseInfo, fileNumber);
                    allResult.clear();
                    fileNumber += 1;
                }
            } else {
                log.error("获取考勤数据源报表出错，获取到的总条数={}", 0);
                return;
            }
        }
        // Leftover rows form the last file. If the total never passed the threshold, this is the
        // only file, numbered 1.
        if (!allResult.isEmpty()) {
            createAttFile(allResult, empBaseInfo, fileNumber);
        }
        // The marker is created after all data files, even when no rows were found. Its name has
        // the same prefix but no file number.
        String dataStr = DateUtils.date2String(new Date());
        String fileName = "AISC2WDC_ATT_REP_" + dataStr + ".OK";
        // The marker goes directly into the remote attendance directory, the same one that
        // receives the data files.
        createOkFile(watsonsConfig.getAttrep(), fileName);
    }


    /**
     * Filters one buffered chunk, then writes, uploads and records it as file fileNumber. If
     * nothing passes the filter, an error result is recorded for this chunk only and the caller
     * continues with the next batch.
     */
    private void createAttFile(List<Map<String, Object>> allResult, Map<Integer, Map<String, String>> empBaseInfo, int fileNumber) {
        List<Map<String, String>> watsonsInfos = Lists.newArrayList();
        allResult.forEach(resultMap -> {
            // Attendance rows carry their employee under "eid". Rows for employees not in
            // empBaseInfo are dropped.
            Integer eid = MapUtils.getInteger(resultMap, "eid");
            Map<String, String> baseInfo = empBaseInfo.get(eid);
            // 兜底
            if (Argument.isNotNull(baseInfo)) {
                String empCode = baseInfo.get("employeeCode");
                String reportDate = MapUtils.getString(resultMap, "report_date");
                String yingChuQing = MapUtils.getString(resultMap, "yingchu_qingxs");
                String shiftTime = MapUtils.getString(resultMap, "shift_time");
                String shiJiChuQing = MapUtils.getString(resultMap, "shiji_chuqxs");
                // The code from empBaseInfo must be non-blank, all digits, and must not start with
                // "CS".
                if (Argument.isNotBlank(empCode)
                        && isNumeric(empCode)
                        && !chenEmpCodeTest(empCode)
                ) {
                    Map<String, String> info = new HashMap<>();
                    // 工号
                    info.put("empCode", empCode);
                    // 日期
                    info.put("reportDate", reportDate);
                    // 应出勤小时
                    info.put("yingChuQing", yingChuQing);
                    // 排班班次
                    info.put("shiftTime", shiftTime);
                    // 实际出勤小时
                    info.put("shiJiChuQing", shiJiChuQing);
                    watsonsInfos.add(info);
                }
            }
        });
        log.error("屈臣氏考勤日报信息推送，本次共获取流程信息的条数={},需要推送的条数={}", allResult.size(), watsonsInfos.size());
        if (Argument.isEmpty(watsonsInfos)) {
            woquErrorInfoService.createInterfaceResult(InterfaceEnums.ATT_REQ.getName(), InterfaceEnums.ATT_REQ.getDesc(), watsonsConfig.getRootFileDir() + watsonsConfig.getAppName(), "error", "考勤日报推送明细获取/转换失败，需要重新触发");
            return;
        }
        String dataStr = DateUtils.date2String(new Date());
        String[] header = new String[]{"工号", "日期", "应出勤小时", "排班班次", "实际出勤小时"};
        String[] columns = new String[]{"empCode", "reportDate", "yingChuQing", "shiftTime",
                "shiJiChuQing"};
        // For example, chunk 2 produces a name ending in "_2.CSV".
        String fileName = "AISC2WDC_ATT_REP_" + dataStr + "_" + fileNumber + ".CSV";
        csvUtil.createFile(watsonsInfos, header, fileName, columns);
        SftpUtil sftpUtil = getDefaultSftpUtil();
        String path = watsonsConfig.getRootFileDir() + watsonsConfig.getAppName() + "/" + fileName;
        // Uploads to the directory configured by getAttrep, where handleAttRep later places the OK
        // marker.
        sftpUtil.uploadFile(watsonsConfig.getAttrep(), path, fileName);
        woquErrorInfoService.createInterfaceResult(InterfaceEnums.ATT_REQ.getName(), InterfaceEnums.ATT_REQ.getDesc(), path, "success", "考勤日报推送成功");
    }


    /**
     * 历史班的处理
     *
     * @param beginTimeStr
     * @param endTimeStr
     */
    public void handleHisCal(String beginTimeStr, String endTimeStr, Map<Integer, Map<String, String>> empBaseInfo) {
        // Follows the same flow as handleAttRep but reads TaskHisDetailDTO rows: batches of 200, a
        // flush when the buffer passes 1,000,000 rows, an early return on a null batch, and a
        // final OK marker.
        LocalDate beginDate = DateUtils.string2LocalDate(beginTimeStr, "yyyy-MM-dd HH:mm:ss");
        LocalDate endDate = DateUtils.string2LocalDate(endTimeStr, "yyyy-MM-dd HH:mm:ss");
        // 所有员工 eid，按 200 人一批查询
        Set<Integer> allEids = empBaseInfo.keySet();
        List<Integer> eidList = Lists.newArrayList(allEids);
        List<List<Integer>> partEids = ListUtils.partition(eidList, 200);
        List<TaskHisDetailDTO> allResult = Lists.newArrayList();
        // 文件的序列号
        int fileNumber = 1;
        for (List<Integer> eids : partEids) {
            // Each call returns detail objects that already carry the department, employee code,
            // name and task fields written to the CSV.
            List<TaskHisDetailDTO> result = iWoquNormalRemote.queryHisCal(watsonsConfig.getCid(), eids, beginDate, endDate);
            if (Argument.isNotNull(result)) {
                log.error("获取历史班报表成功，所有结果集当前长度={}, 本次获取到的总条数={}，第一条记录={}", allResult.size(), result.size(), result.isEmpty() ? null : JsonUtil.toJson(result.get(0)));
                allResult.addAll(result);
                if (allResult.size() > 1000000) {
                    createHisFile(allResult, empBaseInfo, fileNumber);
                    allResult.clear();
                    fileNumber += 1;
                }
            } else {
                log.error("获取历史班报表出错，获取到的总条数={}", 0);
                return;
            }
        }
        if (!allResult.isEmpty()) {
            createHisFile(allResult, empBaseInfo, fileNumber);
        }
        String dataStr = DateUtils.date2String(new Date());
        String fileName = "AISC2WDC_HIS_CLA_" + dataStr + ".OK";
        // The marker goes into the remote shift-history directory, after every data file.
        createOkFile(watsonsConfig.getHiscla(), fileName);
    }


    /**
     * Rows are filtered only by department code: any row whose depCode is not excluded is written.
     * belongDate is turned into text with DateUtils.localDate2String.
     */
    private void createHisFile(List<TaskHisDetailDTO> allResult, Map<Integer, Map<String, String>> empBaseInfo, int fileNumber) {
        List<Map<String, String>> watsonsInfos = Lists.newArrayList();
        allResult.forEach(hisDetailDTO -> {
            String deptCode = hisDetailDTO.getDepCode();
            if (!chenDeptCodeTest(deptCode)) {
                Map<String, String> info = new HashMap<>();
                // 排班门店编码
                info.put("depCode", hisDetailDTO.getDepCode());
                // 排班门店名称
                info.put("depName", hisDetailDTO.getDepName());
                // 排班区域
                info.put("areaNameCaption", hisDetailDTO.getAreaNameCaption());
                // 员工工号
                info.put("employeeCode", hisDetailDTO.getEmployeeCode());
                // 区域共享属性
                info.put("empKcxfd", hisDetailDTO.getEmpKcxfd());
                // 员工姓名
                info.put("fullName", hisDetailDTO.getFullName());
                // 日期
                info.put("belongDate", DateUtils.localDate2String(hisDetailDTO.getBelongDate()));
                // 所排任务明细
                info.put("taskName", hisDetailDTO.getTaskName());
                // 所排任务时段
                info.put("taskInterval", hisDetailDTO.getTaskInterval());
                // 所排任务工时
                info.put("taskDurationStr", hisDetailDTO.getTaskDurationStr());
                watsonsInfos.add(info);
            }
        });
        log.error("屈臣氏历史班信息推送，本次共获取流程信息的条数={},需要推送的条数={}", allResult.size(), watsonsInfos.size());
        if (Argument.isEmpty(watsonsInfos)) {
            woquErrorInfoService.createInterfaceResult(InterfaceEnums.HIS_CLA.getName(), InterfaceEnums.HIS_CLA.getDesc(), watsonsConfig.getRootFileDir() + watsonsConfig.getAppName(), "error", "历史班推送明细获取/转换失败，需要重新触发");
            return;
        }
        String dataStr = DateUtils.date2String(new Date());
        String[] header = new String[]{"排班门店编码", "排班门店名称", "排班区域", "员工工号", "区域共享属性", "员工姓名", "日期", "所排任务明细", "所排任务时段", "所排任务工时"};
        String[] columns = new String[]{"depCode", "depName", "areaNameCaption", "employeeCode",
                "empKcxfd", "fullName", "belongDate", "taskName", "taskInterval", "taskDurationStr"};
        // Numbered like the attendance files. The marker written by handleHisCal shares the prefix
        // without a number.
        String fileName = "AISC2WDC_HIS_CLA_" + dataStr + "_" + fileNumber + ".CSV";
        csvUtil.createFile(watsonsInfos, header, fileName, columns);
        SftpUtil sftpUtil = getDefaultSftpUtil();
        String path = watsonsConfig.getRootFileDir() + watsonsConfig.getAppName() + "/" + fileName;
        // Uploads to the directory configured by getHiscla.
        sftpUtil.uploadFile(watsonsConfig.getHiscla(), path, fileName);
        woquErrorInfoService.createInterfaceResult(InterfaceEnums.HIS_CLA.getName(), InterfaceEnums.HIS_CLA.getDesc(), path, "success", "历史班推送成功");
    }


    /**
     * Opens a fresh SFTP client and creates the marker fileName in the remote directory given by
     * path.
     */
    private void createOkFile(String path, String fileName) {
        SftpUtil sftpUtil = getDefaultSftpUtil();
        sftpUtil.createOkFile(path, fileName);
    }

    /**
     * 获取sftp连接
     *
     * @return
     */
    private SftpUtil getDefaultSftpUtil() {
        // 上传文件
        SftpUtil sftpUtil = new SftpUtil();
        // Host, port, user name and password all come from config, and the config object itself is
        // also handed to the client.
        sftpUtil.setHost(watsonsConfig.getIp());
        sftpUtil.setPort(watsonsConfig.getPort());
        sftpUtil.setUsername(watsonsConfig.getSftpUserName());
        sftpUtil.setPassword(watsonsConfig.getSftpPassword());
        sftpUtil.setWatsonsConfig(watsonsConfig);
        return sftpUtil;
    }

    /**
     * 判断字符串是否是数字
     *
     * @param value
     * @return
     */
    public static boolean isNumeric(String value) {
        // value must not be null, because Pattern.matcher throws NullPointerException on null.
        // Every caller in this class checks isNotBlank first.
        return pattern.matcher(value).matches();
    }


    /**
     * 将被支援人的Json字符串转化为工号
     *
     * @param eidsArray
     * @return
     */
    private String transEids2EmpCodes(String eidsArray, Map<Integer, Map<String, String>> empBaseInfo) {
        // fastjson parses the text as a JSON array of integers, for example "[101,102]".
        List<Integer> eids = JSON.parseArray(eidsArray, Integer.class);
        // Stays empty when the parsed list is null or empty, and is returned as is.
        String emoCodes = "";
        if (Argument.isNotEmpty(eids)) {
            for (int i = 0; i < eids.size(); i++) {
                Map<String, String> empInfo = empBaseInfo.get(eids.get(i));
                // Worked case: eids [101,102] with codes "5001" and "5002" build "5001," and then
                // "5001,5002,". On the last index the trailing comma is cut, giving "5001,5002".
                emoCodes = emoCodes + MapUtils.getString(empInfo, "employeeCode") + ",";
                if (i == eids.size() - 1) {
                    emoCodes = emoCodes.substring(0, emoCodes.length() - 1);
                }
            }
        }
        return emoCodes;
    }

    /**
     * True for a non-blank code that starts with "CS" or equals the one fixed code. Records that
     * match are left out of every flow file and the shift-history file.
     */
    private boolean chenDeptCodeTest(String deptCode) {
        if (Argument.isNotBlank(deptCode) && (deptCode.startsWith("CS") || "213123123".equals(deptCode))) {
            return true;
        }
        return false;
    }

    /**
     * Checks only the "CS" prefix. Used by the attendance filter on the employee code.
     */
    private boolean chenEmpCodeTest(String empCode) {
        if (Argument.isNotBlank(empCode) && empCode.startsWith("CS")) {
            return true;
        }
        return false;
    }

    /**
     * Prints false, because 'C' is not a digit and matches() needs the whole string to be digits.
     */
    public static void main(String[] args) {
        String str = "C00123221";
        boolean result = isNumeric(str);
        System.out.println(result);
    }


}
