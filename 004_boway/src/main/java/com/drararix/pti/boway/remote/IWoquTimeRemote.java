/*
 * Defines one remote call that pushes a batch of attendance records for a cid, all tagged with a
 * single clock type, and returns a Boolean.
 */
package com.drararix.pti.boway.remote;

import com.drararix.time.device.cons.signin.AttendClockTypeEnum;
import com.drararix.time.device.domain.dto.sign.RecordImportDto;

import java.util.List;

public interface IWoquTimeRemote {
    /**
     * 考勤数据推送
     * @param cid
     * @param records
     * @param clockType
     * @return
     */
    public Boolean thirdImport(Long cid, List<RecordImportDto> records, AttendClockTypeEnum clockType);
}
