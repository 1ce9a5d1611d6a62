/*
 * Lookup criteria for active-code links; Lombok generates its accessors.
 */
package com.drararix.pti.wechat.work.dal.query;

import lombok.Data;

@Data
public class LinkActiveCodeQuery {
    private Integer eid;
    private String corpId;
    private String userId;
    private String activeCode;


}
