/*
 * Mutable Lombok-generated bean grouping a company id, one device id or several, a send time and
 * command status.
 */
package com.drararix.pti.id.induction.dal.updater.cmd;

import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

@Data
public class DeviceUpdater {

    private Long cid; // 公司id
    private String bid; // 设备id
    private List<String> bids; // 设备id列表集合
    private LocalDateTime gmtSend;
    private String cmdStatus;
}
