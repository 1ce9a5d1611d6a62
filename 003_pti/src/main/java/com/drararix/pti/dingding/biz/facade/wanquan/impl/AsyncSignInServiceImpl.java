/*
 * Pulls one employee's DingTalk punch records for a time range, stores each new record in a local
 * detail table, pushes the records to the sign-in service behind iWqSignin and deletes the local
 * rows once that push succeeds. signInAttendanceRecord drives the flow: it resolves the DingTalk
 * userId from the phone number, narrows the range to the employment period with processCheckDate,
 * then calls getAttendanceRecord, which queries in six-day windows and saves rows through
 * saveRecord before signin sends them on. Rows left in the table after a failed push are resent
 * one at a time by signinDone. A static timed cache, shared by every instance, remembers per
 * linked company the phone numbers that returned no userId.
 */
package com.drararix.pti.dingding.biz.facade.wanquan.impl;

import cn.hutool.cache.CacheUtil;
import cn.hutool.cache.impl.TimedCache;
import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSONObject;
import com.dingtalk.api.response.OapiAttendanceListRecordResponse;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.core.DingAttendanceDetailService;
import com.drararix.pti.dingding.biz.facade.wanquan.AsyncSignInService;
import com.drararix.pti.dingding.cons.CompanyEnum;
import com.drararix.pti.dingding.dal.model.DingAttendanceDetailDO;
import com.drararix.pti.dingding.dal.model.LinkCompanyDO;
import com.drararix.pti.dingding.dd.domain.dto.DingErrorMsgDTO;
import com.drararix.pti.dingding.dd.domain.dto.WanQuanAttendanceRecordResult;
import com.drararix.pti.dingding.dd.req.signin.AttendanceListRecordReq;
import com.drararix.pti.dingding.dd.req.user.UserGetByMobileReq;
import com.drararix.pti.dingding.dd.service.signin.SigninQuery;
import com.drararix.pti.dingding.dd.service.user.UserGetByMobile;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.dto.signin.OtherSigninRecordDTO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;
import com.drararix.pti.dingding.mobile.DingPhoneUtils;
import com.drararix.pti.dingding.reatelimit.RedisRateLimiterFactory;
import com.drararix.pti.dingding.sync.interfaces.signin.IWqSignin;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;
import com.drararix.pti.dingding.util.DateUtils;
import com.drararix.pti.dingding.util.DingErrorMessageSendUtils;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class AsyncSignInServiceImpl implements AsyncSignInService {

    private static final Logger log = LoggerFactory.getLogger(AsyncSignInServiceImpl.class);

    @Resource
    private UserGetByMobile userGetByMobile;

    @Resource
    private DingDevTokenService dingDevTokenService;

    @Resource
    private SigninQuery signinQuery;

    @Resource
    private DingAttendanceDetailService dingAttendanceDetailService;

    @Resource
    private IWqSignin iWqSignin;

    @Resource
    private RedisRateLimiterFactory redisRateLimiterFactory;

    @Resource
    private RedisTemplate<String, Integer> redisTemplate;

    /**
     * Keyed by linkCid; the value is the list of normalized phone numbers whose lookup returned no
     * userId. Entries expire 5 * 60 * 1000 = 300000 ms (five minutes) after being put, so within
     * that time a repeat call for the same phone skips the remote lookup.
     */
    private static TimedCache<String, List<String>> invalidUserInCompanyMap = CacheUtil.newTimedCache(5 * 60 * 1000);

    @Override
    public String getUserIdByMobile(LinkCompanyDO linkCompanyDO, WqEmpDTO wqEmpDTO) throws DingException {
        // Null when this company has no entry yet or its entry has expired.
        List<String> phoneList = invalidUserInCompanyMap.get(linkCompanyDO.getLinkCid());

        // The match returns null at once, the same result as a failed remote lookup, so callers
        // cannot tell the two apart.
        if (phoneList != null && phoneList.contains(wqEmpDTO.getMobileNumber())) {
            log.error("内存缓存检测到 wqEmpDTO:{},不在公司linkCompanyDO:{}", JsonUtil.toJson(wqEmpDTO), JsonUtil.toJson(linkCompanyDO));
            return null;
        }
        //通过mobile手机号获取userId
        //1.初始化参数,包含accessToken 和 mobile(手机号)
        UserGetByMobileReq req = new UserGetByMobileReq();
        req.setCid(linkCompanyDO.getCid());
        String linkCid = linkCompanyDO.getLinkCid();
        req.setLinkCid(linkCid);
        // The token is fetched for the linked company before the phone is checked, so an empty
        // phone still costs a token call.
        req.setToken(dingDevTokenService.getToken(linkCid));
        String phone = wqEmpDTO.getMobileNumber();
        // The number is normalized to the form sent to DingTalk; an empty result means there is no
        // usable number, and null is returned without caching anything.
        phone = DingPhoneUtils.processPhoneToDing(phone);
        String userId = null;
        if (StringUtils.isEmpty(phone)) {
            return null;
        }
        req.setPhone(phone);
        //2.获取userid
        userId = userGetByMobile.exec(req);
        // An empty userId adds the phone to the company's list once and puts the list back, which
        // starts a new five-minute lifetime for that entry.
        if (StringUtils.isEmpty(userId)) {
            if (phoneList == null) {
                phoneList = new ArrayList<>();
            }
            // When the list came from the cache, this adds to the cached instance itself, so other
            // callers see the change straight away.
            if (!phoneList.contains(phone)) {
                phoneList.add(phone);
            }
            invalidUserInCompanyMap.put(linkCid, phoneList);
        }
        return userId;
    }

    /**
     * Queries the range window by window, changing the request's from and to for each call and
     * restoring them at the end. The returned DTOs cover only records that saveRecord newly stored
     * or found stored but not yet pushed.
     */
    @Override
    public List<OtherSigninRecordDTO> getAttendanceRecord(AttendanceListRecordReq attendanceListRecordReq, Map<String, Integer> userIdEidMap) throws DingException {
        //返回考勤记录对象
        List<OtherSigninRecordDTO> otherSigninRecordDTOList = new ArrayList<>();
        Long cid = attendanceListRecordReq.getCid();

        String checkDateFrom = attendanceListRecordReq.getCheckDateFrom();
        String checkDateTo = attendanceListRecordReq.getCheckDateTo();
        LocalDateTime startDateTime = DateUtils.toLocalDateTime(checkDateFrom);
        LocalDateTime endDateTime = DateUtils.toLocalDateTime(checkDateTo);
        LocalDateTime tmpEndDateTime = startDateTime;
        // Whole days only; a span of 15 days and 3 hours gives 15.
        long days = Duration.between(startDateTime, endDateTime).toDays();
        //按6天一段分时间段查询
        int step = 6;
        // Used only in the log line. For 15 days: 15 / 6 = 2, remainder 3 adds 1, so 3 windows.
        // The remainder test uses a literal 6, so it has to change together with step.
        int total = (int) ((days / step) + (days % 6 == 0 ? 0 : 1));
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        int loop = 0;
        // The cap allows at most 100 windows of 6 days, so a range longer than 600 days stops
        // after the 100th query. A range shorter than one day still runs one iteration, even
        // though total is 0.
        while (++loop <= 100) {
            // Each window starts exactly where the previous one ended, so adjacent windows share
            // their boundary timestamp.
            attendanceListRecordReq.setCheckDateFrom(tmpEndDateTime.format(dateTimeFormatter));
            tmpEndDateTime = tmpEndDateTime.plusDays(step);
            // Clamping keeps the last window inside the range. For 15 days the windows end at day
            // 6, day 12 and day 15.
            if (tmpEndDateTime.isAfter(endDateTime)) {
                tmpEndDateTime = endDateTime;
            }
            attendanceListRecordReq.setCheckDateTo(tmpEndDateTime.format(dateTimeFormatter));
            log.error("总共【{}】次，正在执行第【{}】次循环，分时间段进行查询钉钉打卡eidMap:{},userIds:{},fromStart:{},toEndDate:{}", total, loop, JsonUtil.toJson(userIdEidMap), JsonUtil.toJson(attendanceListRecordReq.getUserIds()), attendanceListRecordReq.getCheckDateFrom(), attendanceListRecordReq.getCheckDateTo());
            //1.根据用户的userId 获取考勤详情
            OapiAttendanceListRecordResponse oapiAttendanceListRecordResponse = signinQuery.exec(attendanceListRecordReq);
            // The exception discards the records collected so far, but the rows that saveRecord
            // already wrote for earlier windows stay in the table.
            if (!oapiAttendanceListRecordResponse.isSuccess()) {
                log.error("AsyncSignInServiceImpl---queryDingDingRecord---signinQuery is fail" + JSONObject.toJSONString(oapiAttendanceListRecordResponse));
                throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
            }
            List<OapiAttendanceListRecordResponse.Recordresult> recordresultList = oapiAttendanceListRecordResponse.getRecordresult();
            //单批次考勤记录
            if (CollectionUtils.isNotEmpty(recordresultList)) {
                for (OapiAttendanceListRecordResponse.Recordresult recordresult : recordresultList) {
                    //2.1.更新员工钉钉签到记录
                    Long id = recordresult.getId();
                    String sourceType = recordresult.getSourceType();
                    Date userCheckTime = recordresult.getUserCheckTime();
                    String userId = recordresult.getUserId();
                    //2.2根据userId 获取eid,根据考勤记录获取人员信息
                    Integer eid = userIdEidMap.get(userId);
                    if (eid == null) {
                        log.error("AsyncSignInServiceImpl---queryDingDingRecord---userId:" + userId + ",eid:" + eid);
                        //end for
                        continue;
                    }
                    // 2.3保存钉钉考勤记录详情
                    DingAttendanceDetailDO dingAttendanceDetailDO = saveRecord(recordresult, eid, cid, attendanceListRecordReq.getLinkCid());
                    // Null means the record was already pushed. A null id means the save failed
                    // and the unsaved object came back.
                    if (dingAttendanceDetailDO == null || dingAttendanceDetailDO.getId() == null) {
                        //当前考勤记录已同步或保存失败
                        //end for
                        continue;
                    }
                    // 2.4将钉钉考勤详情对象转换为OtherSigninRecordDTO
                    OtherSigninRecordDTO otherSigninRecordDTO = new OtherSigninRecordDTO();

                    otherSigninRecordDTO.setCid(cid);
                    otherSigninRecordDTO.setLinkCId(dingAttendanceDetailDO.getLinkCid());
                    otherSigninRecordDTO.setEid(eid);
                    otherSigninRecordDTO.setOuterId(id.toString());
                    otherSigninRecordDTO.setOuterSource(sourceType);
                    otherSigninRecordDTO.setSignTime(userCheckTime);
                    otherSigninRecordDTO.setTimeResult(recordresult.getTimeResult());
                    otherSigninRecordDTO.setUserAddress(recordresult.getUserAddress());
                    otherSigninRecordDTO.setUserId(recordresult.getUserId());
                    //2.5设置人员考勤打卡方式和考勤地址
                    String locationMethod = recordresult.getLocationMethod();
                    // The address is the default device name. It is set before the null check, so
                    // a record with no address and some other location method keeps a null device
                    // name.
                    otherSigninRecordDTO.setDeviceName(recordresult.getUserAddress());
                    if (recordresult.getUserAddress() == null) {
                        recordresult.setUserAddress("");
                    }
                    // An empty address is replaced by "", so an ATM punch with no address gets the
                    // suffix alone instead of "null(考勤机打卡)".
                    if ("ATM".equals(locationMethod)) {
                        otherSigninRecordDTO.setDeviceName(recordresult.getUserAddress() + "(考勤机打卡)");
                    } else if ("MAP".equals(locationMethod)) {
                        otherSigninRecordDTO.setDeviceName(recordresult.getUserAddress() + "(定位打卡)");
                    } else if ("WIFI".equals(locationMethod)) {
                        // WIFI punches show the SSID instead of the address, with the same
                        // empty-string fallback.
                        if (recordresult.getUserSsid() == null) {
                            recordresult.setUserSsid("");
                        }
                        otherSigninRecordDTO.setDeviceName(recordresult.getUserSsid() + "(WIFI打卡)");
                    }

                    otherSigninRecordDTO.setDeviceSN(recordresult.getDeviceSN());
                    otherSigninRecordDTOList.add(otherSigninRecordDTO);
                } //end for
            }
            // This stops once the clamped window end reaches the range end.
            if (!tmpEndDateTime.isBefore(endDateTime)) {
                // 已查询到结束时间
                break;
            }
        }
        // 还原请求中的原始时间范围
        attendanceListRecordReq.setCheckDateFrom(checkDateFrom);
        attendanceListRecordReq.setCheckDateTo(checkDateTo);
        return otherSigninRecordDTOList;
    }

    /**
     * Returns null when no userId is found or processCheckDate asks for a skip. Otherwise it
     * returns a result whose result flag is false only when the push was rejected.
     */
    @Override
    public WanQuanAttendanceRecordResult signInAttendanceRecord(LinkCompanyDO linkCompanyDO, WqEmpDTO wqEmpDTO, AttendanceListRecordReq attendanceListRecordReq) throws Exception {
        // The flag is true when MDC holds no traceId; a new ObjectId is then put in, so every log
        // line of this call shares one id.
        boolean hasTraceId = Argument.isBlank(MDC.get("traceId"));
        if (hasTraceId) {
            MDC.put("traceId", IdUtil.objectId());
        }

        //获取userIds(员工id可变)
        String userId = this.getUserIdByMobile(linkCompanyDO, wqEmpDTO);
        // Stays true when no records are found, so an empty range counts as a success.
        Boolean signInResult = true;
        List<OtherSigninRecordDTO> attendanceRecordList = new ArrayList<>();
        if (StringUtils.isNotEmpty(userId)) {
            WanQuanAttendanceRecordResult wanQuanAttendanceRecordResult = new WanQuanAttendanceRecordResult();
            List<String> userIdList = new ArrayList<>();
            userIdList.add(userId);
            Map<String, Integer> userIdEidMap = new HashMap<>();
            userIdEidMap.put(userId, wqEmpDTO.getEid());
            // A fresh request copies only from, to and the i18n flag, so the narrowing and
            // windowing never touch the caller's request; the caller's dates are reused only in
            // the no-record log.
            AttendanceListRecordReq req = new AttendanceListRecordReq();

            req.setCheckDateTo(attendanceListRecordReq.getCheckDateTo());
            req.setCheckDateFrom(attendanceListRecordReq.getCheckDateFrom());
            // A null isI18n becomes false.
            req.setIsI18n(attendanceListRecordReq.getIsI18n() != null && attendanceListRecordReq.getIsI18n());

            //按入职、离职日期调整拉取时间范围
            Boolean checkFlag = this.processCheckDate(wqEmpDTO, req);
            // True means the employee is outside the range or has no join date, and the method
            // returns null.
            if (checkFlag) {
                return null;
            }
            req.setUserIds(userIdList);
            req.setLinkCid(linkCompanyDO.getLinkCid());
            req.setCid(linkCompanyDO.getCid());
            // The token is fetched again here for the query, separately from the one used for the
            // user lookup.
            req.setToken(dingDevTokenService.getToken(linkCompanyDO.getLinkCid()));
            // Records are saved locally inside this call, before the push.
            attendanceRecordList = this.getAttendanceRecord(req, userIdEidMap);
            if (CollectionUtils.isNotEmpty(attendanceRecordList)) {
                // 签到考勤打卡记录
                signInResult = this.signin(attendanceRecordList, userIdList);
            } else {
                log.error("当前人员eid:{},name:{},cropId:{},checkDateFrom:{},checkDateTo:{}无考勤记录",
                        wqEmpDTO.getEid(), wqEmpDTO.getName(), linkCompanyDO.getLinkCid(), attendanceListRecordReq.getCheckDateFrom(), attendanceListRecordReq.getCheckDateTo());
            }

            wanQuanAttendanceRecordResult.setEid(wqEmpDTO.getEid());
            wanQuanAttendanceRecordResult.setName(wqEmpDTO.getName());
            wanQuanAttendanceRecordResult.setUserId(userId);
            wanQuanAttendanceRecordResult.setLinkCid(linkCompanyDO.getLinkCid());
            wanQuanAttendanceRecordResult.setAttendanceRecordList(attendanceRecordList);
            wanQuanAttendanceRecordResult.setResult(signInResult);
            //获取记录返回
            return wanQuanAttendanceRecordResult;
        } else {
            // 当前人员的手机号在钉钉没有对应的userId
            log.error("未找到userId当前手机号mobile:{}", wqEmpDTO.getMobileNumber());
        }
        return null;
    }

    /**
     * Returns true when the employee should be skipped. The range is narrowed to the employment
     * period. The tests compare against the range as it was passed in, before any narrowing. Join
     * dates are parsed as midnight of that day, leave dates as the last second of that day.
     */
    public Boolean processCheckDate(WqEmpDTO wqEmpDTO, AttendanceListRecordReq req) {
        // 入职时间 离职时间处理
        long checkDateFromLong = DateUtils.getToLong(req.getCheckDateFrom(), "yyyy-MM-dd HH:mm:ss");
        long checkDateToLong = DateUtils.getToLong(req.getCheckDateTo(), "yyyy-MM-dd HH:mm:ss");
        Long cid = wqEmpDTO.getCid();
        // Without a join date an error message naming the employee is sent, and the employee is
        // skipped.
        if (Argument.isBlank(wqEmpDTO.getGmtStart())) {
            DingErrorMsgDTO dingErrorMsgDTO = new DingErrorMsgDTO();
            dingErrorMsgDTO.setCid(cid);
            dingErrorMsgDTO.setLinkCname(CompanyEnum.getNameByCid(cid));
            dingErrorMsgDTO.setEmployeeCode(wqEmpDTO.getEmployeeCode());
            dingErrorMsgDTO.setName(wqEmpDTO.getName());
            dingErrorMsgDTO.setMsg("异常数据！！！当前人员无入职日期无法处理其考勤数据！！！");
            DingErrorMessageSendUtils.sendDingErrorInfo(dingErrorMsgDTO);
            return true;
        }
        // Parsed with a date-only pattern, giving midnight of the join day.
        long dateOfJoinLong = DateUtils.getToLong(wqEmpDTO.getGmtStart(), "yyyy-MM-dd");
        // For a range from day 1 00:00:00 to day 10 23:59:59 with a join on day 4, the range
        // becomes day 4 00:00:00 to day 10 23:59:59. A join before day 1 falls through both
        // branches and leaves the start unchanged.
        if (checkDateFromLong <= dateOfJoinLong && dateOfJoinLong <= checkDateToLong) {
            req.setCheckDateFrom(wqEmpDTO.getGmtStart() + " 00:00:00");
            log.info("包含情况拉取开始时间:{},拉取结束时间:{},入职时间:{},工号:{}",
                    req.getCheckDateFrom(), req.getCheckDateTo(), wqEmpDTO.getGmtStart(), wqEmpDTO.getEmployeeCode());
        } else if (dateOfJoinLong > checkDateToLong) {
            // A join after the range end means there is nothing to pull.
            log.info("跳过情况拉取开始时间:{},拉取结束时间:{},入职时间:{},工号:{}",
                    req.getCheckDateFrom(), req.getCheckDateTo(), wqEmpDTO.getGmtStart(), wqEmpDTO.getEmployeeCode());
            return true;
        }
        // A missing leave date leaves the end unchanged.
        if (Argument.isNotBlank(wqEmpDTO.getGmtLastWork())) {
            long gmtLastWorkLong = DateUtils.getToLong(wqEmpDTO.getGmtLastWork() + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
            // With a leave on day 7 in the range above, the end becomes day 7 23:59:59. A leave
            // after the range end keeps the original end.
            if (checkDateFromLong <= gmtLastWorkLong && gmtLastWorkLong <= checkDateToLong) {
                req.setCheckDateTo(wqEmpDTO.getGmtLastWork() + " 23:59:59");
                log.info("包含情况拉取开始时间:{},拉取结束时间:{},离职时间:{},工号:{}",
                        req.getCheckDateFrom(), req.getCheckDateTo(), wqEmpDTO.getGmtLastWork(), wqEmpDTO.getEmployeeCode());
            } else if (gmtLastWorkLong < checkDateFromLong) {
                // A leave before the range start means no day of the range was worked.
                log.info("跳过情况拉取开始时间:{},拉取结束时间:{},离职时间:{},工号:{}",
                        req.getCheckDateFrom(), req.getCheckDateTo(), wqEmpDTO.getGmtLastWork(), wqEmpDTO.getEmployeeCode());
                return true;
            }
        }
        return false;
    }

    /**
     * Pushes the records in one call. Exceptions from the call propagate to the caller; userIdList
     * is used only in the failure log.
     */
    private Boolean signin(List<OtherSigninRecordDTO> recordresultList, List<String> userIdList) throws Exception {
        Response<Boolean> booleanResponse = iWqSignin.signinddtowq(recordresultList);
        log.error("调用胜飞signin打卡数据接口返回:" + JSONObject.toJSONString(booleanResponse));
        // A rejected push returns false and deletes nothing, so the local rows remain for
        // signinDone to retry.
        if (!booleanResponse.isSuccess()) {
            log.error("DingSignin---signin---recordresultList:" + JSONObject.toJSONString(userIdList) + ",recordresultList:" + JSONObject.toJSONString(recordresultList));
            return false;
        }

        //接口调用成功,删除已同步的考勤明细
        if (CollectionUtils.isNotEmpty(recordresultList)) {
            // Deletion happens only after a successful push, so a row is never removed before the
            // other side has accepted it.
            updateRecordStatus(recordresultList);
        } else {
            log.error("DingSignin---updateRecordStatus---recordresultList is null");
        }
        return true;
    }

    /**
     * Retries every stored row of the company whose status equals StatusEnum.ENABLE's value,
     * pushing each row in its own call.
     */
    @Override
    public Response signinDone(Long cid) {
        DingAttendanceDetailDO dingAttendanceDetailDO = new DingAttendanceDetailDO();
        dingAttendanceDetailDO.setCid(cid);
        dingAttendanceDetailDO.setStatus(StatusEnum.ENABLE.getValue());
        // An empty list means no push calls are made.
        List<DingAttendanceDetailDO> list = dingAttendanceDetailService.list(dingAttendanceDetailDO);
        log.error("DingSignin---signinDone---recordresultList:" + list.size());
        for (DingAttendanceDetailDO dingAttendanceDetailDO1 : list) {
            List<OtherSigninRecordDTO> recordresultList = new ArrayList<>();
            List<String> userIdList = new ArrayList<>();

            OtherSigninRecordDTO otherSigninRecordDTO = new OtherSigninRecordDTO();
            otherSigninRecordDTO.setCid(cid);
            otherSigninRecordDTO.setEid(dingAttendanceDetailDO1.getEid());
            otherSigninRecordDTO.setOuterId(dingAttendanceDetailDO1.getAttendanceDetailUid());
            otherSigninRecordDTO.setOuterSource(dingAttendanceDetailDO1.getSourceType());
            // Stored times are local date-times; they are turned back into a Date in the system
            // default zone.
            otherSigninRecordDTO.setSignTime(asDate(dingAttendanceDetailDO1.getUserCheckTime()));
            otherSigninRecordDTO.setDeviceName(dingAttendanceDetailDO1.getUserAddress());
            userIdList.add(dingAttendanceDetailDO1.getLinkEid());
            recordresultList.add(otherSigninRecordDTO);

            // Errors are logged per row, so one failing row does not stop the rest.
            try {
                signin(recordresultList, userIdList);
            } catch (Exception e) {
                log.error("DingSignin---signin---signinDone:{}", JSONObject.toJSONString(e));
            }
        }
        // Success is returned whatever the individual pushes returned or threw.
        return Response.success();
    }

    /**
     * 删除已同步的考勤明细记录
     *
     * @param recordresultList
     */
    private void updateRecordStatus(List<OtherSigninRecordDTO> recordresultList) {
        for (OtherSigninRecordDTO otherSigninRecordDTO : recordresultList) {
            // The row is matched by cid, linkCid, eid and the DingTalk record id; only the first
            // match is deleted.
            DingAttendanceDetailDO attendanceDetailDO = queryList(otherSigninRecordDTO);
            if (attendanceDetailDO != null) {
                // Deletion uses cid and bid from the stored row, not the fields used to find it.
                dingAttendanceDetailService.delete(attendanceDetailDO.getCid(), attendanceDetailDO.getBid());
            }
        }
    }

    /**
     * Returns the first row matching the DTO's cid, linkCid, eid and outer id, or null when there
     * is none.
     */
    private DingAttendanceDetailDO queryList(OtherSigninRecordDTO otherSigninRecordDTO) {
        DingAttendanceDetailDO dingAttendanceDetailDO = new DingAttendanceDetailDO();
        dingAttendanceDetailDO.setCid(otherSigninRecordDTO.getCid());
        dingAttendanceDetailDO.setLinkCid(otherSigninRecordDTO.getLinkCId());
        dingAttendanceDetailDO.setEid(otherSigninRecordDTO.getEid());
        dingAttendanceDetailDO.setAttendanceDetailUid(otherSigninRecordDTO.getOuterId());
        List<DingAttendanceDetailDO> list = dingAttendanceDetailService.list(dingAttendanceDetailDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 保存钉钉考勤记录；已存在且状态为0时返回已有记录，已存在的其他状态返回null
     *
     * @param recordresult
     * @param eid
     * @param cid
     * @param linkCid
     * @return
     */
    private DingAttendanceDetailDO saveRecord(OapiAttendanceListRecordResponse.Recordresult recordresult, Integer eid, Long cid, String linkCid) {
        DingAttendanceDetailDO dingAttendanceDetailDO = new DingAttendanceDetailDO();
        dingAttendanceDetailDO.setEid(eid);
        dingAttendanceDetailDO.setCid(cid);
        dingAttendanceDetailDO.setAttendanceDetailUid(recordresult.getId().toString());
        // The existing-row lookup uses only eid, cid and the DingTalk record id, so the same punch
        // is stored at most once per employee and company through this path.
        List<DingAttendanceDetailDO> list = dingAttendanceDetailService.listCompare(dingAttendanceDetailDO);
        // The check time is set before the existence test so that the already-synced log line can
        // show it.
        dingAttendanceDetailDO.setUserCheckTime(recordresult.getUserCheckTime() == null ? null : asLocalDateTime(recordresult.getUserCheckTime()));
        if (CollectionUtils.isNotEmpty(list)) {
            // Status 0 marks a row saved but not yet pushed; returning it makes
            // getAttendanceRecord send it again.
            if (list.get(0).getStatus().intValue() == 0) {
                return list.get(0);
            } else {
                log.error("该考勤记录已同步,入参：cid:{},eid:{},checkTime:{}", cid, eid, JSONObject.toJSONString(dingAttendanceDetailDO.getUserCheckTime()));
                return null;
            }
        }
        dingAttendanceDetailDO.setLinkCid(linkCid);
        dingAttendanceDetailDO.setLinkEid(recordresult.getUserId());
        dingAttendanceDetailDO.setAttendanceDetailUid(recordresult.getId().toString());
        dingAttendanceDetailDO.setBaseCheckTime(recordresult.getBaseCheckTime() == null ? null : asLocalDateTime(recordresult.getBaseCheckTime()));
        dingAttendanceDetailDO.setUserAddress(recordresult.getUserAddress());
        dingAttendanceDetailDO.setCheckType(recordresult.getCheckType());
        dingAttendanceDetailDO.setTimeResult(recordresult.getTimeResult());
        dingAttendanceDetailDO.setDeviceId(recordresult.getDeviceId());
        dingAttendanceDetailDO.setSourceType(recordresult.getSourceType());
        dingAttendanceDetailDO.setWorkDate(recordresult.getWorkDate() == null ? null : asLocalDateTime(recordresult.getWorkDate()));
        dingAttendanceDetailDO.setPlanCheckTime(recordresult.getPlanCheckTime() == null ? null : asLocalDateTime(recordresult.getPlanCheckTime()));
        dingAttendanceDetailDO.setLocationMethod(recordresult.getLocationMethod());
        dingAttendanceDetailDO.setLocationResult(recordresult.getLocationResult());
        dingAttendanceDetailDO.setPlanId(recordresult.getPlanId() == null ? null : recordresult.getPlanId().toString());
        dingAttendanceDetailDO.setGroupId(recordresult.getGroupId() == null ? null : recordresult.getGroupId().toString());
        dingAttendanceDetailDO.setUserAccuracy(recordresult.getUserAccuracy() == null ? null : Double.valueOf(recordresult.getUserAccuracy()));
        dingAttendanceDetailDO.setUserLongitude(recordresult.getUserLongitude() == null ? null : new BigDecimal(recordresult.getUserLongitude()));
        dingAttendanceDetailDO.setUserLatitude(recordresult.getUserLatitude() == null ? null : new BigDecimal(recordresult.getUserLatitude()));
        dingAttendanceDetailDO.setProcinstId(recordresult.getProcInstId());
        // Only the save call is guarded. When it throws, the built object is returned with its id
        // never set, and the caller's id check skips it.
        try {
            dingAttendanceDetailDO = dingAttendanceDetailService.save(dingAttendanceDetailDO);
        } catch (Exception e) {
            log.error("DingSignin---saveRecord dingAttendanceDetailDO:" + dingAttendanceDetailDO + " =====exception is :" + JSONObject.toJSONString(e));
        }
        return dingAttendanceDetailDO;
    }

    /**
     * Converts in the system default zone; asDate uses the same zone, so a round trip gives back
     * the original instant as long as that zone is unchanged.
     */
    private static LocalDateTime asLocalDateTime(Date date) {
        return Instant.ofEpochMilli(date.getTime())
                .atZone(ZoneId.systemDefault())
                .toLocalDateTime();
    }

    private static Date asDate(LocalDateTime localDateTime) {
        return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }
}
