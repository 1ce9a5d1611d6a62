package com.drararix.pti.wechat.work.remote.dto;

/**
 * 呜趣接口返回的公共父类
 */
public class WoquCommonResponse {
}
