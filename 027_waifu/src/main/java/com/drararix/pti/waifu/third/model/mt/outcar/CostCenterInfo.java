/*
 * Holds one cost-center entry for an application: its number, name, share ratio and five free-form
 * custom fields, each a plain field with no logic of its own.
 */
package com.drararix.pti.waifu.third.model.mt.outcar;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates getters, setters, equals, hashCode and toString, and chain = true makes each
 * setter return this; ratio is kept as a String, so nothing here checks its format or range.
 */
@Accessors(chain = true)
@Data
public class CostCenterInfo {

    /**
     * 成本中心编号,长整型(module=Cost_Center)
     */
    private Long costNo;

    /**
     * 成本中心名称
     */
    private String costName;

    /**
     * 成本中心分摊比例,保留两位小数 范围[0.00,1.00]
     */
    private String ratio;

    /**
     * 自定义1,最高60位字符
     */
    private String customField1;

    /**
     * 自定义2,最高60位字符
     */
    private String customField2;

    /**
     * 自定义3,最高60位字符
     */
    private String customField3;

    /**
     * 自定义4,最高60位字符
     */
    private String customField4;

    /**
     * 自定义5,最高60位字符
     */
    private String customField5;

}
