/*
 * @Accessors(chain = true) makes setters return this, so new FormSelectBo().setName(n).setValue(v)
 * builds one inline.
 */
package com.drararix.pti.waifu.biz.bo.form;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * One chosen option of a select field: its name and value.
 */
@Data
@Accessors(chain = true)
public class FormSelectBo {
    private String name;
    private String value;
}
