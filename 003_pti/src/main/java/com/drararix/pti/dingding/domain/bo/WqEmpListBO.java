/*
 * Lombok-generated holder of a Long cid with a list of Integer did values.
 */
package com.drararix.pti.dingding.domain.bo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@EqualsAndHashCode
@Data
@ToString
public class WqEmpListBO {

    private Long cid;
    private List<Integer> didList;
}
