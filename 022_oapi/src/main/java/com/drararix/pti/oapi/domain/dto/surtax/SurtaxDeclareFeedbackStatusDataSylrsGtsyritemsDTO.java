package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;

/**
 *
 * @Description 赠与赡养项返回对象
 *
 */
@Data
public class SurtaxDeclareFeedbackStatusDataSylrsGtsyritemsDTO implements Serializable {

    /**
     *
     * 错误消息。请求成功时，该参数不返回；请求失败时，该参数将返回提示信息。
     *
     */
    private String errorinfo;

    /**
     *
     * 申报标志。0：申报失败；1：申报成功；2：申报正在受理；3：申报受理中遇到阻错，预期不能成功；4：申报未计算。
     *
     */
    private Integer sbbz;

    /**
     *
     * 反馈信息。请求成功时，该参数不返回；请求失败或部分成功时，该参数将返回提示信息。
     *
     */
    private String fkxx;

    /**
     *
     * 采集来源 数据来源：1.取自当次导入，2：取自扣缴客户端
     *
     */
    private String cjly;

    /**
     *
     * 姓名
     *
     */
    private String xm;

    /**
     *
     * 证件类型
     *
     */
    private String zzlx;

    /**
     *
     * 证件号码
     *
     */
    private String zzhm;

    /**
     *
     * 国籍(地区)
     *
     */
    private String gjdq;

    /**
     *
     * 与纳税人关系
     *
     */
    private String ynsrgx;

    /**
     *
     * 出生日期
     *
     */
    private String csrq;

    /**
     *
     * 操作状态
     *
     */
    private Integer czzt;
}
