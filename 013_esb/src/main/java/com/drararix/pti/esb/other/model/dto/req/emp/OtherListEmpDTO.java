/*
 * Paged employee list request; pageSize is a boxed Integer and may be null, unlike the int page.
 */
package com.drararix.pti.esb.other.model.dto.req.emp;

import com.drararix.pti.esb.other.model.OtherBaseEmpDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherListEmpDTO extends OtherBaseEmpDTO {
    private int page;

    private Integer pageSize;
}
