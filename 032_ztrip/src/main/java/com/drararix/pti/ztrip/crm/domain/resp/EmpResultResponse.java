package com.drararix.pti.ztrip.crm.domain.resp;

import lombok.Data;

/**
 * 员工 返回结果
 */
@Data
public class EmpResultResponse extends ResultResponse {

    /**
     * 员工的OpenUserId
     */
    private String openUserId;

}
