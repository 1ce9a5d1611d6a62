/*
 * Wraps a list of third-party clock-in records with one clock type enum, on top of the base
 * clock-in fields.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.clockin;

import com.drararix.pti.esb.wqcore.model.WqBaseClockInDTO;
import com.drararix.time.device.cons.signin.AttendClockTypeEnum;
import lombok.Data;

import java.util.List;

@Data
public class WqThirdImportDTO extends WqBaseClockInDTO {

    private List<WqThirdImportRecordDTO> importList;

    private AttendClockTypeEnum clockTypeEnum;
}
