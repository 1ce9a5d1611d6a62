/*
 * Pairs a corp id with an app key.
 */
package com.drararix.pti.dingding.domain.dto.callback;

import lombok.Data;

@Data
public class DingEncryptorDTO {
    private String corpId;
    private String appKey;
}
