/*
 * Maps a row of link_field as a BaseDO with Lombok-made accessors, storing a fieldName and
 * linkFieldName pair with fieldType and typeEnum as Strings.
 */
package com.drararix.pti.dingding.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Table(name = "link_field")
@Data
public class LinkFieldDO extends BaseDO {

    @Override
    protected String tableId() {
        return "1816";
    }
    private Integer lockVersion;

    private String linkCid;

    private String fieldName;

    private String linkFieldName;

    private String fieldType;

    private String typeEnum;

}
