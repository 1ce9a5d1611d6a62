/*
 * Plain data holder for a company id, an eid and an oldEid, with a no-argument constructor and one
 * that sets all three.
 */
package com.drararix.pti.device.mq.consumer.data;

import lombok.Data;

@Data
public class HrOldEidMQ {


    private Long cid;

    private Integer eid;

    private Integer oldEid;

    public HrOldEidMQ() {
    }

    public HrOldEidMQ(Long cid, Integer eid, Integer oldEid) {
        this.cid = cid;
        this.eid = eid;
        this.oldEid = oldEid;
    }
}
