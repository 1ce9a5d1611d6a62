// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.concurrentpost.HrConcurrentPostSaveRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.concurrentpost;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.hr.core.domain.dto.concurrentpostinfo.HrConcurrentPostInfoDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class HrConcurrentPostSaveRequest extends AbstractBase {

    private List<HrConcurrentPostInfoDTO> list;
}
