/*
 * Passes job-description list, create, update and delete calls for HrOapiJobDTO straight to the
 * job-description remote and returns its results unchanged. listJob takes only the company id. The
 * other methods forward the whole DTO, so any company or job identifiers must already be set on it
 * by the caller.
 */
package com.drararix.pti.boway.woqu.impl;

import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.pti.boway.remote.IWoquJobDescriptionRemote;
import com.drararix.pti.boway.woqu.IWoquJobDescriptionService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquJobDescriptionServiceImpl implements IWoquJobDescriptionService {
    private static final Logger log = LoggerFactory.getLogger(WoquJobDescriptionServiceImpl.class);

    @Autowired
    private IWoquJobDescriptionRemote iWoquJobDescriptionRemote;

    @Override
    public List<HrOapiJobDTO> listJob(Long cid) {
        return iWoquJobDescriptionRemote.listJob(cid);
    }

    @Override
    public HrOapiJobDTO createJob(HrOapiJobDTO hrOapiJobDTO) {
        return iWoquJobDescriptionRemote.createJob(hrOapiJobDTO);
    }

    @Override
    public Boolean updateJob(HrOapiJobDTO hrOapiJobDTO) {
        return iWoquJobDescriptionRemote.updateJob(hrOapiJobDTO);
    }

    @Override
    public Boolean deleteJob(HrOapiJobDTO hrOapiJobDTO) {
        return iWoquJobDescriptionRemote.deleteJob(hrOapiJobDTO);
    }
}
