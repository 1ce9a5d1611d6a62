// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.oapi.HrOapiDimissionUpdateRequst: called members only, written from the callers.
package com.drararix.hr.core.domain.request.oapi;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.hr.core.domain.dto.dimission.HrDimissionDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class HrOapiDimissionUpdateRequst extends AbstractBase {

    private boolean useEmployeeCode;

    private List<HrDimissionDTO> dimissionList;
}
