/*
 * Collects the filters for querying device attendance logs from the web, and init turns the two
 * string ranges into start and end LocalDateTime fields. Each range is handled separately through
 * formatDateAndSort, and an incomplete range or an empty result leaves that pair of fields as it
 * was.
 */
package com.drararix.pti.device.biz.facade.device.query;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.utils.bean.annonation.BeanProperty;
import com.drararix.pti.device.utils.bean.biz.IBean;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

@Data
public class DeviceAttLog4WebQuery extends AbstractQuery implements IBean {
    /**
     * These bounds carry no BeanProperty and are meant to be filled from createDate by init.
     */
    private LocalDateTime gmtCreateStart;
    private LocalDateTime gmtCreateEnd;

    @BeanProperty("am_type")
    private List<String> amTypeList;
    @BeanProperty("dev_no")
    private String devNo;
    @BeanProperty("dev_emp_no")
    private String devEmpNo;

    @BeanProperty("eids")
    private List<Integer> eids;
    /**
     * Filled from signTimeRange by init.
     */
    private LocalDateTime startSignTime;
    private LocalDateTime endSignTime;
    @BeanProperty("verify_type_list")
    private List<String> verifyTypeList;
    @BeanProperty("gmt_create_range")
    private List<String> createDate;
    @BeanProperty("sign_time_range")
    private List<String> signTimeRange;

    @Override
    public void init() {
        // The two ranges do not depend on each other, so one can be set while the other stays
        // null.
        initCreateDate();
        initSignTimeRange();
    }

    private void initCreateDate() {
        // Fewer than two entries leaves the bounds unchanged, and any entries after the second are
        // ignored.
        if (createDate == null || createDate.size() < 2) {
            return;
        }
        List<LocalDateTime> dateTimeList = formatDateAndSort(createDate.get(0), createDate.get(1));
        // An empty result from the helper means the bounds keep whatever they held.
        if (Argument.isEmpty(dateTimeList)) {
            return;
        }
        // The first result element becomes the start and the second the end.
        this.gmtCreateStart = dateTimeList.get(0);
        this.gmtCreateEnd = dateTimeList.get(1);
    }

    private void initSignTimeRange() {
        // The same rules apply as for the create range.
        if (signTimeRange == null || signTimeRange.size() < 2) {
            return;
        }
        List<LocalDateTime> dateTimeList = formatDateAndSort(signTimeRange.get(0), signTimeRange.get(1));
        if (Argument.isEmpty(dateTimeList)) {
            return;
        }
        this.startSignTime = dateTimeList.get(0);
        this.endSignTime = dateTimeList.get(1);
    }

}
