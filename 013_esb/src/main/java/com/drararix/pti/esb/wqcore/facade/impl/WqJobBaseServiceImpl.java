/*
 * Maps job operations between the Wq DTOs and the HR services through ICallWqJob: listing with a
 * name/code filter, lookup by bid or by job code, create and update. The three lookup methods
 * first check required fields with BeanCompareUtils.checkValidIsNull and return its failed
 * Response directly. After each remote call, a failure returns Response.error with the remote code
 * and msg; otherwise the data is unwrapped with the inherited handleResult. Results are copied
 * onto Wq response DTOs with Spring BeanUtils.copyProperties, which matches properties by name and
 * compatible type, so only matching fields carry over.
 */
package com.drararix.pti.esb.wqcore.facade.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.request.oapi.job.HrJobSaveRequest;
import com.drararix.hr.query.center.domain.dto.JobDto;
import com.drararix.hr.query.center.domain.request.JobCacheRequest;
import com.drararix.hr.query.center.domain.request.JobRequest;
import com.drararix.pti.esb.callapi.ICallWqJob;
import com.drararix.pti.esb.wqcore.base.WqBaseResponseHandle;
import com.drararix.pti.esb.wqcore.facade.IWqJob;
import com.drararix.pti.esb.wqcore.model.dto.req.job.WqCreateJobDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.job.WqGetJobByConditionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.job.WqListJobDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.job.WqUpdateJobDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqDelPositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqCreateJobRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqGetJobByConditionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqListJobRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqUpdateJobRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqDelPositionRespDTO;
import com.drararix.pti.esb.wqcore.utils.BeanCompareUtils;

import java.time.LocalDate;
import java.time.Month;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class WqJobBaseServiceImpl extends WqBaseResponseHandle implements IWqJob {
    /**
     * Remote job client shared by every implemented method; Spring injects it.
     */
    @Autowired
    private ICallWqJob iCallWqJob;

    /**
     * Requires cid. nameCodeLike is passed through as given, so a null filter is left to the
     * remote service to interpret.
     */
    @Override
    public Response<WqListJobRespDTO> listJob(WqListJobDTO req) {
        //定义返回DTO
        WqListJobRespDTO respDTO = new WqListJobRespDTO();

        List<WqGetJobByConditionRespDTO> list = new ArrayList<>();

        //检查入参合法性
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        JobRequest request = new JobRequest();
        request.setCid(req.getCid());
        request.setNameCodeLike(req.getNameCodeLike());

        Response<List<JobDto>> response = iCallWqJob.findJobList(request);
        //检查系统级别错误
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        //获取系统返回的参数
        List<JobDto> jobs = handleResult(response);

        // Every returned job is copied into a response DTO and stamped with the request cid.
        // totalCount is the size of the returned list rather than a separate server count; for
        // example, 3 jobs give totalCount 3.
        if (jobs.size() > 0) {
            for (JobDto job : jobs) {
                WqGetJobByConditionRespDTO dto = new WqGetJobByConditionRespDTO();
                //将系统的字段赋值给自定义标准化字段
                BeanUtils.copyProperties(job, dto);
                dto.setCid(req.getCid());
                list.add(dto);
            }
        }
        respDTO.setTotalCount(jobs.size());
        respDTO.setList(list);
        return Response.success(respDTO);
    }

    /**
     * Looks up one job by wrapping the bid in a singleton bids list. When several jobs come back
     * only the first is copied. When none come back, an empty respDTO is still returned as
     * success, so callers must check its fields to detect a missing job.
     */
    @Override
    public Response<WqGetJobByConditionRespDTO> getJobByBid(WqGetJobByConditionDTO req) {
        //定义返回DTO
        WqGetJobByConditionRespDTO respDTO = new WqGetJobByConditionRespDTO();

        //检查入参合法性
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "bid"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }

        JobCacheRequest request = new JobCacheRequest();
        request.setCid(req.getCid());
        request.setBids(Collections.singletonList(req.getBid()));

        Response<List<JobDto>> response = iCallWqJob.findJobByBid(request);
        //检查系统级别错误
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        //获取系统返回的参数
        List<JobDto> jobs = handleResult(response);
        JobDto jobDto = null;
        if (jobs.size() > 0) {
            jobDto = jobs.get(0);
            //将系统的字段赋值给自定义标准化字段
            BeanUtils.copyProperties(jobDto, respDTO);
        }
        return Response.success(respDTO);
    }

    /**
     * Same shape as getJobByBid but keyed on jobCode, and returns every match as a list; an empty
     * remote list gives a successful empty list. Unlike listJob, cid is not stamped onto the
     * returned DTOs, so only a value copied by copyProperties appears there.
     */
    @Override
    public Response<List<WqGetJobByConditionRespDTO>> getJobByCondition(WqGetJobByConditionDTO req) {
        //定义请求DTO
        JobCacheRequest request = new JobCacheRequest();
        //检查入参合法性
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "jobCode"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        request.setCid(req.getCid());
        request.setJobCode(Collections.singletonList(req.getJobCode()));
        Response<List<JobDto>> response = iCallWqJob.findJobByCode(request);
        //检查系统级别错误
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        //获取系统返回的参数
        List<JobDto> jobs = handleResult(response);
        //将系统的字段赋值给自定义标准化字段
        List<WqGetJobByConditionRespDTO> resps = jobs.stream().map(item -> {
            WqGetJobByConditionRespDTO dto = new WqGetJobByConditionRespDTO();
            BeanUtils.copyProperties(item, dto);
            return dto;
        }).collect(Collectors.toList());
        return Response.success(resps);
    }

    /**
     * Fills missing validity dates on the incoming request itself before copying them to
     * HrOapiJobDTO: vaildFrom defaults to today and vaildTo to a fixed far-future date. No
     * required fields are checked.
     */
    @Override
    public Response<WqCreateJobRespDTO> createJob(WqCreateJobDTO req) {
        //定义返回DTO
        WqCreateJobRespDTO resp = new WqCreateJobRespDTO();

        //系统的入参DTO
        com.drararix.hr.core.domain.request.oapi.job.HrJobSaveRequest hrJobSaveRequest = new com.drararix.hr.core.domain.request.oapi.job.HrJobSaveRequest();
        hrJobSaveRequest.setCid(req.getCid());

        if (Objects.isNull(req.getVaildFrom())) {
            req.setVaildFrom(LocalDate.now());
        }
        if (Objects.isNull(req.getVaildTo())) {
            req.setVaildTo(LocalDate.of(9999, Month.MAY, 1));
        }

        //系统Job相关的DTO
        com.drararix.hr.core.domain.oapidto.HrOapiJobDTO jobDTO = new com.drararix.hr.core.domain.oapidto.HrOapiJobDTO();
        jobDTO.setCid(req.getCid());
        jobDTO.setUseStatus(req.getUseStatus());
        // The request's dateValid maps to dataValid on the HR DTO.
        jobDTO.setDataValid(req.getDateValid());
        jobDTO.setVaildFrom(req.getVaildFrom());
        jobDTO.setVaildTo(req.getVaildTo());
        jobDTO.setJobCode(req.getJobCode());
        jobDTO.setJobTitle(req.getJobTitle());

        hrJobSaveRequest.setJob(jobDTO);

        Response<HrOapiJobDTO> response = iCallWqJob.createJob(hrJobSaveRequest);
        //检查系统级别错误
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        //获取系统返回的参数
        HrOapiJobDTO result = handleResult(response);

        // Only the bid assigned by the HR service is returned to the caller.
        resp.setJobBid(result.getBid());
        return Response.success(resp);
    }

    /**
     * Unlike createJob, no validity defaults are applied and nothing is checked, so null dates or
     * a null bid are sent as given. The returned jobBid is echoed from the request, and the
     * unwrapped remote Boolean does not set any response field.
     */
    @Override
    public Response<WqUpdateJobRespDTO> updateJob(WqUpdateJobDTO req) {
        //定义返回DTO
        WqUpdateJobRespDTO resp = new WqUpdateJobRespDTO();

        HrJobSaveRequest hrJobSaveRequest = new HrJobSaveRequest();
        hrJobSaveRequest.setCid(req.getCid());

        HrOapiJobDTO jobDTO = new HrOapiJobDTO();

        jobDTO.setBid(req.getBid());
        jobDTO.setCid(req.getCid());
        jobDTO.setUseStatus(req.getUseStatus());
        jobDTO.setDataValid(req.getDateValid());
        jobDTO.setVaildFrom(req.getVaildFrom());
        jobDTO.setVaildTo(req.getVaildTo());
        jobDTO.setJobCode(req.getJobCode());
        jobDTO.setJobTitle(req.getJobTitle());

        hrJobSaveRequest.setJob(jobDTO);

        Response<Boolean> response = iCallWqJob.updateJob(hrJobSaveRequest);
        //检查系统级别错误
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        //获取系统返回的参数
        Boolean result = handleResult(response);

        resp.setJobBid(req.getBid());

        return Response.success(resp);
    }

    @Override
    public Response<WqDelPositionRespDTO> delJob(WqDelPositionDTO req) {
        return null;
    }
}
