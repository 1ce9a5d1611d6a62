package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;

/**
 * @ClassName SurtaxDeclareFeedbackStatusDataSylrsChildrenItemsDTO
 * @Description 子女试用数据项返回对象
 */
@Data
public class SurtaxDeclareFeedbackStatusDataSylrsChildrenItemsDTO implements Serializable {

    /**
     * 错误消息。请求成功时，该参数不返回；请求失败时，该参数将返回提示信息。
     */
    private String errorinfo;

    /**
     * 申报标志。0：申报失败；1：申报成功；2：申报正在受理；3：申报受理中遇到阻错，预期不能成功；4：申报未计算。
     */
    private Integer sbbz;

    /**
     * 反馈信息。请求成功时，该参数不返回；请求失败或部分成功时，该参数将返回提示信息。
     */
    private String fkxx;

    /**
     * 采集来源 数据来源：1.取自当次导入，2：取自扣缴客户端。
     */
    private String cjly;
    /**
     * 子女姓名
     */
    private String xm;
    /**
     * 证件类型 字典项SELFTAX_hc_dmsjxx
     */
    private String zzlx;
    /**
     * 证件号码
     */
    private String zzhm;
    /**
     * 国籍(地区) 字典项SELF_ta_Country
     */
    private String gjdq;
    /**
     * 与纳税人关系 字典项SELFTAX_hc_dmsjxx
     */
    private String ynsrgx;
    /**
     * 出生日期格式：yyyy-MM-dd
     */
    private String csrq;
}
