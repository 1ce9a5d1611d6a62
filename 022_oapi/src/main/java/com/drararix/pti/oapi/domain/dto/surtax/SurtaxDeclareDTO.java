/*
 * Holds the reply payload in its single data field; @Data gives getData and setData, and
 * serialVersionUID is 1.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;

/**
 * Reply of the tax-filing robot around its SurtaxDeclareDataDTO.
 */
@Data
public class SurtaxDeclareDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private SurtaxDeclareDataDTO data;
}
