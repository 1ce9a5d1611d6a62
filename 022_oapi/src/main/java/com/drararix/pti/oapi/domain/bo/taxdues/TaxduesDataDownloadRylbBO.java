/*
 * Describes one rylb entry with three String fields, xm, zzlx and zzhm, alongside the fields
 * inherited from TaxBo.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = false)
public class TaxduesDataDownloadRylbBO extends TaxBo {

    private String xm;
    private String zzlx;
    private String zzhm;
}
