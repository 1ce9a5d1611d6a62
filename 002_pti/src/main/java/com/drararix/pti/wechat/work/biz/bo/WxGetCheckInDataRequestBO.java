/*
 * Lombok @Data request bean holding a Long starttime, String endtime, Integer type and user ids.
 */
package com.drararix.pti.wechat.work.biz.bo;

import java.util.List;

import lombok.Data;

@Data
public class WxGetCheckInDataRequestBO {
    private Long starttime;
    private String endtime;
    private Integer opencheckindatatype;
    private List<String> useridlist;
}
