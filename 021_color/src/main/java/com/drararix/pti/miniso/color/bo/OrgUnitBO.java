/*
 * Only hdcode is mapped; @Data generates its accessors, equals and hashCode.
 */
package com.drararix.pti.miniso.color.bo;

import lombok.Data;

/**
 * Organization unit read from the HR extendList reply; hdcode is the Haiding store code.
 */
@Data
public class OrgUnitBO {

    private String hdcode;
}
