/*
 * Groups one person's nested deduction detail rows under identity and tax item fields, with status
 * and error text for the result.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class TaxduesFlsdJzfblbBO extends TaxBo {

    /**
     * 姓名
     */
    private String xm;

    /**
     * 证件类型
     */
    private String zzlx;

    /**
     * 证件号码
     */
    private String zzhm;

    /**
     * 税种代号
     */
    private String sdxm;

    /**
     * equals and hashCode include this list, so two rows match only if their detail lists are
     * equal element by element.
     */
    private List<TaxduesFlsdJzkcmxBO> jzmxlb;
    /**
     * 错误码
     */
    private String status;
    /**
     * 错误信息
     */
    private String errorinfo;

}
