package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;

/**
 * Description: 个税基础扣除项申报返回数据
 *
 */
@Data
public class SurtaxDeclareDataDTO implements Serializable {

    /**
     * 受理ID
     */
    private String accept_id;
}
