/*
 * Pulls WeChat Work check-in records for companies, stores each one once and forwards it to the
 * sign-in import API, recording the outcome on the stored row. Scheduled entry points build a time
 * window and hand each auto-sync config to syncCheckInDataForAllCompanySameMonthTool, which
 * submits one asynchronous syncCheckInData task per company. syncCheckInData picks a path by cid
 * range and corpId prefix: per-person pulls, day-window batches of 100, or 31/30-id batches with
 * open-userid conversion. Every path ends in handleWxCheckInData or
 * handleWxCheckInDataForEncryption, which skip records already stored for the same user and time,
 * then insert and call importToHrec. onlyMiddleHave works the other way round and deletes stored
 * records that the punch clock source does not contain.
 */
package com.drararix.pti.wechat.work.biz.core.sync;

import cn.hutool.core.util.IdUtil;

import com.google.common.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.time.utils.CollectionUtil;
import com.drararix.commons.util.ConvertUtils;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.bo.CheckInDataBO;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.WxCheckInDataService;
import com.drararix.pti.wechat.work.biz.core.WxDevConfigService;
import com.drararix.pti.wechat.work.biz.core.pool.AsyncWxService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkEmployeeService;
import com.drararix.pti.wechat.work.biz.core.third.WxCheckInService;
import com.drararix.pti.wechat.work.biz.core.third.WxCpUserService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquPunchClockService;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.dal.model.WxCheckinDataDO;
import com.drararix.pti.wechat.work.dal.model.WxDevConfigDO;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.time.device.api.SignInApi;
import com.drararix.time.device.cons.signin.AttendClockTypeEnum;
import com.drararix.time.device.domain.dto.sign.RecordImportDto;
import com.drararix.time.device.domain.request.signin.RecordImportRequest;
import com.drararix.wx.cp.bean.WxCpUser;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Stateless Spring service: all state is in the injected collaborators, and the only per-call
 * context set here is the MDC trace id.
 */
@Service
public class SyncCheckInDataService {

	private static final Logger log = LoggerFactory.getLogger(SyncCheckInDataService.class);

	@Autowired
	private WxCheckInService wxCheckInService;

	@Autowired
	private WxCheckInDataService wxCheckInDataService;

	@Autowired
	private WxDevConfigService wxDevConfigService;

	@Autowired
	private ApplicationInstallService applicationInstallService;

	@Autowired
	private IWechatWorkEmployeeService iWechatWorkEmployeeService;

	@Autowired
	private IWoquEmployeeService iWoquEmployeeService;

	@Autowired
	private SignInApi signInApi;

	@Autowired
	private LinkEmpService linkEmpService;

	@Autowired
	public WxCpUserService wxCpUserService;

	@Autowired
	public CompanyService companyService;

	/**
	 * Receives a failure reminder when a per-company task catches a WxErrorException.
	 */
	@Autowired
	private JobRemindService jobRemindService;

	/**
	 * Runs each company's sync as a separate task, so one slow or failing company does not block
	 * the loop that submits the others.
	 */
	@Autowired
	private AsyncWxService asyncWxService;

	@Autowired
	private IWoquPunchClockService iWoquPunchClockService;


    /**
     * Syncs the check-in data of one company, choosing the sync path by cid range and corpId type.
     *
     * @param cid
     * @param agentId
     * @param startTime
     * @param endTime
     * @param checkinType
     * @throws BizException
     * @throws WxErrorException
     */
    public void syncCheckInData(Long cid, String agentId, String startTime, String endTime, Integer checkinType) throws BizException, WxErrorException {

        // Every failure, including the BizException thrown just below, is caught and only logged,
        // so scheduled callers keep going to the next company.
        try {
            WxDevConfigDO config = wxDevConfigService.findByCidAndAgentId(cid, agentId);

            if (config == null) {
                throw new BizException("\u672a\u914d\u7f6e\u6253\u5361\u5e94\u7528\u7684secret");
            }

            // Both bounds are exclusive: cid 80000000 and 89999999 fall to the else branch. Inside
            // the range, the passed agentId is replaced by a fixed suite id, or by the installed
            // normal application's suite id when one exists.
            if (cid > 80000000 && cid < 89999999) {
                agentId = "<WECHAT_APP_SUITE_ID>";
                ApplicationInstallDO applicationInstall = applicationInstallService.findInstalledNormalApplication(cid);
                if (applicationInstall != null) {
                    agentId = applicationInstall.getSuitId();
                }
                testSyncCheckInDataWechat(cid, config.getCorpId(), agentId, startTime, endTime);
            } else {
                // A corpId starting with "wx" or "ww" takes the plaintext path with the caller's
                // agentId and checkinType. Any other corpId takes the encrypted path, where the
                // checkin type is fixed at 3 further down.
                if (config.getCorpId().startsWith("wx") || config.getCorpId().startsWith("ww")) {
                    testSyncCheckInDataPlaintext(cid, config.getCorpId(), agentId, startTime, endTime, checkinType);
                } else {
                    // The fixed suite id is used only when no normal application is installed for
                    // the company.
                    agentId = "<ENCRYPTED_APP_SUITE_ID>";
                    ApplicationInstallDO applicationInstall = applicationInstallService.findInstalledNormalApplication(cid);
                    if (applicationInstall != null) {
                        agentId = applicationInstall.getSuitId();
                    }

                    testSyncCheckInData(cid, config.getCorpId(), agentId, startTime, endTime);
                }
            }
        } catch (Exception e) {
            // Only the localized message is logged; the stack trace is dropped.
            log.error("syncCheckInData:" + e.getLocalizedMessage());
        }
    }


    /**
	 * Syncs the check-in data of the last minutes for all companies with auto sync enabled.
	 *
	 * @param fromBeforeMinutes how many minutes back to sync, 20 when null
	 *
	 */
	public void syncWxSameMinuteCheckInData(Integer fromBeforeMinutes) {

	    try{
            List<WxDevConfigDO> wxDevConfigDOList = wxDevConfigService.findAutoSyncAttLogConfig();

            // A null argument means a 20-minute look-back; for example, a run at 10:20:00 syncs
            // 10:00:00 to 10:20:00.
            Integer beforeMinutes = 20;

            if (fromBeforeMinutes != null) {
                beforeMinutes = fromBeforeMinutes;
            }

            // The window ends at the now read on the next line, which can be a moment later than
            // the now used here.
            String startTime = LocalDateTime.now().minusMinutes(beforeMinutes).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            String endTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));

            List<WxDevConfigDO> wxDevList = new ArrayList<>();
            for (WxDevConfigDO wxDevConfigDO : wxDevConfigDOList) {
                // Configs whose cid has no company record are dropped before any task is
                // submitted.
                if (companyService.findOneByCid(wxDevConfigDO.getCid()) != null) {
                    wxDevList.add(wxDevConfigDO);
                }
            }

            // Every scheduled path passes checkinType 3 into the per-company sync.
            Integer checkinType = 3;

            syncCheckInDataForAllCompanySameMonthTool(wxDevList, startTime, endTime, checkinType);
        } catch (Exception e) {
            log.error("syncWxSameMinuteCheckInData:" + JsonUtil.toJson(e));
        }
	}

    /**
     * Syncs the check-in data of the last 24 hours for companies with cid below 80000000.
     */
    public void syncWxSameEveryDataCheckInDataSaas() {
        log.error("syncWxSameEveryDataCheckInDataSaas-1");
        List<WxDevConfigDO> wxDevConfigDOList = wxDevConfigService.findAutoSyncAttLogConfig();
        if (wxDevConfigDOList == null && wxDevConfigDOList.size() > 0) {
            throw new BizException("\u672a\u914d\u7f6e\u6253\u5361\u5e94\u7528\u7684secret");
        }
        log.error("syncWxSameEveryDataCheckInDataSaas-2");

        String startTime = null;
        String endTime = null;

        // 24*60 = 1440 minutes, so the window covers the 24 hours before the run.
        Integer beforeMinutes = 24*60;

        if (StringUtils.isBlank(startTime)) {
            startTime = LocalDateTime.now().minusMinutes(beforeMinutes).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }
        if (StringUtils.isBlank(endTime)) {
            endTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }

        log.error("syncWxSameEveryDataCheckInDataSaas-3");

        List<WxDevConfigDO> list = new ArrayList<WxDevConfigDO>();

        for( WxDevConfigDO edc : wxDevConfigDOList ){
            // Only cids below 80000000 are kept, so companies in the per-person range (80000001 to
            // 89999998) are never synced by this job.
            if ( edc.getCid() < 80000000 ){
                list.add(edc);
            }
        }
        log.error("syncWxSameEveryDataCheckInDataSaas-4");


        Integer checkinType = 3;
        // Unlike syncWxSameEveryDataCheckInData, which submits every auto-sync config, this
        // submits only the filtered list.
        syncCheckInDataForAllCompanySameMonthTool(list, startTime, endTime, checkinType);

    }

	/**
	 * Syncs the check-in data of the last 24 hours for all companies with auto sync enabled.
	 */
	public void syncWxSameEveryDataCheckInData() {
        log.error("syncWxSameEveryDataCheckInData-1");
		List<WxDevConfigDO> wxDevConfigDOList = wxDevConfigService.findAutoSyncAttLogConfig();
		if(wxDevConfigDOList == null && wxDevConfigDOList.size() > 0){
			throw new BizException("\u672a\u914d\u7f6e\u6253\u5361\u5e94\u7528\u7684secret");
		}
        log.error("syncWxSameEveryDataCheckInData-2");

		String startTime = null;
		String endTime = null;

        Integer beforeMinutes = 24*60;

		if (StringUtils.isBlank(startTime)) {
			startTime = LocalDateTime.now().minusMinutes(beforeMinutes).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		}
		if (StringUtils.isBlank(endTime)) {
			endTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		}
        log.error("syncWxSameEveryDataCheckInData-3");

		Integer checkinType = 3;
		syncCheckInDataForAllCompanySameMonthTool(wxDevConfigDOList, startTime, endTime, checkinType);

	}

	/**
	 * Syncs the check-in data of the current month, and of the previous month during the first days of a month.
	 */
	public void syncCheckInDataForAllCompanySameMonth() {

		List<WxDevConfigDO> wxDevConfigDOList = wxDevConfigService.findAutoSyncAttLogConfig();
		if(wxDevConfigDOList == null && wxDevConfigDOList.size() > 0){
			throw new BizException("\u672a\u914d\u7f6e\u6253\u5361\u5e94\u7528\u7684secret");
		}

		// cal keeps the current time of day, but only its date part is formatted, with fixed times
		// of day appended.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());

		// Moves to the first day of the current month, for example 2024-03-01 00:00:00 for any day
		// in March.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		String startTime = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()) + " 00:00:00";

		// roll changes only the day field and never the month, so rolling day 1 by -1 wraps to the
		// last day of the same month, for example March 1 to March 31 23:59:59.
		cal.roll(Calendar.DAY_OF_MONTH, -1);
		String endTime = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()) + " 23:59:59";

		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		Integer checkinType = 3;
		// During days 1 to 6 of a month, the whole previous month is synced again so that late
		// punches near the month boundary are picked up.
		if (day < 7) {

			// previous month, first day 00:00:00 to last day 23:59:59
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The current month minus one, moved to day 1 at 00:00:00; for example, a run in March
			// gives February 1 00:00:00.
			Calendar cal_1 = Calendar.getInstance();
			cal_1.add(Calendar.MONTH, -1);
			cal_1.set(Calendar.DAY_OF_MONTH, 1);
			cal_1.set(Calendar.HOUR_OF_DAY, 0);
			cal_1.set(Calendar.MINUTE, 0);
			cal_1.set(Calendar.SECOND,0);
			String firstDay = format.format(cal_1.getTime());

			Calendar cal_2 = Calendar.getInstance();
			// The lenient Calendar treats day 0 as the day before day 1, which is the last day of
			// the previous month, for example February 29 in a leap year, then set to 23:59:59.
			cal_2.set(Calendar.DAY_OF_MONTH, 0);
			cal_2.set(Calendar.HOUR_OF_DAY, 23);
			cal_2.set(Calendar.MINUTE, 59);
			cal_2.set(Calendar.SECOND,59);
			String lastDay = format.format(cal_2.getTime());

            // The previous month's tasks are submitted before the current month's; whether they
            // overlap depends on how AsyncWxService runs them.
            syncCheckInDataForAllCompanySameMonthTool(wxDevConfigDOList, firstDay, lastDay, checkinType);
		}

        // Runs on every day, so the first six days of a month submit two tasks per company.
        syncCheckInDataForAllCompanySameMonthTool(wxDevConfigDOList, startTime, endTime, checkinType);
	}

	private void syncCheckInDataForAllCompanySameMonthTool(List<WxDevConfigDO> wxDevConfigDOList, String startTime, String endTime, Integer checkinType) {
		log.error("syncCheckInDataForAllCompanySameMonthTool-5:"+JsonUtil.toJson(wxDevConfigDOList));

		// Configs are submitted in list order, one task per config; a null list fails here with a
		// NullPointerException.
		for (WxDevConfigDO wxDevConfigDO : wxDevConfigDOList) {
			Long cid = wxDevConfigDO.getCid();
			String agentId = wxDevConfigDO.getAgentId();

			// Payload attached to the failure reminder so the failed company and window can be
			// identified.
			Map<String, Object> map = new HashMap<>();
			map.put("cid",cid);
			map.put("agentId",agentId);
			map.put("startTime",startTime);
			map.put("endTime",endTime);
			map.put("checkinType",checkinType);

			try {
				// The lambda captures the loop's effectively final locals, so each task keeps its
				// own cid, agentId and map.
				asyncWxService.exec(() -> {
					try {
						syncCheckInData(cid, agentId, startTime, endTime, checkinType);
					} catch (WxErrorException e) {

						log.error(cid + "-syncCheckInData:" + JsonUtil.toJson(e));
						// Sends a reminder with the value 900 (15*60), the exception message and
						// the request map as JSON.
						jobRemindService.woquAppNoticeRemindSend(null,cid + "\u6708\u6253\u5361\u6570\u636e\u540c\u6b65\u5931\u8d25,\u7a0d\u540e\u91cd\u8bd5",Integer.valueOf(15*60),e.getMessage(), JsonUtil.toJson(map));

					}
				});
			} catch (Exception e) {
				// This catch covers only failures while submitting the task; errors inside the
				// task are handled by the lambda or by syncCheckInData itself.
				log.error("syncCheckInDataForAllCompanySameMonthTool:"+JsonUtil.toJson(e));
			}
		}
	}


	/**
	 * Splits the user ids into chunks, pulls the records of each chunk for the given window and
	 * stores them right away, so chunks stored earlier stay stored if a later call throws.
	 */
	private void handleByTime(List<String> userIdList, Long cid, String corpId, String agentId, String startTime,
		String endTime, Integer checkinType) throws WxErrorException {
		// At most 100 user ids per request; for example, 250 ids become calls of 100, 100 and 50.
		List<List<String>> partition = Lists.partition(userIdList, 100);

		for (List<String> subList : partition) {
			List<CheckInDataBO> checkinDataList = wxCheckInService
				.getCheckinData(corpId, agentId, subList, startTime, endTime, checkinType);
			this.handleWxCheckInData(cid, corpId, checkinDataList);
		}

	}

	/**
	 * Syncs the check-in data of the given employees.
	 *
	 * @param cid
	 * @param agentId
	 * @param startTime
	 * @param endTime
	 * @param checkinType
	 * @param eids
	 * @throws BizException
	 * @throws WxErrorException
	 */
	public void syncCheckInDataByEids(Long cid, String agentId, String startTime, String endTime, Integer checkinType,
									  List<Integer> eids) throws BizException, WxErrorException {
		// Unlike syncCheckInData, this method lets its BizExceptions propagate to the caller.
		WxDevConfigDO config = wxDevConfigService.findByCidAndAgentId(cid, agentId);

		if (config == null) {
			throw new BizException("\u672a\u914d\u7f6e\u6253\u5361\u5e94\u7528\u7684secret");
		}

		// The contact application is preferred; the normal application is used only when no
		// contact application is installed.
		ApplicationInstallDO applicaiton = applicationInstallService.findInstalledContactApplication(cid);
		if(applicaiton == null){
			applicaiton = applicationInstallService.findInstalledNormalApplication(cid);
		}

		if(applicaiton == null){
			throw new BizException("\u516c\u53f8\u672a\u5b89\u88c5\u5e94\u7528");
		}
		// The stored config and the installed application must refer to the same corpId, or
		// nothing is pulled.
		if (!StringUtils.equals(applicaiton.getCorpId(), config.getCorpId())) {
			throw new BizException("\u914d\u7f6e\u7684corpId\u548c\u6388\u6743\u7684\u4f01\u4e1acorpId\u51b2\u7a81");
		}

		// Plaintext corpIds pull only the given eids; encrypted corpIds fall through to a
		// whole-company sync in the else branch, which ignores eids and checkinType.
		if (config.getCorpId().startsWith("wx") || config.getCorpId().startsWith("ww")) {
			List<String> userIdList = new ArrayList<>();
			List<LinkEmpDO> linkEmpDOList = linkEmpService.findByCidAndEids(cid,eids);
			if (Argument.isNotEmpty(linkEmpDOList)) {
				log.info("linkEmp_findByCidAndEids size: {}", linkEmpDOList.size());
				// Linked user ids that are blank are dropped so they are not sent as empty ids.
				userIdList.addAll(linkEmpDOList.stream()
									   .filter(i -> Argument.isNotBlank(i.getLinkEid()))
									   .map(LinkEmpDO::getLinkEid).collect(Collectors.toList()));
			}

			// Adds the accounts known to the employee service as a second source of WeChat user
			// ids for the same eids.
			Map<Integer, String> wechatUserMap = iWoquEmployeeService.batchGetAccountByEidsAndCid(cid, eids);
			if (MapUtils.isNotEmpty(wechatUserMap)) {
				log.info("iWoquEmployeeService_batchGetAccountByEidsAndCid size: {}", wechatUserMap.size());
				userIdList.addAll(wechatUserMap.values());
			}

			if (CollectionUtils.isEmpty(userIdList)) {
				log.error("\u5458\u5de5\u4e0e\u4f01\u4e1a\u5fae\u4fe1\u672a\u5173\u8054");
				return;
			}

			// The two sources can name the same user, so duplicates are removed before the
			// request.
			userIdList = userIdList.stream().distinct().collect(Collectors.toList());
			log.info("pull_checkinData  cid : {} agentId: {}, startTime: {} , endTime: {} , checkType: {} ,  userIdList: {}", cid, agentId, startTime, endTime, checkinType, GsonUtil.toJson(userIdList));
			// All ids are sent in one request, without the 100-id partitioning that handleByTime
			// uses, and with the config's agent id rather than the argument.
			List<CheckInDataBO> checkinDataList = wxCheckInService.getCheckinData(applicaiton.getCorpId(), config.getAgentId(), userIdList, startTime, endTime, checkinType);
			this.handleWxCheckInData(cid, applicaiton.getCorpId(), checkinDataList);

		} else {
			// Encrypted corpIds are synced with a fixed suite id over the whole company.
			testSyncCheckInData(cid, applicaiton.getCorpId(), "<ENCRYPTED_APP_SUITE_ID>", startTime, endTime);
		}
	}


    /**
     * Syncs the check-in data of companies whose corpId is in plain text, day by day.
     * @param cid
     * @param corpId
     * @param agentId
     * @param startTime
     * @param endTime
     * @param checkinType
     * @throws WxErrorException
     */
    public void testSyncCheckInDataPlaintext(Long cid, String corpId, String agentId, String startTime, String endTime, Integer checkinType) throws  WxErrorException {

        // A fresh trace id is set for each run, so its log lines can be grouped.
        MDC.put("traceId", IdUtil.objectId());

        log.error("testSyncCheckInDataPlaintext-start" + cid + "," + startTime + "\u5230" + endTime);
        try {
            // This uses the check-in specific contact lookup, unlike syncCheckInDataByEids, and
            // falls back to the normal application in the same way.
            ApplicationInstallDO applicaiton = applicationInstallService.findInstalledContactApplicationForCheckInData(cid);
            if(applicaiton == null){
                applicaiton = applicationInstallService.findInstalledNormalApplication(cid);
            }

            if(applicaiton == null){
                throw new BizException("\u516c\u53f8\u672a\u5b89\u88c5\u5e94\u7528");
            }
            // A mismatch throws inside the try, so it is only logged and nothing is synced.
            if (!StringUtils.equals(applicaiton.getCorpId(), corpId)) {
                throw new BizException("\u914d\u7f6e\u7684corpId\u548c\u6388\u6743\u7684\u4f01\u4e1acorpId\u51b2\u7a81");
            }


            // The user ids come from the live employee list of the installed application, not from
            // the link table.
            List<WxCpUser> wechatEmployeeList = iWechatWorkEmployeeService.getEmployeeList(applicaiton.getCorpId(), applicaiton.getSuitId(), null);
            if (CollectionUtils.isEmpty(wechatEmployeeList)) {
                log.error("\u83b7\u53d6\u4f01\u4e1a\u5fae\u4fe1\u5458\u5de5\u5931\u8d25");
                return;
            }
            List<String> userIdList = com.drararix.commons.collect.Lists
                    .toList(wechatEmployeeList, WxCpUser::getUserId);

            // The window is cut into dateDiff pieces, each ending at
            // DateUtils.getTimeAfterByUseTime of its start; startTime moves forward after each
            // piece.
            long day = DateUtils.dateDiff(startTime, endTime);
            if (day > 0) {
                // With day 0 or below, the loop is skipped and only the remaining-window check
                // below runs.
                for (int i = 1; i <= day; i++) {
                    String nextDay = DateUtils.getTimeAfterByUseTime(startTime);
                    handleByTime(userIdList, cid, corpId, agentId, startTime, nextDay, checkinType);
                    startTime = nextDay;
                }
            }

            // Covers whatever is left after the whole steps, only while startTime is still before
            // endTime, so an empty remainder makes no call.
            if (DateUtils.compareDate(startTime, endTime) < 0) {
                handleByTime(userIdList, cid, corpId, agentId, startTime, endTime, checkinType);
            }

            log.error("testSyncCheckInDataPlaintext-end" + cid + "," + startTime + "\u5230" + endTime);
        } catch (Exception e) {
            log.error("testSyncCheckInDataPlaintext:" + e.getLocalizedMessage());
        }

    }

    /**
     * Syncs the check-in data person by person for the linked employees.
     * @param cid
     * @param corpId
     * @param suitId
     * @param startTime
     * @param endTime
     * @throws WxErrorException
     */
    public void testSyncCheckInDataWechat(Long cid, String corpId, String suitId, String startTime, String endTime) throws WxErrorException {

        MDC.put("traceId", IdUtil.objectId());

        log.error("testSyncCheckInDataWechat-start" + cid + "," + startTime + "\u5230" + endTime);
        try {
            // Only users in the link table are pulled; an empty table ends the run without any
            // request.
            List<LinkEmpDO> listLinkEmpDO = linkEmpService.findAll(cid);
            if (listLinkEmpDO == null || listLinkEmpDO.size() == 0) {
                log.error("\u83b7\u53d6\u4e2d\u95f4\u8868\u6570\u636e\u5931\u8d25\uff0c\u64cd\u4f5c\u7ed3\u675f\uff01");
                return;
            }

            List<String> userIdList = com.drararix.commons.collect.Lists.toList(listLinkEmpDO, LinkEmpDO::getLinkEid);
            // Each linked user is checked against WeChat Work and then pulled on their own, which
            // takes two remote calls per person.
            for (int i = 0; i < userIdList.size(); i++) {
                // only employees that still exist in WeChat Work
                if (iWechatWorkEmployeeService.getEmployee( corpId, suitId, userIdList.get(i)) != null ) {
                    syncCheckInDataForPerson(cid, corpId, suitId, userIdList.get(i), startTime, endTime);
                }
            }

            log.error("testSyncCheckInDataWechat-end:" + cid + "," + startTime + "\u5230" + endTime);
        } catch (Exception e) {
            log.error("testSyncCheckInDataWechat:" + e.getLocalizedMessage());
        }
    }


    /**
     * Syncs the check-in data of companies whose corpId is encrypted.
     *
     * @param cid
     * @param corpId
     * @param suitId
     * @param startTime
     * @param endTime
     * @throws WxErrorException
     */
    public void testSyncCheckInData(Long cid, String corpId, String suitId, String startTime, String endTime) throws WxErrorException {

        MDC.put("traceId", IdUtil.objectId());

        log.error("testSyncCheckInData-start" + cid + "," + startTime + "\u5230" + endTime);
        try {
            // The link-table pull is tried first; any records it returns are stored and the
            // fallback below is skipped.
            List<CheckInDataBO> checkinDataList = getCheckinDataList(cid, corpId, suitId, startTime, endTime);
            if (checkinDataList != null && checkinDataList.size() > 0) {
                handleWxCheckInDataForEncryption(cid, corpId, checkinDataList);
            } else {
                // fall back to the employees of the contact application
                List<WxCpUser> wechatEmployeeList = iWechatWorkEmployeeService.getEmployeeList(corpId, "contact", null);
                // An empty or missing contact list ends the run, so the link-table branch below is
                // reached only when that list yields no user ids.
                if (CollectionUtils.isEmpty(wechatEmployeeList)) {
                    log.error("\u83b7\u53d6\u4f01\u4e1a\u5fae\u4fe1\u5458\u5de5\u5931\u8d25");
                    return;
                }
                List<String> userIdList = com.drararix.commons.collect.Lists
                        .toList(wechatEmployeeList, WxCpUser::getUserId);
                // Link-table user ids are filtered against WeChat Work by getLinkEmpDOList and
                // used with the suitId passed in.
                if (CollectionUtils.isEmpty(userIdList)) {
                    List<LinkEmpDO> listLinkEmpDO = getLinkEmpDOList(cid);
                    if (listLinkEmpDO == null || listLinkEmpDO.size() == 0) {
                        log.error("\u83b7\u53d6\u4e2d\u95f4\u8868\u6570\u636e\u5931\u8d25\uff0c\u64cd\u4f5c\u7ed3\u675f\uff01");
                        return;
                    }
                    userIdList = com.drararix.commons.collect.Lists.toList(listLinkEmpDO, LinkEmpDO::getLinkEid);
                } else {
                    // Contact-list user ids are pulled with a fixed agent id instead of the passed
                    // suitId.
                    suitId = "<CHECKIN_AGENT_ID>";
                }
                List<String> userIdListFind = new ArrayList<>();
                // Ids are collected one by one and sent whenever getBoolean says the batch is due;
                // the list is cleared only after a send.
                for (int i = 0; i < userIdList.size(); i++) {
                    userIdListFind.add(userIdList.get(i));
                    // For example, 75 ids give batches at index 30 (31 ids), index 60 (30 ids) and
                    // index 74 (14 ids).
                    if (getBoolean(i, userIdList.size(), userIdListFind.size())) {
                        try {
                            log.info("pull_checkinData  cid : {} agentId: {}, startTime: {} , endTime: {} , checkType: {} ,  userIdList: {}", cid, suitId, startTime, endTime, 3, GsonUtil.toJson(userIdListFind));
                            // checkinType is fixed at 3 here, whatever the caller of
                            // syncCheckInData passed.
                            checkinDataList = wxCheckInService.getCheckinData(corpId, suitId, userIdListFind, startTime, endTime, 3);

                            handleWxCheckInDataForEncryption(cid, corpId, checkinDataList);
                        } catch (WxErrorException e) {
                            log.error("testSyncCheckInData\uff1a" + JsonUtil.toJson(e));
                        }
                        // A WxErrorException on one batch is logged and the batch is still
                        // dropped, so later batches go on.
                        userIdListFind = new ArrayList<>();
                    }
                }
            }

            log.error("testSyncCheckInData-end" + cid + "," + startTime + "\u5230" + endTime);
        } catch (Exception e) {
            log.error("testSyncCheckInData:" + e.getLocalizedMessage());
        }
    }

    /**
     * Stores check-in records pulled under an encrypted corpId, after replacing each user id with
     * the open user id of the installed encryption application.
     */
    public void handleWxCheckInDataForEncryption(Long cid, String corpId, List<CheckInDataBO> checkinDataList) throws WxErrorException {
        if (Argument.isEmpty(checkinDataList)) {
            return;
        }

        // Without that application, no user id can be converted, so the whole list is skipped.
        ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledApplicationForEncryption(cid);
        if (applicationInstallDO == null) {
            log.error("\u6ca1\u6709\u5b89\u88c5\u4efb\u4f55\u5e94\u7528\u4e0d\u505a\u6253\u5361\u6570\u636e\u540c\u6b65");
            return;
        }

        for (CheckInDataBO checkInDataBO : checkinDataList) {
            try {
                // convert the userid to the open userid
                String userid = wxCpUserService.useridToOpenuseridForEncryption(corpId, applicationInstallDO.getSuitId(), checkInDataBO.getUserId());
                log.error("handleWxCheckInDataForEncryption-userid:" + userid);

                // A user whose id cannot be converted is skipped, and none of their records are
                // stored.
                if (StringUtil.isEmpty(userid)) {
                    continue;
                }

                checkInDataBO.setUserId(userid);

                // The converted id is set on the record first, so the duplicate check and the
                // stored row both use the open user id.
                boolean hasCheckIn = false;
                if (checkInDataBO.getCheckinTime() != null) {
                    // Check-in time is epoch seconds, read in the server's default zone; the same
                    // conversion is used by convert, so the duplicate check and the stored time
                    // agree.
                    LocalDateTime checkinTime = LocalDateTime.ofInstant(Instant.ofEpochSecond(checkInDataBO.getCheckinTime()),
                            ZoneId.systemDefault());
                    hasCheckIn = wxCheckInDataService
                            .hasCheckInData(cid, corpId, checkInDataBO.getUserId(), checkinTime);

                    log.info("hasCheckInData cid: {} userId: {} , checkin_time: {} hasOrNot: {}", cid, checkInDataBO.getUserId(), checkinTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), hasCheckIn);
                }
                // A record already stored for the same cid, corpId, user and time is skipped,
                // which lets overlapping windows be synced again without duplicates.
                if (hasCheckIn) {
                    continue;
                }

                // A record with a null check-in time skips the duplicate check, and then convert's
                // Instant.ofEpochSecond unboxing throws, which the per-record catch logs.
                WxCheckinDataDO wxCheckinDataDO = convert(cid, corpId, checkInDataBO);
                wxCheckinDataDO = wxCheckInDataService.creatCheckInData(wxCheckinDataDO);
                // The row is inserted before the import, so importToHrec can store the import
                // outcome on it by update.
                importToHrec(wxCheckinDataDO);

            } catch (Exception e) {
                log.error("handleWxCheckInDataForEncryption-checkInDataBO:" + JsonUtil.toJson(checkInDataBO));
                log.error("handleWxCheckInDataForEncryption:" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Pulls one user's records with checkinType 3 and sends them to the store path that matches
     * the corpId prefix; exceptions propagate to the caller.
     */
    public void syncCheckInDataForPerson(Long cid, String corpId, String agentId, String userId, String startTime, String endTime) throws Exception {

        Integer checkinType = 3;
        List<String> userIdList = new ArrayList<>();
        userIdList.add(userId);

        List<CheckInDataBO> checkinDataList = wxCheckInService
                .getCheckinData(corpId, agentId, userIdList, startTime, endTime, checkinType);


        // The prefix test matches syncCheckInData: anything not starting with "wx" or "ww" needs
        // the open-userid conversion.
        if (!(corpId.startsWith("wx") || corpId.startsWith("ww"))) {
            handleWxCheckInDataForEncryption(cid, corpId, checkinDataList);
        } else {
            handleWxCheckInData(cid, corpId, checkinDataList);
        }
    }

	/**
	 * Stores plaintext-corpId records under the user id returned by the check-in API, with the
	 * same duplicate check, insert and import as the encryption variant.
	 */
	public void handleWxCheckInData(Long cid, String corpId, List<CheckInDataBO> checkinDataList) {
		if (Argument.isEmpty(checkinDataList)) {
			return;
		}

		for (CheckInDataBO checkInDataBO : checkinDataList) {
			try {
				boolean hasCheckIn = false;
				// A null check-in time leaves hasCheckIn false, so the record goes on to convert.
				if(checkInDataBO.getCheckinTime() != null){
					LocalDateTime checkinTime = LocalDateTime.ofInstant(Instant.ofEpochSecond(checkInDataBO.getCheckinTime()),
							ZoneId.systemDefault());
					hasCheckIn = wxCheckInDataService
							.hasCheckInData(cid, corpId, checkInDataBO.getUserId(), checkinTime);

					log.info("hasCheckInData cid: {} userId: {} , checkin_time: {} hasOrNot: {}", cid, checkInDataBO.getUserId(), checkinTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), hasCheckIn);
				}

				// Duplicate test on cid, corpId, user id and check-in time; a match means the
				// record was stored by an earlier, overlapping run.
				if (hasCheckIn) {
					continue;
				}

				// Each record is caught on its own, so one failing insert or import does not stop
				// the rest of the list.
				WxCheckinDataDO wxCheckinDataDO = convert(cid, corpId, checkInDataBO);
				wxCheckinDataDO = wxCheckInDataService.creatCheckInData(wxCheckinDataDO);
				importToHrec(wxCheckinDataDO);

			} catch (Exception e) {
                log.error("handleWxCheckInData-checkInDataBO:" + JsonUtil.toJson(checkInDataBO));
				log.error("handleWxCheckInData:" + e.getLocalizedMessage());

            }
		}

	}

	/**
	 * Sends one stored record to the sign-in API and writes a status back on the row: 901 or 902
	 * when it is not sent, 0 on success, or the API's code otherwise.
	 */
	private void importToHrec(WxCheckinDataDO wxCheckinDataDO) {

		// When the exception type equals this fixed text, the record is marked 901 with the same
		// text and is not imported.
		if (StringUtils.equals(wxCheckinDataDO.getExceptionType(), "\u672a\u6253\u5361")) {
			wxCheckinDataDO.setCode(901);
			wxCheckinDataDO.setMessage("\u672a\u6253\u5361");
			wxCheckInDataService.update(wxCheckinDataDO);
			return;
		}

		// The WeChat user id is mapped to an employee id; when no employee matches, the row is
		// marked 902 and not imported.
		Integer eid = iWoquEmployeeService.getEidByWechatAccount(wxCheckinDataDO.getCid(),wxCheckinDataDO.getUserid());
		if (eid == null) {
			wxCheckinDataDO.setCode(902);
			wxCheckinDataDO.setMessage("\u65e0\u5bf9\u5e94\u7684\u5458\u5de5");
			wxCheckInDataService.update(wxCheckinDataDO);
			return;
		}

		wxCheckinDataDO.setEid(eid);

		// Each call imports one record, tagged with the outer source "wechat_work" and the
		// location title and detail as extra data.
		List<RecordImportDto> recordImportDtoList = new ArrayList<>();
		RecordImportDto recordImportDto = new RecordImportDto();
		recordImportDto.setCid(wxCheckinDataDO.getCid());
		recordImportDto.setEid(eid);
		recordImportDto.setSignTime(wxCheckinDataDO.getCheckinTime());
		recordImportDto.setOuterSource("wechat_work");
		Map<String, Object> dataExt = new HashMap<>();
		dataExt.put("locationTitle",wxCheckinDataDO.getLocationTitle());
		dataExt.put("locationDetail",wxCheckinDataDO.getLocationDetail());
		recordImportDto.setDataExt(dataExt);
		recordImportDtoList.add(recordImportDto);

		RecordImportRequest recordImportRequest = new RecordImportRequest();
		recordImportRequest.setCid(wxCheckinDataDO.getCid());
		recordImportRequest.setRecords(recordImportDtoList);
		// The clock type marks the records as coming from WeChat Work for the sign-in API.
		recordImportRequest.setClockType(AttendClockTypeEnum.QI_YE_WEI_XIN);

		Response<Boolean> thirdImportResponse = signInApi.thirdImport(recordImportRequest);
		// The stored row is updated in both branches, so its code and message always show the last
		// import attempt.
		if (thirdImportResponse.isSuccess()) {
			wxCheckinDataDO.setCode(0);
			wxCheckinDataDO.setMessage("success");
			wxCheckInDataService.update(wxCheckinDataDO);
		} else {
			// The failure message is the API message plus at most the first 32 characters of the
			// response details.
			wxCheckinDataDO.setCode(thirdImportResponse.getCode());
			wxCheckinDataDO.setMessage(thirdImportResponse.getMsg() + "trace_id: " +
											   StringUtils.substring(thirdImportResponse.getDetails(), 0, 32));

			wxCheckInDataService.update(wxCheckinDataDO);
		}

	}

	/**
	 * Copies a pulled record into a new storage row via ConvertUtils, then sets the fields whose
	 * names or types differ.
	 */
	private WxCheckinDataDO convert(Long cid, String corpId, CheckInDataBO checkInDataBO) {
		return ConvertUtils.convert(checkInDataBO, WxCheckinDataDO::new, (checkinBO, checkInDO) -> {

			checkInDO.setCid(cid);
			checkInDO.setUserid(checkinBO.getUserId());
			checkInDO.setCorpId(corpId);
			// Epoch seconds become a LocalDateTime in the server's default zone.
			checkInDO.setCheckinTime(
					LocalDateTime.ofInstant(Instant.ofEpochSecond(checkinBO.getCheckinTime()),
											ZoneId.systemDefault()
					));
            checkInDO.setWifiname(checkinBO.getWifiName());
            checkInDO.setWifimac(checkinBO.getWifiMac());
            checkInDO.setDeviceid(checkinBO.getDeviceId());

			// The scheduled check-in time is optional and stays unset when the API gives none.
			if (checkinBO.getSchCheckinTime() != null) {
				checkInDO.setSchCheckinTime(LocalDateTime.ofInstant(Instant.ofEpochSecond(checkinBO.getSchCheckinTime()),
						ZoneId.systemDefault()));
			}
			checkInDO.setGroupid(checkinBO.getGroupId());

		});
	}

    /**
     * Whether the collected user ids should be sent as one batch now.
     */
    public Boolean getBoolean(int i, int linkEmpSize, int useridlistSize) {
        // True at every index that is a positive multiple of 30, so the first batch holds indices
        // 0 to 30 (31 ids) and each later full batch holds 30.
        if (i>0 && i % 30 == 0) {
            return true;
        }
        // Also true at the last index, so a partial final batch is sent, unless it is empty.
        if (i == (linkEmpSize - 1) && (useridlistSize > 0)) {
            return true;
        }
        return false;
    }

	/**
	 * Collects records for all linked employees that still exist in WeChat Work, pulled in
	 * getBoolean-sized batches with checkinType 3.
	 */
	public List<CheckInDataBO> getCheckinDataList(Long cid, String corpId, String agentId, String startTime, String endTime) {
		try {

			List<CheckInDataBO> checkinDataListAll = new ArrayList<>();

			// getLinkEmpDOList returns an empty list when no ordinary application is installed,
			// which ends this method with an empty result.
			List<LinkEmpDO> listLinkEmpDO = getLinkEmpDOList(cid);
			if(listLinkEmpDO == null  || listLinkEmpDO.size() == 0 ){
				log.error("\u83b7\u53d6\u4e2d\u95f4\u8868\u6570\u636e\u5931\u8d25\uff0c\u64cd\u4f5c\u7ed3\u675f\uff01");
				return checkinDataListAll;
			}

			List<String> userIdList = com.drararix.commons.collect.Lists.toList(listLinkEmpDO,LinkEmpDO::getLinkEid);
			List<String> userIdListFind = new ArrayList<>();

			// Same batching as the fallback in testSyncCheckInData; records of all batches are
			// gathered into one list here rather than stored per batch.
			for (int i = 0; i < userIdList.size(); i++) {
				userIdListFind.add(userIdList.get(i));

				if (getBoolean(i, userIdList.size(), userIdListFind.size())) {
					try{
						log.info("pull_checkinData  cid : {} agentId: {}, startTime: {} , endTime: {} , checkType: {} ,  userIdList: {}", cid, agentId, startTime, endTime, 3, GsonUtil.toJson(userIdListFind));
						List<CheckInDataBO> checkinDataList = wxCheckInService.getCheckinData(corpId, agentId, userIdListFind, startTime, endTime, 3);
						checkinDataListAll.addAll(checkinDataList);
					} catch (WxErrorException e) {
						log.error("checkindatatoolGetData\uff1a" + e.getLocalizedMessage());
						// The continue skips the reset below, so the failed batch's ids stay in
						// the list and are sent again with the next batch.
						continue;
					}
					// A new list is created rather than cleared, because the list just sent may
					// still be referenced by the call.
					userIdListFind = new ArrayList<>();
				}

			}
			return checkinDataListAll;
		} catch (Exception e) {
			log.error("getCheckinDataList:" + e.getLocalizedMessage());
		}
		// Any other exception is logged and gives an empty list, which the caller treats like no
		// records.
		return new ArrayList<>();
	}

	/**
	 * Deletes stored check-in records that have no matching punch clock record in the source data.
	 *
	 * @param cid
	 * @param eid
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public Object onlyMiddleHave(Long cid, Integer eid, String startTime, String endTime) {


		// Input errors are returned as success responses whose payload is an error text, not as
		// error responses.
		if (cid == null) {
			return Response.success("cid\u53c2\u6570\u8f93\u5165\u9519\u8bef\uff01");
		}

		if(StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime)){
			return Response.success("startTime/endTime\u53c2\u6570\u8f93\u5165\u9519\u8bef\uff01");
		}

		// With an eid, only that employee's link row is used; without one, all linked employees of
		// the company are checked.
		List<LinkEmpDO> linkEmpDOS = new ArrayList<>();

		if(eid != null){
			LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid,eid);
			if(linkEmpDO != null){
				linkEmpDOS.add(linkEmpDO);
			}
		}else {
			// A null result from findByCid is caught by the empty check below.
			linkEmpDOS = linkEmpService.findByCid(cid);
		}

		if (CollectionUtils.isEmpty(linkEmpDOS)) {
			return Response.success("\u6ca1\u6709\u67e5\u5230\u4eba\u5458\u4fe1\u606f\uff0c\u65e0\u9700\u67e5\u8be2");
		}


		try {
			Map<Integer, Map<String, String>> responseData = new HashMap<>();
			// startTime and endTime are date strings here: they are parsed as dates for the source
			// query and get times of day appended for the stored-data query.
			LocalDate startTimeLocalDate = DateUtils.localStringToDate(startTime) ;
			LocalDate endTimeLocalDate = DateUtils.localStringToDate(endTime);
			// The source is queried for at most 200 eids at a time; any failed chunk ends the
			// method without deleting anything.
			for (List<LinkEmpDO> empPartList : Lists.partition(linkEmpDOS, 200) ) {
				List<Integer> eidList = empPartList.stream().map(LinkEmpDO::getEid).collect(Collectors.toList());
				Response<Map<Integer, Map<String, String>>> response = iWoquPunchClockService.queryPunchClockPointNoPageForMap(cid, eidList, startTimeLocalDate, endTimeLocalDate);
				if ( !response.isSuccess() ) {
					return Response.success("\u8c03\u7528\u83b7\u53d6\u6253\u5361\u6e90\u6570\u636e\u63a5\u53e3\u5931\u8d25\uff01");
				}
				for (Map.Entry<Integer, Map<String, String>> entry : response.getData().entrySet()) {
					Integer mapKeyEid = entry.getKey();
					Map<String, String> mapValue = entry.getValue();

					// The first map seen for an eid is kept if a later chunk returns the same eid
					// again.
					responseData.putIfAbsent(mapKeyEid, mapValue);
				}
			}

			log.error("onlyMiddleHaveCount:" + responseData.size());

			// Only stored rows whose message is "success", that is those imported by importToHrec,
			// are candidates for deletion.
			Map<String,Object> data = new HashMap<>();
			data.put("queryCid",cid);
			data.put("gmtCheckInTimeStart",startTime + " 00:00:00");
			data.put("gmtCheckInTimeEnd",endTime + " 23:59:59");
			data.put("message","success");

			// The window spans whole days, from startTime 00:00:00 to endTime 23:59:59.
			List<WxCheckinDataDO> wxCheckinDataListAll = wxCheckInDataService.queryCheckinData(data);

			if (org.apache.commons.collections.CollectionUtils.isEmpty(wxCheckinDataListAll)) {
				return Response.success("\u6ca1\u6709\u67e5\u5230\u6253\u5361\u4fe1\u606f\uff0c\u65e0\u9700\u64cd\u4f5c");
			}

			log.error("wxCheckinDataListAll:"+wxCheckinDataListAll.size());

			// Groups the stored rows by eid so each linked employee can be matched against their
			// own source points.
			Map<Integer, List<WxCheckinDataDO>> dataForEid = new HashMap<>();
			for (WxCheckinDataDO wxCheckinData : wxCheckinDataListAll) {
				if (dataForEid.get(wxCheckinData.getEid()) == null) {
					List<WxCheckinDataDO> wxCheckinDataListEid = new ArrayList<>();
					wxCheckinDataListEid.add(wxCheckinData);
					dataForEid.put(wxCheckinData.getEid(), wxCheckinDataListEid);
				} else {
					List<WxCheckinDataDO> wxCheckinDataListEid = dataForEid.get(wxCheckinData.getEid());
					wxCheckinDataListEid.add(wxCheckinData);
					dataForEid.put(wxCheckinData.getEid(), wxCheckinDataListEid);
				}
			}

			Map<Integer,List<String>> mapBack = new HashMap<>();

			// Only linked employees are examined, so stored rows of other eids are never deleted.
			for(LinkEmpDO linkEmp : linkEmpDOS){
				Map<String,String> mapCheckInEid = responseData.get(linkEmp.getEid());
				// An employee with no source points is logged and skipped, so their stored rows
				// are kept.
				if (mapCheckInEid != null && mapCheckInEid.size() > 0) {
					List<WxCheckinDataDO> wxCheckinDataDOList = dataForEid.get(linkEmp.getEid());
					List<String> list = new ArrayList<>();
					if (org.apache.commons.collections.CollectionUtils.isNotEmpty(wxCheckinDataDOList)) {
						for (WxCheckinDataDO wxCheckinData : wxCheckinDataDOList) {
							String checkinTime = DateUtils.getLocalDateTimeToString(wxCheckinData.getCheckinTime());
							// A stored row is kept when its formatted check-in time is a key in
							// the employee's source map; for example, a stored 09:01:00 punch
							// missing from the source map is deleted.
							if (StringUtil.isEmpty(checkinTime) ||mapCheckInEid.get(checkinTime) != null) {
								continue;
							}
							log.error(cid + "-deleteWxCheckinData:" + wxCheckinData.getBid());
							// Both delete calls are made for the same row, by cid and bid.
							wxCheckInDataService.delete(wxCheckinData.getCid(), wxCheckinData.getBid());
							wxCheckInDataService.doRealDelete(wxCheckinData.getCid(), wxCheckinData.getBid());
							list.add(checkinTime);
						}
					}

					// Only employees with at least one deleted row appear in the result.
					if (list.size() > 0) {
						mapBack.put(linkEmp.getEid(), list);
						log.error(cid + "-" + linkEmp.getEid() + "-onlyMiddleHaveForDelete:" + JsonUtil.toJson(mapBack));
					}
				} else {
                    log.error(cid+"-mapCheckInEidIsNull:"+linkEmp.getEid());
				}
			}

			// The result maps each eid to the check-in times of its deleted rows.
			return Response.success(mapBack);

		} catch (Exception e) {
			log.error(cid + "-onlyMiddleHave:"+JsonUtil.toJson(e));
			// Unexpected failures, unlike the checks above, give an error response carrying the
			// exception as JSON.
			return Response.error(JsonUtil.toJson(e));
		}
	}

	/**
	 * Returns the linked employees that the ordinary application can still see in WeChat Work.
	 */
	private List<LinkEmpDO> getLinkEmpDOList(Long cid) {

		List<LinkEmpDO> list = new ArrayList<LinkEmpDO>();

		// Without an installed ordinary application, there is no corpId and suite id to check
		// against, so an empty list is returned.
		ApplicationInstallDO applicationInstall = applicationInstallService.findInstalledApplicationForOrdinary(cid);
		if (applicationInstall == null) {
			return new ArrayList<>();
		}

		// Each linked employee costs one remote lookup, so the time grows with the size of the
		// link table.
		List<LinkEmpDO> linkEmpDOS = linkEmpService.findByCid(cid);
		if (CollectionUtil.isNotEmpty(linkEmpDOS)) {
			for (LinkEmpDO linkEmpDO : linkEmpDOS) {
				// keep only employees that still exist in WeChat Work
				WxCpUser wxCpUser = iWechatWorkEmployeeService.getEmployee( applicationInstall.getCorpId(), applicationInstall.getSuitId(), linkEmpDO.getLinkEid());
				// Employees that getEmployee cannot find are dropped, so their ids are never sent
				// to the check-in API.
				if(wxCpUser != null) {
					list.add(linkEmpDO);
				}
			}
		}

		return list;
	}
}
