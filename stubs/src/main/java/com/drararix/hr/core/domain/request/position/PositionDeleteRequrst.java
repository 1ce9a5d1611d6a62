// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.position.PositionDeleteRequrst: called members only, written from the callers.
package com.drararix.hr.core.domain.request.position;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class PositionDeleteRequrst extends AbstractBase {

    private List<String> delBids;
}
