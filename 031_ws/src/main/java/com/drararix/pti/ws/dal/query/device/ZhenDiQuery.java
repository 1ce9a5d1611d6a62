/*
 * Plain data holder whose four fields get Lombok-generated accessors, equals, hashCode and
 * toString.
 */
package com.drararix.pti.ws.dal.query.device;

import lombok.Data;

@Data
public class ZhenDiQuery {

    private Long cid;
    private String fkAppBid;
    private String deviceId;
    private String devNo;

}
