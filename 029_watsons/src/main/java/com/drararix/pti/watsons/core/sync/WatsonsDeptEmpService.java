/*
 * Moves HR data between an SFTP server and the workflow system in both directions. Inbound, the
 * dept and emp queries download a dated, password-protected zip and store a record for each
 * downloaded file. They then count the file's data rows and parse it in 10000-row pages, each page
 * reading from a freshly opened zip stream into shared department and employee lists. The sex
 * query hands straight off to SftpUtil. Outbound, the make-up and leave handlers pull one day's
 * workflow records and an employee map from the remote service, drop test organizations, write a
 * CSV, upload it over SFTP and record a success or error result through WoquErrorInfoService.
 */
package com.drararix.pti.watsons.core.sync;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.watsons.config.WatsonsConfig;
import com.drararix.pti.watsons.consts.InterfaceEnums;
import com.drararix.pti.watsons.core.sync.impl.WoquErrorInfoService;
import com.drararix.pti.watsons.core.sync.service.IResultService;
import com.drararix.pti.watsons.core.sync.service.IWoquNormalRemote;
import com.drararix.pti.watsons.dal.model.WatsonsDeptInfo;
import com.drararix.pti.watsons.dal.model.WatsonsEmpInfo;
import com.drararix.pti.watsons.dal.model.WatsonsFileInfo;
import com.drararix.pti.watsons.dal.model.WatsonsLeaveInfo;
import com.drararix.pti.watsons.dal.model.WatsonsMakeUpInfo;
import com.drararix.pti.watsons.dal.model.WatsonsPageInfo;
import com.drararix.pti.watsons.dal.model.WatsonsPpcInfo;
import com.drararix.pti.watsons.dal.model.WatsonsSalesInfo;
import com.drararix.pti.watsons.dal.model.WatsonsSexInfo;
import com.drararix.pti.watsons.util.AnalysisUtil;
import com.drararix.pti.watsons.util.CsvUtil;
import com.drararix.pti.watsons.util.DateUtils;
import com.drararix.pti.watsons.util.SftpUtil;
import com.drararix.pti.watsons.util.ZipUtil;
import com.drararix.workflow.ru.domain.dto.processengine.dto.proc.WHistoryProcInstDto;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.io.inputstream.ZipInputStream;

import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean whose collaborators are all field-injected, so the methods rely on the container
 * having created the instance.
 */
@Service
public class WatsonsDeptEmpService {

    private static final Logger log = LoggerFactory.getLogger(WatsonsDeptEmpService.class);

    @Autowired
    private WatsonsConfig watsonsConfig;

    @Autowired
    private IResultService resultService;

    @Autowired
    private IWoquNormalRemote iWoquNormalRemote;

    @Autowired
    private CsvUtil csvUtil;

    @Autowired
    private WoquErrorInfoService woquErrorInfoService;

    /**
     * Maps the leave_type ID stored on a leave record to the leave label written into the CSV; an
     * ID not in the map yields a null leave type for that row.
     */
    private static Map<String, String> leaveTypeMap = new HashMap<>();

    /**
     * Maps the add_attend_reason code, "1" to "7", on a make-up record to its reason text; any
     * other code, or null, gives a null reason.
     */
    private static Map<String, String> attendanceReasonMap = new HashMap<>();

    /**
     * The static maps are filled from the constructor, so they are populated only once an instance
     * exists; a second construction puts the same keys and values again and leaves the maps
     * unchanged.
     */
    public WatsonsDeptEmpService() {
        leaveTypeMap.put("20211012153832704150229e30003059", "探亲假");
        leaveTypeMap.put("20211012160333190150229e30003195", "事假(天)");
        leaveTypeMap.put("2021101216041640215021b770003672", "病假(天)");
        leaveTypeMap.put("20211012161440236150229e30003208", "年假(天)");
        leaveTypeMap.put("202110121623525941502216e0000790", "产检假(天)");
        leaveTypeMap.put("202110251618532591502232a0000039", "独生子女假");
        leaveTypeMap.put("20211112161649774150207ab0000425", "流产假（天）");
        leaveTypeMap.put("20211112162324302150206170000019", "其他假期");
        leaveTypeMap.put("20211221153107680150220970000015", "育儿假");
        leaveTypeMap.put("2022030809542978115021b2a0005051", "三八妇女节");
        leaveTypeMap.put("20201203192933898150200ae0000018","调休");
        leaveTypeMap.put("20201203192933898150200ae0000023","事假");
        leaveTypeMap.put("20201203192933898150200ae0000033","病假");
        leaveTypeMap.put("20201203192933898150200ae0000045","年假");
        leaveTypeMap.put("20201203192933898150200ae0000058","婚假");
        leaveTypeMap.put("20201203192933898150200ae0000069","产假");
        leaveTypeMap.put("20201203192933898150200ae0000073","陪产假");
        leaveTypeMap.put("20201203192933898150200ae0000081","丧假");
        leaveTypeMap.put("20201203192933898150200ae0000096","产检假");
        leaveTypeMap.put("20201203192933898150200ae0000109","哺乳假");
        leaveTypeMap.put("20201203192933898150200ae0000118","工伤假");
        leaveTypeMap.put("20201203192933898150200ae0000124","工伤陪护假");
        leaveTypeMap.put("20201203192933898150200ae0000135","生育奖励假");
        leaveTypeMap.put("20201203192933898150200ae0000145","公司福利假");
        leaveTypeMap.put("20201203192933898150200ae0000153","工作日加班");
        leaveTypeMap.put("20201203192933898150200ae0000166","假日加班");
        leaveTypeMap.put("20201203192933898150200ae0000177","节日加班");
        leaveTypeMap.put("20201203192933898150200ae0000188","外出");
        leaveTypeMap.put("20201203192933898150200ae0000192","出差");
        attendanceReasonMap.put("1","个人原因");
        attendanceReasonMap.put("2","公司原因");
        attendanceReasonMap.put("3","忘记打卡");
        attendanceReasonMap.put("4","系统问题");
        attendanceReasonMap.put("5","手机问题");
        attendanceReasonMap.put("6","手机丢失");
        attendanceReasonMap.put("7","排班临时变动");
    }

    /**
     * Returns only the department rows parsed from the dated dept file; employee rows produced by
     * the same parse go into a local list and are dropped.
     */
    public List<WatsonsDeptInfo> queryWatsonsDept(String dateTimeStr) throws BizException {
        // 获取远程文件
        Map<String, String> filePath = obtainFile(dateTimeStr, "dept");
        // 获取当前解压文件的行数信息
        Map<String, Integer> fileSizes = anayFileSize(doUnZip(filePath));
        List<WatsonsDeptInfo> watsonsDeptInfos = Lists.newArrayList();
        List<WatsonsEmpInfo> watsonsEmpInfos = Lists.newArrayList();

        // Each file's counted rows are cut into 10000-row pages; e.g. 25000 rows give pages
        // 1-10000, 10001-20000 and 20001-30000, and a file counted at zero rows is never parsed.
        fileSizes.forEach((key,value) -> {
            List<WatsonsPageInfo> pages = compBeginEnd(key, value);
            for (WatsonsPageInfo watsonsPageInfo : pages) {
                // A fresh set of zip streams is opened for every page because the streams read by
                // anayFileSize and by earlier pages are forward-only and already advanced; doUnZip
                // reopens every downloaded file, but only the one under key is read.
                Map<String, ZipInputStream> anayFiles = doUnZip(filePath);
                anayZipInputStream(dateTimeStr, key, watsonsPageInfo, anayFiles, watsonsDeptInfos, watsonsEmpInfos);
            }
        });
        return watsonsDeptInfos;
    }

    /**
     * Same pipeline as queryWatsonsDept but fetches the emp file and returns the employee rows,
     * discarding any department rows.
     */
    public List<WatsonsEmpInfo> queryWatsonsEmp(String dateTimeStr) throws BizException {
        // 获取远程文件
        Map<String, String> filePath = obtainFile(dateTimeStr, "emp");
        // 获取当前解压文件的行数信息
        Map<String, Integer> fileSizes = anayFileSize(doUnZip(filePath));
        List<WatsonsDeptInfo> watsonsDeptInfos = Lists.newArrayList();
        List<WatsonsEmpInfo> watsonsEmpInfos = Lists.newArrayList();
        // 根据文件行数分配开始结束位置
        fileSizes.forEach((key,value) -> {
            List<WatsonsPageInfo> pages = compBeginEnd(key, value);
            for (WatsonsPageInfo watsonsPageInfo : pages) {
                Map<String, ZipInputStream> anayFiles = doUnZip(filePath);
                anayZipInputStream(dateTimeStr, key, watsonsPageInfo, anayFiles, watsonsDeptInfos, watsonsEmpInfos);
            }
        });
        return watsonsEmpInfos;
    }

    /**
     * SftpUtil finds and reads the sex file for the given date; the list is logged by size and
     * returned unchanged.
     */
    public List<WatsonsSexInfo> queryWatsonsSex(String dateTimeStr) throws BizException {
        SftpUtil sftpUtil = new SftpUtil();
        sftpUtil.setHost(watsonsConfig.getIp());
        sftpUtil.setPort(watsonsConfig.getPort());
        sftpUtil.setUsername(watsonsConfig.getSftpUserName());
        sftpUtil.setPassword(watsonsConfig.getSftpPassword());
        sftpUtil.setWatsonsConfig(watsonsConfig);
        List<WatsonsSexInfo> watsonsSexInfoList = sftpUtil.findSexFileInfo(dateTimeStr);
        log.info("共计获取性别文件数据总量= {}",watsonsSexInfoList.size());
        return watsonsSexInfoList;
    }

    /**
     * 推送补卡流程数据
     * @param dateTime
     */
    public void handleMakeUpReportInfo(String dateTime) {
        // Both bounds of the query window are derived from the single dateTime string by
        // DateUtils.
        String beginTime = DateUtils.handleBeginDate(dateTime);
        String endTime = DateUtils.handleEndDate(dateTime);
        // Employee details keyed by employee ID; each record's applicant is looked up here to get
        // its employee code.
        Map<Integer, Map<String, String>> empBaseInfo = iWoquNormalRemote.findEmployeeInfo(watsonsConfig.getCid());
        List<Map<String, Object>> allResult = iWoquNormalRemote.queryMakeUpInfoByGmtCreate(watsonsConfig.getCid(), beginTime, endTime);
        // With no workflow records the method returns without recording any interface result,
        // unlike the later case where records exist but none convert.
        if (Argument.isEmpty(allResult)) {
            log.error("获取补卡流程出错，获取到的总条数={}", 0);
            return;
        }
        log.error("获取补卡流程成功，获取到的总条数={}，第一条记录={}", allResult.size(), JsonUtil.toJson(allResult.get(0)));
        List<WatsonsMakeUpInfo> watsonsMakeUpInfos = Lists.newArrayList();
        // Each record is converted inside its own try/catch. An applicant missing from empBaseInfo
        // or a null makeup_time throws, the record is logged, and only that record is skipped.
        allResult.forEach(resultMap -> {
            try {
                Integer eid = MapUtils.getInteger(resultMap, "applicant");
                Map<String, String> baseInfo = empBaseInfo.get(eid);
                String makeupTime = MapUtils.getString(resultMap, "makeup_time");
                // Strips the array brackets and quotes from the stored makeup_time, e.g. ["x","y"]
                // becomes x,y.
                makeupTime = makeupTime.replaceAll("\\[", "").replaceAll("]", "").replaceAll("\"", "");
                String addAttendReason = MapUtils.getString(resultMap, "add_attend_reason");
                String zzbm = MapUtils.getString(resultMap, "zzbm");
                String formDataBid = MapUtils.getString(resultMap, "bid");
                // One remote call per record fetches the process instance for its start and end
                // times; a null result skips the record without logging.
                WHistoryProcInstDto wHistoryProcInstDto = iWoquNormalRemote.queryProcInstDetail(watsonsConfig.getCid(), formDataBid);
                if(Argument.isNotNull(wHistoryProcInstDto)) {
                    // 测试组织的数据不推送
                    if(!chenDeptCodeTest(zzbm)) {
                        WatsonsMakeUpInfo watsonsMakeUpInfo = new WatsonsMakeUpInfo();
                        // The cleaned times are wrapped in double quotes again, which in CSV keeps
                        // a comma-joined list of times in a single field.
                        watsonsMakeUpInfo.setMakeupTime("\"" + makeupTime + "\"");
                        watsonsMakeUpInfo.setStartTime(DateUtils.date2StringFull(wHistoryProcInstDto.getStartTime()));
                        watsonsMakeUpInfo.setEndTime(DateUtils.date2StringFull(wHistoryProcInstDto.getEndTime()));
                        watsonsMakeUpInfo.setProcName("补卡（模板）");
                        watsonsMakeUpInfo.setEmpCode(baseInfo.get("employeeCode"));
                        watsonsMakeUpInfo.setAddAttendReason(attendanceReasonMap.get(addAttendReason));
                        watsonsMakeUpInfo.setZzCode(zzbm);
                        watsonsMakeUpInfos.add(watsonsMakeUpInfo);
                    }
                }
            } catch (Exception e) {
                log.error("解析补卡表单详情出错，参数={}，错误原因={}", JsonUtil.toJson(resultMap), ExceptionUtils.getFullStackTrace(e));
            }
        });
        log.error("屈臣氏补卡信息推送，本次共获取流程信息的条数={},需要推送的条数={}", allResult.size(), watsonsMakeUpInfos.size());
        // If every record was filtered out or failed, an error result pointing at the local output
        // directory is recorded, and no file is written or uploaded.
        if (Argument.isEmpty(watsonsMakeUpInfos)) {
            woquErrorInfoService.createInterfaceResult(InterfaceEnums.MAKE_UP.getName(),InterfaceEnums.MAKE_UP.getDesc(),watsonsConfig.getRootFileDir() + watsonsConfig.getAppName(),"error","补卡流程推送明细获取/转换失败，需要重新触发");
            return;
        }
        // The file name carries the current date from new Date(), not the dateTime being reported,
        // so running an earlier day today names the file for today.
        String dataStr = DateUtils.date2String(new Date());
        String[] header = {"补卡时间", "办结时间", "提交时间", "工作流", "工号", "补卡原因", "组织编码"};
        String fileName = "AISC2WDC_STAFF_FORM_" + dataStr + ".CSV";
        csvUtil.createMakeUpFile(watsonsMakeUpInfos, header, fileName);
        SftpUtil sftpUtil = new SftpUtil();
        sftpUtil.setHost(watsonsConfig.getIp());
        sftpUtil.setPort(watsonsConfig.getPort());
        sftpUtil.setUsername(watsonsConfig.getSftpUserName());
        sftpUtil.setPassword(watsonsConfig.getSftpPassword());
        sftpUtil.setWatsonsConfig(watsonsConfig);
        // Local path rebuilt from root dir, app name and file name; uploadFile reads the CSV from
        // here, so this must match where createMakeUpFile wrote it.
        String path = watsonsConfig.getRootFileDir() + watsonsConfig.getAppName() + "/" + fileName;
        sftpUtil.uploadFile(watsonsConfig.getUploadPath(), path, fileName);
        // Reached only if writing and uploading did not throw; an exception there propagates and
        // leaves neither a success nor an error result recorded.
        woquErrorInfoService.createInterfaceResult(InterfaceEnums.MAKE_UP.getName(),InterfaceEnums.MAKE_UP.getDesc(),path,"success","补卡流程推送成功");
    }


    /**
     * 推送请假流程数据
     * @param dateTime
     */
    public void handleLeaveInfoReportInfo(String dateTime) {
        String beginTime = DateUtils.handleBeginDate(dateTime);
        String endTime = DateUtils.handleEndDate(dateTime);
        Map<Integer, Map<String, String>> empBaseInfo = iWoquNormalRemote.findEmployeeInfo(watsonsConfig.getCid());
        // Same window and employee map as the make-up push, but leave records get no per-record
        // process lookup.
        List<Map<String, Object>> allResult = iWoquNormalRemote.queryLeaveInfoByGmtCreate(watsonsConfig.getCid(), beginTime, endTime);
        if (Argument.isEmpty(allResult)) {
            log.error("获取请假流程出错，获取到的总条数={}", 0);
            return;
        }
        log.error("获取请假流程成功，获取到的总条数={}，第一条记录={}", allResult.size(), JsonUtil.toJson(allResult.get(0)));
        List<WatsonsLeaveInfo> watsonsLeaveInfos = Lists.newArrayList();
        // Per-record try/catch as in the make-up push: an applicant absent from empBaseInfo throws
        // on baseInfo.get and skips just that record.
        allResult.forEach(resultMap -> {
            try {
                Integer eid = MapUtils.getInteger(resultMap, "applicant");
                Map<String, String> baseInfo = empBaseInfo.get(eid);
                String leaveType = MapUtils.getString(resultMap, "leave_type");
                String bz = MapUtils.getString(resultMap, "bz");
                String gmtStart = MapUtils.getString(resultMap, "gmt_start");
                String gmtEnd = MapUtils.getString(resultMap, "gmt_end");
                String durationH = MapUtils.getString(resultMap, "duration_h");
                String durationDay = MapUtils.getString(resultMap, "duration_day");
                String zzCode = MapUtils.getString(resultMap, "zz_code");
                String gmtCreate = MapUtils.getString(resultMap, "gmt_create");
                String bid = MapUtils.getString(resultMap, "bid");
                String wfAuditStatus = MapUtils.getString(resultMap, "wf_audit_status");
                if(!chenDeptCodeTest(zzCode)) {
                    WatsonsLeaveInfo watsonsLeaveInfo = new WatsonsLeaveInfo();
                    watsonsLeaveInfo.setBid(bid);
                    watsonsLeaveInfo.setName(baseInfo.get("fullName"));
                    // Only a wf_audit_status of "pass" is written as approved; any other value,
                    // including null, is written as revoked.
                    watsonsLeaveInfo.setStatus("pass".equals(wfAuditStatus)?"同意":"撤销");
                    watsonsLeaveInfo.setProcName("请假申请(模板)");
                    watsonsLeaveInfo.setEmpCode(baseInfo.get("employeeCode"));
                    watsonsLeaveInfo.setLeaveType(leaveTypeMap.get(leaveType));
                    watsonsLeaveInfo.setBz(bz);
                    watsonsLeaveInfo.setGmtStart(gmtStart);
                    watsonsLeaveInfo.setGmtEnd(gmtEnd);
                    watsonsLeaveInfo.setDurationDay(durationDay);
                    watsonsLeaveInfo.setDurationH(durationH);
                    watsonsLeaveInfo.setZzCode(zzCode);
                    watsonsLeaveInfo.setGmtCreate(gmtCreate);
                    watsonsLeaveInfos.add(watsonsLeaveInfo);
                }
            } catch (Exception e) {
                log.error("解析请假表单详情出错，参数={}，错误原因={}", JsonUtil.toJson(resultMap), ExceptionUtils.getFullStackTrace(e));
            }
        });
        log.error("屈臣氏请假信息推送，本次共获取流程信息的条数={},需要推送的条数={}", allResult.size(), watsonsLeaveInfos.size());
        // No convertible records leads to an error result against the output directory and an
        // early return, with no file created.
        if (Argument.isEmpty(watsonsLeaveInfos)) {
            woquErrorInfoService.createInterfaceResult(InterfaceEnums.LEAVE_INFO.getName(),InterfaceEnums.LEAVE_INFO.getDesc(),watsonsConfig.getRootFileDir() + watsonsConfig.getAppName(),"error","请假流程推送明细获取/转换失败，需要重新触发");
            return;
        }
        // As in the make-up push, the file is named for today's date rather than the reported
        // dateTime.
        String dataStr = DateUtils.date2String(new Date());
        // Thirteen headings, one for each of the thirteen fields set on each WatsonsLeaveInfo
        // above.
        String[] header = new String[]{"姓名","提交时间","审批状态","工作流","工号","请假类型","备注","开始时间","结束时间","请假时长（天）","请假时长（小时）","组织编码","编号"};
        String fileName = "AISC2WDC_FORM_LEAVE_" + dataStr + ".CSV";
        csvUtil.createLeaveInfoFile(watsonsLeaveInfos,header,fileName);
        SftpUtil sftpUtil = new SftpUtil();
        sftpUtil.setHost(watsonsConfig.getIp());
        sftpUtil.setPort(watsonsConfig.getPort());
        sftpUtil.setUsername(watsonsConfig.getSftpUserName());
        sftpUtil.setPassword(watsonsConfig.getSftpPassword());
        sftpUtil.setWatsonsConfig(watsonsConfig);
        String path = watsonsConfig.getRootFileDir() + watsonsConfig.getAppName() + "/" + fileName;
        sftpUtil.uploadFile(watsonsConfig.getUploadPath(), path, fileName);
        // Recorded only after the CSV write and upload both returned without throwing.
        woquErrorInfoService.createInterfaceResult(InterfaceEnums.LEAVE_INFO.getName(),InterfaceEnums.LEAVE_INFO.getDesc(),path,"success","请假流程推送成功");
    }

    /**
     * Flags test organization codes: true for a code starting with CS or equal to the one literal;
     * a null or blank code returns false, so such records are still pushed.
     */
    private boolean chenDeptCodeTest(String deptCode) {
        if(Argument.isNotBlank(deptCode)) {
            return deptCode.startsWith("CS") || "213123123".equals(deptCode);
        }
        return false;
    }

    /**
     * Splits size rows into ceil(size/10000) pages with 1-based begin values. The last page's end
     * is not clipped to size, so 10001 rows give pages 1-10000 and 10001-20000.
     */
    private List<WatsonsPageInfo> compBeginEnd(String fileNmae, int size) {
        int num = 10000;
        List<WatsonsPageInfo> pages = Lists.newArrayList();
        // Rounds up: 20000 rows give 2 pages, 20001 give 3.
        int totalCount = size % num == 0 ? size / num : size / num + 1; // 共分为多少份
        for (int count = 0; count < totalCount; count++) {
            WatsonsPageInfo watsonsPageInfo = new WatsonsPageInfo();
            watsonsPageInfo.setBegin(count * num + 1);
            watsonsPageInfo.setEnd((count + 1) * num);
            watsonsPageInfo.setFileName(fileNmae);
            pages.add(watsonsPageInfo);
        }
        return pages;
    }

    /**
     * 从sftp上面获取文件
     * @param dateTime
     * @return
     */
    private Map<String, String> obtainFile(String dateTime, String type) {
        // Both names are built, but only the one matching type is put in the request map.
        String deptName = watsonsConfig.getDeptName()  + dateTime + watsonsConfig.getSyncEndPoints();
        String empName = watsonsConfig.getEmpName() + dateTime + watsonsConfig.getSyncEndPoints();
        Map<String, String> sftpFilePath = new HashMap<>();
        if ("dept".equals(type)) {
            // Keyed by the remote directory, valued by the file name to fetch from it.
            sftpFilePath.put(watsonsConfig.getSyncDeptPath(), deptName);
        }else {
            sftpFilePath.put(watsonsConfig.getSyncEmpPath(), empName);
        }
        log.error("共需要获取的文件明细为={}", JsonUtil.toJson(sftpFilePath));
        SftpUtil sftpUtil = new SftpUtil();
        sftpUtil.setHost(watsonsConfig.getIp());
        sftpUtil.setPort(watsonsConfig.getPort());
        sftpUtil.setUsername(watsonsConfig.getSftpUserName());
        sftpUtil.setPassword(watsonsConfig.getSftpPassword());
        sftpUtil.setWatsonsConfig(watsonsConfig);
        // 从sftp上面获取文件
        Map<String, String> filePath = sftpUtil.downloadFile(sftpFilePath);
        // 对符合条件的文件做转换
        List<WatsonsFileInfo> fileInfoList = transFileInfo(filePath);
        // 将获取的流文件保存到数据库
        fileInfoList.forEach(watsonsFileInfo -> {
            // One record per downloaded file is saved before any unzipping, so a file that later
            // fails to parse is still recorded.
            resultService.saveFileInfo(watsonsFileInfo);
        });
        return filePath;
    }

    private Map<String,String> getLocalFile() {
        log.error("开始获取压缩加密文件");
        Map<String,String> result = new HashMap<>();
        try {
            String path1 = "C:\\Users\\demo\\Desktop\\dept-2022-01-18.zip";
            String path2 = "C:\\Users\\demo\\Desktop\\emp-2022-01-20.zip";
            result.put("emp-2022-01-20.zip", path2);
        }catch (Exception e) {
            log.error("获取本地文件不存在");
        }
        return result;
    }

    /**
     * Opens each local zip with the configured compression password under the caller's key; the
     * streams come back unread and are consumed by whichever step reads them first.
     */
    private Map<String, ZipInputStream> doUnZip(Map<String,String> ins) {
        log.error("开始解压缩文件，共有{}个文件", ins.size());
        Map<String, ZipInputStream> result = new HashMap<>();
        ins.forEach((key,value) -> {
            ZipInputStream zipInputStream = ZipUtil.unZip(value, watsonsConfig.getCompressPassword());
            result.put(key, zipInputStream);
        });
        return result;
    }

    /**
     * AnalysisUtil counts each file's data rows and writes the count into fileSizes under that
     * file's key; counting reads through the given streams, so they cannot be reused for parsing.
     */
    private Map<String, Integer> anayFileSize(Map<String, ZipInputStream> anayFiles){
        Map<String, Integer> fileSizes = new HashMap<>();
        log.error("开始解析文件中的各个字段，共{}个文件", anayFiles.size());
        anayFiles.forEach((key,value) -> {
            AnalysisUtil.anayFileSize(key, value, fileSizes);
        });
        log.error("各文件的有效数据行数为={}", JsonUtil.toJson(fileSizes));
        return fileSizes;
    }


    /**
     * Passes the named file's stream and the page bounds to AnalysisUtil, which appends parsed
     * rows to the caller's shared department and employee lists across all pages.
     */
    private void anayZipInputStream(String dateTime,String name, WatsonsPageInfo watsonsPageInfo, Map<String, ZipInputStream> anayFiles, List<WatsonsDeptInfo> watsonsDeptInfos, List<WatsonsEmpInfo> watsonsEmpInfos) {
        log.error("开始解析文件 {} 中的各个字段，当前需要获取的文件段落为={}", name, watsonsPageInfo);
        AnalysisUtil.anayDeptEmpFile(dateTime,name, anayFiles.get(name), watsonsDeptInfos, watsonsEmpInfos, watsonsPageInfo);
    }

    /**
     * Turns each downloaded entry into a file record with the key as file name, the value as local
     * path, and the size taken from the file on disk.
     */
    private List<WatsonsFileInfo> transFileInfo(Map<String, String> files) {
        List<WatsonsFileInfo> fileInfoList = Lists.newArrayList();
        files.forEach((key, value) -> {
            WatsonsFileInfo watsonsFileInfo = new WatsonsFileInfo();
            watsonsFileInfo.setFileName(key);
            watsonsFileInfo.setFilePath(value);
            // The bid is the current millisecond, so entries converted within the same millisecond
            // share the same bid.
            watsonsFileInfo.setFileBid(String.valueOf(System.currentTimeMillis()));
            try {
                File file= new File(value);
                // File.length returns 0 for a file that does not exist; the catch also records 0
                // if reading the size throws.
                watsonsFileInfo.setFileSize(file.length());
            }catch (Exception e) {
                watsonsFileInfo.setFileSize(0L);
            }
            fileInfoList.add(watsonsFileInfo);
        });
        return fileInfoList;
    }

    /**
     * 将数据存到历史表
     * @param ppcInfoList
     * @param salesInfoList
     */
    private void saveHistory(List<WatsonsPpcInfo> ppcInfoList, List<WatsonsSalesInfo> salesInfoList) {
        String dateTime = DateUtils.date2StringFull(new Date());
        List<List<WatsonsPpcInfo>> watsonsPpcInfoList = ListUtils.partition(ppcInfoList, 1000);
        List<List<WatsonsSalesInfo>> watsonsSalesInfoList = ListUtils.partition(salesInfoList, 1000);
        watsonsPpcInfoList.forEach(watsonsPpcInfos -> {
            resultService.savePpcInfo(dateTime, watsonsPpcInfos);
        });
        watsonsSalesInfoList.forEach(watsonsSalesInfos -> {
            resultService.saveSalesInfo(dateTime, watsonsSalesInfos);
        });
    }

}
