// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.jobtransfer.TransferRecordRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.jobtransfer;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class TransferRecordRequest extends AbstractBase {

    private List<Integer> eidList;

    private List<String> selectFields;

    private String startDate;

    private String endDate;

    private List<TransferRecordEidRequest> eidInfoRequests;
}
