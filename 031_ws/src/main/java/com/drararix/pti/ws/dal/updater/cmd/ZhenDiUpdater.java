/*
 * Data holder with Lombok-generated accessors for a cid, one bid or a list of bids, a send time
 * and a status.
 */
package com.drararix.pti.ws.dal.updater.cmd;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

@Data
public class ZhenDiUpdater {

    private Long cid;
    private String bid;
    private List<String> bids;

    private LocalDateTime gmtSend;
    private String cmdStatus;

}
