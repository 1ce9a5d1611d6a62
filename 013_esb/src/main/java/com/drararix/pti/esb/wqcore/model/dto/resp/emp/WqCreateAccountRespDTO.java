/*
 * Extends the shared employee response with the integer user ids returned when accounts are
 * created; the list stays null until it is set.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.emp;

import com.drararix.pti.esb.wqcore.model.WqBaseEmpRespDTO;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class WqCreateAccountRespDTO extends WqBaseEmpRespDTO {
    @ApiModelProperty("用户id")
    private List<Integer> uidList;
}
