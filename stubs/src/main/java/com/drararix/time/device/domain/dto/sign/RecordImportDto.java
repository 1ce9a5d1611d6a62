// Stand-in for the maker's remote-service class com.drararix.time.device.domain.dto.sign.RecordImportDto: called members only, written from the callers.
package com.drararix.time.device.domain.dto.sign;

import java.time.LocalDateTime;
import java.util.Map;
import lombok.Data;

@Data
public class RecordImportDto {
    private Long cid;
    private Integer eid;
    private LocalDateTime signTime;
    private String outerId;
    private String outerSource;
    private String deviceName;
    private String deviceSN;
    private Map<String, Object> dataExt;
}
