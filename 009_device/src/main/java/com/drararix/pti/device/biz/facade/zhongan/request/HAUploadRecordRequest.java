/*
 * A batch of pass records from one device, named by deviceSn. Each entry gives a record id, the
 * person's work card and the pass time.
 */
package com.drararix.pti.device.biz.facade.zhongan.request;

import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

/**
 * 设备上传通行记录
 */
@Data
public class HAUploadRecordRequest {
    private String deviceSn;
    private List<RecordInfo> data;

    @Data
    public static class RecordInfo {
        private Long id;
        private String workCard;
        private LocalDateTime passDate;
    }
}
