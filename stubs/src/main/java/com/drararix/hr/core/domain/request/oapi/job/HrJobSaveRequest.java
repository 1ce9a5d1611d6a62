// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.oapi.job.HrJobSaveRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.oapi.job;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HrJobSaveRequest extends AbstractBase {

    private HrOapiJobDTO job;
}
