/*
 * Empty Lombok @Data class; with no fields it gets only generated equals, hashCode and toString.
 */
package com.drararix.pti.esb.common;

import lombok.Data;

@Data
public class BaseEsbRespDTO {

}
