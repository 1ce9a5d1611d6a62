/*
 * Carries cid, eid and empCode, each rejected when null; an empty empCode still passes.
 */
package com.drararix.pti.waifu.domain.dto;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class UpdateEmpCodeRequest {

    @NotNull
    private Long cid;

    @NotNull
    private String empCode;

    @NotNull
    private Integer eid;
}
