/*
 * Request body for fetching approval records: a starttime and endtime window held as Strings, a
 * cursor and page size, and a list of key/value filters.
 */
package com.drararix.pti.wechat.work.biz.bo;

import java.util.List;
import lombok.Data;

/**
 * WxGetApprovalInfoRequestBO
 */
@Data
public class WxGetApprovalInfoRequestBO {
    private String starttime;
    private String endtime;
    private Integer cursor;
    private Integer size;
    private List<WxOaFilterItem> filters;
}
