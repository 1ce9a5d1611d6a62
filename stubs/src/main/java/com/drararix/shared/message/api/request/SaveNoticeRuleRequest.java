// Stand-in for the maker's library class com.drararix.shared.message.api.request.SaveNoticeRuleRequest: called members only, written from the callers.
package com.drararix.shared.message.api.request;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.shared.search.common.ChooserDep;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SaveNoticeRuleRequest extends AbstractBase {
    private String bid;
    private String noticeRuleTitle;
    private String noticeRuleType;
    private String noticeRuleDesc;
    private Integer enabled;
    private List<ChooserDep> depList;
    private List<Integer> noticeEidList;
    private List<String> noticeEidTypeList;
    private String noticeCategory;
    private String noticeFieldType;
    private String noticeReportType;
    private String noticeDateType;
    private Integer noticeOffsetDays;
    private String noticeTime;
    private String repeatEnabled;
    private Integer repeatInterval;
    private String repeatIntervalUnit;
    private Integer repeatCount;
    private String dateRangeType;
    private List<String> platformList;
    private String messageTitleTemplate;
    private String messageContentTemplate;
    private String urlTemplate;
}
