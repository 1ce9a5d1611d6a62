/*
 * Lombok @Data holder extending TaxBo that nests a list of TaxduesFjmsdJzkcmxBO rows.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.util.List;

@Data
public class TaxduesFjmsdJzfblbBO extends TaxBo {

    private String xm;

    private String zzlx;

    private String zzhm;

    /**所得项目*/
    private String sdxm;

    private List<TaxduesFjmsdJzkcmxBO> jzmxlb;

    /**
     * Here status is a String, unlike the int status in TaxduesFjmsdJchtbclbBO.
     */
    private String status;

    private String errorinfo;

}
