/*
 * Maps the pti_zhendi table, with tableId handing TableId.PTI_ZHENDI to BaseDO. Because callSuper
 * is false, two rows compare equal by devNo, host address, host name and token alone, ignoring
 * BaseDO's fields.
 */
package com.drararix.pti.ws.dal.model.device;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.pti.ws.dal.cons.TableId;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 真地设备连接记录: 设备序列号、所在服务器、token
 */
@Table(name = "pti_zhendi")
@Data
@EqualsAndHashCode(callSuper = false)
public class ZhenDiDO extends BaseDO {

    @Override
    protected String tableId() {
        return TableId.PTI_ZHENDI;
    }

    private String devNo;
    private String hostAddress;
    private String hostName;
    private String token;
}
