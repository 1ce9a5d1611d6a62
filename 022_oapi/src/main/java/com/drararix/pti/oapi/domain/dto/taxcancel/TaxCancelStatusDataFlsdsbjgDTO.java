/*
 * Has the same fields and types as TaxCancelStatusDataFjmsbjgDTO, with Lombok @Data generating
 * accessors.
 */
package com.drararix.pti.oapi.domain.dto.taxcancel;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class TaxCancelStatusDataFlsdsbjgDTO {

	private BigDecimal zje;

	private BigDecimal zrs;

	private BigDecimal ynse;

	private int sbbz;

	private int zfbz;

	private String zfpch;

	private String errorinfo;

}
