/*
 * Maps one row of the link_crm table to a record that pairs an option key with a CRM account.
 * Lombok's @Data generates the accessors, and this class declares no tableId override.
 */
package com.drararix.pti.ztrip.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "link_crm")
public class LinkCrmDO extends BaseDO {

    /**
     * 乐观锁
     */
    private Integer lockVersion;

    /**
     * 选项表key
     */
    private String optionBid;

    /**
     * crm账户id
     */
    private String accountNo;

    /**
     * crm账户名
     */
    private String accountName;

}
