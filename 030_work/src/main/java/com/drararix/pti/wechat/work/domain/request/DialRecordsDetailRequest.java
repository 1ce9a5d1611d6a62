/*
 * Asks for dial-record detail between a user and a callee user on a date given as text, under a
 * suite id.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * DialRecordsDetailRequest
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DialRecordsDetailRequest extends AbstractBase {
    private String suiteId;
    private String userId;
    private String calleeUserId;
    private String date;
}
