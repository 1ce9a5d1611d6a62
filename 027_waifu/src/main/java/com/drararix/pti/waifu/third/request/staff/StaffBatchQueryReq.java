/*
 * Request body for looking up staff by identifiers whose kind is chosen by a numeric type code.
 */
package com.drararix.pti.waifu.third.request.staff;

import com.drararix.pti.waifu.third.request.BaseApiRequest;

import java.util.List;

import javax.validation.constraints.NotNull;

public class StaffBatchQueryReq extends BaseApiRequest {

    /**
     * Validation rejects a missing type code, but nothing here checks which values are allowed.
     */
    @NotNull(message = "不允许为空")
    private Integer staffIdType;

    /**
     * No constraint here, so a null or empty identifier list passes validation.
     */
    private List<String> staffIdentifiers;


    public Integer getStaffIdType() {
        return staffIdType;
    }

    public void setStaffIdType(Integer staffIdType) {
        this.staffIdType = staffIdType;
    }

    public List<String> getStaffIdentifiers() {
        return staffIdentifiers;
    }

    public void setStaffIdentifiers(List<String> staffIdentifiers) {
        this.staffIdentifiers = staffIdentifiers;
    }
}
