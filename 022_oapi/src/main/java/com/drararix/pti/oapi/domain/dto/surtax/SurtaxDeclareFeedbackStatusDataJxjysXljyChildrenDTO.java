/*
 * Holds one degree continuing-education entry with error text, declaration flag, feedback, source,
 * stage and enrolment and graduation times, as an element of the parent's xljychildren list.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import java.io.Serializable;

import lombok.Data;

/**
 * Times stay as Strings, so no date format is checked here.
 */
@Data
public class SurtaxDeclareFeedbackStatusDataJxjysXljyChildrenDTO implements Serializable {

    //error信息
    private String errorinfo;
    //申报标志
    private Integer sbbz;
    //反馈信息
    private String fkxx;
    //采集来源
    private String cjly;
    //教育阶段
    private String jyjd;
    //入学时间
    private String rxsj;
    //毕业时间
    private String bysj;
}
