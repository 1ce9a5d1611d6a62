// Stand-in for the maker's library class com.drararix.shared.message.api.request.NoticeRuleListRequest: called members only, written from the callers.
package com.drararix.shared.message.api.request;

import com.drararix.commons.core.base.query.AbstractQuery;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class NoticeRuleListRequest extends AbstractQuery {
    private String enabledStatus;
}
