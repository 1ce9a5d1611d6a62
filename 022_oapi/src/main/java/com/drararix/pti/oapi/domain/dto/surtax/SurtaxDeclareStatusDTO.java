/*
 * Only data takes part in the generated equals, hashCode and toString; serialVersionUID is fixed
 * at 1 for serialized copies.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;

/**
 * Reply of the tax-filing robot around its SurtaxDeclareStatusDataDTO.
 */
@Data
public class SurtaxDeclareStatusDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private SurtaxDeclareStatusDataDTO data;
}
