/*
 * Groups an acceptance id with up to three nested result beans, and any bean not set stays null.
 */
package com.drararix.pti.oapi.domain.dto.taxapply;

import lombok.Data;

import java.io.Serializable;

@Data
public class TaxApplyStatusDataDTO implements Serializable {

    private String accept_id;

    private TaxApplyStatusDataYkyjsbjgDTO ykyjsbjg;

    private TaxApplyStatusDataFlsdsbjgDTO flsdsbjg;

    private TaxApplyStatusDataFjmsbjgDTO fjmsbjg;

}
