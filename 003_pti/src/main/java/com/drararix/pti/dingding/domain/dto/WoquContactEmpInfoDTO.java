/*
 * Holds the contact part of an employee record: a mobile number, a personal email address and
 * three identifiers. The fields are plain mutable properties filled through setters, with no
 * validation, so any of them may be null. equals and hashCode compare all five fields in declared
 * order, which is what WoquEmpDTO relies on when it compares its nested contact info.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;

@Data
public class WoquContactEmpInfoDTO {
    private String mobileNumber;
    private String personalEmailAddress;
    private String parentBid;
    /**
     * Boxed, so null means unset; equals compares it with Integer.equals, so values outside the
     * small cached range still match by value rather than by identity.
     */
    private Integer eid;
    private String bid;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPersonalEmailAddress() {
        return personalEmailAddress;
    }

    public String getParentBid() {
        return parentBid;
    }

    public Integer getEid() {
        return eid;
    }

    public String getBid() {
        return bid;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPersonalEmailAddress(String personalEmailAddress) {
        this.personalEmailAddress = personalEmailAddress;
    }

    public void setParentBid(String parentBid) {
        this.parentBid = parentBid;
    }

    public void setEid(Integer eid) {
        this.eid = eid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof WoquContactEmpInfoDTO)) {
            return false;
        } else {
            WoquContactEmpInfoDTO other = (WoquContactEmpInfoDTO)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$mobileNumber = this.getMobileNumber();
                Object other$mobileNumber = other.getMobileNumber();
                if (this$mobileNumber == null) {
                    if (other$mobileNumber != null) {
                        return false;
                    }
                } else if (!this$mobileNumber.equals(other$mobileNumber)) {
                    return false;
                }

                // Labelled block with the same outcome as the other field checks: break on a match
                // continues to the next field, falling through returns false.
                personalEmailAddressEqual: {
                    Object this$personalEmailAddress = this.getPersonalEmailAddress();
                    Object other$personalEmailAddress = other.getPersonalEmailAddress();
                    if (this$personalEmailAddress == null) {
                        if (other$personalEmailAddress == null) {
                            break personalEmailAddressEqual;
                        }
                    } else if (this$personalEmailAddress.equals(other$personalEmailAddress)) {
                        break personalEmailAddressEqual;
                    }

                    return false;
                }

                Object this$parentBid = this.getParentBid();
                Object other$parentBid = other.getParentBid();
                if (this$parentBid == null) {
                    if (other$parentBid != null) {
                        return false;
                    }
                } else if (!this$parentBid.equals(other$parentBid)) {
                    return false;
                }

                Object this$eid = this.getEid();
                Object other$eid = other.getEid();
                if (this$eid == null) {
                    if (other$eid != null) {
                        return false;
                    }
                } else if (!this$eid.equals(other$eid)) {
                    return false;
                }

                Object this$bid = this.getBid();
                Object other$bid = other.getBid();
                if (this$bid == null) {
                    if (other$bid != null) {
                        return false;
                    }
                } else if (!this$bid.equals(other$bid)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof WoquContactEmpInfoDTO;
    }

    /**
     * Folds the five fields into the result by multiplying by 59 and adding each field's hash, or
     * 43 for null. With every field null: 1*59+43 = 102, then 6061, 357642, 21100921, and finally
     * 1244954382.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $mobileNumber = this.getMobileNumber();
        result = result * 59 + ($mobileNumber == null ? 43 : $mobileNumber.hashCode());
        Object $personalEmailAddress = this.getPersonalEmailAddress();
        result = result * 59 + ($personalEmailAddress == null ? 43 : $personalEmailAddress.hashCode());
        Object $parentBid = this.getParentBid();
        result = result * 59 + ($parentBid == null ? 43 : $parentBid.hashCode());
        Object $eid = this.getEid();
        result = result * 59 + ($eid == null ? 43 : $eid.hashCode());
        Object $bid = this.getBid();
        result = result * 59 + ($bid == null ? 43 : $bid.hashCode());
        return result;
    }

    /**
     * Prints every field in declared order, with null fields shown as "null".
     */
    public String toString() {
        return "WoquContactEmpInfoDTO(mobileNumber=" + this.getMobileNumber() + ", personalEmailAddress=" + this.getPersonalEmailAddress() + ", parentBid=" + this.getParentBid() + ", eid=" + this.getEid() + ", bid=" + this.getBid() + ")";
    }
}
