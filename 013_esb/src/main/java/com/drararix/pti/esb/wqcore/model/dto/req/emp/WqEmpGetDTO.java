/*
 * Single-employee lookup request: an employee code, column codes and filter conditions.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.emp;

import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.pti.esb.wqcore.model.WqBaseEmpDTO;
import lombok.Data;

import java.util.List;

@Data
public class WqEmpGetDTO extends WqBaseEmpDTO{

	private String employeeCode;

	/**
	 * Package-private, but Lombok still generates public accessors.
	 */
	CommonColumnCodesDTO columnCodes;

	List<HrCommonConditionDTO> conditions;
}
