/*
 * Holds one employee record as fifteen plain mutable properties, with equals, hashCode and
 * toString that all work from the field values. Callers fill it through the setters and read it
 * back through the getters; nothing here checks, converts or copies a value, so any field may be
 * null. equals and hashCode walk the fields in the same declared order and both treat a null field
 * as a value of its own. Two records with matching fields therefore compare equal and hash alike,
 * which holds only while neither is changed after being stored in a hash-based collection.
 */
package com.drararix.pti.dingding.domain.dto;

import com.alibaba.fastjson.JSONObject;
import lombok.Data;

import java.util.List;

@Data
public class OtherEmpDTO {

    private String linkCid;
    /**
     * Stored and returned by reference: setLinkDid keeps the caller's list and getLinkDid hands
     * the same list back, so a later change to that list also changes what equals and hashCode
     * see.
     */
    private List<String> linkDid;
    private String linkEid;
    private String linkEname;
    private String linkUid;
    private String position;
    private String mobile;
    private String tel;
    private String workPlace;
    private String remark;
    private String email;
    private String orgEmail;
    private String jobnumber;
    /**
     * Boxed, so null stands for an absent value; equals compares it with Long.equals rather than
     * ==, so two separate Long objects holding the same number still match.
     */
    private Long hiredDate;
    /**
     * A fastjson object kept by reference; equality and hashing use the object's own equals and
     * hashCode.
     */
    private JSONObject extattr;

    public String getLinkCid() {
        return linkCid;
    }

    public List<String> getLinkDid() {
        return linkDid;
    }

    public String getLinkEid() {
        return linkEid;
    }

    public String getLinkEname() {
        return linkEname;
    }

    public String getLinkUid() {
        return linkUid;
    }

    public String getPosition() {
        return position;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTel() {
        return tel;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getRemark() {
        return remark;
    }

    public String getEmail() {
        return email;
    }

    public String getOrgEmail() {
        return orgEmail;
    }

    public String getJobnumber() {
        return jobnumber;
    }

    public Long getHiredDate() {
        return hiredDate;
    }

    public JSONObject getExtattr() {
        return extattr;
    }

    public void setLinkCid(String linkCid) {
        this.linkCid = linkCid;
    }

    public void setLinkDid(List<String> linkDid) {
        this.linkDid = linkDid;
    }

    public void setLinkEid(String linkEid) {
        this.linkEid = linkEid;
    }

    public void setLinkEname(String linkEname) {
        this.linkEname = linkEname;
    }

    public void setLinkUid(String linkUid) {
        this.linkUid = linkUid;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOrgEmail(String orgEmail) {
        this.orgEmail = orgEmail;
    }

    public void setJobnumber(String jobnumber) {
        this.jobnumber = jobnumber;
    }

    public void setHiredDate(Long hiredDate) {
        this.hiredDate = hiredDate;
    }

    public void setExtattr(JSONObject extattr) {
        this.extattr = extattr;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof OtherEmpDTO)) {
            return false;
        } else {
            OtherEmpDTO other = (OtherEmpDTO)o;
            // The check runs on the other object so that a subclass which overrides canEqual can
            // refuse to equal a plain OtherEmpDTO, which keeps a.equals(b) and b.equals(a) in
            // agreement.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$linkCid = this.getLinkCid();
                Object other$linkCid = other.getLinkCid();
                // Null-aware comparison used for every field: both null counts as a match, one
                // null fails, otherwise the value's own equals decides.
                if (this$linkCid == null) {
                    if (other$linkCid != null) {
                        return false;
                    }
                } else if (!this$linkCid.equals(other$linkCid)) {
                    return false;
                }

                // List equality is element by element in order, so a record holding ["a","b"] does
                // not equal one holding ["b","a"].
                Object this$linkDid = this.getLinkDid();
                Object other$linkDid = other.getLinkDid();
                if (this$linkDid == null) {
                    if (other$linkDid != null) {
                        return false;
                    }
                } else if (!this$linkDid.equals(other$linkDid)) {
                    return false;
                }

                Object this$linkEid = this.getLinkEid();
                Object other$linkEid = other.getLinkEid();
                if (this$linkEid == null) {
                    if (other$linkEid != null) {
                        return false;
                    }
                } else if (!this$linkEid.equals(other$linkEid)) {
                    return false;
                }

                // Labelled-block form of the same null-aware test: break on a match skips the
                // return false, so the result is identical to the plain if/else checks around it.
                linkEnameEqual: {
                    Object this$linkEname = this.getLinkEname();
                    Object other$linkEname = other.getLinkEname();
                    if (this$linkEname == null) {
                        if (other$linkEname == null) {
                            break linkEnameEqual;
                        }
                    } else if (this$linkEname.equals(other$linkEname)) {
                        break linkEnameEqual;
                    }

                    return false;
                }

                Object this$linkUid = this.getLinkUid();
                Object other$linkUid = other.getLinkUid();
                if (this$linkUid == null) {
                    if (other$linkUid != null) {
                        return false;
                    }
                } else if (!this$linkUid.equals(other$linkUid)) {
                    return false;
                }

                positionEqual: {
                    Object this$position = this.getPosition();
                    Object other$position = other.getPosition();
                    if (this$position == null) {
                        if (other$position == null) {
                            break positionEqual;
                        }
                    } else if (this$position.equals(other$position)) {
                        break positionEqual;
                    }

                    return false;
                }

                Object this$mobile = this.getMobile();
                Object other$mobile = other.getMobile();
                if (this$mobile == null) {
                    if (other$mobile != null) {
                        return false;
                    }
                } else if (!this$mobile.equals(other$mobile)) {
                    return false;
                }

                telEqual: {
                    Object this$tel = this.getTel();
                    Object other$tel = other.getTel();
                    if (this$tel == null) {
                        if (other$tel == null) {
                            break telEqual;
                        }
                    } else if (this$tel.equals(other$tel)) {
                        break telEqual;
                    }

                    return false;
                }

                Object this$workPlace = this.getWorkPlace();
                Object other$workPlace = other.getWorkPlace();
                if (this$workPlace == null) {
                    if (other$workPlace != null) {
                        return false;
                    }
                } else if (!this$workPlace.equals(other$workPlace)) {
                    return false;
                }

                Object this$remark = this.getRemark();
                Object other$remark = other.getRemark();
                if (this$remark == null) {
                    if (other$remark != null) {
                        return false;
                    }
                } else if (!this$remark.equals(other$remark)) {
                    return false;
                }

                Object this$email = this.getEmail();
                Object other$email = other.getEmail();
                if (this$email == null) {
                    if (other$email != null) {
                        return false;
                    }
                } else if (!this$email.equals(other$email)) {
                    return false;
                }

                orgEmailEqual: {
                    Object this$orgEmail = this.getOrgEmail();
                    Object other$orgEmail = other.getOrgEmail();
                    if (this$orgEmail == null) {
                        if (other$orgEmail == null) {
                            break orgEmailEqual;
                        }
                    } else if (this$orgEmail.equals(other$orgEmail)) {
                        break orgEmailEqual;
                    }

                    return false;
                }

                Object this$jobnumber = this.getJobnumber();
                Object other$jobnumber = other.getJobnumber();
                if (this$jobnumber == null) {
                    if (other$jobnumber != null) {
                        return false;
                    }
                } else if (!this$jobnumber.equals(other$jobnumber)) {
                    return false;
                }

                hiredDateEqual: {
                    Object this$hiredDate = this.getHiredDate();
                    Object other$hiredDate = other.getHiredDate();
                    if (this$hiredDate == null) {
                        if (other$hiredDate == null) {
                            break hiredDateEqual;
                        }
                    } else if (this$hiredDate.equals(other$hiredDate)) {
                        break hiredDateEqual;
                    }

                    return false;
                }

                Object this$extattr = this.getExtattr();
                Object other$extattr = other.getExtattr();
                if (this$extattr == null) {
                    if (other$extattr != null) {
                        return false;
                    }
                } else if (!this$extattr.equals(other$extattr)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Overridable hook that equals calls on the other object; a subclass that adds its own fields
     * can narrow it so that a base instance never equals it.
     */
    protected boolean canEqual(Object other) {
        return other instanceof OtherEmpDTO;
    }

    /**
     * Builds the hash by starting at 1 and, for each field in the order equals uses, multiplying
     * by 59 and adding the field's hash, or 43 when the field is null. With only linkCid null the
     * first step gives 1*59+43 = 102, and the int arithmetic wraps silently on overflow as more
     * fields are folded in. Objects that are equal under equals therefore always hash alike.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $linkCid = this.getLinkCid();
        result = result * 59 + ($linkCid == null ? 43 : $linkCid.hashCode());
        Object $linkDid = this.getLinkDid();
        result = result * 59 + ($linkDid == null ? 43 : $linkDid.hashCode());
        Object $linkEid = this.getLinkEid();
        result = result * 59 + ($linkEid == null ? 43 : $linkEid.hashCode());
        Object $linkEname = this.getLinkEname();
        result = result * 59 + ($linkEname == null ? 43 : $linkEname.hashCode());
        Object $linkUid = this.getLinkUid();
        result = result * 59 + ($linkUid == null ? 43 : $linkUid.hashCode());
        Object $position = this.getPosition();
        result = result * 59 + ($position == null ? 43 : $position.hashCode());
        Object $mobile = this.getMobile();
        result = result * 59 + ($mobile == null ? 43 : $mobile.hashCode());
        Object $tel = this.getTel();
        result = result * 59 + ($tel == null ? 43 : $tel.hashCode());
        Object $workPlace = this.getWorkPlace();
        result = result * 59 + ($workPlace == null ? 43 : $workPlace.hashCode());
        Object $remark = this.getRemark();
        result = result * 59 + ($remark == null ? 43 : $remark.hashCode());
        Object $email = this.getEmail();
        result = result * 59 + ($email == null ? 43 : $email.hashCode());
        Object $orgEmail = this.getOrgEmail();
        result = result * 59 + ($orgEmail == null ? 43 : $orgEmail.hashCode());
        Object $jobnumber = this.getJobnumber();
        result = result * 59 + ($jobnumber == null ? 43 : $jobnumber.hashCode());
        Object $hiredDate = this.getHiredDate();
        result = result * 59 + ($hiredDate == null ? 43 : $hiredDate.hashCode());
        Object $extattr = this.getExtattr();
        result = result * 59 + ($extattr == null ? 43 : $extattr.hashCode());
        return result;
    }

    /**
     * Concatenates every field in declared order; null fields print as "null", and linkDid and
     * extattr print through their own toString.
     */
    public String toString() {
        return "OtherEmpDTO(linkCid=" + this.getLinkCid() + ", linkDid=" + this.getLinkDid() + ", linkEid=" + this.getLinkEid() + ", linkEname=" + this.getLinkEname() + ", linkUid=" + this.getLinkUid() + ", position=" + this.getPosition() + ", mobile=" + this.getMobile() + ", tel=" + this.getTel() + ", workPlace=" + this.getWorkPlace() + ", remark=" + this.getRemark() + ", email=" + this.getEmail() + ", orgEmail=" + this.getOrgEmail() + ", jobnumber=" + this.getJobnumber() + ", hiredDate=" + this.getHiredDate() + ", extattr=" + this.getExtattr() + ")";
    }
}
