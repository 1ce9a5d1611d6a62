/*
 * Request body for the POS data call, holding a required cid and a list of data entries.
 */
package com.drararix.pti.watsons.domain.req;

import com.drararix.pti.watsons.domain.bo.PosDataBO;

import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotNull;

@Data
public class PosDataRequest {
    @NotNull(message = "cid不能为空")
    private Long cid;
    private List<PosDataBO> posDataBOList;

}
