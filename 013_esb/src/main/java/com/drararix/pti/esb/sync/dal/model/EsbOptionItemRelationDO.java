/*
 * Row of the esb_option_item_relation table that maps an other-side option type and item code to a
 * wq option item, stored with its bid, code, name and integer status.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Table(name = "esb_option_item_relation")
@Data
public class EsbOptionItemRelationDO extends BaseDO {

    private String otherOptionType;
    private String otherOptionItemCode;
    private String wqOptionBid;
    private String wqOptionItemBid;
    private String wqOptionItemCode;
    private String wqOptionItemName;
    private Integer wqOptionItemStatus;

    /**
     * Supplies BaseDO with a constant table identifier.
     */
    @Override
    protected String tableId() {
        return "3945";
    }
}
