/*
 * Plain data holder extending TaxBo. It carries one string field plus eight lists, each holding a
 * different kind of record object. Lombok @Data generates its getters and setters.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.util.List;

/**
 * By default Lombok's generated equals and hashCode compare only the fields declared here, not
 * those inherited from TaxBo.
 */
@Data
public class TaxduesFjmsdBO extends TaxBo {

    private String qkdysj;

    private List<TaxduesFjmsdWjgzxjlbBO> wjgzxjlb;

    private List<TaxduesFjmsdWjsyjjlbBO> wjsyjjlb;

    //解除劳动合同补偿列表
    private List<TaxduesFjmsdJchtbclbBO> jcldhtlb;

    private List<TaxduesFjmsdLwbclbBO> lwbclb;

    private List<TaxduesFjmsdJmsxfblbBO> jmsxfblb;

    private List<TaxduesFjmsdGqjllbBO> gqjllb;

    private List<TaxduesFjmsdJzfblbBO> jzfblb;

    private List<TaxduesFjmsdOrsdlbBO> orsdlb;
}
