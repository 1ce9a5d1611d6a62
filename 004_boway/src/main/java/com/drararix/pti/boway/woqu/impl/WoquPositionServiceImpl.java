/*
 * Passes position list, find, create, update and delete calls straight to
 * WoquPositionRemoteCloudService and returns its results unchanged. That service is injected as a
 * concrete class rather than an interface. findPosition looks up a single position by company id
 * and position code. The write methods forward the whole HrPositionDTO as given.
 */
package com.drararix.pti.boway.woqu.impl;

import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.pti.boway.remote.impl.WoquPositionRemoteCloudService;
import com.drararix.pti.boway.woqu.IWoquPositionService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquPositionServiceImpl implements IWoquPositionService {
    private static final Logger log = LoggerFactory.getLogger(WoquPositionServiceImpl.class);


    @Autowired
    private WoquPositionRemoteCloudService woquPositionRemoteCloudService;

    @Override
    public List<HrPositionDTO> listPosition(Long cid) {
        return woquPositionRemoteCloudService.listPosition(cid);
    }

    @Override
    public HrPositionDTO findPosition(Long cid, String positionCode) {
        return woquPositionRemoteCloudService.findPosition(cid,positionCode);
    }

    @Override
    public HrPositionDTO createPosition(HrPositionDTO positionDTO) {
        return woquPositionRemoteCloudService.createPosition(positionDTO);
    }

    @Override
    public Boolean updatePosition(HrPositionDTO positionDTO) {
        return woquPositionRemoteCloudService.updatePosition(positionDTO);
    }

    @Override
    public Boolean deletePosition(HrPositionDTO positionDTO) {
        return woquPositionRemoteCloudService.deletePosition(positionDTO);
    }
}
