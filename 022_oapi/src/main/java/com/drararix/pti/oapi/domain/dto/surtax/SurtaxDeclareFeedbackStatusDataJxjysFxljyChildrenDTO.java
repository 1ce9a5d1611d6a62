/*
 * Holds one non-degree continuing-education entry with its own error text, declaration flag and
 * feedback, plus certificate details, as an element of the parent taxpayer's fxljychildren list.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import java.io.Serializable;

import lombok.Data;

/**
 * Every field is nullable, sbbz included, because it is boxed.
 */
@Data
public class SurtaxDeclareFeedbackStatusDataJxjysFxljyChildrenDTO implements Serializable {
    //error信息
    private String errorinfo;
    //申报标志
    private Integer sbbz;
    //反馈信息
    private String fkxx;

    //采集来源
    private String cjly;
    //继续教育类型
    private String jxjylx;
    //证书取得时间
    private String zsqdsj;
    //证书名称
    private String zsmc;
    //证书编号
    private String zsbh;
    //发证机关
    private String fzjg;

}
