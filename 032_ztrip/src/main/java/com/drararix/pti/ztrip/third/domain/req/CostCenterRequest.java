/*
 * Cost centre fields code, name, orgCode, resUserId, corpCode, status and seq, all strings.
 */
package com.drararix.pti.ztrip.third.domain.req;

import lombok.Data;

@Data
public class CostCenterRequest {
    private String code;
    private String name;
    private String orgCode;
    private String resUserId;
    private String corpCode;
    private String status;
    private String seq;
}
