/*
 * Fieldless Lombok data class with only an explicit no-argument constructor.
 */
package com.drararix.pti.ztrip.third.domain.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class RelationDto {

	public RelationDto() {
	}


}
