/*
 * Holds one option item's type, code and name as plain strings, on top of the shared options
 * response base.
 */
package com.drararix.pti.esb.other.model.dto.resp.options;

import com.drararix.pti.esb.other.model.OtherBaseOptionsRespDTO;
import lombok.Data;

@Data
public class OtherGetOptionsRespDTO extends OtherBaseOptionsRespDTO {

    private String optionType;
    private String optionItemCode;
    private String optionItemName;
}
