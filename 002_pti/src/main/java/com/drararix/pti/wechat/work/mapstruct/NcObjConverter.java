/*
 * Translates between the remote department and employee DTOs, the internal business objects, and
 * the HR position and job DTOs, field by field, using static methods with no shared state.
 * Department and employee DTOs become business objects marked with the DELETE operation. Business
 * objects are turned back into DTOs whose nested parts are built fresh. Position and job objects
 * move both ways: the company id comes from the caller on the way in and from the business object
 * on the way out. Two small helpers turn Chinese status labels into numeric string codes.
 */
package com.drararix.pti.wechat.work.mapstruct;

import com.drararix.commons.lang.Argument;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.pti.wechat.work.biz.bo.LinkDeptBO;
import com.drararix.pti.wechat.work.biz.bo.WoquDeptBO;
import com.drararix.pti.wechat.work.biz.bo.WoquEmpBO;
import com.drararix.pti.wechat.work.biz.bo.WoquJobBO;
import com.drararix.pti.wechat.work.biz.bo.WoquPositionBO;
import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.remote.dto.WoquContactEmpInfoDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquDeptDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquHireInfoDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquOrgUnitDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquPersonalInfoDTO;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * Every member is static, so callers use the class directly and no instance carries state between
 * calls.
 */
public class NcObjConverter {

    /**
     * Reads the instant in the JVM's default time zone, so the calendar day depends on the host:
     * an instant at 23:30 UTC falls on the next day under a UTC+8 default. A null date throws at
     * toInstant.
     */
    private static LocalDate date2LocalDate(Date date) {
        Instant instant = date.toInstant();
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
        LocalDate localDate = localDateTime.toLocalDate();
        return localDate;
    }

    /**
     * The DTO itself must be non-null because its org unit is read at once. When the org unit is
     * null, the result is an empty business object with no operation set. Otherwise each org unit
     * field is copied and the operation is set to DELETE.
     */
    public static WoquDeptBO woquDeptDTO2WoquDeptBO(WoquDeptDTO woquDeptDTO) {
        WoquDeptBO woquDeptBO = new WoquDeptBO();
        if (woquDeptDTO.getOrgUnit() != null) {
            woquDeptBO.setCid(woquDeptDTO.getOrgUnit().getCid());
            woquDeptBO.setDid(woquDeptDTO.getOrgUnit().getDid());
            woquDeptBO.setBid(woquDeptDTO.getOrgUnit().getBid());
            woquDeptBO.setOrganizationUnitStatus(woquDeptDTO.getOrgUnit().getOrganizationUnitStatus());
            woquDeptBO.setParentDid(woquDeptDTO.getOrgUnit().getParentDid());
            woquDeptBO.setName(woquDeptDTO.getOrgUnit().getName());
            woquDeptBO.setUnitCode(woquDeptDTO.getOrgUnit().getUnitCode());
            woquDeptBO.setOperationEnum(OperationEnum.DELETE);
            woquDeptBO.setStartDate(woquDeptDTO.getOrgUnit().getStartDate());
            woquDeptBO.setEndDate(woquDeptDTO.getOrgUnit().getEndDate());
        }
        return woquDeptBO;
    }

    /**
     * Performs the same copy as woquDeptDTO2WoquDeptBO, but into a LinkDeptBO, whose operation is
     * set through setOperation instead of setOperationEnum.
     */
    public static LinkDeptBO woquDeptDTO2LinkDeptBO(WoquDeptDTO woquDeptDTO) {
        LinkDeptBO linkDeptBO = new LinkDeptBO();
        if (woquDeptDTO.getOrgUnit() != null) {
            linkDeptBO.setCid(woquDeptDTO.getOrgUnit().getCid());
            linkDeptBO.setDid(woquDeptDTO.getOrgUnit().getDid());
            linkDeptBO.setBid(woquDeptDTO.getOrgUnit().getBid());
            linkDeptBO.setOrganizationUnitStatus(woquDeptDTO.getOrgUnit().getOrganizationUnitStatus());
            linkDeptBO.setParentDid(woquDeptDTO.getOrgUnit().getParentDid());
            linkDeptBO.setName(woquDeptDTO.getOrgUnit().getName());
            linkDeptBO.setUnitCode(woquDeptDTO.getOrgUnit().getUnitCode());
            linkDeptBO.setOperation(OperationEnum.DELETE);
            linkDeptBO.setStartDate(woquDeptDTO.getOrgUnit().getStartDate());
            linkDeptBO.setEndDate(woquDeptDTO.getOrgUnit().getEndDate());
        }
        return linkDeptBO;
    }

    /**
     * A null DTO yields an empty business object rather than null, with no operation set. Each
     * nested part (personal, hire, contact) is copied only when present, so a missing part leaves
     * its fields null.
     */
    public static WoquEmpBO woquEmpDTO2LinkEmpBO(WoquEmpDTO woquEmpDTO) {
        WoquEmpBO woquEmpBO = new WoquEmpBO();
        if (Argument.isNotNull(woquEmpDTO)) {
            woquEmpBO.setCid(woquEmpDTO.getCid());
            woquEmpBO.setEid(woquEmpDTO.getEid());
            woquEmpBO.setEmpBid(woquEmpDTO.getBid());
            if (Argument.isNotNull(woquEmpDTO.getPersonalInfo())) {
                woquEmpBO.setFullName(woquEmpDTO.getPersonalInfo().getFullName());
                woquEmpBO.setGender(woquEmpDTO.getPersonalInfo().getGender());
                woquEmpBO.setNationality(woquEmpDTO.getPersonalInfo().getNationality());
                woquEmpBO.setIdentityCode(woquEmpDTO.getPersonalInfo().getIdentityCode());
                woquEmpBO.setDateOfBirth(woquEmpDTO.getPersonalInfo().getDateOfBirth());
                woquEmpBO.setDateOfJoin(woquEmpDTO.getPersonalInfo().getDateOfJoin());
                woquEmpBO.setLastName(woquEmpDTO.getPersonalInfo().getLastName());
                woquEmpBO.setFirstName(woquEmpDTO.getPersonalInfo().getFirstName());
                woquEmpBO.setOriginalPlace(woquEmpDTO.getPersonalInfo().getOriginalPlace());
            }
            // Runs after the personal info, so a non-null hire full name overrides the personal
            // one. The hire join date goes to gmtEntry, kept apart from the personal dateOfJoin.
            if (Argument.isNotNull(woquEmpDTO.getHireInfo())) {
                woquEmpBO.setUid(woquEmpDTO.getHireInfo().getUid());
                woquEmpBO.setDid(woquEmpDTO.getHireInfo().getDid());
                woquEmpBO.setEmployeeNumber(woquEmpDTO.getHireInfo().getEmployeeCode());
                if (woquEmpDTO.getHireInfo().getFullName() != null) {
                    woquEmpBO.setFullName(woquEmpDTO.getHireInfo().getFullName());
                }
                woquEmpBO.setHiringStatus(woquEmpDTO.getHireInfo().getHiringStatus());
                woquEmpBO.setGmtEntry(woquEmpDTO.getHireInfo().getDateOfJoin());
                woquEmpBO.setJobDescription(woquEmpDTO.getHireInfo().getJobDescription());
                woquEmpBO.setCompanyEmailAddress(woquEmpDTO.getHireInfo().getCompanyEmailAddress());
                woquEmpBO.setPositionBid(woquEmpDTO.getHireInfo().getPositionBid());
            }
            if (Argument.isNotNull(woquEmpDTO.getContactEmpInfo())) {
                woquEmpBO.setMobileNumber(woquEmpDTO.getContactEmpInfo().getMobileNumber());
                woquEmpBO.setPersonalEmailAddress(woquEmpDTO.getContactEmpInfo().getPersonalEmailAddress());
                woquEmpBO.setMnc(woquEmpDTO.getContactEmpInfo().getMnc());
            }
            // Used only when neither part gave a full name: the last name and then the first name
            // are joined with no separator, and a missing one counts as empty. So last "X" with
            // first "Y" gives "XY", and last "X" alone gives "X". With both missing, the full name
            // stays null.
            if (woquEmpBO.getFullName() == null
                    && (woquEmpBO.getLastName() != null || woquEmpBO.getFirstName() != null)) {
                woquEmpBO.setFullName((woquEmpBO.getLastName() == null ? "" : woquEmpBO.getLastName())
                        + (woquEmpBO.getFirstName() == null ? "" : woquEmpBO.getFirstName()));
            }
            // The operation is set only on this non-null path, after every field has been copied.
            woquEmpBO.setOperationEnum(OperationEnum.DELETE);
        }
        return woquEmpBO;
    }

    /**
     * When woquEmpDTOFind is given, it is itself changed and returned; otherwise a new DTO is
     * used. The business object must be non-null. The top-level ids are overwritten. The personal,
     * hire and contact parts are each replaced by new objects, so any values on the old parts that
     * are not copied here are dropped. The one exception is the employee avatar, which is carried
     * over.
     */
    public static WoquEmpDTO linkEmpBO2WoquEmpDTO(WoquEmpDTO woquEmpDTOFind, WoquEmpBO woquEmpBO) {
        WoquEmpDTO woquEmpDTO = new WoquEmpDTO();
        if (woquEmpDTOFind != null) {
            woquEmpDTO = woquEmpDTOFind;
        }
        woquEmpDTO.setCid(woquEmpBO.getCid());
        woquEmpDTO.setBid(woquEmpBO.getEmpBid());
        woquEmpDTO.setEid(woquEmpBO.getEid());
        WoquPersonalInfoDTO woquPersonalInfoDTO = new WoquPersonalInfoDTO();
        woquPersonalInfoDTO.setEid(woquEmpBO.getEid());
        woquPersonalInfoDTO.setDateOfBirth(woquEmpBO.getDateOfBirth());
        woquPersonalInfoDTO.setFullName(woquEmpBO.getFullName());
        woquPersonalInfoDTO.setFirstName(woquEmpBO.getFirstName());
        woquPersonalInfoDTO.setLastName(woquEmpBO.getLastName());
        woquPersonalInfoDTO.setOriginalPlace(woquEmpBO.getOriginalPlace());
        woquPersonalInfoDTO.setNationality(woquEmpBO.getNationality());
        woquPersonalInfoDTO.setIdentityCode(woquEmpBO.getIdentityCode());
        woquPersonalInfoDTO.setDid(woquEmpBO.getDid());
        woquPersonalInfoDTO.setMaritalStatus(transMaritalStatus(woquEmpBO.getMaritalStatus()));
        woquPersonalInfoDTO.setGender(woquEmpBO.getGender());
        // The avatar must be read here, before setPersonalInfo below replaces the old personal
        // part, or it would be lost.
        if (woquEmpDTO.getPersonalInfo() != null) {
            woquPersonalInfoDTO.setEmployeeAvatar(woquEmpDTO.getPersonalInfo().getEmployeeAvatar());
        }
        woquEmpDTO.setPersonalInfo(woquPersonalInfoDTO);
        WoquHireInfoDTO woquHireInfoDTO = new WoquHireInfoDTO();
        // The hire info takes the employee id as text through String.valueOf, while the personal
        // and contact parts take it unchanged.
        woquHireInfoDTO.setEid(String.valueOf(woquEmpBO.getEid()));
        woquHireInfoDTO.setEmployeeCode(woquEmpBO.getEmployeeNumber());
        woquHireInfoDTO.setHiringStatus(woquEmpBO.getHiringStatus());
        woquHireInfoDTO.setFullName(woquEmpBO.getFullName());
        woquHireInfoDTO.setDateOfJoin(woquEmpBO.getGmtEntry());
        woquHireInfoDTO.setDateOfJoinForTheCompany(woquEmpBO.getSeniorityDate());
        woquHireInfoDTO.setPositionBid(woquEmpBO.getPositionBid());
        woquHireInfoDTO.setUnitCode(woquEmpBO.getUnitCode());
        woquHireInfoDTO.setDid(woquEmpBO.getDid());
        woquHireInfoDTO.setPersonnelCategory(woquEmpBO.getPersonnelCategory());
        woquHireInfoDTO.setMainCompanyName(woquEmpBO.getFkCorporationBid());
        woquHireInfoDTO.setGmtLeave(woquEmpBO.getGmtLeave());
        woquHireInfoDTO.setJobDescription(woquEmpBO.getJobDescription());
        woquHireInfoDTO.setJobGrade(woquEmpBO.getJobGrade());
        woquHireInfoDTO.setCompanyEmailAddress(woquEmpBO.getCompanyEmailAddress());
        woquHireInfoDTO.setTransactionType(woquEmpBO.getTransactionType());
        woquEmpDTO.setHireInfo(woquHireInfoDTO);
        // The contact part carries only the mobile number and the employee id; the personal email
        // and mnc read in woquEmpDTO2LinkEmpBO are not written back here.
        WoquContactEmpInfoDTO woquContactEmpInfoDTO = new WoquContactEmpInfoDTO();
        woquContactEmpInfoDTO.setMobileNumber(woquEmpBO.getMobileNumber());
        woquContactEmpInfoDTO.setEid(woquEmpBO.getEid());
        woquEmpDTO.setContactEmpInfo(woquContactEmpInfoDTO);
        return woquEmpDTO;
    }

    /**
     * Maps the married, unmarried and divorced labels to "1", "2" and "3" respectively. Any other
     * value, null included, gives null, and that null is then set as the marital status.
     */
    private static String transMaritalStatus(String maritalStatus) {
        if ("已婚".equals(maritalStatus)) {
            return "1";
        } else if ("未婚".equals(maritalStatus)) {
            return "2";
        } else if ("离异".equals(maritalStatus)) {
            return "3";
        }
        return null;
    }

    /**
     * The dismissal label gives "2"; any other value, null included, gives "1".
     */
    public static String transQuitType(String quitType) {
        if ("开除".equals(quitType)) {
            return "2";
        }
        return "1";
    }

    /**
     * Takes a WoquDeptBO and always builds a new DTO and org unit. It copies the same fields that
     * woquDeptDTO2WoquDeptBO reads, but not the operation.
     */
    public static WoquDeptDTO linkDeptBO2WoquDeptDTO(WoquDeptBO woquDeptBO) {
        WoquDeptDTO woquDeptDTO = new WoquDeptDTO();
        WoquOrgUnitDTO woquOrgUnitDTO = new WoquOrgUnitDTO();
        woquOrgUnitDTO.setParentDid(woquDeptBO.getParentDid());
        woquOrgUnitDTO.setCid(woquDeptBO.getCid());
        woquOrgUnitDTO.setName(woquDeptBO.getName());
        woquOrgUnitDTO.setDid(woquDeptBO.getDid());
        woquOrgUnitDTO.setBid(woquDeptBO.getBid());
        woquOrgUnitDTO.setOrganizationUnitStatus(woquDeptBO.getOrganizationUnitStatus());
        woquOrgUnitDTO.setUnitCode(woquDeptBO.getUnitCode());
        woquOrgUnitDTO.setStartDate(woquDeptBO.getStartDate());
        woquOrgUnitDTO.setEndDate(woquDeptBO.getEndDate());
        woquDeptDTO.setOrgUnit(woquOrgUnitDTO);
        return woquDeptDTO;
    }

    /**
     * The company id comes from the cid argument, not from the HR DTO; the other position fields
     * are copied one for one.
     */
    public static WoquPositionBO hrPositionDTO2LinkPositionBO(HrPositionDTO hrPositionDTO, Long cid) {
        WoquPositionBO woquPositionBO = new WoquPositionBO();
        woquPositionBO.setBid(hrPositionDTO.getBid());
        woquPositionBO.setCid(cid);
        woquPositionBO.setBudgetAmoout(hrPositionDTO.getBudgetAmoout());
        woquPositionBO.setCostCentreCode(hrPositionDTO.getCostCentreCode());
        woquPositionBO.setDataValid(hrPositionDTO.getDataValid());
        woquPositionBO.setDirectReportTo(hrPositionDTO.getDirectReportTo());
        woquPositionBO.setDotlineReportTo(hrPositionDTO.getDotlineReportTo());
        woquPositionBO.setJobBelongTo(hrPositionDTO.getJobBelongTo());
        woquPositionBO.setLocation(hrPositionDTO.getLocation());
        woquPositionBO.setPositionCode(hrPositionDTO.getPositionCode());
        woquPositionBO.setPositionDescription(hrPositionDTO.getPositionDescription());
        woquPositionBO.setUseStatus(hrPositionDTO.getUseStatus());
        woquPositionBO.setVaildFrom(hrPositionDTO.getVaildFrom());
        woquPositionBO.setVaildTo(hrPositionDTO.getVaildTo());
        woquPositionBO.setWorkUnitBelongTo(hrPositionDTO.getWorkUnitBelongTo());
        return woquPositionBO;
    }

    /**
     * As with positions, the company id comes from the cid argument, and the job fields are copied
     * from the HR DTO.
     */
    public static WoquJobBO hrOapiJobDTO2LinkJobBO(HrOapiJobDTO hrOapiJobDTO, Long cid) {
        WoquJobBO woquJobBO = new WoquJobBO();
        woquJobBO.setBid(hrOapiJobDTO.getBid());
        woquJobBO.setCid(cid);
        woquJobBO.setActualHeadcounts(hrOapiJobDTO.getActualHeadcounts());
        woquJobBO.setBudgetAmount(hrOapiJobDTO.getBudgetAmount());
        woquJobBO.setBudgetingHeadcounts(hrOapiJobDTO.getBudgetingHeadcounts());
        woquJobBO.setDataValid(hrOapiJobDTO.getDataValid());
        woquJobBO.setDuty(hrOapiJobDTO.getDuty());
        woquJobBO.setJobCode(hrOapiJobDTO.getJobCode());
        woquJobBO.setJobTitle(hrOapiJobDTO.getJobTitle());
        woquJobBO.setReportToJob(hrOapiJobDTO.getReportToJob());
        woquJobBO.setResposniblity(hrOapiJobDTO.getResposniblity());
        woquJobBO.setUseStatus(hrOapiJobDTO.getUseStatus());
        woquJobBO.setVaildFrom(hrOapiJobDTO.getVaildFrom());
        woquJobBO.setVaildTo(hrOapiJobDTO.getVaildTo());
        woquJobBO.setUseStatus(hrOapiJobDTO.getUseStatus());
        return woquJobBO;
    }

    /**
     * In this direction the company id comes from the business object itself rather than from an
     * argument.
     */
    public static HrPositionDTO linkPositionBO2HrPositionDTO(WoquPositionBO woquPositionBO) {
        HrPositionDTO hrPositionDTO = new HrPositionDTO();
        hrPositionDTO.setCid(woquPositionBO.getCid());
        hrPositionDTO.setBudgetAmoout(woquPositionBO.getBudgetAmoout());
        hrPositionDTO.setCostCentreCode(woquPositionBO.getCostCentreCode());
        hrPositionDTO.setDataValid(woquPositionBO.getDataValid());
        hrPositionDTO.setDirectReportTo(woquPositionBO.getDirectReportTo());
        hrPositionDTO.setDotlineReportTo(woquPositionBO.getDotlineReportTo());
        hrPositionDTO.setJobBelongTo(woquPositionBO.getJobBelongTo());
        hrPositionDTO.setLocation(woquPositionBO.getLocation());
        hrPositionDTO.setPositionCode(woquPositionBO.getPositionCode());
        hrPositionDTO.setPositionDescription(woquPositionBO.getPositionDescription());
        hrPositionDTO.setUseStatus(woquPositionBO.getUseStatus());
        hrPositionDTO.setVaildFrom(woquPositionBO.getVaildFrom());
        hrPositionDTO.setVaildTo(woquPositionBO.getVaildTo());
        hrPositionDTO.setWorkUnitBelongTo(woquPositionBO.getWorkUnitBelongTo());
        return hrPositionDTO;
    }

    /**
     * Copies the company id and the job fields from the business object into a new HR job DTO.
     */
    public static HrOapiJobDTO linkJobBO2HrOapiJobDTO(WoquJobBO woquJobBO) {
        HrOapiJobDTO hrOapiJobDTO = new HrOapiJobDTO();
        hrOapiJobDTO.setCid(woquJobBO.getCid());
        hrOapiJobDTO.setActualHeadcounts(woquJobBO.getActualHeadcounts());
        hrOapiJobDTO.setBudgetAmount(woquJobBO.getBudgetAmount());
        hrOapiJobDTO.setBudgetingHeadcounts(woquJobBO.getBudgetingHeadcounts());
        hrOapiJobDTO.setDataValid(woquJobBO.getDataValid());
        hrOapiJobDTO.setDuty(woquJobBO.getDuty());
        hrOapiJobDTO.setJobCode(woquJobBO.getJobCode());
        hrOapiJobDTO.setJobTitle(woquJobBO.getJobTitle());
        hrOapiJobDTO.setReportToJob(woquJobBO.getReportToJob());
        hrOapiJobDTO.setResposniblity(woquJobBO.getResposniblity());
        hrOapiJobDTO.setUseStatus(woquJobBO.getUseStatus());
        hrOapiJobDTO.setVaildFrom(woquJobBO.getVaildFrom());
        hrOapiJobDTO.setVaildTo(woquJobBO.getVaildTo());
        return hrOapiJobDTO;
    }
}
