/*
 * Asks for the dial records of one user under a suite id; unlike the detail request, it has no
 * callee and no date.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * DialRecordsRequest
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DialRecordsRequest extends AbstractBase {
    private String suiteId;
    private String userId;
}
