// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.oapi.HrOapiCommonDeleteRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.oapi;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.hr.core.domain.oapidto.HrOapiDeleteDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class HrOapiCommonDeleteRequest extends AbstractBase {

    private List<HrOapiDeleteDTO> deleteDTOS;
}
