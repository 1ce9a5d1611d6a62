package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

import java.util.List;

/**
 * 税源信息接口_减征分摊列表
 *
 */
@Data
public class TaxduesYkyjJzfblbBO extends TaxBo {
    //(string) 必填 姓名
    private String xm;
    //(string) 必填 证件类型
    private String zzlx;
    //(string) 必填 证件号码
    private String zzhm;
    //(string) 必填 所得项目
    private String sdxm;
    //(JSON Array) 必填 减征明细列表
    private List<TaxduesYkyjJzfblbJzmxlbBO> jzmxlb;
    //(string) 状态,1创建成功,0创建失败
    private String status;
    //(string) 错误信息
    private String errorinfo;

}
