/*
 * Pairs a company's cid with its corpId as a plain data holder.
 */
package com.drararix.pti.wechat.work.domain.response;

import lombok.Data;

/**
 * OwnerCompanyResponse
 */
@Data
public class OwnerCompanyResponse {
    private Long cid;
    private String corpId;
}
