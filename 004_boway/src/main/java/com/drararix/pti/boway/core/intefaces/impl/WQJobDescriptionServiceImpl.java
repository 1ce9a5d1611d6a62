/*
 * Mirrors a position record onto a job record held by IWoquJobDescriptionService and keeps the
 * local link table in step. jobDescriptionHandle builds a fresh HrOapiJobDTO from the record and
 * then takes one of three paths. It creates a job when no remote bid is known. It deletes the job
 * remotely and from the link table when the status equals the MdmStatus.WUX code. Otherwise it
 * updates the job. The create and update helpers write a link row only after the remote call
 * reports success, and the public method returns false on every path.
 */
package com.drararix.pti.boway.core.intefaces.impl;

import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.pti.boway.core.LinkJobDescriptionService;
import com.drararix.pti.boway.core.intefaces.WQJobDescriptionService;
import com.drararix.pti.boway.dal.model.LinkJobDescriptionDO;
import com.drararix.pti.boway.mdm.doman.response.PositionResponse;
import com.drararix.pti.boway.mdm.enums.MdmStatus;
import com.drararix.pti.boway.woqu.IWoquJobDescriptionService;

import java.time.LocalDate;
import java.time.Month;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WQJobDescriptionServiceImpl implements WQJobDescriptionService {
    private static final Logger log = LoggerFactory.getLogger(WQJobDescriptionServiceImpl.class);
    @Autowired
    private IWoquJobDescriptionService iWoquJobDescriptionService;
    @Autowired
    private LinkJobDescriptionService linkJobDescriptionService;

    @Override
    public Boolean jobDescriptionHandle(PositionResponse dto, Long cid, HrOapiJobDTO woquDto) {
        log.error("jobDescriptionHandle:" + dto.toString());
        HrOapiJobDTO hrOapiJobDTO = new HrOapiJobDTO();
        hrOapiJobDTO.setCid(cid);
        // Validity runs from today to a fixed far-future end date, so every sync resets the
        // valid-from date to the day it runs.
        hrOapiJobDTO.setVaildFrom(LocalDate.now());
        hrOapiJobDTO.setVaildTo(LocalDate.of(9999, Month.MAY, 1));
        // The position number becomes the job code, which is also the key used to purge the link
        // row on delete.
        hrOapiJobDTO.setJobCode(dto.getPositionNbr());
        hrOapiJobDTO.setJobTitle(dto.getDescr());
        hrOapiJobDTO.setDataValid(1);
        hrOapiJobDTO.setUseStatus(1);

        // The status is not checked on this branch, so a record already in the WUX status is still
        // created when no remote job exists.
        if (woquDto == null || StringUtils.isEmpty(woquDto.getBid())) {
            this.creatJob(hrOapiJobDTO, cid);
        } else {
            hrOapiJobDTO.setBid(woquDto.getBid());
            if (MdmStatus.WUX.getCode().equals(dto.getPositionStatus())) {
                iWoquJobDescriptionService.deleteJob(hrOapiJobDTO);
                this.linkJobDescriptionService.realDeleteByJobCode(hrOapiJobDTO.getJobCode());
            } else {
                this.updateJob(hrOapiJobDTO, cid);
            }
        }
        return false;
    }

    private Boolean creatJob(HrOapiJobDTO hrOapiJobDTO, Long cid) {
        // The returned DTO, not the request, supplies id, bid, code and title for the link row; a
        // null result or an empty bid skips the link write and yields false.
        HrOapiJobDTO hrOapiJobDTOBack = iWoquJobDescriptionService.createJob(hrOapiJobDTO);
        if (hrOapiJobDTOBack != null && hrOapiJobDTOBack.getBid() != null && hrOapiJobDTOBack.getBid().length() > 0) {
            LinkJobDescriptionDO linkJobDescriptionDO = new LinkJobDescriptionDO();
            linkJobDescriptionDO.setCid(cid);
            linkJobDescriptionDO.setJobId(hrOapiJobDTOBack.getId());
            linkJobDescriptionDO.setJobBid(hrOapiJobDTOBack.getBid());
            linkJobDescriptionDO.setJobCode(hrOapiJobDTOBack.getJobCode());
            linkJobDescriptionDO.setJobTitle(hrOapiJobDTOBack.getJobTitle());
            linkJobDescriptionDO.setLockVersion(0);
            linkJobDescriptionDO.setJobBid(hrOapiJobDTOBack.getBid());
            this.linkJobDescriptionService.storeLinkJobDescriptionBO(linkJobDescriptionDO);
            return true;
        }
        return false;
    }

    private Boolean updateJob(HrOapiJobDTO hrOapiJobDTO, Long cid) {
        // The update call returns only a flag, so on success the link row is built from the
        // request DTO, with the lock version set to 0.
        Boolean hrOapiJobDTOBack = iWoquJobDescriptionService.updateJob(hrOapiJobDTO);
        if (hrOapiJobDTOBack) {
            LinkJobDescriptionDO linkJobDescriptionDO = new LinkJobDescriptionDO();
            linkJobDescriptionDO.setCid(cid);
            linkJobDescriptionDO.setJobId(hrOapiJobDTO.getId());
            linkJobDescriptionDO.setJobBid(hrOapiJobDTO.getBid());
            linkJobDescriptionDO.setJobCode(hrOapiJobDTO.getJobCode());
            linkJobDescriptionDO.setJobTitle(hrOapiJobDTO.getJobTitle());
            linkJobDescriptionDO.setLockVersion(0);
            linkJobDescriptionDO.setJobBid(hrOapiJobDTO.getBid());
            this.linkJobDescriptionService.updateJobDescriptionBO(linkJobDescriptionDO);
            return true;
        }
        return false;
    }
}
