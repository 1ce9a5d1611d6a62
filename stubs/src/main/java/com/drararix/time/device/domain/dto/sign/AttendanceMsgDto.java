// Stand-in for the maker's remote-service class com.drararix.time.device.domain.dto.sign.AttendanceMsgDto: called members only, written from the callers.
package com.drararix.time.device.domain.dto.sign;

import java.time.LocalDateTime;
import java.util.Map;
import lombok.Data;

@Data
public class AttendanceMsgDto {
    private String bid;
    private Long cid;
    private Integer eid;
    private LocalDateTime signTime;
    private String signInType;
    private String deviceBid;
    private String devNo;
    private String outerId;
    private String outerSource;
    private Map<String, Object> dataExt;
}
