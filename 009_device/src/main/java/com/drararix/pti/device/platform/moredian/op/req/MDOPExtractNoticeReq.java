/*
 * Carries the device serial and job number for an extract-notice request, both passed to its only
 * constructor.
 */
package com.drararix.pti.device.platform.moredian.op.req;

import lombok.Data;

/**
 * 提取通知的请求对象
 */
@Data
public class MDOPExtractNoticeReq {
    private String deviceSn;
    private String jobNum;

    public MDOPExtractNoticeReq(String deviceSn, String jobNum) {
        this.deviceSn = deviceSn;
        this.jobNum = jobNum;
    }
}
