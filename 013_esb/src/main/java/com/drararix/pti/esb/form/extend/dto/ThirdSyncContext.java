/*
 * Extension context pairing a tag with an untyped payload object.
 */
package com.drararix.pti.esb.form.extend.dto;

import com.drararix.pti.esb.groovy.IExtendContext;
import lombok.Data;

@Data
public class ThirdSyncContext implements IExtendContext {
    private String tag;

    private Object obj;
}
