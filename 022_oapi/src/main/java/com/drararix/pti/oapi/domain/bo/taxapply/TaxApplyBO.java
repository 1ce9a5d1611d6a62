/*
 * Groups three nested section objects, ykyj, flsd and fjm, under one TaxBo; Lombok generates
 * getters and void setters.
 */
package com.drararix.pti.oapi.domain.bo.taxapply;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = false)
public class TaxApplyBO extends TaxBo {
    private TaxYkyjBO ykyj;
    private TaxFlsdBO flsd;
    private TaxFjmBO fjm;
}
