/*
 * Mirrors a position record into IWoquPositionService and a local link table. positionHandle tags
 * the thread with a new trace id and builds an HrPositionDTO from the record's dates, code and
 * description. It attaches the department id and job bid when those are given. Then it deletes
 * when the status equals the WUX code, creates when no remote bid is known, and otherwise updates.
 * creatPosition afterwards inserts or updates the link row keyed by position code, so it serves
 * both the create and the update path. The method returns false on every path.
 */
package com.drararix.pti.boway.core.intefaces.impl;

import cn.hutool.core.util.IdUtil;

import com.drararix.common.gen.Bid;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.pti.boway.core.LinkPositionService;
import com.drararix.pti.boway.core.intefaces.WQPositionService;
import com.drararix.pti.boway.dal.model.LinkPositionDO;
import com.drararix.pti.boway.mdm.doman.response.PositionResponse;
import com.drararix.pti.boway.mdm.enums.MdmStatus;
import com.drararix.pti.boway.mdm.util.DateUtils;
import com.drararix.pti.boway.remote.dto.WoquDeptDTO;
import com.drararix.pti.boway.woqu.IWoquPositionService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WQPositionServiceImpl implements WQPositionService {
    private static final Logger log = LoggerFactory.getLogger(WQPositionServiceImpl.class);
    @Autowired
    private IWoquPositionService iWoquPositionService;
    @Autowired
    private LinkPositionService linkPositionService;

    @Override
    public Boolean positionHandle(PositionResponse dto, Long cid, HrPositionDTO woquPositionDto, WoquDeptDTO woquDeptDTO, HrOapiJobDTO hHrOapiJobDTO) {
        // A new objectId per call goes into the MDC under "traceId" and is not removed here, so it
        // stays on the thread for later log lines.
        MDC.put("traceId", IdUtil.objectId());
        log.error("positionHandle:" + dto.toString());
        HrPositionDTO hrPositionDTO = new HrPositionDTO();
        hrPositionDTO.setCid(cid);
        hrPositionDTO.setVaildFrom(DateUtils.handleYctime(dto.getEffdt()));
        hrPositionDTO.setVaildTo(DateUtils.handleYctime(dto.getLsEffdt()));
        hrPositionDTO.setPositionCode(dto.getPositionNbr());
        hrPositionDTO.setPositionDescription(dto.getDescr());
        hrPositionDTO.setDataValid(1);
        hrPositionDTO.setUseStatus(1);

        // The department id is stored as a string from getDid(); creatPosition parses it back to
        // an integer only when it is numeric.
        if (null != woquDeptDTO
                && null != woquDeptDTO.getOrgUnit())
            hrPositionDTO.setWorkUnitBelongTo(String.valueOf(woquDeptDTO.getOrgUnit().getDid()));
        if (hHrOapiJobDTO != null)
            hrPositionDTO.setJobBelongTo(hHrOapiJobDTO.getBid());
        // The status check comes before the bid check, so an invalid record with no known remote
        // position changes nothing.
        if (MdmStatus.WUX.getCode().equals(dto.getPositionStatus())) {
            //如果数据是无效状态，则删除数据
            if (null != woquPositionDto) {
                iWoquPositionService.deletePosition(woquPositionDto);
                this.linkPositionService.realDeleteByPositionCode(hrPositionDTO.getPositionCode());
            }
        } else {
            if (woquPositionDto == null || StringUtils.isEmpty(woquPositionDto.getBid())) {
                // The create response replaces hrPositionDTO, so creatPosition sees the remote id
                // and bid; a null response makes creatPosition return without writing a link row.
                hrPositionDTO = iWoquPositionService.createPosition(hrPositionDTO);
                this.creatPosition(hrPositionDTO, cid);
            } else {
                hrPositionDTO.setBid(woquPositionDto.getBid());
                // On update the request itself, carrying the existing bid, feeds the link row; a
                // false result leaves the link table untouched.
                if (iWoquPositionService.updatePosition(hrPositionDTO)) {
                    this.creatPosition(hrPositionDTO, cid);
                }
            }
        }
        return false;
    }

    private void creatPosition(HrPositionDTO hrPositionDTOBack, Long cid) {
        if (hrPositionDTOBack == null) {
            return;
        }
        LinkPositionDO linkPositionDO = new LinkPositionDO();
        linkPositionDO.setLockVersion(0);
        linkPositionDO.setCid(cid);
        // For example, "1024" sets depId to 1024, while "D-7" or an empty value leaves depId
        // unset.
        if (StringUtils.isNotEmpty(hrPositionDTOBack.getWorkUnitBelongTo()))
            if (StringUtils.isNumeric(hrPositionDTOBack.getWorkUnitBelongTo()))
                linkPositionDO.setDepId(Integer.parseInt(hrPositionDTOBack.getWorkUnitBelongTo()));
        linkPositionDO.setJobBid(hrPositionDTOBack.getJobBelongTo());
        linkPositionDO.setPositionCode(hrPositionDTOBack.getPositionCode());
        linkPositionDO.setPositionDescription(hrPositionDTOBack.getPositionDescription());
        linkPositionDO.setPositionId(hrPositionDTOBack.getId());
        linkPositionDO.setPositionBid(hrPositionDTOBack.getBid());
        // A fresh bid is used only for an insert; when the position code already has a row, that
        // row's bid replaces it so the link keeps its bid across updates.
        linkPositionDO.setBid(Bid.gen("2313"));

        LinkPositionDO sqldo = this.linkPositionService.findByPositionCode(hrPositionDTOBack.getPositionCode());
        if (sqldo == null) {
            this.linkPositionService.create(linkPositionDO);
        } else {
            linkPositionDO.setBid(sqldo.getBid());
            this.linkPositionService.update(linkPositionDO);
        }
    }

}
