/*
 * Each entry pairs a work card with image data, and deviceSn names the device. The action is a
 * plain string, so this type does not check its value.
 */
package com.drararix.pti.device.biz.facade.zhongan.request;

import lombok.Data;

import java.util.List;

/**
 * 设备推送（push）或拉取（pull）人员信息
 */
@Data
public class HAUserInfoBindRequest {
    private String deviceSn;
    private String action;
    private List<HAUserInfo> data;

    @Data
    public static class HAUserInfo {
        private String workCard;
        private String imageData;
    }
}
