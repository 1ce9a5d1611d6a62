/*
 * Pairs an accept_id with three nested result objects, each left null unless set.
 */
package com.drararix.pti.oapi.domain.dto.taxcancel;

import lombok.Data;

@Data
public class TaxCancelStatusDataDTO {

	private String accept_id;

	private TaxCancelStatusDataYkyjsbjgDTO ykyjsbjg;

	private TaxCancelStatusDataFlsdsbjgDTO flsdsbjg;

	private TaxCancelStatusDataFjmsbjgDTO fjmsbjg;
}
