/*
 * Query parameters for forms, filled by snake_case key through @BeanProperty, with Lombok @Data
 * supplying the accessors. init derives the unannotated fields from the raw filters: the create
 * date range becomes start and end times, a single sync result becomes syncFail, and a revoke or
 * callback status of "3" sets the no-operation flags.
 */
package com.drararix.pti.esb.form.dto.query;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;
import com.drararix.pti.esb.utils.bean.biz.IBean;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

@Data
public class CustomFormRequest extends AbstractQuery implements IBean {

    private LocalDateTime gmtCreateStart;

    private LocalDateTime gmtCreateEnd;

    private Boolean syncFail;

    private List<String> formBidRange;

    private String orderBy;

    private Boolean noOperateRevoke;

    private Boolean noOperateCallback;

    private Integer checkResult;

    @BeanProperty("create_date_range")
    private List<String> createDateRange;

    @BeanProperty("proj_group")
    private String group;

    @BeanProperty("tag")
    private String tag;

    @BeanProperty("wq_form_bid")
    private String wqFormBid;

    @BeanProperty("other_form_def")
    private String otherFormDef;

    @BeanProperty("applicant_eid")
    private String applicantEid;

    @BeanProperty("sync_result")
    private List<String> syncResult;

    @BeanProperty("revoke_status")
    private List<String> revokeStatus;

    @BeanProperty("callback_status")
    private List<String> callbackStatus;

    @BeanProperty("check_status")
    private List<String> checkStatus;

    @BeanProperty("exec_status")
    private String execStatus;

    private String execMsg;

    private String traceId;

    private String extraData;

    private String bid;

    private String gmtCreate;

    private String gmtModified;

    private String lockVersion;

    @Override
    public void init() {
        // Without a date range nothing is derived, so the status lists below also stay
        // unconverted.
        if (createDateRange == null) {
            return;
        }
        // The range needs at least two entries, and only the first two are read; the first two
        // entries of the returned list become start and end.
        List<LocalDateTime> dateTimeList = formatDateAndSort(createDateRange.get(0), createDateRange.get(1));
        // An empty result leaves the start time, the end time and every status flag unset.
        if(Argument.isEmpty(dateTimeList)){
            return;
        }
        gmtCreateStart = dateTimeList.get(0);
        gmtCreateEnd = dateTimeList.get(1);
        // Example: ["1"] sets syncFail to false, ["0"] or any other single value sets it to true,
        // and two values throw BizException.
        if (Argument.isNotEmpty(syncResult)) {
            if(syncResult.size() > 1){
                throw new BizException("同步状态不为多选项");
            }
            if ("1".equals(syncResult.get(0))) {
                syncFail = false;
            } else {
                syncFail = true;
            }
        }
        // status "3" means no operation has been performed
        if (Argument.isNotEmpty(revokeStatus) && "3".equals(revokeStatus.get(0))) {
            // Only the first entry is checked, and any other value leaves the flag as it was, null
            // unless it was set earlier.
            noOperateRevoke = true;
        }
        // Callback status follows the same first-entry rule as revoke status.
        if (Argument.isNotEmpty(callbackStatus) && "3".equals(callbackStatus.get(0))) {
            noOperateCallback = true;
        }
    }

}
