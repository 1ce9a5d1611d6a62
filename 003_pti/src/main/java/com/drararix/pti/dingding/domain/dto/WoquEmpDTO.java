/*
 * Groups the parts of one employee record: three identifiers plus nested personal, hire and
 * contact DTOs. Each nested object is held by reference, so equals, hashCode and toString hand off
 * to the nested object's own methods; for contactEmpInfo that is the field-by-field comparison in
 * WoquContactEmpInfoDTO. Two WoquEmpDTO instances are equal only when their identifiers match and
 * each nested part is null in both or equal by its own equals. Any field may be null, since
 * nothing here checks or fills in values.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;

@Data
public class WoquEmpDTO {
    private Integer eid;
    private String bid;
    private Long cid;
    /**
     * Held by reference: the getters return the same nested objects that the setters received, so
     * changing a nested object also changes this record's equality and hash.
     */
    private WoquPersonalInfoDTO personalInfo;
    private WoquHireInfoDTO hireInfo;
    private WoquContactEmpInfoDTO contactEmpInfo;

    public Integer getEid() {
        return eid;
    }

    public String getBid() {
        return bid;
    }

    public Long getCid() {
        return cid;
    }

    public WoquPersonalInfoDTO getPersonalInfo() {
        return personalInfo;
    }

    public WoquHireInfoDTO getHireInfo() {
        return hireInfo;
    }

    public WoquContactEmpInfoDTO getContactEmpInfo() {
        return contactEmpInfo;
    }

    public void setEid(Integer eid) {
        this.eid = eid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public void setPersonalInfo(WoquPersonalInfoDTO personalInfo) {
        this.personalInfo = personalInfo;
    }

    public void setHireInfo(WoquHireInfoDTO hireInfo) {
        this.hireInfo = hireInfo;
    }

    public void setContactEmpInfo(WoquContactEmpInfoDTO contactEmpInfo) {
        this.contactEmpInfo = contactEmpInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof WoquEmpDTO)) {
            return false;
        } else {
            WoquEmpDTO other = (WoquEmpDTO)o;
            // Asking the other object keeps equality symmetric when a subclass narrows canEqual.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$eid = this.getEid();
                Object other$eid = other.getEid();
                if (this$eid == null) {
                    if (other$eid != null) {
                        return false;
                    }
                } else if (!this$eid.equals(other$eid)) {
                    return false;
                }

                bidEqual: {
                    Object this$bid = this.getBid();
                    Object other$bid = other.getBid();
                    if (this$bid == null) {
                        if (other$bid == null) {
                            break bidEqual;
                        }
                    } else if (this$bid.equals(other$bid)) {
                        break bidEqual;
                    }

                    return false;
                }

                Object this$cid = this.getCid();
                Object other$cid = other.getCid();
                if (this$cid == null) {
                    if (other$cid != null) {
                        return false;
                    }
                } else if (!this$cid.equals(other$cid)) {
                    return false;
                }

                // Delegates to the nested DTO's equals, so this comparison is only as deep as that
                // type's equals makes it.
                Object this$personalInfo = this.getPersonalInfo();
                Object other$personalInfo = other.getPersonalInfo();
                if (this$personalInfo == null) {
                    if (other$personalInfo != null) {
                        return false;
                    }
                } else if (!this$personalInfo.equals(other$personalInfo)) {
                    return false;
                }

                // Labelled-block form of the same null-aware check: break on a match moves on to
                // the next field, and falling out of the block returns false.
                hireInfoEqual: {
                    Object this$hireInfo = this.getHireInfo();
                    Object other$hireInfo = other.getHireInfo();
                    if (this$hireInfo == null) {
                        if (other$hireInfo == null) {
                            break hireInfoEqual;
                        }
                    } else if (this$hireInfo.equals(other$hireInfo)) {
                        break hireInfoEqual;
                    }

                    return false;
                }

                Object this$contactEmpInfo = this.getContactEmpInfo();
                Object other$contactEmpInfo = other.getContactEmpInfo();
                if (this$contactEmpInfo == null) {
                    if (other$contactEmpInfo != null) {
                        return false;
                    }
                } else if (!this$contactEmpInfo.equals(other$contactEmpInfo)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof WoquEmpDTO;
    }

    /**
     * Combines the six fields as result*59 plus each field's hash, or 43 for null, with nested
     * DTOs contributing their own hashCode. With all fields null the sixth step is
     * 1244954382*59+43, which wraps around int range to 437864549, so large intermediate values
     * are expected and harmless.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $eid = this.getEid();
        result = result * 59 + ($eid == null ? 43 : $eid.hashCode());
        Object $bid = this.getBid();
        result = result * 59 + ($bid == null ? 43 : $bid.hashCode());
        Object $cid = this.getCid();
        result = result * 59 + ($cid == null ? 43 : $cid.hashCode());
        Object $personalInfo = this.getPersonalInfo();
        result = result * 59 + ($personalInfo == null ? 43 : $personalInfo.hashCode());
        Object $hireInfo = this.getHireInfo();
        result = result * 59 + ($hireInfo == null ? 43 : $hireInfo.hashCode());
        Object $contactEmpInfo = this.getContactEmpInfo();
        result = result * 59 + ($contactEmpInfo == null ? 43 : $contactEmpInfo.hashCode());
        return result;
    }

    /**
     * Nested DTOs are printed through their own toString, and null fields appear as "null".
     */
    public String toString() {
        return "WoquEmpDTO(eid=" + this.getEid() + ", bid=" + this.getBid() + ", cid=" + this.getCid() + ", personalInfo=" + this.getPersonalInfo() + ", hireInfo=" + this.getHireInfo() + ", contactEmpInfo=" + this.getContactEmpInfo() + ")";
    }
}
