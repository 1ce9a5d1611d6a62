/*
 * Decides whether a position, organization or employee held on the woqu side differs from its
 * counterpart on the hope side. Each method checks a fixed set of fields one after another without
 * stopping early, and returns true if at least one field differs, false if all match.
 * compareEmployee turns some null fields into empty strings on the objects it was given, so
 * callers see those changes afterwards.
 */
package com.drararix.pti.dahuaproperty.biz.core.sync.compare;

import com.drararix.pti.dahuaproperty.biz.bo.woqu.employee.ContactEmpInfo;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.employee.Employee;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.employee.HireInfo;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.employee.PersonalInfo;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.organization.OrgSaveBO;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.organization.OrgUnitBO;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.position.Position;

import org.springframework.stereotype.Component;

@Component
public class CompareWoquAndHope {

    /**
     * 岗位比较
     */
    public boolean comparePosition(Position woquPosition, Position hopePosition) {
        // Every field is compared through the woqu value's equals, so woqu-side values must be
        // non-null; a null on the hope side simply counts as a difference.
        boolean flag = false;
        if (!woquPosition.getDataValid().equals(hopePosition.getDataValid())) {
            flag = true;
        }
        if (!woquPosition.getPositionDescription().equals(hopePosition.getPositionDescription())) {
            flag = true;
        }
        if (!woquPosition.getVaildFrom().equals(hopePosition.getVaildFrom())) {
            flag = true;
        }
        // The woqu work unit is expected in square brackets, so the hope value is wrapped before
        // comparing: hope "U1" becomes "[U1]", which matches woqu "[U1]" but not woqu "U1".
        String workUnit = "[" + hopePosition.getWorkUnitBelongTo() + "]";
        if (!woquPosition.getWorkUnitBelongTo().equals(workUnit)) {
            flag = true;
        }
        return flag;
    }

    /**
     * 组织比较
     */
    public boolean compareOrg(OrgSaveBO woquOrg, OrgSaveBO hopeOrg) {
        boolean flag = false;
        OrgUnitBO woquOrgUnitBO = woquOrg.getOrgUnit();
        OrgUnitBO hopeOrgUnitBO = hopeOrg.getOrgUnit();
        // A missing org unit on either side is replaced by a new OrgUnitBO local to this call, so
        // the checks below run against its default values; the passed OrgSaveBO objects are not
        // changed.
        if(hopeOrgUnitBO == null){
            hopeOrgUnitBO = new OrgUnitBO();
        }
        if(woquOrgUnitBO == null){
            woquOrgUnitBO = new OrgUnitBO();
        }
        // Name, status, parent did and start date are compared through the woqu unit's equals, so
        // those woqu values must be non-null.
        if (!woquOrgUnitBO.getName().equals(hopeOrgUnitBO.getName())) {
            flag = true;
        }
        if (!woquOrgUnitBO.getOrganizationUnitStatus().equals(hopeOrgUnitBO.getOrganizationUnitStatus())) {
            flag = true;
        }
        if (!woquOrgUnitBO.getParentDid().equals(hopeOrgUnitBO.getParentDid())) {
            flag = true;
        }
        if (!woquOrgUnitBO.getStartDate().equals(hopeOrgUnitBO.getStartDate())) {
            flag = true;
        }
        return flag;
    }

    /**
     * 员工信息比较
     */
    public boolean compareEmployee(Employee woquEmployee, Employee hopeEmployee) {
        // The woqu personal and hire parts and all three hope parts are used without null checks,
        // so they must be present.
        boolean flag = false;
        //FW信息
        PersonalInfo woquPersonalInfo = woquEmployee.getPersonalInfo();
        HireInfo woquHireInfo = woquEmployee.getHireInfo();
        ContactEmpInfo woquContactEmpInfo = woquEmployee.getContactEmpInfo();
        //Hope信息
        PersonalInfo hopePersonalInfo = hopeEmployee.getPersonalInfo();
        HireInfo hopeHireInfo = hopeEmployee.getHireInfo();
        ContactEmpInfo hopeContactEmpInfo = hopeEmployee.getContactEmpInfo();

        // String.valueOf turns each value into text before comparing, so a missing value compares
        // as "null": two missing genders match, while one missing and one set count as different.
        if (!String.valueOf(woquPersonalInfo.getGender()).equals(String.valueOf(hopePersonalInfo.getGender()))) {
            flag = true;
        }
        // Identification type, identity code, full name and hiring type are compared directly with
        // equals, so the woqu values must be non-null.
        if (!woquPersonalInfo.getIdentificationType().equals(hopePersonalInfo.getIdentificationType())) {
            flag = true;
        }
        if (!woquPersonalInfo.getIdentityCode().equals(hopePersonalInfo.getIdentityCode())) {
            flag = true;
        }
        if (!woquPersonalInfo.getFullName().equals(hopePersonalInfo.getFullName())) {
            flag = true;
        }
        // Null emails become "" on both objects, which changes the caller's hire info, so a null
        // email and an empty one count as equal.
        if(woquHireInfo.getCompanyEmailAddress() == null){
            woquHireInfo.setCompanyEmailAddress("");
        }
        if(hopeHireInfo.getCompanyEmailAddress() == null){
            hopeHireInfo.setCompanyEmailAddress("");
        }
        if (!woquHireInfo.getCompanyEmailAddress().equals(hopeHireInfo.getCompanyEmailAddress())) {
            flag = true;
        }
        if (!String.valueOf(woquHireInfo.getDid()).equals(String.valueOf(hopeHireInfo.getDid()))) {
            flag = true;
        }
        if (!String.valueOf(woquHireInfo.getHiringStatus()).equals(String.valueOf(hopeHireInfo.getHiringStatus()))) {
            flag = true;
        }
        if (!woquHireInfo.getHiringType().equals(hopeHireInfo.getHiringType())) {
            flag = true;
        }
        if (!String.valueOf(woquHireInfo.getPositionBid()).equals(String.valueOf(hopeHireInfo.getPositionBid()))) {
            flag = true;
        }

        // A missing woqu contact part is replaced only in this local variable, so its mobile
        // number compares as a new ContactEmpInfo's value; the woqu employee itself is left
        // unchanged.
        if (woquContactEmpInfo == null) {
            woquContactEmpInfo = new ContactEmpInfo();
        }
        if(!String.valueOf(woquContactEmpInfo.getMobileNumber()).equals(String.valueOf(hopeContactEmpInfo.getMobileNumber()))){
            flag = true;
        }
        // Join date, seniority date and zwms get the same null-to-empty rewrite as the email,
        // again on the caller's objects, so the String.valueOf wrapping never sees a null for
        // them.
        if (woquHireInfo.getDateOfJoin() == null) {
            woquHireInfo.setDateOfJoin("");
        }
        if (hopeHireInfo.getDateOfJoin() == null) {
            hopeHireInfo.setDateOfJoin("");
        }
        if (!String.valueOf(woquHireInfo.getDateOfJoin()).equals(String.valueOf(hopeHireInfo.getDateOfJoin()))) {
            flag = true;
        }
        if (woquHireInfo.getSeniorityDate() == null) {
            woquHireInfo.setSeniorityDate("");
        }
        if (hopeHireInfo.getSeniorityDate() == null) {
            hopeHireInfo.setSeniorityDate("");
        }
        if (!String.valueOf(woquHireInfo.getSeniorityDate()).equals(String.valueOf(hopeHireInfo.getSeniorityDate()))) {
            flag = true;
        }
        // Job grade has no null rewrite, so null on both sides matches as "null" while null
        // against a set grade counts as a change.
        if (!String.valueOf(woquHireInfo.getJobGrade()).equals(String.valueOf(hopeHireInfo.getJobGrade()))) {
            flag = true;
        }

        if (woquHireInfo.getZwms() == null) {
            woquHireInfo.setZwms("");
        }
        if (hopeHireInfo.getZwms() == null) {
            hopeHireInfo.setZwms("");
        }
        if (!String.valueOf(woquHireInfo.getZwms()).equals(String.valueOf(hopeHireInfo.getZwms()))) {
            flag = true;
        }
        return flag;
    }
}
