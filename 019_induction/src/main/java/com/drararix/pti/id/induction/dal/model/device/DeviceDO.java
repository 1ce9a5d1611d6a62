/*
 * Persistent device record mapped to the "device" table. Lombok generates the accessors, and
 * because callSuper is false, equals and hashCode compare only the fields declared here and ignore
 * those of BaseDO.
 */
package com.drararix.pti.id.induction.dal.model.device;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.pti.id.induction.dal.cons.TableId;

import java.time.LocalDateTime;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Table(name = "device")
@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceDO extends BaseDO {

    /**
     * 设备编号
     */
    private String devNo;

    /**
     * 设备名称
     */
    private String devName;

    /**
     * 设备状态
     */
    private String devStatus;

    /**
     * 上一次登录时间
     */
    private LocalDateTime gmtLastLogin;

    private Integer belongToDid;

    private Integer createEid;

    private Long createUid;

    private Integer updateEid;

    private Long updateUid;

    /**
     * Overrides the BaseDO hook and returns TableId.DEVICE, the identifier shared through the
     * constants interface.
     */
    @Override
    protected String tableId() {
        return TableId.DEVICE;
    }
}
