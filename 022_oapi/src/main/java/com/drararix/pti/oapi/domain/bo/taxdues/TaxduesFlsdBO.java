/*
 * Groups one string and three lists of nested TaxduesFlsd records under a TaxBo subtype.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * No list has an initializer, so each reads null until set, and equals compares lists element by
 * element while ignoring TaxBo fields.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class TaxduesFlsdBO extends TaxBo {

    private String qkdysj;

    /**
     * oRSDLb 列表
     */
    private List<TaxduesFlsdOrsdlbBO> orsdlb;

    /**
     * jMSXFBLb 列表
     */
    private List<TaxduesFlsdJmsxfblbBO> jmsxfblb;

    /**
     * jZFBLb 列表
     */
    private List<TaxduesFlsdJzfblbBO> jzfblb;
}
