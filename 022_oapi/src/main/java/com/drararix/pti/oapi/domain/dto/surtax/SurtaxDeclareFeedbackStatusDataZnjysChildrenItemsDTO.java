package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * 申报反馈状态查询-选择附加减除优惠列表-childrenItems：Dto
 * </p>
 *
 */
@Data
public class SurtaxDeclareFeedbackStatusDataZnjysChildrenItemsDTO implements Serializable {
    // 当前数据校验错误信息
    private String errorinfo;
    // 申报状态
    private Integer sbbz;
    // 反馈信息
    private String fkxx;
    // 个税信息数据来源
    private String cjly;
    // 关系
    private String gx;
    // 姓名
    private String znxm;
    // 证件类型
    private String znzzlx;
    // 证件号码
    private String znzzhm;
    // 出生年月
    private String zncsny;
    // 国籍（地区）
    private String zngjdq;
    // 教育阶段
    private String sjyjd;
    // 受教育日期起
    private String sjyrqq;
    // 受教育日期止
    private String sjyrqz;
    // 就读终止日期
    private String jyzzrq;
    // 就读国家（地区）
    private String jdgjdq;
    // 就读学校
    private String jdxx;
    // 分配比例
    private BigDecimal fpbl;

}
