/*
 * Request holder whose Lombok @Data accessors carry cid, classify and a dids list.
 */
package com.drararix.pti.folivora.remote.dto;

import lombok.Data;

import java.util.List;

@Data
public class WoquDepDetailRequest {

    private Long cid;

    private Integer classify;

    private List<Integer> dids;
}
