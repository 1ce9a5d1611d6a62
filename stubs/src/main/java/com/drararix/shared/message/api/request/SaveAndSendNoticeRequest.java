// Stand-in for the maker's library class com.drararix.shared.message.api.request.SaveAndSendNoticeRequest: called members only, written from the callers.
package com.drararix.shared.message.api.request;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.shared.message.api.pojo.NoticeAppItem;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SaveAndSendNoticeRequest extends AbstractBase {
    private Long[] uids;
    private NoticeAppItem noticeAppItem;
}
