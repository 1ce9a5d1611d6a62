/*
 * Lombok @Data gives getters and setters for a set of identifiers, a name and a list of
 * OtherSigninRecordDTO records, plus a result flag.
 */
package com.drararix.pti.dingding.dd.domain.dto;

import java.util.List;
import com.drararix.pti.dingding.domain.dto.signin.OtherSigninRecordDTO;
import lombok.Data;

@Data
public class WanQuanAttendanceRecordResult {
    private Integer eid;
    private String name;
    private String userId;
    private String linkCid;
    private List<OtherSigninRecordDTO> attendanceRecordList;
    private Boolean result;
}
