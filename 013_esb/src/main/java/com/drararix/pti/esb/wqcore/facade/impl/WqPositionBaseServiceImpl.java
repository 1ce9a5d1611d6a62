/*
 * Maps position requests onto ICallWqPosition: paged listing, lookup by bid, condition or code,
 * creation, update and deletion. Every method except delPosition checks required fields with
 * BeanCompareUtils.checkValidIsNull and builds the downstream request. It turns a non-success
 * reply into an error with the same code and message. Returned PositionDto objects are copied into
 * response DTOs by matching property names with Spring BeanUtils. Create and update build an
 * HrPositionDTO from the same request fields and may attach extra data from a WqCommand. The only
 * shared state is the injected client.
 */
package com.drararix.pti.esb.wqcore.facade.impl;

import cn.hutool.core.map.MapUtil;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.oapi.position.HrPositionSaveRequest;
import com.drararix.hr.query.center.domain.dto.PositionDto;
import com.drararix.hr.query.center.domain.request.PositionCacheRequest;
import com.drararix.hr.query.center.domain.request.PositionRequest;
import com.drararix.pti.esb.callapi.ICallWqPosition;
import com.drararix.pti.esb.wqcore.base.WqBaseResponseHandle;
import com.drararix.pti.esb.wqcore.base.WqCommand;
import com.drararix.pti.esb.wqcore.facade.IWqPosition;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqCreatePositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqGetPositionByCodeDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqGetPositionByConditionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqListPositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqUpdatePositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqCreatePositionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqGetPositionByConditionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqListPositionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqUpdatePositionRespDTO;
import com.drararix.pti.esb.wqcore.utils.BeanCompareUtils;

import java.time.LocalDate;
import java.time.Month;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 岗位相关
 */
@Service
public class WqPositionBaseServiceImpl extends WqBaseResponseHandle implements IWqPosition {
    private static final Logger log = LoggerFactory.getLogger(WqPositionBaseServiceImpl.class);

    /**
     * Downstream position client, injected into the field by Spring.
     */
    @Autowired
    private ICallWqPosition iCallWqPosition;

    @Override
    public Response<WqListPositionRespDTO> listPosition(WqListPositionDTO req) {
        // Only cid is required. page and pageSize are forwarded even when null.
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        WqListPositionRespDTO respDTO = new WqListPositionRespDTO();
        List<WqGetPositionByConditionRespDTO> list = new ArrayList<>();

        PositionRequest request = new PositionRequest();
        request.setCid(req.getCid());
        request.setNowPageIndex(req.getPage());
        request.setPageSize(req.getPageSize());

        // Result fields are set only when extFields is non-empty: the eight base fields come
        // first, then the extra ones in their given order, and duplicates are kept. For example,
        // extFields ["a", "bid"] gives ten fields, with bid appearing twice. With no extFields,
        // resultFields stays unset.
        if (CollectionUtils.isNotEmpty(req.getExtFields())) {
            List<String> resultField = new ArrayList<>();
            //基础字段
            List<String> baseField = Arrays.asList("bid", "position_code", "position_description",
                    "vaild_to", "vaild_from", "work_unit_belong_to", "use_status", "data_valid");
            List<String> extFields = req.getExtFields();
            resultField.addAll(baseField);
            resultField.addAll(extFields);
            request.setResultFields(resultField);
        }

        Response<Page<PositionDto>> response = iCallWqPosition.findPositionsPage(request);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        Page<PositionDto> positionPage = handleResult(response);
        List<PositionDto> positions = positionPage.getList();
        if (positions.size() > 0) {
            for (PositionDto position : positions) {
                WqGetPositionByConditionRespDTO dto = new WqGetPositionByConditionRespDTO();
                // Each position is copied by property name, then cid is overwritten with the
                // request's cid so every entry carries it.
                BeanUtils.copyProperties(position, dto);
                dto.setCid(req.getCid());
                list.add(dto);
            }
        }

        // totalCount is taken from the page's totalItem, not from the size of the list built here.
        respDTO.setTotalCount(positionPage.getTotalItem());
        respDTO.setList(list);
        return Response.success(respDTO);
    }

    @Override
    public Response<WqGetPositionByConditionRespDTO> getPositionByBid(WqGetPositionByConditionDTO req) {
        WqGetPositionByConditionRespDTO respDTO = new WqGetPositionByConditionRespDTO();
        // The request is filled before validation and is simply discarded if validation fails.
        PositionCacheRequest positionRequest = new PositionCacheRequest();
        positionRequest.setCid(req.getCid());
        positionRequest.setBid(req.getBid());
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "bid"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        Response<PositionDto> response = iCallWqPosition.getPositionByBid(positionRequest);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        PositionDto positionDto = handleResult(response);
        // Every property whose name matches is copied. Response fields that have no counterpart in
        // PositionDto keep their defaults.
        BeanUtils.copyProperties(positionDto, respDTO);
        return Response.success(respDTO);
    }

    @Override
    public Response<List<WqGetPositionByConditionRespDTO>> getPositionByCondition(WqGetPositionByConditionDTO req) {
        PositionRequest positionRequest = new PositionRequest();
        positionRequest.setCid(req.getCid());
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        // Because isNoneBlank is applied to a single value, a null, empty or whitespace bid adds
        // no bid filter. A real bid is wrapped in a one-element list.
        if (StringUtils.isNoneBlank(req.getBid())) {
            positionRequest.setBids(Collections.singletonList(req.getBid()));
        }

        // positionCode follows the same rule, so with neither value set only cid and resultFields
        // shape the query.
        if (StringUtils.isNoneBlank(req.getPositionCode())) {
            positionRequest.setPositionCode(Collections.singletonList(req.getPositionCode()));
        }

        // resultFields is forwarded as given, null included.
        positionRequest.setResultFields(req.getResultFields());
        Response<List<PositionDto>> response = iCallWqPosition.findPositions(positionRequest);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        List<PositionDto> positionDtos = handleResult(response);
        // Unlike listPosition, cid is not set after the copy, so each entry holds whatever the
        // copy provided.
        List<WqGetPositionByConditionRespDTO> resps = positionDtos.stream().map(item -> {
            WqGetPositionByConditionRespDTO dto = new WqGetPositionByConditionRespDTO();
            BeanUtils.copyProperties(item, dto);
            return dto;
        }).collect(Collectors.toList());

        return Response.success(resps);
    }

    @Override
    public Response<WqCreatePositionRespDTO> createPosition(WqCreatePositionDTO req) {
        WqCreatePositionRespDTO resp = new WqCreatePositionRespDTO();
        // cid, positionCode, positionName and did are required. useStatus, dateValid and jobBid
        // may be null.
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "positionCode", "positionName", "did"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        HrPositionSaveRequest hrPositionSaveRequest = new HrPositionSaveRequest();
        hrPositionSaveRequest.setCid(req.getCid());
        // Missing validity dates are filled on the incoming request itself, so the caller's DTO
        // changes. vaildFrom defaults to today and vaildTo to a fixed date in year 9999.
        if (Objects.isNull(req.getVaildFrom())) {
            req.setVaildFrom(LocalDate.now());
        }

        if (Objects.isNull(req.getVaildTo())) {
            req.setVaildTo(LocalDate.of(9999, Month.MAY, 1));
        }

        HrPositionDTO hrPositionDTO = new HrPositionDTO();
        hrPositionDTO.setCid(req.getCid());
        hrPositionDTO.setUseStatus(req.getUseStatus());
        // Request names differ from the HR DTO: dateValid feeds dataValid, positionName becomes
        // positionDescription, jobBid becomes jobBelongTo and did becomes workUnitBelongTo.
        hrPositionDTO.setDataValid(req.getDateValid());
        hrPositionDTO.setVaildFrom(req.getVaildFrom());
        hrPositionDTO.setVaildTo(req.getVaildTo());
        hrPositionDTO.setPositionCode(req.getPositionCode());
        hrPositionDTO.setPositionDescription(req.getPositionName());
        hrPositionDTO.setJobBelongTo(req.getJobBid());
        hrPositionDTO.setWorkUnitBelongTo(req.getDid());

        // Extra data from the optional WqCommand becomes the extend map only if the command is
        // present and the map is non-empty. Otherwise no extend map is set.
        WqCommand wqCommand = req.getWqCommand();
        if(wqCommand!=null){
            Map<String, Object> extraData = wqCommand.createPosition();
            if (MapUtil.isNotEmpty(extraData)) {
                hrPositionDTO.setExtendMap(extraData);
            }
        }
        hrPositionSaveRequest.setPositionDTO(hrPositionDTO);
        Response<HrPositionDTO> response = iCallWqPosition.createPosition(hrPositionSaveRequest);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }

        HrPositionDTO result = handleResult(response);
        // Only the bid of the created position is returned.
        resp.setPositionBid(result.getBid());
        return Response.success(resp);
    }

    @Override
    public Response<WqUpdatePositionRespDTO> updatePosition(WqUpdatePositionDTO req) {
        WqUpdatePositionRespDTO resp = new WqUpdatePositionRespDTO();
        // Only cid and positionBid are required. Every other field is copied as given, null
        // included, and no dates are defaulted as in createPosition.
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "positionBid"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        HrPositionSaveRequest hrPositionSaveRequest = new HrPositionSaveRequest();
        hrPositionSaveRequest.setCid(req.getCid());
        HrPositionDTO hrPositionDTO = new HrPositionDTO();
        hrPositionDTO.setBid(req.getPositionBid());
        hrPositionDTO.setCid(req.getCid());
        hrPositionDTO.setUseStatus(req.getUseStatus());
        hrPositionDTO.setDataValid(req.getDateValid());
        hrPositionDTO.setVaildFrom(req.getVaildFrom());
        hrPositionDTO.setVaildTo(req.getVaildTo());
        hrPositionDTO.setPositionCode(req.getPositionCode());
        hrPositionDTO.setPositionDescription(req.getPositionName());
        hrPositionDTO.setJobBelongTo(req.getJobBid());
        hrPositionDTO.setWorkUnitBelongTo(req.getDid());

        WqCommand wqCommand = req.getWqCommand();
        if(wqCommand!=null){
            // Extra data comes from the command's createPosition() here as well, under the same
            // non-empty rule.
            Map<String, Object> extraData = wqCommand.createPosition();
            if (MapUtil.isNotEmpty(extraData)) {
                hrPositionDTO.setExtendMap(extraData);
            }
        }
        hrPositionSaveRequest.setPositionDTO(hrPositionDTO);
        Response<Boolean> response = iCallWqPosition.updatePosition(hrPositionSaveRequest);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        Boolean result = handleResult(response);
        // The response echoes the positionBid from the request.
        resp.setPositionBid(req.getPositionBid());
        return Response.success(resp);
    }

    @Override
    public Response<List<WqGetPositionByConditionRespDTO>> getPositionByCode(WqGetPositionByCodeDTO req) {
        // cid and positionCode are required.
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "positionCode"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        PositionCacheRequest positionCacheRequest = new PositionCacheRequest();
        positionCacheRequest.setCid(req.getCid());
        // The single code is wrapped in a one-element list, and isValid is forwarded as given.
        positionCacheRequest.setPositionCode(Collections.singletonList(req.getPositionCode()));
        positionCacheRequest.setIsValid(req.getIsValid());
        Response<List<PositionDto>> response = iCallWqPosition.findPositionByCode(positionCacheRequest);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        List<PositionDto> positionDtos = handleResult(response);
        // Each result is copied by property name, so an empty downstream list gives an empty
        // response list.
        List<WqGetPositionByConditionRespDTO> resps = positionDtos.stream().map(item -> {
            WqGetPositionByConditionRespDTO dto = new WqGetPositionByConditionRespDTO();
            BeanUtils.copyProperties(item, dto);
            return dto;
        }).collect(Collectors.toList());
        return Response.success(resps);
    }

    @Override
    public Response delPosition(long cid, List<String> positionBidList) {
        // There is no validation here: cid and the bid list go straight to the client, and its
        // response, success or error, is returned unchanged.
        return iCallWqPosition.delPosition(cid, positionBidList);
    }
}
