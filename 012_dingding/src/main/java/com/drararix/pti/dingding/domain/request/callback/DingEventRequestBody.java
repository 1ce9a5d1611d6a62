/*
 * Holds the event still encrypted; nothing in this class decrypts it.
 */
package com.drararix.pti.dingding.domain.request.callback;

import lombok.Data;

/**
 * Body of a DingTalk event callback: the encrypted event.
 */
@Data
public class DingEventRequestBody {
    private String encrypt;
}
