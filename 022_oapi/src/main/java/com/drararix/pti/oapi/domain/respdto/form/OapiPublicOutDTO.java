package com.drararix.pti.oapi.domain.respdto.form;

import lombok.Data;

import java.util.List;

/**
 * 公开接口
 **/
@Data
public class OapiPublicOutDTO {
    /*
     * 申请人
     */
    private String applicant;
    /*
     * 流程实例编号
     */
    private String wfInstanceId;
    /*
     * 审批状态
     */
    private String wfAuditStatus;
    /*
     * 明细列表
     */
    private List<OapiPublicOutDetailDTO> list;
}
