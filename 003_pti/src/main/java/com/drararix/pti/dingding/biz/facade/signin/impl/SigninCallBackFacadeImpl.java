/*
 * Pulls check-in records from DingTalk for linked employees and forwards them to the attendance
 * signin service, using a detail table as a staging area. Two entry points feed one private
 * dealCheckinRecord. A pushed event handles one user in a six-minute window, but only once the
 * company's sync switch is on. A manual sync gathers employees, either by code or as every linked
 * employee, maps each mobile number to a DingTalk user id, then queries the requested range. Each
 * fetched record is staged with status-based dedup, the staged rows are forwarded as one batch,
 * and after a successful forward the matching rows are deleted.
 */
package com.drararix.pti.dingding.biz.facade.signin.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dingtalk.api.response.OapiCheckinRecordGetResponse;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.dingding.biz.core.DingAttendanceDetailService;
import com.drararix.pti.dingding.biz.core.LinkAttendanceEmpService;
import com.drararix.pti.dingding.biz.facade.employee.DOapiEmployeeFacade;
import com.drararix.pti.dingding.biz.facade.signin.SigninCallBackFacade;
import com.drararix.pti.dingding.cons.CompanyProfileNameEnum;
import com.drararix.pti.dingding.dal.model.DingAttendanceDetailDO;
import com.drararix.pti.dingding.dd.req.user.UserGetByMobileReq;
import com.drararix.pti.dingding.dd.service.user.UserGetByMobile;
import com.drararix.pti.dingding.domain.bo.WqEmpListBO;
import com.drararix.pti.dingding.domain.dto.WqAttendanceEmployeeDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.dto.signin.OtherSigninRecordDTO;
import com.drararix.pti.dingding.domain.request.checkin.CheckInRecordSyncRequest;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.WqException;
import com.drararix.pti.dingding.inner.biz.core.LinkCompanyProfileService;
import com.drararix.pti.dingding.inner.dal.model.LinkAttendanceEmpDO;
import com.drararix.pti.dingding.inner.dal.model.LinkCompanyProfileDO;
import com.drararix.pti.dingding.mobile.DingPhoneUtils;
import com.drararix.pti.dingding.mq.bo.DDCheckinRecord;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpChange;
import com.drararix.pti.dingding.sync.interfaces.IWqOrgAndEmp;
import com.drararix.pti.dingding.sync.interfaces.checkin.ICheckinRecord;
import com.drararix.pti.dingding.sync.interfaces.signin.IWqSignin;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;
import com.drararix.pti.dingding.util.BanuDingUtils;
import com.drararix.pti.dingding.util.DateUtils;
import com.drararix.pti.util.LocalDateTimeUtils;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Component;

@Component
public class SigninCallBackFacadeImpl implements SigninCallBackFacade {

	private static final Logger log = LoggerFactory.getLogger(SigninCallBackFacadeImpl.class);

	@Resource
	private ICheckinRecord iCheckinRecord;

	@Resource
	private LinkAttendanceEmpService linkAttendanceEmpService;

	@Resource
	private ICompany company;

	@Resource
	private DingAttendanceDetailService dingAttendanceDetailService;

	@Resource
	private BanuDingUtils banuDingUtils;

	@Resource
	private IWqSignin iWqSignin;

	@Resource
	private DOapiEmployeeFacade dOapiEmployeeFacade;

	@Resource
	private IOrgEmpChange orgEmpChange;

	@Resource
	private DingDevTokenService dingDevTokenService;

	@Resource
	private UserGetByMobile userGetByMobile;

	@Resource
	private RedisTemplate redisTemplate;

	@Resource
	private LinkCompanyProfileService linkCompanyProfileService;

	/**
	 * Seconds a cached sync-switch flag lives in Redis before isExit reads the profile table
	 * again.
	 */
	private Long effectiveDuration = 30L;

	/**
	 * Handles one pushed check-in event: resolves the linked company by DingTalk corpId, checks
	 * the sync switch, finds the employee link for the staff id, and fetches records within three
	 * minutes either side of the event time. Example: an event at 09:00:00 queries 08:57:00 to
	 * 09:03:00. A missing company, a disabled switch or a missing link just ends the call, and
	 * null is returned in every path.
	 */
	@Override
	public Response dealCheckinRecord(DDCheckinRecord ddCheckinRecord) {
		String corpId = ddCheckinRecord.getCorpId();
		String staffId = ddCheckinRecord.getStaffId();
		Long timeStamp = ddCheckinRecord.getTimeStamp();
		LocalDateTime localDateTimeSign = LocalDateTimeUtils.getDateTimeOfTimestamp(timeStamp);
		Response<LinkCorpVO> linkCorpResponse = isCompany(corpId, null);
		LinkCorpVO linkCorp = linkCorpResponse.getData();
		if (linkCorp != null) {
			//是否开启了同步打卡记录开关
			Boolean flag = isExit(linkCorp.getCid(),CompanyProfileNameEnum.SYNC_DD_CHECKIN);
			if (flag) {
				LinkAttendanceEmpDO linkAttendanceEmpDO = linkAttendanceEmpService.getLinkAttendanceEmpDO(linkCorp.getCid(), null, corpId, staffId);
				// Without a link row there is no eid to attribute records to, so the event is only
				// logged.
				if (linkAttendanceEmpDO == null) {
					log.error("关联关系表没有此人关系,userId:{}", staffId);
				} else {
					Long startTime = LocalDateTimeUtils.getTimestampOfDateTime(localDateTimeSign.minusMinutes(3));
					Long endTime = LocalDateTimeUtils.getTimestampOfDateTime(localDateTimeSign.plusMinutes(3));
					Integer eid = linkAttendanceEmpDO.getEid();
					// A DingException is printed and dropped, so a failed fetch does not propagate
					// out of the push handler.
					try {
						dealCheckinRecord(corpId, linkCorp.getCid(), eid, Collections.singletonList(staffId), startTime, endTime);
					} catch (DingException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return null;
	}

	/**
	 * Reads the company's sync switch through a Redis cache keyed by the cid as a string. On a
	 * miss it loads the profile row and treats the switch as on only when the stored profile value
	 * equals the enum's own name, then caches true or false for effectiveDuration seconds. The key
	 * holds only the cid, so the first profile name checked for a cid decides the cached flag
	 * until it expires.
	 */
	private Boolean isExit(Long cid, CompanyProfileNameEnum companyProfileNameEnum) {
		String scid = cid + "";
		ValueOperations<String, Boolean> valueOperations = redisTemplate.opsForValue();
		Boolean value = valueOperations.get(scid);
		// A cached false is returned as-is, so a switch turned on can take up to 30 seconds to be
		// seen.
		if (value == null) {
			LinkCompanyProfileDO linkCompanyProfileDO = linkCompanyProfileService.getLinkCompanyProfileDO(cid, companyProfileNameEnum.name());
			if (linkCompanyProfileDO != null && companyProfileNameEnum.name().equals(linkCompanyProfileDO.getProfileValue())) {
				valueOperations.set(scid, true, effectiveDuration, TimeUnit.SECONDS);
				return true;
			} else {
				valueOperations.set(scid, false, effectiveDuration, TimeUnit.SECONDS);
				return false;
			}
		} else {
			return value;
		}
	}

	/**
	 * Manual sync for a company given by cid. With employee codes it looks up each employee's eid
	 * and mobile number; with none it takes every linked employee. It then resolves DingTalk user
	 * ids and queries records in the given string time range. Returns null in every path.
	 */
	@Override
	public Response syncCheckinRecord(CheckInRecordSyncRequest checkInRecordSyncRequest) {
		List<String> employeeCodes = checkInRecordSyncRequest.getEmployeeCodes();
		String startTime = checkInRecordSyncRequest.getStartTime();
		String endTime = checkInRecordSyncRequest.getEndTime();
		Long cid = checkInRecordSyncRequest.getParamCid();
		Response<LinkCorpVO> linkCorpResponse = isCompany(null, cid);
		LinkCorpVO linkCorp = linkCorpResponse.getData();
		if (linkCorp != null) {
			List<WqAttendanceEmployeeDTO> wqAttendanceEmployeeDTOArrayList = new ArrayList<>();
			if (CollectionUtils.isNotEmpty(employeeCodes)) {
				Response<List<EmployeeDto>> employeeListResponse = dOapiEmployeeFacade.findEidAndPhoneByEmployeeCode(cid, employeeCodes);
				if (employeeListResponse.isSuccess()) {
					List<EmployeeDto> employeeDtoList = employeeListResponse.getData();
					if (CollectionUtils.isNotEmpty(employeeDtoList)) {
						for (EmployeeDto employeeDto : employeeDtoList) {
							Map<String, Object> map = employeeDto.getAllPropertys();
							// Employees with no mobile_number property are skipped, because the
							// phone is the only key used later to find the DingTalk user.
							Object phone = map.get("mobile_number");
							if (phone != null) {
								WqAttendanceEmployeeDTO wqAttendanceEmployeeDTO = new WqAttendanceEmployeeDTO();
								wqAttendanceEmployeeDTO.setEid(employeeDto.getEid());
								wqAttendanceEmployeeDTO.setMobileNumber(phone.toString());
								wqAttendanceEmployeeDTO.setEmployeeCode(employeeDto.getEmployeeCode());
								wqAttendanceEmployeeDTOArrayList.add(wqAttendanceEmployeeDTO);
							}
						}
					}

				}
			} else {
				List<WqEmpDTO> wqEmpDTOList = queryLinkEmps(linkCorp);
				if (wqEmpDTOList != null) {
					// A JSON round trip copies same-named fields into the attendance DTO; fields
					// without a match stay unset.
					wqAttendanceEmployeeDTOArrayList.addAll(JSONArray.parseArray(JSONObject.toJSONString(wqEmpDTOList), WqAttendanceEmployeeDTO.class));
				}
			}
			// Sets userId, linkCid and cid on each entry in place; an entry whose lookup throws
			// keeps them unset.
			getUserIdByPhone(linkCorp, wqAttendanceEmployeeDTOArrayList);
			try {
				// Errors escaping the per-employee loop, such as an unparsable time bound, are
				// logged and the method still returns null.
				queryCheckinRecordByUserId(wqAttendanceEmployeeDTOArrayList, startTime, endTime);
			} catch (Exception e) {
				e.printStackTrace();
				log.error("签到处理异常syncCheckinRecord：{}", JSONObject.toJSONString(e));
			}
		}
		return null;
	}

	/**
	 * Parses both bounds once, then fetches each employee separately, so a failure for one
	 * employee is logged and the loop moves on. A parse failure is thrown before any employee is
	 * handled.
	 */
	public void queryCheckinRecordByUserId(List<WqAttendanceEmployeeDTO> wqAttendanceEmployeeDTOArrayList, String startTime, String endTime) throws Exception {
		Long start = DateUtils.getToLong(startTime);
		Long end = DateUtils.getToLong(endTime);
		for (WqAttendanceEmployeeDTO wqAttendanceEmployeeDTO : wqAttendanceEmployeeDTOArrayList) {
			try {
				// The entry's linkCid, filled by getUserIdByPhone, is what goes in as the corpId
				// argument.
				dealCheckinRecord(wqAttendanceEmployeeDTO.getLinkCid(), wqAttendanceEmployeeDTO.getCid(), wqAttendanceEmployeeDTO.getEid(), Collections.singletonList(wqAttendanceEmployeeDTO.getUserId()), start, end);
			} catch (Exception e) {
				log.error("签到处理异常dealCheckinRecord：{}", JSONObject.toJSONString(e));
			}
		}
	}

	/**
	 * For each entry, normalises the mobile number with DingPhoneUtils, fetches a token for the
	 * company cid and asks DingTalk for the user id. Failures are logged per entry so the
	 * remaining entries are still processed.
	 */
	private void getUserIdByPhone(LinkCorpVO linkCorpVO, List<WqAttendanceEmployeeDTO> wqAttendanceEmployeeDTOArrayList) {
		String userId = null;
		for (WqAttendanceEmployeeDTO wqAttendanceEmployeeDTO : wqAttendanceEmployeeDTOArrayList) {
			try {
				UserGetByMobileReq req = new UserGetByMobileReq();
				req.setCid(linkCorpVO.getCid());
				String phone = wqAttendanceEmployeeDTO.getMobileNumber();
				phone = DingPhoneUtils.processPhoneToDing(phone);
				req.setPhone(phone);
				req.setLinkCid(linkCorpVO.getLinkCid());
				req.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
				userId = userGetByMobile.exec(req);
				wqAttendanceEmployeeDTO.setUserId(userId);
				wqAttendanceEmployeeDTO.setLinkCid(linkCorpVO.getLinkCid());
				wqAttendanceEmployeeDTO.setCid(linkCorpVO.getCid());
			} catch (Exception e) {
				log.error("根据手机号查询userId---getUserIdByPhone:{}", ExceptionUtils.getStackTrace(e));
			}
		}
	}

	/**
	 * Fetches records for the users between startTime and endTime and stages each via saveRecord.
	 * A forward DTO is built only for rows that come back with an id: newly saved rows, or earlier
	 * rows still at status 0. Only the page list of this single response is read. The batch goes
	 * to signin even when it is empty, and signin then does nothing.
	 */
	private void dealCheckinRecord(String corpId, Long cid, Integer eid, List<String> userIdList, Long startTime, Long endTime) throws DingException {
		//获取签到记录
		if (CollectionUtils.isEmpty(userIdList)) {
			return;
		}
		Response<OapiCheckinRecordGetResponse> response = iCheckinRecord.checkin(corpId, cid, userIdList, startTime, endTime);
		OapiCheckinRecordGetResponse oapiCheckinRecordGetResponse = response.getData();
		if (oapiCheckinRecordGetResponse != null) {
			OapiCheckinRecordGetResponse.PageResult pageResult = oapiCheckinRecordGetResponse.getResult();
			if (pageResult != null) {
				List<OapiCheckinRecordGetResponse.CheckinRecordVo> checkinList = pageResult.getPageList();
				List<OtherSigninRecordDTO> otherSigninRecordDTOList = new ArrayList<>();
				if (CollectionUtils.isNotEmpty(checkinList)) {
					for (OapiCheckinRecordGetResponse.CheckinRecordVo checkinRecordVo : checkinList) {
						DingAttendanceDetailDO dingAttendanceDetailDO = saveRecord(checkinRecordVo, eid, cid, corpId);
						if (dingAttendanceDetailDO != null && dingAttendanceDetailDO.getId() != null) {
							OtherSigninRecordDTO otherSigninRecordDTO = new OtherSigninRecordDTO();
							otherSigninRecordDTO.setCid(cid);
							otherSigninRecordDTO.setEid(eid);
							// The outer id is the staging uid (check-in time followed by user id);
							// updateRecordStatus later uses it to find the row to delete.
							otherSigninRecordDTO.setOuterId(dingAttendanceDetailDO.getAttendanceDetailUid());
							otherSigninRecordDTO.setOuterSource("签到");
							otherSigninRecordDTO.setSignTime(new Date(checkinRecordVo.getCheckinTime()));
							String locationMethod = dingAttendanceDetailDO.getLocationMethod();
							otherSigninRecordDTO.setUserAddress(dingAttendanceDetailDO.getUserAddress());
							// Rows built by saveRecord always carry QianDao, so their device name
							// becomes the address plus the signin suffix; a reused row keeps the
							// method it was stored with.
							if ("QianDao".equals(locationMethod)) {
								otherSigninRecordDTO.setDeviceName(dingAttendanceDetailDO.getUserAddress() + "(签到)");
							}
							otherSigninRecordDTOList.add(otherSigninRecordDTO);
						}
					}
				}
				signin(otherSigninRecordDTOList);
			}
		}
	}

	/**
	 * Lists the company's employees through the IWqOrgAndEmp that orgEmpChange supplies. Returns
	 * null on WqException or on an unsuccessful response, and the caller then adds nothing.
	 */
	private List<WqEmpDTO> queryLinkEmps(LinkCorpVO linkCorpVO) {
		IWqOrgAndEmp wqOrgAndEmp = orgEmpChange.getWqOrgAndEmp();
		log.info("init wq emp start,cid:{}", linkCorpVO.getCid());
		WqEmpListBO wqEmpListBO = new WqEmpListBO();
		Response<List<WqEmpDTO>> response = null;
		wqEmpListBO.setCid(linkCorpVO.getCid());
		try {
			response = wqOrgAndEmp.listEmpWanQuan(wqEmpListBO);
		} catch (WqException e) {
			log.error("queryLinkEmps_error:{}", ExceptionUtils.getStackTrace(e));
			return null;
		}
		if (response.isSuccess()) {
			return response.getData();
		}
		log.info("init wq emp end,cid:{}", linkCorpVO.getCid());
		return null;
	}


	/**
	 * Forwards the batch through iWqSignin and deletes the staged rows only after a successful
	 * response. Returns false only for an unsuccessful response; an empty list, a caught exception
	 * or success all return true, and the caller here ignores the result.
	 */
	private Boolean signin(List<OtherSigninRecordDTO> list) {
		try {
			if (CollectionUtils.isNotEmpty(list)) {
				Response<Boolean> booleanResponse = iWqSignin.signinddtowq(list);
				log.error("调用胜飞打卡数据接口返回:" + JSONObject.toJSONString(booleanResponse));
				if (!booleanResponse.isSuccess()) {
					log.error("DingSignin---signin---recordresultLis---recordresultList:" + JSONObject.toJSONString(list));
					return false;
				}
				if (list != null) {
					updateRecordStatus(list);
				} else {
					log.error("DingSignin---updateRecordStatus---recordresultList is null");
				}
			}
		} catch (Exception e) {
			log.error("signin---Exception:{}", JSONObject.toJSONString(e));
		}
		return true;
	}

	/**
	 * Finds each forwarded record's staging row by cid, eid and outer id, then deletes it by cid
	 * and bid; records with no matching row are skipped.
	 */
	private void updateRecordStatus(List<OtherSigninRecordDTO> otherSigninRecordDTOList) {
		for (OtherSigninRecordDTO otherSigninRecordDTO : otherSigninRecordDTOList) {
			DingAttendanceDetailDO attendanceDetailDO = queryList(otherSigninRecordDTO);
			if (attendanceDetailDO != null) {
				dingAttendanceDetailService.delete(attendanceDetailDO.getCid(), attendanceDetailDO.getBid());
			}
		}
	}

	/**
	 * 查询中间表中对应的签到记录
	 *
	 * @param otherSigninRecordDTO
	 * @return
	 */
	private DingAttendanceDetailDO queryList(OtherSigninRecordDTO otherSigninRecordDTO) {
		// The probe's cid, eid and uid act as the filter, and the first match is returned, or null
		// when there is none.
		DingAttendanceDetailDO dingAttendanceDetailDO = new DingAttendanceDetailDO();
		dingAttendanceDetailDO.setCid(otherSigninRecordDTO.getCid());
		dingAttendanceDetailDO.setEid(otherSigninRecordDTO.getEid());
		dingAttendanceDetailDO.setAttendanceDetailUid(otherSigninRecordDTO.getOuterId());
		List<DingAttendanceDetailDO> list = dingAttendanceDetailService.list(dingAttendanceDetailDO);
		if (CollectionUtils.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Dedups on cid, eid and check time through listCompare: an existing row at status 0 is
	 * returned for another forward attempt, and a row with any other status yields null so the
	 * record is skipped. Otherwise a new row is built whose uid joins check-in time and user id,
	 * so time 1700000000000 and user abc give 1700000000000abc. If save throws, a notification is
	 * sent and the unsaved object is returned; the caller forwards it only if it has an id.
	 */
	private DingAttendanceDetailDO saveRecord(OapiCheckinRecordGetResponse.CheckinRecordVo checkinRecordVo, Integer eid, Long cid, String linkCid) {
		//保存记录
		DingAttendanceDetailDO dingAttendanceDetailDO = new DingAttendanceDetailDO();
		dingAttendanceDetailDO.setEid(eid);
		dingAttendanceDetailDO.setCid(cid);
		dingAttendanceDetailDO.setUserCheckTime(checkinRecordVo.getCheckinTime() == null ? null : LocalDateTimeUtils.getDateTimeOfTimestamp(checkinRecordVo.getCheckinTime()));
		List<DingAttendanceDetailDO> list = dingAttendanceDetailService.listCompare(dingAttendanceDetailDO);
		if (CollectionUtils.isNotEmpty(list)) {
			if (list.get(0).getStatus() == 0) {
				return list.get(0);
			} else {
				log.error("签到记录已同步,入参：cid:{},eid:{},checkTime:{}", cid, eid, JSONObject.toJSONString(dingAttendanceDetailDO.getUserCheckTime()));
				return null;
			}
		}
		dingAttendanceDetailDO.setLinkCid(linkCid);
		dingAttendanceDetailDO.setLinkEid(checkinRecordVo.getUserid());
		dingAttendanceDetailDO.setAttendanceDetailUid(checkinRecordVo.getCheckinTime() + "" + checkinRecordVo.getUserid());
		dingAttendanceDetailDO.setUserAddress(checkinRecordVo.getDetailPlace());
		dingAttendanceDetailDO.setLocationMethod("QianDao");
		dingAttendanceDetailDO.setUserLongitude(checkinRecordVo.getLongitude() == null ? null : new BigDecimal(checkinRecordVo.getLongitude()));
		dingAttendanceDetailDO.setUserLatitude(checkinRecordVo.getLatitude() == null ? null : new BigDecimal(checkinRecordVo.getLatitude()));
		dingAttendanceDetailDO.setWorkDate(checkinRecordVo.getCheckinTime() == null ? null : LocalDateTimeUtils.getDateTimeOfTimestamp(checkinRecordVo.getCheckinTime()));
		try {
			dingAttendanceDetailDO = dingAttendanceDetailService.save(dingAttendanceDetailDO);
		} catch (Exception e) {
			banuDingUtils.sendNotify("钉钉主动推送签到记录保存中间表失败", "", "0000000", String.valueOf(e));
			log.error("AcmeDingSignin---saveRecord dingAttendanceDetailDO:" + dingAttendanceDetailDO + " =====exception is :" + JSONObject.toJSONString(e));
		}
		return dingAttendanceDetailDO;
	}

	/**
	 * 判断是否是我们的公司
	 *
	 * @param corpId 钉钉的ID
	 * @return 关联的公司信息
	 */
	private Response<LinkCorpVO> isCompany(String corpId, Long cid) {
		// Tries corpId first when it is not blank, then falls back to cid. The error response
		// carries no data, so callers that only read getData see null.
		LinkCorpVO linkCorpVO = null;
		if (Argument.isNotBlank(corpId)) {
			linkCorpVO = company.getLinkCorpVO(corpId);
		}
		if (linkCorpVO == null && cid != null) {
			linkCorpVO = company.getLinkCorpVO(cid);
		}
		if (linkCorpVO == null) {
			return Response.error("对应的公司关联不存在");
		} else {
			return Response.success(linkCorpVO);
		}
	}

}
