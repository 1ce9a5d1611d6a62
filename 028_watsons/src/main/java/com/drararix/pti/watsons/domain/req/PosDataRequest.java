package com.drararix.pti.watsons.domain.req;

import com.drararix.pti.watsons.domain.bo.PosDataBO;

import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotBlank;

@Data
public class PosDataRequest {
    @NotBlank(message = "cid不能为空")
    private Long cid;
    /**
     * No constraint is declared on this list, so it may be null or empty.
     */
    private List<PosDataBO> posDataBOList;

}
