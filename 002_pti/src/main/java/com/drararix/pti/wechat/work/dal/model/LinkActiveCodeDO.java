/*
 * Row model for the link_active_code table; separate Lombok annotations generate the getters,
 * setters, equals, hashCode and toString, and fromTime and toTime are held as plain strings.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import javax.persistence.Table;

@Table(name = "link_active_code")
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class LinkActiveCodeDO extends BaseDO {
    private Integer lockVersion;
    private Integer eid;
    private String corpId;
    private String userId;
    private String activeCode;
    private String fromTime;
    private String toTime;
    private Integer discardStatus;

    protected String tableId() {
        return "4099";
    }
}
