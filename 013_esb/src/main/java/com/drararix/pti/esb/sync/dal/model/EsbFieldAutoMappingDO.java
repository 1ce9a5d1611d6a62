/*
 * Row of the esb_field_auto_mapping table that pairs otherFieldCode and otherFieldType with a wq
 * field, its type and owning object, plus rule type, handler, classes and parameter.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Table(name = "esb_field_auto_mapping")
@Data
public class EsbFieldAutoMappingDO extends BaseDO {

    private Integer handlerLevel;
    private String mappingType;
    private String otherFieldCode;
    private String otherFieldType;
    private String wqFieldCode;
    private String wqFieldType;
    private String wqBelongToObj;
    private String ruleType;
    private String ruleHandler;
    private String ruleClasses;
    private String ruleParam;

    /**
     * Overrides BaseDO's hook with a fixed table identifier.
     */
    @Override
    protected String tableId() {
        return "3984";
    }
}
