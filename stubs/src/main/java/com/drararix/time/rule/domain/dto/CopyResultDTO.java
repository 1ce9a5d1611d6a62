// Stand-in for the maker's remote-service class com.drararix.time.rule.domain.dto.CopyResultDTO: called members only, written from the callers.
package com.drararix.time.rule.domain.dto;

import lombok.Data;

@Data
public class CopyResultDTO {
    private Long sourceCid;
    private Long targetCid;
    private Integer copiedCount;
}
