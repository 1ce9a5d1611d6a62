/*
 * List query: filters by eids, dids, hiring statuses and a search key, plus column codes and
 * conditions.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.emp;

import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.pti.esb.wqcore.model.WqBaseEmpDTO;
import lombok.Data;

import java.util.List;

@Data
public class WqEmpListDTO extends WqBaseEmpDTO {

	private List<Integer> eids;

	private List<Integer> dids;

	/**
	 * A list here, unlike the single string on the create DTO.
	 */
	private List<String> hiringStatus;

	private String searchKey;

	private CommonColumnCodesDTO columnCodes;

	private List<HrCommonConditionDTO> conditions;
}
