/*
 * Translates employee and department records between three shapes: the HrSky detail DTOs, the
 * internal LinkDeptBO and LinkEmpBO, and the Woqu DTOs that nest their data under an org unit or
 * under personal, hire and contact parts. HrSky data flows one way into the BOs, with text labels
 * rewritten into numeric code strings by the transform helpers. Woqu data flows both ways through
 * paired methods whose field crossings mirror each other. Every method is static and no state is
 * shared, so calls may come in any order. generateUnitCode derives a key from whichever section or
 * department id a BO holds first.
 */
package com.drararix.pti.folivora.biz.mapstruct;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.folivora.biz.bo.LinkDeptBO;
import com.drararix.pti.folivora.biz.bo.LinkEmpBO;
import com.drararix.pti.folivora.enums.LinkStatusCode;
import com.drararix.pti.folivora.remote.dto.HrSkyDepartDetailDTO;
import com.drararix.pti.folivora.remote.dto.HrSkyEmployeeDetailDTO;
import com.drararix.pti.folivora.remote.dto.WoquContactEmpInfoDTO;
import com.drararix.pti.folivora.remote.dto.WoquDeptDTO;
import com.drararix.pti.folivora.remote.dto.WoquEmpDTO;
import com.drararix.pti.folivora.remote.dto.WoquHireInfoDTO;
import com.drararix.pti.folivora.remote.dto.WoquOrgUnitDTO;
import com.drararix.pti.folivora.remote.dto.WoquPersonalInfoDTO;
import com.drararix.pti.folivora.util.CommonUtils;
import com.drararix.pti.folivora.util.DateUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Holder of static mapping methods only; it declares no fields.
 */
public class DzObjConverter {

    /**
     * Picks the shallowest department level whose id is not blank, trying depid, then depid1,
     * depid2 and depid3, and takes the name from that same level. The raw ids and names of all
     * four levels are still copied into the section and depart fields as given. For example, with
     * depid blank, depid1 "A1" and dept1nm "X", the result has linkDid "A1" and linkDname "X"
     * while sectionOneId stays blank.
     */
    public static LinkDeptBO hrSkyDepartDetail2LinkDeptVO(HrSkyDepartDetailDTO hrSkyDepartDetail) throws BizException {
        LinkDeptBO linkDept = new LinkDeptBO();
        String depId = hrSkyDepartDetail.getDepid();
        String depName = hrSkyDepartDetail.getDeptnm();
        if (Argument.isBlank(depId)) {
            depId = hrSkyDepartDetail.getDepid1();
            depName = hrSkyDepartDetail.getDept1nm();
        }
        if (Argument.isBlank(depId)) {
            depId = hrSkyDepartDetail.getDepid2();
            depName = hrSkyDepartDetail.getDept2nm();
        }
        if (Argument.isBlank(depId)) {
            depId = hrSkyDepartDetail.getDepid3();
            depName = hrSkyDepartDetail.getDept3nm();
        }
        // Reached when all four levels have blank ids; the caller gets a BizException instead of a
        // partial BO.
        if (Argument.isBlank(depId)) {
            throw new BizException(LinkStatusCode.ERROR, new Object[]{"部门id不能为null"});
        }
        // Only the name of the level chosen by id is checked: a level with an id but a blank name
        // throws here rather than falling through to the next level.
        if (Argument.isBlank(depName)) {
            throw new BizException(LinkStatusCode.ERROR, new Object[]{"部门名称不能为null"});
        }
        linkDept.setLinkDid(depId);
        linkDept.setLinkDname(depName);
        // The parent link id comes from the admin id, not from the next level up in the department
        // chain.
        linkDept.setLinkPid(hrSkyDepartDetail.getAdminid());
        linkDept.setSectionNameOne(hrSkyDepartDetail.getDeptnm());
        linkDept.setSectionOneId(hrSkyDepartDetail.getDepid());
        linkDept.setSectionNameTwo(hrSkyDepartDetail.getDept1nm());
        linkDept.setSectionTwoId(hrSkyDepartDetail.getDepid1());
        linkDept.setDepartNameOne(hrSkyDepartDetail.getDept2nm());
        linkDept.setDepartOneId(hrSkyDepartDetail.getDepid2());
        linkDept.setDepartNameTwo(hrSkyDepartDetail.getDept3nm());
        linkDept.setDepartTwoId(hrSkyDepartDetail.getDepid3());
        linkDept.setLineSupervisor(hrSkyDepartDetail.getDirectornm());
        return linkDept;
    }

    /**
     * Builds an employee BO from an HrSky detail and attaches it to the deepest department: depid3
     * if it has text, otherwise depid2. Coded fields go through the transform helpers, whose
     * unmatched labels get a fallback code rather than null; gender is the exception and can end
     * up null.
     */
    public static LinkEmpBO hrSkyEmployeeDetail2LinkEmpVO(HrSkyEmployeeDetailDTO hrSkyEmployeeDetail) {
        LinkEmpBO linkEmpVO = new LinkEmpBO();
        String linkDepid = hrSkyEmployeeDetail.getDepid3();
        if (StringUtils.isBlank(linkDepid)) {
            linkDepid = hrSkyEmployeeDetail.getDepid2();
        }
        linkEmpVO.setLinkDid(linkDepid);

        // The name is chosen separately from the id, so the two can come from different levels:
        // with depid3 set and dept3nm blank, linkDid is depid3 while linkDname is dept2nm.
        String linkDepName = hrSkyEmployeeDetail.getDept3nm();
        if (StringUtils.isBlank(linkDepName)) {
            linkDepName = hrSkyEmployeeDetail.getDept2nm();
        }
        linkEmpVO.setLinkDname(linkDepName);
        // ecode feeds both the link employee id and employeeCode.
        linkEmpVO.setLinkEid(hrSkyEmployeeDetail.getEcode());
        linkEmpVO.setLinkEname(hrSkyEmployeeDetail.getName());
        linkEmpVO.setPhone(hrSkyEmployeeDetail.getMobile());
        linkEmpVO.setEmployeeCode(hrSkyEmployeeDetail.getEcode());
        // date2LocalDate dereferences its argument, so a null join date throws a
        // NullPointerException and no BO is returned.
        linkEmpVO.setDateOfJoin(date2LocalDate(hrSkyEmployeeDetail.getJoindate()));
        linkEmpVO.setGender(getSex(hrSkyEmployeeDetail.getGender()));
        // Only the exact kind "在职" counts as Active; any other value, null included, becomes
        // Terminated.
        linkEmpVO.setHiringStatus("在职".equals(hrSkyEmployeeDetail.getKind()) ? "Active" : "Terminated");
        linkEmpVO.setCompanyYos(hrSkyEmployeeDetail.getCyear());
        linkEmpVO.setSocialityYos(hrSkyEmployeeDetail.getWorkyear());
        linkEmpVO.setApplicationOne(transformApplicationOne(hrSkyEmployeeDetail.getRemark1()));
        linkEmpVO.setApplicationTwo(transformApplicationTwo(hrSkyEmployeeDetail.getRemark2()));
        linkEmpVO.setEvaluationDepId(hrSkyEmployeeDetail.getPdepid());
        linkEmpVO.setEvaluationDep(hrSkyEmployeeDetail.getPdepname());
        linkEmpVO.setWorkingLocation(hrSkyEmployeeDetail.getWorkplace());
        linkEmpVO.setSectionOneId(hrSkyEmployeeDetail.getDepid());
        linkEmpVO.setSectionNameOne(hrSkyEmployeeDetail.getDeptnm());
        linkEmpVO.setSectionTwoId(hrSkyEmployeeDetail.getDepid1());
        linkEmpVO.setSectionNameTwo(hrSkyEmployeeDetail.getDept1nm());
        linkEmpVO.setDepartOneId(hrSkyEmployeeDetail.getDepid2());
        linkEmpVO.setDepartNameOne(hrSkyEmployeeDetail.getDept2nm());
        linkEmpVO.setDepartTwoId(hrSkyEmployeeDetail.getDepid3());
        linkEmpVO.setDepartNameTwo(hrSkyEmployeeDetail.getDept3nm());
        // telctype, inform3 and direct pass through helpers that never return null, so these three
        // fields are set even when the source is empty.
        linkEmpVO.setTelcOccupation(transformTelc(hrSkyEmployeeDetail.getTelctype()));
        linkEmpVO.setTypeOfWork(transformTypeOfWork(hrSkyEmployeeDetail.getInform3()));
        linkEmpVO.setDirect(transformDirect(hrSkyEmployeeDetail.getDirect()));
        linkEmpVO.setCompany(hrSkyEmployeeDetail.getCompid());
        linkEmpVO.setQualifications(hrSkyEmployeeDetail.getInform1());
        //国籍-中国
        linkEmpVO.setNationality("Chinese");
        // Nationality and identification type are fixed for every HrSky employee instead of being
        // read from the detail.
        linkEmpVO.setIdentificationType("1");
        linkEmpVO.setIdentityCode(hrSkyEmployeeDetail.getCertno());
        linkEmpVO.setFullName(hrSkyEmployeeDetail.getName());
        // Splits the full name after its first character, so a three-character name gives a
        // one-character firstName and a two-character lastName; a null or blank name leaves both
        // unset. linkEmpBO2WoquEmpDTO later crosses these two fields when it fills the Woqu DTO.
        if (org.springframework.util.StringUtils.hasText(hrSkyEmployeeDetail.getName())) {
            linkEmpVO.setFirstName(hrSkyEmployeeDetail.getName().substring(0, 1));
            linkEmpVO.setLastName(hrSkyEmployeeDetail.getName().substring(1));
        }
        // position feeds both positionBid and jobDescription as raw text; transformPosition is not
        // applied here.
        linkEmpVO.setPositionBid(hrSkyEmployeeDetail.getPosition());
        linkEmpVO.setPositionName(hrSkyEmployeeDetail.getJobname());
        linkEmpVO.setJobDescription(hrSkyEmployeeDetail.getPosition());
        linkEmpVO.setMaintenanceCenterId(hrSkyEmployeeDetail.getCenterid());
        linkEmpVO.setMaintenanceCenterName(hrSkyEmployeeDetail.getCentername());
        linkEmpVO.setStationId(hrSkyEmployeeDetail.getStationid());
        linkEmpVO.setStationName(hrSkyEmployeeDetail.getStationname());
        return linkEmpVO;
    }

    /**
     * Maps the two gender labels to "1" and "2"; any other value, including null, gives null, so
     * the BO gender stays empty.
     */
    private static String getSex(String name) {
        if ("男".equals(name)) {
            return "1";
        }
        if ("女".equals(name)) {
            return "2";
        }
        return null;
    }

    /**
     * Converts using the JVM default time zone, so the same Date can land on a different calendar
     * day on servers with different zone settings.
     */
    private static LocalDate date2LocalDate(Date date) {
        Instant instant = date.toInstant();
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
        return localDateTime.toLocalDate();
    }

    /**
     * Copies the nested org unit into the BO; when the org unit is null, the BO comes back with
     * every field unset. It fills did and pid rather than linkDid and linkPid. It also reads
     * organizationUnitStatus, which linkDeptBO2WoquDeptDTO does not write back.
     */
    public static LinkDeptBO woquDeptDTO2LinkDeptBO(WoquDeptDTO woquDeptDTO) {
        LinkDeptBO linkDeptBO = new LinkDeptBO();
        if (woquDeptDTO.getOrgUnit() != null) {
            linkDeptBO.setPid(woquDeptDTO.getOrgUnit().getParentDid());
            linkDeptBO.setDid(woquDeptDTO.getOrgUnit().getDid());
            linkDeptBO.setLinkDname(woquDeptDTO.getOrgUnit().getName());
            linkDeptBO.setDepBid(woquDeptDTO.getOrgUnit().getBid());
            linkDeptBO.setOrganizationUnitStatus(woquDeptDTO.getOrgUnit().getOrganizationUnitStatus());
            linkDeptBO.setSectionOneId(woquDeptDTO.getOrgUnit().getSectionOneId());
            linkDeptBO.setSectionTwoId(woquDeptDTO.getOrgUnit().getSectionTwoId());
            linkDeptBO.setSectionNameOne(woquDeptDTO.getOrgUnit().getSectionNameOne());
            linkDeptBO.setSectionNameTwo(woquDeptDTO.getOrgUnit().getSectionNameTwo());
            linkDeptBO.setDepartOneId(woquDeptDTO.getOrgUnit().getDepartOneId());
            linkDeptBO.setDepartTwoId(woquDeptDTO.getOrgUnit().getDepartTwoId());
            linkDeptBO.setDepartNameOne(woquDeptDTO.getOrgUnit().getDepartNameOne());
            linkDeptBO.setDepartNameTwo(woquDeptDTO.getOrgUnit().getDepartNameTwo());
            linkDeptBO.setUnitCode(woquDeptDTO.getOrgUnit().getUnitCode());
        }
        return linkDeptBO;
    }

    /**
     * Reverse of woquDeptDTO2LinkDeptBO, and it builds a new org unit on each call. It also sends
     * cid, status and parentBid, which the forward mapping never reads, so these carry whatever
     * the BO holds, possibly null.
     */
    public static WoquDeptDTO linkDeptBO2WoquDeptDTO(LinkDeptBO linkDeptBO) {
        WoquDeptDTO woquDeptDTO = new WoquDeptDTO();
        WoquOrgUnitDTO woquOrgUnitDTO = new WoquOrgUnitDTO();
        woquOrgUnitDTO.setCid(linkDeptBO.getCid());
        woquOrgUnitDTO.setStatus(linkDeptBO.getStatus());
        woquOrgUnitDTO.setDid(linkDeptBO.getDid());
        woquOrgUnitDTO.setBid(linkDeptBO.getDepBid());
        woquOrgUnitDTO.setName(linkDeptBO.getLinkDname());
        woquOrgUnitDTO.setParentDid(linkDeptBO.getPid());
        woquOrgUnitDTO.setParentBid(linkDeptBO.getParentBid());
        woquOrgUnitDTO.setSectionOneId(linkDeptBO.getSectionOneId());
        woquOrgUnitDTO.setSectionNameOne(linkDeptBO.getSectionNameOne());
        woquOrgUnitDTO.setSectionTwoId(linkDeptBO.getSectionTwoId());
        woquOrgUnitDTO.setSectionNameTwo(linkDeptBO.getSectionNameTwo());
        woquOrgUnitDTO.setDepartOneId(linkDeptBO.getDepartOneId());
        woquOrgUnitDTO.setDepartNameOne(linkDeptBO.getDepartNameOne());
        woquOrgUnitDTO.setDepartTwoId(linkDeptBO.getDepartTwoId());
        woquOrgUnitDTO.setDepartNameTwo(linkDeptBO.getDepartNameTwo());
        woquOrgUnitDTO.setUnitCode(linkDeptBO.getUnitCode());
        woquDeptDTO.setOrgUnit(woquOrgUnitDTO);
        return woquDeptDTO;
    }

    /**
     * Builds a unit code from the shallowest level id that has text and tags the level with a
     * prefix: with sectionOneId blank and sectionTwoId "D12", the result is "dz_two_D12". When all
     * four ids are blank, it falls back to the current time in milliseconds as text, so two calls
     * for the same department can return different codes.
     */
    public static String generateUnitCode(LinkDeptBO linkDeptBO) {
        if (org.springframework.util.StringUtils.hasText(linkDeptBO.getSectionOneId())) {
            return "dz_one_" + linkDeptBO.getSectionOneId();
        }
        if (org.springframework.util.StringUtils.hasText(linkDeptBO.getSectionTwoId())) {
            return "dz_two_" + linkDeptBO.getSectionTwoId();
        }
        if (org.springframework.util.StringUtils.hasText(linkDeptBO.getDepartOneId())) {
            return "dz_three_" + linkDeptBO.getDepartOneId();
        }
        if (org.springframework.util.StringUtils.hasText(linkDeptBO.getDepartTwoId())) {
            return "dz_four_" + linkDeptBO.getDepartTwoId();
        }
        return System.currentTimeMillis() + "";
    }

    /**
     * Flattens the Woqu employee's personal, hire and contact parts into one BO. A null part is
     * skipped and its fields stay unset, while bid is copied in every case.
     */
    public static LinkEmpBO woquEmpDTO2LinkEmpBO(WoquEmpDTO woquEmpDTO) {
        LinkEmpBO linkEmpBO = new LinkEmpBO();
        linkEmpBO.setEmpBid(woquEmpDTO.getBid());
        if (woquEmpDTO.getPersonalInfo() != null) {
            linkEmpBO.setDid(woquEmpDTO.getPersonalInfo().getDid());
            linkEmpBO.setEid(woquEmpDTO.getPersonalInfo().getEid());
            linkEmpBO.setLinkEname(woquEmpDTO.getPersonalInfo().getFullName());
            // A missing gender leaves the field unset.
            if (woquEmpDTO.getPersonalInfo().getGender() != null) {
                linkEmpBO.setGender(woquEmpDTO.getPersonalInfo().getGender().toString());
            }
            linkEmpBO.setNationality(woquEmpDTO.getPersonalInfo().getNationality());
            linkEmpBO.setIdentificationType(woquEmpDTO.getPersonalInfo().getIdentificationType());
            linkEmpBO.setIdentityCode(woquEmpDTO.getPersonalInfo().getIdentityCode());
            // firstName and lastName are crossed: the BO's firstName takes the DTO's lastName and
            // vice versa. linkEmpBO2WoquEmpDTO crosses them back, so a round trip keeps each name
            // in its place.
            linkEmpBO.setFirstName(woquEmpDTO.getPersonalInfo().getLastName());
            linkEmpBO.setLastName(woquEmpDTO.getPersonalInfo().getFirstName());
            linkEmpBO.setFullName(woquEmpDTO.getPersonalInfo().getFullName());
        }
        if (woquEmpDTO.getHireInfo() != null) {
            linkEmpBO.setApplicationOne(woquEmpDTO.getHireInfo().getApplicationOne());
            linkEmpBO.setApplicationTwo(woquEmpDTO.getHireInfo().getApplicationTwo());
            linkEmpBO.setEvaluationDepId(woquEmpDTO.getHireInfo().getEvaluationDepId());
            linkEmpBO.setEvaluationDep(woquEmpDTO.getHireInfo().getEvaluationDep());
            linkEmpBO.setSectionNameOne(woquEmpDTO.getHireInfo().getSectionNameOne());
            linkEmpBO.setSectionOneId(woquEmpDTO.getHireInfo().getSectionOneId());
            linkEmpBO.setSectionNameTwo(woquEmpDTO.getHireInfo().getSectionNameTwo());
            linkEmpBO.setSectionTwoId(woquEmpDTO.getHireInfo().getSectionTwoId());
            linkEmpBO.setDepartNameOne(woquEmpDTO.getHireInfo().getDepartNameOne());
            linkEmpBO.setDepartOneId(woquEmpDTO.getHireInfo().getDepartOneId());
            linkEmpBO.setDepartNameTwo(woquEmpDTO.getHireInfo().getDepartNameTwo());
            linkEmpBO.setDepartTwoId(woquEmpDTO.getHireInfo().getDepartTwoId());
            linkEmpBO.setTelcOccupation(woquEmpDTO.getHireInfo().getTelcOccupation());
            linkEmpBO.setTypeOfWork(woquEmpDTO.getHireInfo().getTypeOfWork());
            linkEmpBO.setDirect(woquEmpDTO.getHireInfo().getDirect());
            linkEmpBO.setCompany(woquEmpDTO.getHireInfo().getCompany());
            linkEmpBO.setQualifications(woquEmpDTO.getHireInfo().getQualifications());
            linkEmpBO.setEmployeeCode(woquEmpDTO.getHireInfo().getEmployeeCode());
            // A null join date leaves dateOfJoin unset instead of reaching the parser.
            if (woquEmpDTO.getHireInfo().getDateOfJoin() != null) {
                String dateOfJoin = woquEmpDTO.getHireInfo().getDateOfJoin();
                // Keeps only the first ten characters before parsing, so a date followed by a time
                // part is cut down to the date alone; shorter values reach DateUtils unchanged.
                if (dateOfJoin.length() > 10) {
                    dateOfJoin = dateOfJoin.substring(0, 10);
                }
                linkEmpBO.setDateOfJoin(DateUtils.String2LocalDate(dateOfJoin));
            }
            linkEmpBO.setHiringStatus(woquEmpDTO.getHireInfo().getHiringStatus());
            linkEmpBO.setCompanyYos(woquEmpDTO.getHireInfo().getCompanyYos());
            linkEmpBO.setSocialityYos(woquEmpDTO.getHireInfo().getSocialityYos());
            linkEmpBO.setWorkingLocation(woquEmpDTO.getHireInfo().getWorkingLocation());
            linkEmpBO.setPositionName(woquEmpDTO.getHireInfo().getPositionName());
            linkEmpBO.setPositionBid(woquEmpDTO.getHireInfo().getPositionBid());
            linkEmpBO.setJobDescription(woquEmpDTO.getHireInfo().getJobDescription());
            linkEmpBO.setMaintenanceCenterId(woquEmpDTO.getHireInfo().getMaintenanceCenterId());
            linkEmpBO.setMaintenanceCenterName(woquEmpDTO.getHireInfo().getMaintenanceCenterName());
            linkEmpBO.setStationId(woquEmpDTO.getHireInfo().getStationId());
            linkEmpBO.setStationName(woquEmpDTO.getHireInfo().getStationName());
        }
        if (woquEmpDTO.getContactEmpInfo() != null) {
            linkEmpBO.setPhone(woquEmpDTO.getContactEmpInfo().getMobileNumber());
        }
        return linkEmpBO;
    }

    /**
     * Builds a Woqu employee DTO from a BO and creates all three nested parts even when the
     * matching BO fields are null. eid is written both at the top level and in the personal part.
     */
    public static WoquEmpDTO linkEmpBO2WoquEmpDTO(LinkEmpBO linkEmpBO) {
        WoquEmpDTO woquEmpDTO = new WoquEmpDTO();
        woquEmpDTO.setCid(linkEmpBO.getCid());
        woquEmpDTO.setBid(linkEmpBO.getEmpBid());
        woquEmpDTO.setEid(linkEmpBO.getEid());


        WoquPersonalInfoDTO personalInfoDTO = new WoquPersonalInfoDTO();
        WoquHireInfoDTO hireInfoDTO = new WoquHireInfoDTO();
        WoquContactEmpInfoDTO contactEmpInfoDTO = new WoquContactEmpInfoDTO();

        personalInfoDTO.setDid(linkEmpBO.getDid());
        personalInfoDTO.setEid(linkEmpBO.getEid());
        personalInfoDTO.setFullName(linkEmpBO.getFullName());
        // With a null gender the setter is skipped, and the personal part keeps its own default.
        if (linkEmpBO.getGender() != null) {
            personalInfoDTO.setGender(linkEmpBO.getGender());
        }
        personalInfoDTO.setNationality(linkEmpBO.getNationality());
        personalInfoDTO.setIdentificationType(linkEmpBO.getIdentificationType());
        personalInfoDTO.setIdentityCode(linkEmpBO.getIdentityCode());
        // The date of birth is taken from the "birthday" entry of the map that
        // CommonUtils.getBirAgeSex builds from the identity code; with a blank identity code, no
        // birth date is set.
        if (org.springframework.util.StringUtils.hasText(linkEmpBO.getIdentityCode())) {
            Map<String, String> map = CommonUtils.getBirAgeSex(linkEmpBO.getIdentityCode());
            personalInfoDTO.setDateOfBirth(map.get("birthday"));
        }
        // Crossed the other way from woquEmpDTO2LinkEmpBO, so the BO's firstName lands in the
        // DTO's lastName.
        personalInfoDTO.setLastName(linkEmpBO.getFirstName());
        personalInfoDTO.setFirstName(linkEmpBO.getLastName());
        // Fixed value sent for every employee, not read from the BO.
        personalInfoDTO.setOriginalPlace("41");


        hireInfoDTO.setApplicationOne(linkEmpBO.getApplicationOne());
        hireInfoDTO.setApplicationTwo(linkEmpBO.getApplicationTwo());
        hireInfoDTO.setEvaluationDepId(linkEmpBO.getEvaluationDepId());
        hireInfoDTO.setEvaluationDep(linkEmpBO.getEvaluationDep());
        hireInfoDTO.setSectionNameOne(linkEmpBO.getSectionNameOne());
        hireInfoDTO.setSectionNameTwo(linkEmpBO.getSectionNameTwo());
        hireInfoDTO.setSectionOneId(linkEmpBO.getSectionOneId());
        hireInfoDTO.setSectionTwoId(linkEmpBO.getSectionTwoId());
        hireInfoDTO.setDepartNameOne(linkEmpBO.getDepartNameOne());
        hireInfoDTO.setDepartNameTwo(linkEmpBO.getDepartNameTwo());
        hireInfoDTO.setDepartOneId(linkEmpBO.getDepartOneId());
        hireInfoDTO.setDepartTwoId(linkEmpBO.getDepartTwoId());
        hireInfoDTO.setTelcOccupation(linkEmpBO.getTelcOccupation());
        hireInfoDTO.setTypeOfWork(linkEmpBO.getTypeOfWork());
        hireInfoDTO.setDirect(linkEmpBO.getDirect());
        hireInfoDTO.setCompany(linkEmpBO.getCompany());
        hireInfoDTO.setQualifications(linkEmpBO.getQualifications());
        hireInfoDTO.setEmployeeCode(linkEmpBO.getEmployeeCode());
        hireInfoDTO.setWorkingLocation(linkEmpBO.getWorkingLocation());
        hireInfoDTO.setCompanyYos(linkEmpBO.getCompanyYos());
        hireInfoDTO.setSocialityYos(linkEmpBO.getSocialityYos());
        // Formatted by DateUtils.localDate2String, the counterpart of the String2LocalDate parse
        // used in woquEmpDTO2LinkEmpBO.
        hireInfoDTO.setDateOfJoin(DateUtils.localDate2String(linkEmpBO.getDateOfJoin()));
        hireInfoDTO.setPositionName(linkEmpBO.getPositionName());
        hireInfoDTO.setPositionBid(linkEmpBO.getPositionBid());
        hireInfoDTO.setJobDescription(linkEmpBO.getJobDescription());
        hireInfoDTO.setMaintenanceCenterId(linkEmpBO.getMaintenanceCenterId());
        hireInfoDTO.setMaintenanceCenterName(linkEmpBO.getMaintenanceCenterName());
        hireInfoDTO.setStationId(linkEmpBO.getStationId());
        hireInfoDTO.setStationName(linkEmpBO.getStationName());
        // Hiring status is sent as Active whatever the BO's hiringStatus holds.
        hireInfoDTO.setHiringStatus("Active");


        contactEmpInfoDTO.setMobileNumber(linkEmpBO.getPhone());
        // The mnc value is fixed and sent with every mobile number.
        contactEmpInfoDTO.setMnc(86);


        // All three parts are attached after filling, so the result never has a null part, unlike
        // the input side, where each part may be missing.
        woquEmpDTO.setPersonalInfo(personalInfoDTO);
        woquEmpDTO.setHireInfo(hireInfoDTO);
        woquEmpDTO.setContactEmpInfo(contactEmpInfoDTO);
        return woquEmpDTO;
    }

    /**
     * Only the two exact labels are recognised; every other value, null included, maps to "2", a
     * code that sits between the two matched codes.
     */
    private static String transformApplicationOne(String applicationOne) {
        if ("总部".equals(applicationOne)) {
            return "1";
        }
        if ("分公司".equals(applicationOne)) {
            return "3";
        }
        return "2";
    }

    /**
     * Five exact labels map to "1", "2", "3", "5" and "6", and anything else, including null, maps
     * to "4". Matching is on the whole string, so "分公司-沈阳" does not match "分公司".
     */
    private static String transformApplicationTwo(String applicationTwo) {
        if ("分公司-沈阳".equals(applicationTwo)) {
            return "1";
        }
        if ("总部".equals(applicationTwo)) {
            return "2";
        }
        if ("总部-沈阳".equals(applicationTwo)) {
            return "3";
        }
        if ("分公司".equals(applicationTwo)) {
            return "5";
        }
        if ("分公司-上海".equals(applicationTwo)) {
            return "6";
        }
        return "4";
    }

    /**
     * Nine occupation labels map to "1" through "9" in the order checked, and an unmatched or null
     * label gives "0". Labels are compared whole, so "制造技术" and "制造" stay distinct.
     */
    private static String transformTelc(String telc) {
        if ("制造技术".equals(telc)) {
            return "1";
        }
        if ("研发技术".equals(telc)) {
            return "2";
        }
        if ("制造".equals(telc)) {
            return "3";
        }
        if ("职能".equals(telc)) {
            return "4";
        }
        if ("制造间接".equals(telc)) {
            return "5";
        }
        if ("安装".equals(telc)) {
            return "6";
        }
        if ("维修".equals(telc)) {
            return "7";
        }
        if ("销售".equals(telc)) {
            return "8";
        }
        if ("销售技术".equals(telc)) {
            return "9";
        }
        return "0";
    }

    /**
     * Maps two-letter work type codes. The fallback "5" falls between "MA" ("4") and "MB" ("6"),
     * and no listed code returns it, so "5" always means an unmatched or null input.
     */
    public static String transformTypeOfWork(String typeOfWork) {
        if ("DA".equals(typeOfWork)) {
            return "1";
        }
        if ("FB".equals(typeOfWork)) {
            return "2";
        }
        if ("SA".equals(typeOfWork)) {
            return "3";
        }
        if ("MA".equals(typeOfWork)) {
            return "4";
        }
        if ("MB".equals(typeOfWork)) {
            return "6";
        }
        if ("GA".equals(typeOfWork)) {
            return "7";
        }
        if ("FA".equals(typeOfWork)) {
            return "8";
        }
        return "5";
    }

    /**
     * Lookup for position titles: the 29 listed titles map to "1" through "29" in the order
     * checked, and any other title, null included, gives "30".
     */
    public static String transformPosition(String position) {
        if ("RN担当".equals(position)) {
            return "1";
        }
        if ("销售管理".equals(position)) {
            return "2";
        }
        if ("维修改修".equals(position)) {
            return "3";
        }
        if ("分公司财务".equals(position)) {
            return "4";
        }
        if ("维修管理".equals(position)) {
            return "5";
        }
        if ("工品检查".equals(position)) {
            return "6";
        }
        if ("安装管理".equals(position)) {
            return "7";
        }
        if ("分公司总务人事".equals(position)) {
            return "8";
        }
        if ("维修营业".equals(position)) {
            return "9";
        }
        if ("维修保养".equals(position)) {
            return "10";
        }
        if ("分公司总经理".equals(position)) {
            return "11";
        }
        if ("维修技品".equals(position)) {
            return "12";
        }
        if ("工程经理".equals(position)) {
            return "13";
        }
        if ("安装项目".equals(position)) {
            return "14";
        }
        if ("安装经理".equals(position)) {
            return "15";
        }
        if ("销售经理助理".equals(position)) {
            return "16";
        }
        if ("沈阳驻在".equals(position)) {
            return "17";
        }
        if ("安装技品".equals(position)) {
            return "18";
        }
        if ("分公司总经理助理".equals(position)) {
            return "19";
        }
        if ("分公司安全员".equals(position)) {
            return "20";
        }
        if ("维修经理".equals(position)) {
            return "21";
        }
        if ("销售担当".equals(position)) {
            return "22";
        }
        if ("合约经理".equals(position)) {
            return "23";
        }
        if ("短期工".equals(position)) {
            return "24";
        }
        if ("合约管理".equals(position)) {
            return "25";
        }
        if ("正式工".equals(position)) {
            return "26";
        }
        if ("安装调试".equals(position)) {
            return "27";
        }
        if ("销售经理".equals(position)) {
            return "28";
        }
        if ("销售技术".equals(position)) {
            return "29";
        }
        return "30";

    }

    /**
     * Maps "间接" to "2" and "直接" to "3"; any other value, null included, defaults to "1".
     */
    private static String transformDirect(String direct) {
        if ("间接".equals(direct)) {
            return "2";
        }
        if ("直接".equals(direct)) {
            return "3";
        }
        return "1";
    }
}
