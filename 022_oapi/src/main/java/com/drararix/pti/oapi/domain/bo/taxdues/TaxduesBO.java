/*
 * Nests three section objects, ykyj, flsd and fjmsd, under one TaxBo; each stays null until its
 * setter runs.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = false)
public class TaxduesBO extends TaxBo {

    private TaxduesYkyjBO ykyj;
    private TaxduesFlsdBO flsd;
    private TaxduesFjmsdBO fjmsd;

}
