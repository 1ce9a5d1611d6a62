/*
 * Row model for the customer table; Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString over these fields.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "customer")
public class CustomerDO extends BaseDO {
    private Integer lockVersion;
    private String corpName;
    private String corpId;
    private String suiteId;
    private String adminUserId;
    private String adminName;
    private String adminAvatar;

    /**
     * Returns a constant identifier that is the same for every instance and differs from the other
     * models' values.
     */
    protected String tableId() {
        return "9587";
    }
}
