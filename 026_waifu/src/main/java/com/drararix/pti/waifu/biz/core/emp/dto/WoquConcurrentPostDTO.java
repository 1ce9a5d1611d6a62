/*
 * Lombok @Data holder for one concurrent post; did, both dates and quota stay plain strings.
 */
package com.drararix.pti.waifu.biz.core.emp.dto;

import lombok.Data;

@Data
public class WoquConcurrentPostDTO {
    private Integer eid;
    private String did;
    private String positionBid;
    private String gmtStart;
    private String gmtEnd;
    private String occupyQuota;
}
