// Stand-in for the maker's remote-service class com.drararix.workflow.ru.domain.dto.process.history.ActHiProcInstPageDTO: called members only, written from the callers.
package com.drararix.workflow.ru.domain.dto.process.history;

import com.drararix.commons.pagination.Page;
import lombok.Data;

@Data
public class ActHiProcInstPageDTO {
    private Page<ActHiProcInstDTO> actHiProcInstDTOPage;
}
