/*
 * One key/value filter entry, carried in the filters list of WxGetApprovalInfoRequestBO.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

/**
 * WxOaFilterItem
 */
@Data
public class WxOaFilterItem {
    private String key;
    private String value;
}
