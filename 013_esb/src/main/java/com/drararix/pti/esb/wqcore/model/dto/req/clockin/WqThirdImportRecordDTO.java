/*
 * One third-party clock-in record: a sign time, outerId and outerSource strings, and a loose
 * dataExt map of extra fields.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.clockin;

import com.drararix.pti.esb.wqcore.model.WqBaseClockInDTO;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.Map;

/**
 * @description：第三方打卡标准字段：
 */
@Data
public class WqThirdImportRecordDTO extends WqBaseClockInDTO {

    private LocalDateTime signTime;
    private String outerId;
    private String outerSource;
    private Map<String, Object> dataExt;
}
