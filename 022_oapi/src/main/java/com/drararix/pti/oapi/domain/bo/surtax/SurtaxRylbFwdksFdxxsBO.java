package com.drararix.pti.oapi.domain.bo.surtax;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

/**
 * @Description 房贷附带信息
 **/
@Data
public class SurtaxRylbFwdksFdxxsBO extends TaxBo {


    /**
     * 必填   住房贷款合同编号
     */
    private String zfdkhtbh;

    /**
     * 必填	贷款类型
     * 公积金贷款 1  商业贷款 0
     */
    private String fdlx;

    /**
     * 非必填	贷款银行名称
     */
    private String dkyhmc;

    /**
     * 非必填	首次还款日期，格式为yyyy-MM-DD。
     */
    private String schkrq;

    /**
     * 必填	还款月数
     */
    private Integer dkys;

}
