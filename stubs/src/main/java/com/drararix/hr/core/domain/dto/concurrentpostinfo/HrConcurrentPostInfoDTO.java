// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.concurrentpostinfo.HrConcurrentPostInfoDTO: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.concurrentpostinfo;

import lombok.Data;

@Data
public class HrConcurrentPostInfoDTO {

    private String bid;

    private Integer eid;

    private Integer did;
}
