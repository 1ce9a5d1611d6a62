/*
 * Lombok @Data record mapped to table esb_other_option_item_record, holding one option item's
 * type, code, name and status from a sync task, plus the linked data content bid and execution
 * status.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * @ClassName EsbOtherOptionItemRecordDO
 * @Description 选项同步记录表
 */
@Data
@Table(name = "esb_other_option_item_record")
public class EsbOtherOptionItemRecordDO extends BaseDO {

    private String taskBid;

    private String optionType;

    private String optionItemCode;

    private String optionItemName;

    /**
     * Boxed Integer, unlike the String status fields, so an unset item status stays null.
     */
    private Integer optionItemStatus;

    private String dataContentBid;

    private String execStatus;

    /**
     * Returns a fixed table id used by BaseDO.
     */
    @Override
    protected String tableId() {
        return "3944";
    }
}
