/*
 * Forwards a batch of imported attendance records, together with the company id and clock type, to
 * the time remote in one call. It returns the remote's Boolean result unchanged.
 */
package com.drararix.pti.boway.woqu.impl;

import com.drararix.pti.boway.remote.IWoquTimeRemote;
import com.drararix.pti.boway.woqu.IWoquTimeService;
import com.drararix.time.device.cons.signin.AttendClockTypeEnum;
import com.drararix.time.device.domain.dto.sign.RecordImportDto;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquTimeServiceImpl implements IWoquTimeService {
    private static final Logger log = LoggerFactory.getLogger(WoquTimeServiceImpl.class);

    @Autowired
    private IWoquTimeRemote iWoquTimeRemote;

    @Override
    public Boolean thirdImport(Long cid, List<RecordImportDto> records, AttendClockTypeEnum clockType) {
        return iWoquTimeRemote.thirdImport(cid,records,clockType);
    }
}
