package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * @ClassName SurtaxDeclareFeedbackStatusDataSylrsDTO
 * @Description 个人所得税专项附加扣除试用数据返回对象
 */
@Data
public class SurtaxDeclareFeedbackStatusDataSylrsDTO implements Serializable {
    /**
     * 错误消息。请求成功时，该参数不返回；请求失败时，该参数将返回提示信息。
     */
    private String errorinfo;

    /**
     * 纳税人ID
     */
    private String nsrid;

    /**
     * 纳税人姓名
     */
    private String nsrxm;

    /**
     * 纳税人证件类型
     */
    private String nsrzzlx;

    /**
     * 纳税人证件号码
     */
    private String nsrzzhm;

    /**
     * 申报标志。0：申报失败；1：申报成功；2：申报正在受理；3：申报受理中遇到阻错，预期不能成功；4：申报未计算。
     */
    private Integer sbbz;

    /**
     * 表示年度
     */
    private String bsnd;

    /**
     * 反馈信息。请求成功时，该参数不返回；请求失败或部分成功时，该参数将返回提示信息。
     */
    private String fkxx;

    /**
     * 申报数据更新时间
     */
    private String gxsj;

    /**
     * 是否独生子女。是：1；否：2。
     */
    private String sfdszn;

    /**
     * 分摊方式。均摊：1；全部由我扣除：2；全部由配偶扣除：3。
     */
    private String ftfs;
    /**
     * 本年已扣除金额
     */
    private BigDecimal bndykcje;
    /**
     * 子女试用集合
     *姓名、证件号为空时表示不存在子女，不是要对该纳税人姓名、证件号、与纳税人关系进行修改
     */
    private List<SurtaxDeclareFeedbackStatusDataSylrsChildrenItemsDTO> childrenItems;

    /**
     * 赠与赡养项
     * 姓名、证件号为空时表示不存在赡养被赡养人，不是要对该纳税人姓名、证件号、与纳税人关系进行修改
     */
    private List<SurtaxDeclareFeedbackStatusDataSylrsGtsyritemsDTO> gtsyritems;
}
