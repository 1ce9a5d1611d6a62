/*
 * Wraps TaxduesDataDownloadRylbBO entries in the list rylb, which is null, not empty, until it is
 * set.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors(chain = false)
public class TaxduesDataDownloadBO extends TaxBo {
    private List<TaxduesDataDownloadRylbBO> rylb;
}
