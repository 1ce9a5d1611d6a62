/*
 * Company name and number on top of AbstractBase, with an empty constructor and one that takes a
 * company id.
 */
package com.drararix.pti.device.domain.dto.company;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CompanyDTO extends AbstractBase {
    private String name;
    private String no;

    public CompanyDTO() {
    }

    /**
     * Sets only the inherited cid and leaves name and no null.
     */
    public CompanyDTO(Long cid) {
        setCid(cid);
    }
}
