// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.oapi.transfer.HrTransferSaveRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.oapi.transfer;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;
import java.util.Map;

@Data
@EqualsAndHashCode(callSuper = true)
public class HrTransferSaveRequest extends AbstractBase {

    private Integer eid;

    private String transferType;

    private LocalDateTime effectDate;

    private Integer workUnitFresh;

    private Map map;
}
