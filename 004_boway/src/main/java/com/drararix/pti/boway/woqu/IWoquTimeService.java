/*
 * Contract for importing a batch of clock records for one company cid, tagged with a clock type
 * and reporting the outcome as a Boolean.
 */
package com.drararix.pti.boway.woqu;

import com.drararix.time.device.cons.signin.AttendClockTypeEnum;
import com.drararix.time.device.domain.dto.sign.RecordImportDto;

import java.util.List;

public interface IWoquTimeService {
    Boolean thirdImport(Long cid, List<RecordImportDto> dtos, AttendClockTypeEnum webClick);
}
