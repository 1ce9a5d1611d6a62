// Stand-in for the maker's remote-service class com.drararix.time.support.domain.dto.SupportDetailDTO: called members only, written from the callers.
package com.drararix.time.support.domain.dto;

import java.util.List;
import lombok.Data;

@Data
public class SupportDetailDTO {
    private Long cid;
    private String bid;
    private List<SupportTimeDTO> supportTime;
}
