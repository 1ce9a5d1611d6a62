/*
 * Data object for okr_link_dep pairing did with depId and a name; tableId returns a fixed
 * identifier.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import javax.persistence.Table;

/**
 * OkrLinkDepDO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "okr_link_dep")
public class OkrLinkDepDO extends BaseDO {

    @Override
    protected String tableId() {
        return "1904";
    }

    private Integer did;
    private Integer depId;
    private String name;
}
