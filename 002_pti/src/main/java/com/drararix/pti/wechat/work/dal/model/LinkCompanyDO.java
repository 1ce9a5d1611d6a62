/*
 * Row model for the link_company table, with Lombok's @Data generating the accessors, equals,
 * hashCode and toString.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "link_company")
public class LinkCompanyDO extends BaseDO {
    private Integer lockVersion;
    private String linkCid;
    private String linkCname;
    /**
     * adminUid is a Long, while the other identifiers in these models are strings.
     */
    private Long adminUid;
    private String adminAccount;
    private String adminPassword;
    private String typeEnum;
    private String syncDirection;
    private String dynamicName;
    private String dynamicValue;

    /**
     * Constant identifier, the same for every instance of this model.
     */
    protected String tableId() {
        return "1673";
    }
}
