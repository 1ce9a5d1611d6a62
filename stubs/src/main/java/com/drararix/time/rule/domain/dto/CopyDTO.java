// Stand-in for the maker's remote-service class com.drararix.time.rule.domain.dto.CopyDTO: called members only, written from the callers.
package com.drararix.time.rule.domain.dto;

import lombok.Data;

@Data
public class CopyDTO {
    private Long sourceCid;
    private Long targetCid;
    private String cmpName;
}
