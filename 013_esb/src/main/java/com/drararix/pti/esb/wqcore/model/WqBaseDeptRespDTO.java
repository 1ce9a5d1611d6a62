/*
 * Department response with two Integer fields, a name and a unit code. Lombok's equality also
 * compares the inherited WqBaseRespDTO fields.
 */
package com.drararix.pti.esb.wqcore.model;

import com.drararix.pti.esb.wqcore.base.WqBaseRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqBaseDeptRespDTO extends WqBaseRespDTO {
    private Integer did;

    private Integer pid;

    private String name;

    private String unitCode;
}
