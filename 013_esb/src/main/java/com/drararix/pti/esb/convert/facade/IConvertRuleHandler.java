/*
 * Contract whose processField derives one value from a WQ base employee DTO.
 */
package com.drararix.pti.esb.convert.facade;

import com.drararix.pti.esb.wqcore.model.WqBaseEmpDTO;

public interface IConvertRuleHandler{

    Object processField(WqBaseEmpDTO wqBaseEmpDTO);
}
