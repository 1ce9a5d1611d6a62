/*
 * Request body for adding staff in a batch, with hand-written accessors for its one list.
 */
package com.drararix.pti.waifu.third.request.staff;

import com.drararix.pti.waifu.third.model.mt.StaffInfo;
import com.drararix.pti.waifu.third.request.BaseApiRequest;

import java.util.List;

import javax.validation.constraints.NotEmpty;

public class StaffBatchAddReq extends BaseApiRequest {

    /**
     * Bean Validation rejects a null or empty list, but only when the object is actually
     * validated.
     */
    @NotEmpty(message = "人员信息不允许为空")
    private List<StaffInfo> staffInfos;

    public List<StaffInfo> getStaffInfos() {
        return staffInfos;
    }

    public void setStaffInfos(List<StaffInfo> staffInfos) {
        this.staffInfos = staffInfos;
    }
}
