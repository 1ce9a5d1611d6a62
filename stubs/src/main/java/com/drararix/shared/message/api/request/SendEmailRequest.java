// Stand-in for the maker's library class com.drararix.shared.message.api.request.SendEmailRequest: called members only, written from the callers.
package com.drararix.shared.message.api.request;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SendEmailRequest extends AbstractBase {
    private String from;
    private String[] toAddress;
    private String subject;
    private String htmlBody;
    private String attachment;
}
