// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.request.DataRepairReq: called members only, written from the callers.
package com.drararix.form.definition.domain.request;

import lombok.Data;

@Data
public class DataRepairReq {
    private Long sourceCid;
    private Long targetCid;
}
