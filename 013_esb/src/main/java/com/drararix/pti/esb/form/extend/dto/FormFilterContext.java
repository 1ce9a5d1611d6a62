/*
 * Extension context for a form filter: the MQ topic, message id, key and tag, the company id and
 * the form itself.
 */
package com.drararix.pti.esb.form.extend.dto;

import com.drararix.pti.esb.form.dto.WqFormDto;
import com.drararix.pti.esb.groovy.IExtendContext;
import lombok.Data;

@Data
public class FormFilterContext implements IExtendContext {
    private String topic;

    private String msgId;

    private String key;

    private String tag;

    private Long cid;

    private WqFormDto wqFormDto;
}
