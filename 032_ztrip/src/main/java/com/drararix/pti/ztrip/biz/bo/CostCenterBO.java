/*
 * Cost-centre data, all kept as strings: code, name, orgCode, resUserId, corpCode, status and seq.
 */
package com.drararix.pti.ztrip.biz.bo;

import lombok.Data;

@Data
public class CostCenterBO {
    private String code;
    private String name;
    private String orgCode;
    private String resUserId;
    private String corpCode;
    private String status;
    private String seq;
}
