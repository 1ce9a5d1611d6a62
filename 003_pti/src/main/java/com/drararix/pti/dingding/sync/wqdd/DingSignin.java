/*
 * Pulls punch-in records over a time window for a chosen set of employees and hands each employee
 * to the asynchronous pull service. wanQuanSignIn parses the JSON request through
 * getAttendanceListRecordReq. That step builds the window from an hour count when dates are
 * missing, and resolves explicit employee codes or eids through the HR query API. With no
 * employees named, the full list comes from queryLinkEmpsEff, which filters queryLinkEmps. The
 * list is deduplicated by eid and cut into pages, and each page is processed inline or as a task
 * on a static pool created once at bean startup. Failures for one employee go to the sync log
 * without stopping the rest.
 */
package com.drararix.pti.dingding.sync.wqdd;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.core.util.EnvUtil;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.api.HrEmployeeQueryApi;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.request.EmployeeRequest;
import com.drararix.pti.common.CustomerThreadPoolFactory;
import com.drararix.pti.dingding.biz.core.CorpSyncLogService;
import com.drararix.pti.dingding.cons.SyncLogEnum;
import com.drararix.pti.dingding.dd.req.signin.AttendanceListRecordReq;
import com.drararix.pti.dingding.domain.bo.WqEmpListBO;
import com.drararix.pti.dingding.domain.dto.WoquEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.dto.signin.OtherSigninRecordDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.WqException;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpChange;
import com.drararix.pti.dingding.sync.interfaces.IWqOrgAndEmp;
import com.drararix.pti.dingding.sync.interfaces.signin.ICorpSignin;
import com.drararix.pti.dingding.sync.wqdd.workrecord.DingAsyncPullAttendanceAndDealService;
import com.xxl.job.core.log.XxlJobLogger;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class DingSignin implements ICorpSignin {
    private static final Logger log = LoggerFactory.getLogger(DingSignin.class);

	/**
	 * Chunk size used by subList, which also passes it as the initial HashMap capacity.
	 */
	private static final int dingEmpCodeSize = 39;

    @Resource
    private ICompany company;

    @Resource
    private IOrgEmpChange orgEmpChange;

    @Resource
    private HrEmployeeQueryApi hrEmployeeQueryApi;

    @Autowired
    private CorpSyncLogService corpSyncLogService;

    @Autowired
    private DingAsyncPullAttendanceAndDealService asyncService;

    /**
     * Static, so every instance shares one pool. It stays null until initProperty runs at bean
     * startup, so the async branch of wanQuanSignIn needs the bean to be initialized first.
     */
    private static ExecutorService WANQUAN_ATTENDANCE_RECORD_SYNC_IN;

    @PostConstruct
    private void initProperty() {
        WANQUAN_ATTENDANCE_RECORD_SYNC_IN = CustomerThreadPoolFactory.generate("wanquan_attendance_record_sync_in", 10, 20);
    }

    /**
     * 根据指定的人，手动抓取某个时间段的钉钉用户的打卡记录
     */
    @Override
    public Response<List<OtherSigninRecordDTO>> wanQuanSignIn(String param) {
        // Nothing in this method adds to this list, so the success response always carries it
        // empty.
        List<OtherSigninRecordDTO> recordresultListResponse = Collections.synchronizedList(new ArrayList<>());
        // Starts as an empty object so the outer catch has a non-null request to record if parsing
        // throws.
        AttendanceListRecordReq attendanceListRecordReq = new AttendanceListRecordReq();
        try {
            attendanceListRecordReq = getAttendanceListRecordReq(param);
            log.error("wanQuanSignIn.attendanceListRecordReq:{}", JsonUtil.toJson(attendanceListRecordReq));
            // If either bound is still blank after parsing, nothing is synced and an empty success
            // is returned. That happens when the request had no dates and no positive hours.
            if (StringUtils.isNotBlank(attendanceListRecordReq.getCheckDateFrom()) && StringUtils.isNotBlank(attendanceListRecordReq.getCheckDateTo())) {
                List<WqEmpDTO> wqEmpDTOList = attendanceListRecordReq.getWqEmpDTOList();
                LinkCorpVO linkCorpVO = new LinkCorpVO();
                linkCorpVO.setCid(attendanceListRecordReq.getCid());
                // The full-company fallback runs only when no explicit list, codes or eids were
                // given. If codes or eids were given but every employee was filtered out, the
                // empty list stays and nothing is fetched.
                if (CollectionUtils.isEmpty(wqEmpDTOList)
                        && CollectionUtils.isEmpty(attendanceListRecordReq.getEmployeeCodes())
                        && CollectionUtils.isEmpty(attendanceListRecordReq.getEids())) {
                    // This can return null, and then the stream below throws; the outer catch
                    // records that as WOQU_ERROR.
                    wqEmpDTOList = queryLinkEmpsEff(linkCorpVO);
                }
                //全量代码存在删除动作
                if (Argument.isNotEmpty(wqEmpDTOList)) {
                    for (WqEmpDTO wqEmpDTO : wqEmpDTOList) {
                        if (wqEmpDTO.getCid() != null && wqEmpDTO.getEid() != null) {
                            // Clears earlier sync-log entries for each employee that has both cid
                            // and eid, before any new error is saved for them below. This runs
                            // over the raw list, before deduplication.
                            corpSyncLogService.deleteByCidEid(wqEmpDTO.getCid(), wqEmpDTO.getEid());
                        }
                    }
                }
                //原始参数去重操作
				List<WqEmpDTO> distinctWqEmpList = wqEmpDTOList.stream().filter(distinctByKey(WqEmpDTO::getEid)) .collect(Collectors.toList());
                log.error("获取eid去重后得到的人员总数count:{},distinctWqEmpList:{}",distinctWqEmpList.size(),JsonUtil.toJson(distinctWqEmpList));

                long start = System.currentTimeMillis();
				//不同的场景参数
				AttendanceListRecordReq finalAttendanceListRecordReq = attendanceListRecordReq;
				//分页pageSize
				int pageSize = finalAttendanceListRecordReq.getPageSize();
				// getAttendanceListRecordReq already defaults pageSize to 100, so this guard only
				// repeats it.
				if(pageSize <= 0 ){
					pageSize = 100;
				}
				final int _pageSize = pageSize;
				List<FutureTask<Integer>> futureTasks = new ArrayList<>();
				//总人数
				int total = distinctWqEmpList.size();
				//分页总页数
				int totalPage = (total + pageSize -1) / pageSize;
				//父子线程数据传递
				String traceId = EnvUtil.getCurrentTraceId();
				//是否开启异步线程
				boolean isAsync = attendanceListRecordReq.isAsync();
				//按照分页数再次拆分请求数据 多线程
				for (int index = 0; index < totalPage; index++) {
					int currentPage = index + 1;
					final int _currentPage  = currentPage;
					log.error("DingSignin.wanQuanSignIn 总循环:【{}】,当前循环【{}】,分页大小:{}", totalPage,_currentPage ,pageSize);
					XxlJobLogger.log("DingSignin.wanQuanSignIn 总循环:【{}】,当前循环【{}】,分页大小:{}", totalPage,_currentPage ,pageSize);

					if (isAsync) {
						// Each task processes one page slice. The slices are subList views of the
						// shared deduplicated list, which is only read after this point.
						FutureTask<Integer> futureTask = new FutureTask<>(() -> {
							MDC.put("traceId", traceId);
							log.error("====== 全量数据手动list分页处理 ，当前页{} ======", _currentPage);
							// Page 3 with size 100 gives start 200 and end 300, clamped below to
							// total 250.
							int listStartIndex = (_currentPage - 1) * _pageSize;
							int listEndIndex = (_currentPage  * _pageSize);
							//如果最后一页超过总数 最后一页 总数为list结束
							if (listEndIndex > total) {
								listEndIndex = total ;
							}
							List<WqEmpDTO> list = distinctWqEmpList.subList(listStartIndex, listEndIndex);
							for (WqEmpDTO wqEmpDTO : list) {
								try {
									// Each employee is wrapped in its own try, so one failure is
									// saved to the sync log and the page continues.
									asyncService.syncAttendanceAndDeal(wqEmpDTO, finalAttendanceListRecordReq);
								} catch (Exception e) {
									log.error("当前人员抓取考勤异常wqEmpDTO:{},Exception:{}", JsonUtil.toJson(wqEmpDTO), ExceptionUtils.getStackTrace(e));
									corpSyncLogService.saveError(finalAttendanceListRecordReq, wqEmpDTO, SyncLogEnum.ERROR, e);
								}
							}
							// The value carries no data; get() below only uses the task to wait
							// for completion.
							return 1;
						});
						futureTasks.add(futureTask);
						WANQUAN_ATTENDANCE_RECORD_SYNC_IN.execute(futureTask);
					} else {
						// Synchronous path: the same slicing runs inline on the calling thread,
						// page by page.
						int listStartIndex = (_currentPage  - 1) * _pageSize;
						int listEndIndex = (_currentPage  * _pageSize);
						//如果最后一页超过总数 最后一页 总数为list结束
						if (listEndIndex > total) {
							listEndIndex = total ;
						}
						List<WqEmpDTO> list = distinctWqEmpList.subList(listStartIndex, listEndIndex);
						for (WqEmpDTO wqEmpDTO : list) {
							try {
								log.error("正在拉取员工:{}的钉钉打卡记录 req:{}", JsonUtil.toJson(wqEmpDTO), JsonUtil.toJson(finalAttendanceListRecordReq));
								asyncService.syncAttendanceAndDeal(wqEmpDTO, finalAttendanceListRecordReq);
							} catch (Exception e) {
								log.error("当前人员抓取考勤异常wqEmpDTO:{},Exception:{}", JsonUtil.toJson(wqEmpDTO), ExceptionUtils.getStackTrace(e));
								corpSyncLogService.saveError(finalAttendanceListRecordReq, wqEmpDTO, SyncLogEnum.ERROR, e);
							}
						}
					}
				}
                // Waits for the tasks in submission order. Per-employee errors are already caught
                // inside each task, and an interruption or task failure is logged before moving to
                // the next task.
                if (isAsync) {
                    for (FutureTask<Integer> item : futureTasks) {
                        try {
                            item.get();
                        } catch (InterruptedException | ExecutionException e) {
                            log.error("====== 同步示例客户考勤记录出现异常 更新resultIndex出现异常, 错误信息是:{} ======", ExceptionUtils.getStackTrace(e));
                        }
                    }
                }
				// Elapsed time in whole seconds, since integer division drops the remainder.
				log.error("DingSignin---wanQuanSignIn---useTime:{}", (System.currentTimeMillis() - start)/1000 + "s");
			}
		}catch (Exception e){
			log.error("DingSignin---wanQuanSignIn---Exception:{}",ExceptionUtils.getStackTrace(e));
            // Whole-run failures, such as a parse error, a failed HR lookup or a null list, are
            // saved with WOQU_ERROR. No employee is attached to this entry.
            corpSyncLogService.saveError(attendanceListRecordReq, SyncLogEnum.WOQU_ERROR, e);
		}

		return Response.success(recordresultListResponse);
	}

	/**
	 * 根据某个字段去掉重复操作
	 */
	public static <T> Predicate<T> distinctByKey(Function<? super T, Object> keyExtractor) {
	    // A fresh map per call, so each stream gets its own memory of seen keys. The concurrent
	    // map lets the predicate run in a parallel stream.
	    Map<Object, Boolean> seen = new ConcurrentHashMap<>();
	    // putIfAbsent returns null only the first time a key is seen. For eids 5, 7, 5 this keeps
	    // the first 5 and the 7 and drops the second 5.
	    return object -> seen.putIfAbsent(keyExtractor.apply(object), Boolean.TRUE) == null;
	}

	/**
	 * 分组
	 */
	private Map<String, List<WqEmpDTO>> subList(List<WqEmpDTO> wqEmpDTOList) {
		if (CollectionUtils.isEmpty(wqEmpDTOList)) {
			return new HashMap<>(dingEmpCodeSize);
		}
		int listSize = wqEmpDTOList.size();
		Map<String, List<WqEmpDTO>> map = new HashMap<>(dingEmpCodeSize);
		int toIndex = dingEmpCodeSize;
		int keyToken = 0;
		for (int i = 0; i < listSize; i += dingEmpCodeSize) {
			if (i + dingEmpCodeSize > listSize) {
				// Shortens the last chunk. With 100 items the chunks start at 0, 39 and 78, and at
				// 78 toIndex becomes 22, giving subList(78, 100).
				toIndex = listSize - i;
			}
			// The chunks are views over the input list, not copies made here.
			List<WqEmpDTO> newList = wqEmpDTOList.subList(i, i + toIndex);
			map.put("keyName" + keyToken, newList);
			keyToken++;
		}
		return map;
	}

	/**
	 * 获取 AttendanceListRecordReq 对象
	 */
	private AttendanceListRecordReq getAttendanceListRecordReq(String param) throws Exception{
        // A null param fails with IllegalArgumentException from Spring's Assert, which
        // wanQuanSignIn catches.
        Assert.notNull(param,"param is null");
		AttendanceListRecordReq attendanceListRecordReq = JSONObject.parseObject(param,AttendanceListRecordReq.class);
		//分页参数为空则默认每页100条
		if(attendanceListRecordReq.getPageSize() <= 0 ){
			attendanceListRecordReq.setPageSize(100);
		}

		// The hour window is used only when a bound is blank and hours is positive, so explicit
		// dates win. If it applies, both bounds are replaced: hours 24 gives from = now minus 24h
		// and to = now.
		if(
            (StringUtils.isBlank(attendanceListRecordReq.getCheckDateFrom()) ||
			StringUtils.isBlank(attendanceListRecordReq.getCheckDateTo()))
			&&
            (attendanceListRecordReq.getHours() != null && attendanceListRecordReq.getHours() > 0 )
        ){
			LocalDateTime endDateTime = LocalDateTime.now();
			LocalDateTime startDateTime = LocalDateTime.now().minusHours(attendanceListRecordReq.getHours());
			log.error("DingSignin---signin---startDateTime:"+startDateTime+"endDateTime:"+endDateTime);
			attendanceListRecordReq.setCheckDateFrom(asDatetoString(startDateTime));
			attendanceListRecordReq.setCheckDateTo(asDatetoString(endDateTime));
		}

		//勾选指定人员拉取打卡记录
		if(CollectionUtils.isNotEmpty(attendanceListRecordReq.getEmployeeCodes()) || CollectionUtils.isNotEmpty(attendanceListRecordReq.getEids()) ){
			EmployeeRequest employeeRequest = new EmployeeRequest();
			if (CollectionUtils.isNotEmpty(attendanceListRecordReq.getEmployeeCodes())) {
				employeeRequest.setEmployeeCodes(attendanceListRecordReq.getEmployeeCodes());
			}
			if (CollectionUtils.isNotEmpty(attendanceListRecordReq.getEids())) {
				employeeRequest.setEids(attendanceListRecordReq.getEids());
			}
			employeeRequest.addSelectField(CategoryTableEnum.PERSONAL_PROFILE, "eid");
			employeeRequest.addSelectField(CategoryTableEnum.PERSONAL_PROFILE, "employee_code");
            employeeRequest.addSelectField(CategoryTableEnum.PERSONAL_PROFILE, "date_of_join");
            employeeRequest.addSelectField(CategoryTableEnum.PERSONAL_PROFILE, "gmt_last_work");
			employeeRequest.addSelectField(CategoryTableEnum.CONTACT, "mobile_number");
			employeeRequest.setCid(attendanceListRecordReq.getCid());
			Response<List<EmployeeDto>> response = hrEmployeeQueryApi.findEmployee(employeeRequest);
			log.error("hrCommonEmployeeApi.listByParams---response:{}", JSONObject.toJSONString(response));
			// A failed or empty lookup throws, so wanQuanSignIn saves the run as WOQU_ERROR and
			// syncs no one.
			if (!response.isSuccess()) {
				throw new Exception("人员接口查询异常,异常信息:" + JSONObject.toJSONString(response));
			}
			List<EmployeeDto> employeeDtoList = response.getData();
			if (!CollectionUtils.isNotEmpty(employeeDtoList)) {
				throw new Exception("人员接口查询为空");
			}
			List<WqEmpDTO> wqEmpDTOList = new ArrayList<>();
			for (EmployeeDto employeeDto : employeeDtoList) {
				Map<String,Object> map = employeeDto.getAllPropertys();
				Object phone = map.get("mobile_number");
				// Employees without a mobile number are skipped.
				if (null == phone) {
					continue;
				}
				WqEmpDTO wqEmpDTO = new WqEmpDTO();
				wqEmpDTO.setCid(attendanceListRecordReq.getCid());
				wqEmpDTO.setEid(employeeDto.getEid());
				wqEmpDTO.setMobileNumber(phone.toString());
                wqEmpDTO.setGmtStart(employeeDto.getDateOfJoin());
                wqEmpDTO.setGmtLastWork((String) employeeDto.getAllPropertys().get("gmt_last_work"));

                // Skips employees whose last work day is strictly before the window's start day;
                // the same day is kept. The window start is parsed with the pattern asDatetoString
                // writes, and a parse failure is logged and the employee kept.
                if (wqEmpDTO.getGmtLastWork() != null && attendanceListRecordReq.getCheckDateFrom() != null) {
                    try {
                        LocalDate lastTime = LocalDate.parse(wqEmpDTO.getGmtLastWork());
                        LocalDate endTime = LocalDateTime.parse(attendanceListRecordReq.getCheckDateFrom(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).toLocalDate();

                        if (lastTime.isBefore(endTime)) {
                            continue;
                        }
                    }catch (Exception e) {
                        log.error(ExceptionUtils.getStackTrace(e));
                    }
                }


				wqEmpDTOList.add(wqEmpDTO);
			}
            log.error("特定拉取人员个数--->{}", wqEmpDTOList.size());
			attendanceListRecordReq.setWqEmpDTOList(wqEmpDTOList);
		}
		return attendanceListRecordReq;
	}

    /**
     * 查询人员的信息
     */
    public List<WqEmpDTO> queryLinkEmps(LinkCorpVO linkCorpVO) {
        List<WqEmpDTO> wqEmpEffecitveList = new ArrayList<WqEmpDTO>();
        List<WqEmpDTO> wqEmpExpiredList = new ArrayList<WqEmpDTO>();
        // The org and employee source comes from orgEmpChange on each call.
        IWqOrgAndEmp wqOrgAndEmp = orgEmpChange.getWqOrgAndEmp();
        WqEmpListBO wqEmpListBO = new WqEmpListBO();
        wqEmpListBO.setCid(linkCorpVO.getCid());
        Response<List<WoquEmpDTO>> response = null;
        try {
        	log.error(" wqOrgAndEmp.listAllEmpWanQuan input parm:{}", JsonUtil.toJson(wqEmpListBO));
            response = wqOrgAndEmp.listAllEmpWanQuan(wqEmpListBO);
            // A failed response or null data returns null rather than an empty list. Callers treat
            // null as empty through Argument.isNotEmpty.
            if (!response.isSuccess() || Argument.isNull(response.getData())) {
                log.error("查询示例客户所有人员失败response:{}", JsonUtil.toJson(response));
                return null;
            }
            List<WoquEmpDTO> woquEmpAllList = response.getData();
            for (WoquEmpDTO woquEmpDTO : woquEmpAllList) {
                WqEmpDTO wqEmpDTO = new WqEmpDTO();
                wqEmpDTO.setCid(linkCorpVO.getCid());
                wqEmpDTO.setEid(woquEmpDTO.getEid() );
                // Only WqException is caught here, so any other exception, such as one from a
                // missing hire info, propagates to the caller.
                wqEmpDTO.setEmployeeCode(woquEmpDTO.getHireInfo().getEmployeeCode());
                wqEmpDTO.setGmtStart(woquEmpDTO.getHireInfo().getDateOfJoin());
                wqEmpDTO.setGmtLastWork(woquEmpDTO.getHireInfo().getGmtLastWork());

                wqEmpDTO.setHiringStatus(woquEmpDTO.getHireInfo().getHiringStatus());
                // Only employees with a non-blank mobile number are returned. The rest are logged
                // as the second group and dropped.
                if (Argument.isNotNull(woquEmpDTO.getContactEmpInfo()) && Argument.isNotBlank(woquEmpDTO.getContactEmpInfo().getMobileNumber())) {
                    wqEmpDTO.setMobileNumber(woquEmpDTO.getContactEmpInfo().getMobileNumber());
                    wqEmpEffecitveList.add(wqEmpDTO);
                } else {
                    wqEmpExpiredList.add(wqEmpDTO);
                }
            }
            log.error("从示例平台获取到的人员个数count:{}", woquEmpAllList.size());
            log.error("从示例平台获取到正确人员个数count:{}", wqEmpEffecitveList.size());
            log.error("从示例平台获取到错误人员个数count:{},具体人员:{}", wqEmpExpiredList.size(), JsonUtil.toJson(wqEmpExpiredList));
            return wqEmpEffecitveList;
        } catch (WqException e) {
        	log.error("queryLinkEmps_error:{}",ExceptionUtils.getStackTrace(e));
            return null;
        }
    }

	public List<WqEmpDTO> queryLinkEmpsEff(LinkCorpVO linkCorpVO) {
		List<WqEmpDTO> empInfos = this.queryLinkEmps(linkCorpVO);
		// A null or empty source list makes this return null.
		if (Argument.isNotEmpty(empInfos)) {
			log.error("示例客户，处理人员数据信息，当前人员消息结构 = {}", JsonUtil.toJson(empInfos.get(0)));
			List<WqEmpDTO> results = Lists.newArrayList();
			for (WqEmpDTO wqEmpDTO : empInfos) {
				String hiringStatus = wqEmpDTO.getHiringStatus();
				String gmtLastWork = wqEmpDTO.getGmtLastWork();
				//离职2月后不同步
				if ("Terminated".equals(hiringStatus) && before2Month(gmtLastWork)) {
					continue;
				}
				// These two checks only add a log line when the employee code equals one of two
				// fixed values; the logged expression is always true there, and filtering is
				// unaffected.
				if ("038277".equals(wqEmpDTO.getEmployeeCode())) {
					log.error("示例客户，处理人员数据信息，过滤完成后人员信息 038277 = {}", "038277".equals(wqEmpDTO.getEmployeeCode()) );
				}
				if ("900937".equals(wqEmpDTO.getEmployeeCode())) {
					log.error("示例客户，处理人员数据信息，过滤完成后人员信息 900937 = {}", "900937".equals(wqEmpDTO.getEmployeeCode()) );
				}
				results.add(wqEmpDTO);
			}
			log.error("示例客户，处理人员数据信息，过滤完成后人员数量 = {}", results.size());
			return results;

		}
		return null;
	}


    /*
    List<EmployeeDto> 实现
     */
    public List<WqEmpDTO> queryLinkEmps2(LinkCorpVO linkCorpVO) {
        IWqOrgAndEmp wqOrgAndEmp = orgEmpChange.getWqOrgAndEmp();
        Response<List<EmployeeDto>> response = wqOrgAndEmp.listAllEmpWanQuan2(linkCorpVO);
        if (response.isSuccess() && !Argument.isNull(response.getData())) {
            List<WqEmpDTO> wqEmpDTOList = new ArrayList<>();
            for (EmployeeDto dto : response.getData()) {
                WqEmpDTO wqEmpDTO = new WqEmpDTO();
                wqEmpDTO.setCid(linkCorpVO.getCid());
                wqEmpDTO.setEid(dto.getEid());
                wqEmpDTOList.add(wqEmpDTO);
            }
            return wqEmpDTOList;
        }
        log.error("查询示例客户所有人员失败response:{}",JsonUtil.toJson(response));
        return null;
    }

    /**
     * 判定是否存在关联的公司
     */
    private Response<LinkCorpVO> isCompany(AttendanceListRecordReq attendanceListRecordReq) {
        LinkCorpVO linkCorpVO = null;
        if (Argument.isNotNull(attendanceListRecordReq.getCid())) {
            linkCorpVO = company.getLinkCorpVO(attendanceListRecordReq.getCid());
        }
        if (linkCorpVO == null && Argument.isNotBlank(attendanceListRecordReq.getLinkCid())) {
            linkCorpVO = company.getLinkCorpVO(attendanceListRecordReq.getLinkCid());
        }
        if (linkCorpVO == null) {
            return Response.error("对应的公司关联不存在");
        }
        return Response.success(linkCorpVO);

    }

    /**
     * Writes the same yyyy-MM-dd HH:mm:ss pattern that getAttendanceListRecordReq parses, so a
     * window built from hours can be read back there.
     */
    private String asDatetoString(LocalDateTime localDateTime){
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return df.format(localDateTime);
    }



    /**
     * 离开时间是否在2个月前
     */
    private boolean before2Month(String date) {
        try {
            if (Argument.isBlank(date)) {
                return false;
            }
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            LocalDate localDate = LocalDate.parse(date, df);
            LocalDate allowLocalDate = LocalDate.now().minusMonths(2L);
            //若规定离开日期不在最近2个月,不同步
            if (localDate.isBefore(allowLocalDate)) {
                return true;
            }
            return false;
        }catch (Exception e) {
            // Parse errors give false, which keeps the employee in queryLinkEmpsEff.
            return false;
        }
    }


    /**
     * Runs only when the class is launched directly. It prints false when the fixed date is before
     * the two-month cutoff and true otherwise, and swallows any parse error.
     */
    public static void main(String[] args) {
        try {
            String date = "2024-06-30";
            LocalDate allowLocalDate = LocalDate.now().minusMonths(2L);
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            LocalDate localDate = LocalDate.parse(date, df);
            if (localDate.isBefore(allowLocalDate)) {
                System.out.println("false");
            }else {
                System.out.println("true");
            }
        }catch (Exception e){

        }
    }
}
