/*
 * Dimission record for one employee code. Creation and modification times are LocalDateTime while
 * the leave and last-work days are LocalDate, so incoming text must fit those types. The type,
 * reason and flow bid stay strings.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.emp;

import java.time.LocalDate;
import java.time.LocalDateTime;
import com.drararix.pti.esb.wqcore.model.WqBaseEmpRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqGetDimissionRecordRespDTO extends WqBaseEmpRespDTO {
    private String employeeCode;

    private Integer updateUser;

    private LocalDateTime gmtCreate;

    private LocalDateTime gmtModified;

    private Integer valid;

    private LocalDate gmtLeave;

    private LocalDate gmtLastWork;

    private String dimissionType;

    private String dimissionReason;

    private String leaveFlowBid;
}
