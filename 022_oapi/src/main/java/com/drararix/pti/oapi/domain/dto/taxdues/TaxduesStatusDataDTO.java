/*
 * Groups an accept_id with three business objects, one of each imported type, all left null until
 * set. Lombok @Data generates accessors, equality and hashing across all four fields.
 */
package com.drararix.pti.oapi.domain.dto.taxdues;

import com.drararix.pti.oapi.domain.bo.taxdues.TaxduesFjmsdBO;
import com.drararix.pti.oapi.domain.bo.taxdues.TaxduesFlsdBO;
import com.drararix.pti.oapi.domain.bo.taxdues.TaxduesYkyjBO;
import lombok.Data;

import java.io.Serializable;

@Data
public class TaxduesStatusDataDTO implements Serializable {
    private String accept_id;
    private TaxduesYkyjBO ykyj;
    private TaxduesFlsdBO flsd;
    private TaxduesFjmsdBO fjmsd;
}
