// Stand-in for the maker's library class com.drararix.shared.data.domain.request.FormAuditRequest: called members only, written from the callers.
package com.drararix.shared.data.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import java.util.Map;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** Approves or rejects one form row: params carry "opt" (pass/reject/revoke...) and an optional "memo". */
@Data
@EqualsAndHashCode(callSuper = true)
public class FormAuditRequest extends AbstractBase {
    private Long paramCid;
    private Integer paramEid;
    private Long categoryId;
    private String dataBid;
    private Map<String, Object> params;
}
