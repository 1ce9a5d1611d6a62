// Stand-in for the maker's library class com.drararix.shared.control.domain.request.company.HrCompanySchemaRequestCopy: called members only, written from the callers.
package com.drararix.shared.control.domain.request.company;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HrCompanySchemaRequestCopy extends AbstractBase {
    private Integer tag;
}
