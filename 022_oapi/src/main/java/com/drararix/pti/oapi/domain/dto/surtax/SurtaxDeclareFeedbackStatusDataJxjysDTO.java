/*
 * Carries one taxpayer's continuing-education feedback, with identity, declaration flag, year,
 * feedback text and update time, plus two nested lists of degree and non-degree education entries.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * sbbz is a boxed Integer and can be null, and both child lists stay null, not empty, until set.
 */
@Data
public class SurtaxDeclareFeedbackStatusDataJxjysDTO implements Serializable {
    //error信息
    private String errorinfo;
    //纳税人ID
    private String nsrid;
    //纳税人姓名
    private String nsrxm;
    //纳税人证件类型
    private String nsrzzlx;
    //纳税人证件号码
    private String nsrzzhm;
    //申报标志
    private Integer sbbz;
    //申报年度
    private String bsnd;
    //反馈信息
    private String fkxx;
    //更新时间
    private String gxsj;
    //学历继续教育
    private List<SurtaxDeclareFeedbackStatusDataJxjysXljyChildrenDTO> xljychildren;
    //非学历继续教育
    private List<SurtaxDeclareFeedbackStatusDataJxjysFxljyChildrenDTO> fxljychildren;


}
