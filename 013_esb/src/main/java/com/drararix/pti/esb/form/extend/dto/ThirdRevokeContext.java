/*
 * Extension context carrying a group, a tag, the form and an opt string.
 */
package com.drararix.pti.esb.form.extend.dto;

import com.drararix.pti.esb.form.dto.WqFormDto;
import com.drararix.pti.esb.groovy.IExtendContext;
import lombok.Data;

@Data
public class ThirdRevokeContext implements IExtendContext {
    private String group;

    private String tag;

    private WqFormDto wqFormDto;

    private String opt;
}
