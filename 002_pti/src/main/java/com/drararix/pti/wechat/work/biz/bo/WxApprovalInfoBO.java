/*
 * Lombok @Data bean pairing a list of strings with an Integer nextCursor.
 */
package com.drararix.pti.wechat.work.biz.bo;

import java.util.List;

import lombok.Data;

@Data
public class WxApprovalInfoBO {

    private List<String> spNoList;
    private Integer nextCursor;
}
