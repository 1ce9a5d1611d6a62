/*
 * Holds one clock-in record on top of the shared clock-in response base; Lombok generates its
 * accessors, and sign time is a LocalDateTime with no zone or offset.
 */
package com.drararix.pti.esb.other.model.dto.resp.clockin;

import com.drararix.pti.esb.other.model.OtherBaseClockInRespDTO;
import lombok.Data;

import java.time.LocalDateTime;

@Data
public class OtherGetClockInRespDTO extends OtherBaseClockInRespDTO {
    private String employeeCode;
    private String employeeName;
    private LocalDateTime signTime;
    private String signLocation;
    private String signType;
    private String deviceType;
    private String dataSource;
    private String matchRule;
    private String extInfo;

}
