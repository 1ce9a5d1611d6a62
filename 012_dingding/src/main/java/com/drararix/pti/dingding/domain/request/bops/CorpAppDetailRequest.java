/*
 * Identifies the company whose app details are looked up, by companyCid and companyLinkCid;
 * neither field is validated.
 */
package com.drararix.pti.dingding.domain.request.bops;

import com.drararix.pti.dingding.domain.request.DingDevRequest;

import lombok.Data;

/**
 * @Description 企业应用信息回显入参
 */
@Data
public class CorpAppDetailRequest extends DingDevRequest{

    private Long companyCid;
    private String companyLinkCid;
}
