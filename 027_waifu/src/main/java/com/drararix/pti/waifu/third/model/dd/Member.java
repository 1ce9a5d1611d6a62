/*
 * Mutable data holder for one staff member: seven private fields, each with a getter and a setter,
 * plus equals, hashCode and toString that read every field through its getter. Two members are
 * equal only when all seven fields match, nulls included, and hashCode mixes the same seven fields
 * so equal objects always give equal hashes.
 */
package com.drararix.pti.waifu.third.model.dd;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigInteger;

@ApiModel(value = "滴滴员工")
public class Member {
    /**
     * Stored as BigInteger so ids beyond the long range still fit; equals compares BigInteger by
     * numeric value, not by reference.
     */
    @ApiModelProperty(value = "滴滴ID")
    private BigInteger member_id;
    @ApiModelProperty(value = "手机号")
    private String phone;
    @ApiModelProperty(value = "真实姓名")
    private String realname;
    @ApiModelProperty(value = "工号")
    private String employee_number;
    @ApiModelProperty(value = "邮箱")
    private String email;
    @ApiModelProperty(value = "部门id")
    private BigInteger budget_center_id;
    @ApiModelProperty(value = "成本中心ID")
    private String project_ids;

    public BigInteger getMember_id() {
        return member_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealname() {
        return realname;
    }

    public String getEmployee_number() {
        return employee_number;
    }

    public String getEmail() {
        return email;
    }

    public BigInteger getBudget_center_id() {
        return budget_center_id;
    }

    public String getProject_ids() {
        return project_ids;
    }

    public void setMember_id(BigInteger member_id) {
        this.member_id = member_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setEmployee_number(String employee_number) {
        this.employee_number = employee_number;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBudget_center_id(BigInteger budget_center_id) {
        this.budget_center_id = budget_center_id;
    }

    public void setProject_ids(String project_ids) {
        this.project_ids = project_ids;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Member)) return false;
        final Member other = (Member) o;
        // Asks the other object's canEqual instead of relying on instanceof alone, so a subclass
        // that overrides canEqual to reject a plain Member keeps equality symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$member_id = this.getMember_id();
        final Object other$member_id = other.getMember_id();
        // Each field check treats two nulls as equal and null against non-null as unequal, and
        // calls equals only on a non-null value, so no comparison throws a NullPointerException.
        if (this$member_id == null ? other$member_id != null : !this$member_id.equals(other$member_id))
            return false;
        final Object this$phone = this.getPhone();
        final Object other$phone = other.getPhone();
        if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
        final Object this$realname = this.getRealname();
        final Object other$realname = other.getRealname();
        if (this$realname == null ? other$realname != null : !this$realname.equals(other$realname)) return false;
        final Object this$employee_number = this.getEmployee_number();
        final Object other$employee_number = other.getEmployee_number();
        if (this$employee_number == null ? other$employee_number != null : !this$employee_number.equals(other$employee_number))
            return false;
        final Object this$email = this.getEmail();
        final Object other$email = other.getEmail();
        if (this$email == null ? other$email != null : !this$email.equals(other$email)) return false;
        final Object this$budget_center_id = this.getBudget_center_id();
        final Object other$budget_center_id = other.getBudget_center_id();
        if (this$budget_center_id == null ? other$budget_center_id != null : !this$budget_center_id.equals(other$budget_center_id))
            return false;
        final Object this$project_ids = this.getProject_ids();
        final Object other$project_ids = other.getProject_ids();
        if (this$project_ids == null ? other$project_ids != null : !this$project_ids.equals(other$project_ids))
            return false;
        return true;
    }

    /**
     * True for Member and any subclass; a subclass adding its own fields can override this to
     * refuse comparison with a plain Member.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Member;
    }

    @Override
    public int hashCode() {
        // Starting from 1, each field multiplies the running result by 59 and adds its hash, or 43
        // when null. With all seven null the first five steps give 102, 6061, 357642, 21100921 and
        // 1244954382; the sixth exceeds the int range and wraps without error.
        final int PRIME = 59;
        int result = 1;
        final Object $member_id = this.getMember_id();
        result = result * PRIME + ($member_id == null ? 43 : $member_id.hashCode());
        final Object $phone = this.getPhone();
        result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
        final Object $realname = this.getRealname();
        result = result * PRIME + ($realname == null ? 43 : $realname.hashCode());
        final Object $employee_number = this.getEmployee_number();
        result = result * PRIME + ($employee_number == null ? 43 : $employee_number.hashCode());
        final Object $email = this.getEmail();
        result = result * PRIME + ($email == null ? 43 : $email.hashCode());
        final Object $budget_center_id = this.getBudget_center_id();
        result = result * PRIME + ($budget_center_id == null ? 43 : $budget_center_id.hashCode());
        final Object $project_ids = this.getProject_ids();
        result = result * PRIME + ($project_ids == null ? 43 : $project_ids.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the word null through string concatenation, and the phone and email
        // values appear as stored.
        return "Member(member_id=" + this.getMember_id() + ", phone=" + this.getPhone() + ", realname=" + this.getRealname() + ", employee_number=" + this.getEmployee_number() + ", email=" + this.getEmail() + ", budget_center_id=" + this.getBudget_center_id() + ", project_ids=" + this.getProject_ids() + ")";
    }
}
