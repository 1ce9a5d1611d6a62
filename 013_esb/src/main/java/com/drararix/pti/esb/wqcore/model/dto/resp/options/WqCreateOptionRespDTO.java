/*
 * Lombok @Data holder that adds an option identifier and an option-item identifier to the
 * inherited base response fields.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.options;

import com.drararix.pti.esb.wqcore.base.WqBaseRespDTO;
import lombok.Data;

/**
 * @ClassNam  WqCreateOptionRespDTO
 * @Deacription 创建选项
 */

@Data
public class WqCreateOptionRespDTO extends WqBaseRespDTO {

    private String optionBid;


    private String optionItemBid;

}
