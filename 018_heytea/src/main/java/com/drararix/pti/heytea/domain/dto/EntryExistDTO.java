/*
 * Data holder with no fields; Lombok generates only equals, hashCode and toString.
 */
package com.drararix.pti.heytea.domain.dto;

import lombok.Data;

@Data
public class EntryExistDTO {
}
