// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.jobtransfer.TransferRecordEidRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.jobtransfer;

import lombok.Data;

import java.time.LocalDate;

@Data
public class TransferRecordEidRequest {

    private Integer eid;

    private LocalDate startDate;

    private LocalDate endDate;
}
