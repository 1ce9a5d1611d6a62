/*
 * Lombok-generated bean carrying integer eids and string roleBids alongside the inherited base
 * fields.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.emp;

import com.drararix.pti.esb.wqcore.base.WqBaseDTO;
import lombok.Data;

import java.util.List;

@Data
public class WqCreateAccountDTO extends WqBaseDTO {

    private List<Integer> eidList;

    private List<String> roleBidList;

}
