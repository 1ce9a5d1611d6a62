/*
 * Fallback IConvertRuleHandler registered as a Spring component. Its processField returns null for
 * every WQ employee DTO, so no field value is derived.
 */
package com.drararix.pti.esb.convert.facade.impl;

import com.drararix.pti.esb.convert.facade.IConvertRuleHandler;
import com.drararix.pti.esb.wqcore.model.WqBaseEmpDTO;

import org.springframework.stereotype.Component;

/**
 * 缺省的时候走什么逻辑
 **/
@Component
public class DefaultConvertRuleHandlerImpl implements IConvertRuleHandler {
    @Override
    public Object processField(WqBaseEmpDTO param) {
        return null;
    }
}
