package com.drararix.pti.oapi.domain.bo.surtax;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;
import lombok.ToString;

/**
 * @ClassName SurtaxRylbJtcysBO
 */
@Data
@ToString
public class SurtaxRylbJtcysBO extends TaxBo {
    /**
     * 是否有配偶
     */
    private String sfypo;

    /**
     * 家庭成员明细信息
     */
    private SurtaxRylbJtcysJtcymxsBO jtcymxs;
}
