package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 申报扣缴详情 - 申报返回结果
 * </p>
 *
 */
@Data
public class SurtaxDeclareStatusDataDTO implements Serializable {
    // 申报ID
    private String accept_id;
    // 报送结果
    private List<SurtaxDeclareStatusDataZxbsjgDTO> zxbsjg;
}
