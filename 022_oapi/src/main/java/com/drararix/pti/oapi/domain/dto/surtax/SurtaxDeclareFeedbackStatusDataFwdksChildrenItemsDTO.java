package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 房屋贷款扣除下级节点返回数据
 *
 */
@Data
public class SurtaxDeclareFeedbackStatusDataFwdksChildrenItemsDTO implements Serializable {

    /**
     * 错误信息
     */
    private String errorinfo;
    /**
     * 失败标志 成功：0、失败：1
     */
    private Integer sbbz;
    /**
     * 返回信息
     */
    private String fkxx;
    /**
     * 传递来源代码，aaa-表示主表；aaa.bbb-表示商业贷款扣除项；aaa.bbb-表示公积金贷款扣除项
     */
    private String cjly;
    /**
     * 房屋座落地址省级行政区域代码
     */
    private String fwzldz_sheng;
    /**
     * 房屋座落地址市行政区域代码
     */
    private String fwzldz_shi;
    /**
     * 房屋座落地址区县行政区域代码
     */
    private String fwzldz_qx;
    /**
     * 房屋坐落地址街道代码
     */
    private String fwzldz_jd;
    /**
     * 房屋座落地址详细地址
     */
    private String fwzldz_xxdz;
    /**
     * 所填写的证书类型
     */
    private String fwzslx;
    /**
     * 房屋证书编号
     */
    private String fwzsbh;
    /**
     * 首套住房购房扣除条件 0-否：不满足首套住房购房条件 1-是：满足首套住房购房条件
     */
    private Integer sfhqst;
    /**
     * 是否是夫妻一方扣除且出借方用百分比1-是
     */
    private Integer sfjkr;
    /**
     * 分配百分比，如是夫妻双方扣除，且商业或公积贷款均分时，用百分比
     */
    private BigDecimal fpbl;
    /**
     * 公积金贷款项
     */
    private List<SurtaxDeclareFeedbackStatusDataFwdksChildrenItemsGjjdkDTO> gjjdkitem;
    /**
     * 商业贷款项
     */
    private List<SurtaxDeclareFeedbackStatusDataFwdksChildrenItemsSydkDTO> sydkitem;
}
