/*
 * Lombok @Data gives cid its getter, setter, equals and hashCode.
 */
package com.drararix.pti.miniso.color.bo;

import lombok.Data;

/**
 * Company id shared by the employee and organization records read from the HR services.
 */
@Data
public class BaseParent {

    private Long cid;
}
