/*
 * Lombok data holder with two string fields; its accessors, equals, hashCode and toString are
 * generated.
 */
package com.drararix.pti.ztrip.third.domain.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class Extend1Dto {

	//成本中心主键（UUID）
	private String oaAccount;

	//备用字段（员工的UUID）
	private String field2;

	public Extend1Dto() {
	}


}
