/*
 * Carries one accept_id string, with accessors and equals generated by Lombok @Data.
 */
package com.drararix.pti.oapi.domain.dto.taxcancel;

import lombok.Data;

@Data
public class TaxCancelDataDTO {

	private String accept_id;

}
