/*
 * Holds one employee record as a mutable bean that combines link-side string identifiers, this
 * system's boxed numeric ids and a wide set of profile attributes. equals and hashCode look at a
 * fixed subset of 32 profile fields. Ids, email, admin, operation, gender, join date and a few
 * identity fields are left out, so two records with different ids but the same profile content
 * compare equal. toString prints only the employee code and full name. Getters and setters store
 * and return field references directly, with no validation or defaulting.
 */
package com.drararix.pti.folivora.biz.bo;

import com.drararix.pti.folivora.enums.OperationEnum;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

public class LinkEmpBO {
    /**
     * Of the fields from here through empBid, only linkEname and phone take part in equals and
     * hashCode. Two records that differ only in any other field of this group still compare equal
     * and hash alike.
     */
    private String bid;
    /**
     * cid and uid are Long, while did and eid are Integer. Each stays null until its setter runs,
     * so unboxing any of them before it is set throws NullPointerException.
     */
    private Long cid;
    private String linkCid;
    private String linkDid;
    private String linkDname;
    private Integer did;
    private String linkEid;
    private String linkEname;
    private Integer eid;
    private String linkUid;
    private Long uid;
    private String typeEnum;
    private String phone;
    private String email;
    private Boolean admin;
    /**
     * positonId and positonName are separate from positionName and positionBid further down. Only
     * that later pair is compared in equals, so changing positonName alone never changes equality.
     */
    private String positonId;
    private String positonName;
    /**
     * Held by reference. The setter keeps the caller's list and the getter hands the same list
     * back, so edits through either side show up in both. It is not part of equality.
     */
    private List<String> linkDepIdList;
    /**
     * Not compared in equals. A record marked with one operation equals an otherwise identical
     * record marked with another.
     */
    private OperationEnum operation;
    private String empBid;

    /**
     * The profile fields start here. In this group, employeeCode, gender, dateOfJoin,
     * qualifications, nationality, identificationType and identityCode are the only ones left out
     * of equals and hashCode; every other field below is compared.
     */
    private String fullName;
    /**
     * toString prints this code, but equals ignores it. Records with codes "E1" and "E2" and the
     * same profile fields are equal.
     */
    private String employeeCode;
    private String gender;
    private LocalDate dateOfJoin;
    private String hiringStatus;
    /**
     * companyYos and socialityYos are compared as plain strings, not as numbers. A record holding
     * "3" and one holding "3.0" are therefore unequal.
     */
    private String companyYos;
    private String socialityYos;
    private String applicationOne;
    private String applicationTwo;
    private String evaluationDepId;
    private String evaluationDep;
    private String workingLocation;
    /**
     * Section and department names and ids are each compared on their own. A record whose
     * sectionOneId matches but whose sectionNameOne differs is still unequal.
     */
    private String sectionNameOne;
    private String sectionOneId;
    private String sectionNameTwo;
    private String sectionTwoId;
    private String departNameOne;
    private String departOneId;
    private String departNameTwo;
    private String departTwoId;
    private String telcOccupation;
    private String typeOfWork;
    private String direct;
    private String company;
    private String qualifications;
    private String nationality;
    private String identificationType;
    private String identityCode;
    private String lastName;
    private String firstName;
    private String positionName;
    private String positionBid;
    private String jobDescription;
    private String maintenanceCenterId;
    private String maintenanceCenterName;
    private String stationId;
    private String stationName;

    @Override
    public String toString() {
            // Appends both labels with no separator between the code and the second label. With
            // employeeCode "E1" and fullName "A", the result is "员工工号为：E1员工姓名为：A". A null field
            // prints as "null".
            StringBuilder sb = new StringBuilder();
            sb.append("员工工号为：");
            sb.append(this.employeeCode);
            sb.append("员工姓名为：" + this.fullName);
            return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) falls through and returns false. A
        // subclass instance can pass this check and be compared field by field.
        if (obj instanceof LinkEmpBO) {
            LinkEmpBO target = (LinkEmpBO) obj;
            // Each field uses two clauses. A null here with a non-null there is a mismatch, and a
            // non-null here that does not equal the other value is a mismatch. Both null counts as
            // a match: phone null against null passes, but "1" against null fails because
            // "1".equals(null) is false. The chain short-circuits at the first mismatch, and the
            // other side's values are read through its getters.
            if ((this.linkEname == null && target.getLinkEname() != null) ||
                    (this.linkEname != null && !this.linkEname.equals(target.getLinkEname())) ||
                    (this.phone == null && target.getPhone() != null) ||
                    (this.phone != null && !this.phone.equals(target.getPhone())) ||
                    (this.lastName == null && target.getLastName() != null) ||
                    (this.lastName != null && !this.lastName.equals(target.getLastName())) ||
                    (this.firstName == null && target.getFirstName() != null) ||
                    (this.firstName != null && !this.firstName.equals(target.getFirstName())) ||
                    (this.fullName == null && target.getFullName() != null) ||
                    (this.fullName != null && !this.fullName.equals(target.getFullName())) ||
                    (this.companyYos == null && target.getCompanyYos() != null) ||
                    (this.companyYos != null && !this.companyYos.equals(target.getCompanyYos())) ||
                    (this.socialityYos == null && target.getSocialityYos() != null) ||
                    (this.socialityYos != null && !this.socialityYos.equals(target.getSocialityYos())) ||
                    (this.applicationOne == null && target.getApplicationOne() != null) ||
                    (this.applicationOne != null && !this.applicationOne.equals(target.getApplicationOne())) ||
                    (this.applicationTwo == null && target.getApplicationTwo() != null) ||
                    (this.applicationTwo != null && !this.applicationTwo.equals(target.getApplicationTwo())) ||
                    (this.evaluationDepId == null && target.getEvaluationDepId() != null) ||
                    (this.evaluationDepId != null && !this.evaluationDepId.equals(target.getEvaluationDepId())) ||
                    (this.evaluationDep == null && target.getEvaluationDep() != null) ||
                    (this.evaluationDep != null && !this.evaluationDep.equals(target.getEvaluationDep())) ||
                    (this.workingLocation == null && target.getWorkingLocation() != null) ||
                    (this.workingLocation != null && !this.workingLocation.equals(target.getWorkingLocation())) ||
                    (this.sectionOneId == null && target.getSectionOneId() != null) ||
                    (this.sectionOneId != null && !this.sectionOneId.equals(target.getSectionOneId())) ||
                    (this.sectionTwoId == null && target.getSectionTwoId() != null) ||
                    (this.sectionTwoId != null && !this.sectionTwoId.equals(target.getSectionTwoId())) ||
                    (this.sectionNameOne == null && target.getSectionNameOne() != null) ||
                    (this.sectionNameOne !=null && !this.sectionNameOne.equals(target.getSectionNameOne())) ||
                    (this.sectionNameTwo == null && target.getSectionNameTwo() != null) ||
                    (this.sectionNameTwo != null && !this.sectionNameTwo.equals(target.getSectionNameTwo())) ||
                    (this.departOneId == null && target.getDepartOneId() != null) ||
                    (this.departOneId != null && !this.departOneId.equals(target.getDepartOneId())) ||
                    (this.departNameOne == null && target.getDepartNameOne() != null) ||
                    (this.departNameOne != null && !this.departNameOne.equals(target.getDepartNameOne())) ||
                    (this.departTwoId == null && target.getDepartTwoId() != null) ||
                    (this.departTwoId != null && !this.departTwoId.equals(target.getDepartTwoId())) ||
                    (this.departNameTwo == null && target.getDepartNameTwo() != null) ||
                    (this.departNameTwo != null && !this.departNameTwo.equals(target.getDepartNameTwo())) ||
                    (this.telcOccupation == null && target.getTelcOccupation() != null) ||
                    (this.telcOccupation != null && !this.telcOccupation.equals(target.getTelcOccupation())) ||
                    (this.typeOfWork == null && target.getTypeOfWork() != null) ||
                    (this.typeOfWork != null && !this.typeOfWork.equals(target.getTypeOfWork())) ||
                    (this.direct == null && target.getDirect() != null) ||
                    (this.direct != null && !this.direct.equals(target.getDirect())) ||
                    (this.company == null && target.getCompany() != null) ||
                    (this.company != null && !this.company.equals(target.getCompany())) ||
                    (this.positionName == null && target.getPositionName() != null) ||
                    (this.positionName != null && !this.positionName.equals(target.getPositionName())) ||
                    (this.positionBid == null && target.getPositionBid() != null) ||
                    (this.positionBid != null && !this.positionBid.equals(target.getPositionBid())) ||
                    (this.jobDescription == null && target.getJobDescription() != null) ||
                    (this.jobDescription != null && !this.jobDescription.equals(target.getJobDescription())) ||
                    (this.maintenanceCenterId == null && target.getMaintenanceCenterId() != null) ||
                    (this.maintenanceCenterId != null && !this.maintenanceCenterId.equals(target.getMaintenanceCenterId())) ||
                    (this.maintenanceCenterName == null && target.getMaintenanceCenterName() != null) ||
                    (this.maintenanceCenterName != null && !this.maintenanceCenterName.equals(target.getMaintenanceCenterName())) ||
                    (this.stationId == null && target.getStationId() != null) ||
                    (this.stationId != null && !this.stationId.equals(target.getStationId())) ||
                    (this.stationName == null && target.getStationName() != null) ||
                    (this.stationName != null && !this.stationName.equals(target.getStationName()))||
                    (this.hiringStatus == null && target.getHiringStatus() != null) ||
                    (this.hiringStatus != null && !this.hiringStatus.equals(target.getHiringStatus()))
            ) {
                // Reached as soon as any one of the 32 compared fields differs.
                return false;
            }
            // All 32 fields matched. Fields outside the chain never affect this result.
            return true;
        }
        // obj is null or not a LinkEmpBO.
        return false;
    }

    /**
     * Built from the same fields that equals compares, so equal objects share a hash.
     */
    @Override
    public int hashCode() {
        // Any field added to or removed from the equals chain must change here too. Otherwise
        // equal records could hash differently and be lost in a HashSet or HashMap. A null field
        // contributes 0 to the hash.
        return Objects.hash(linkEname, phone, lastName, firstName, fullName, companyYos, socialityYos,
                applicationOne, applicationTwo, evaluationDepId, evaluationDep, workingLocation,
                sectionOneId, sectionTwoId, sectionNameOne, sectionNameTwo, departOneId, departNameOne,
                departTwoId, departNameTwo, telcOccupation, typeOfWork, direct, company, positionName,
                positionBid, jobDescription, maintenanceCenterId, maintenanceCenterName, stationId,
                stationName, hiringStatus);
    }

    public String getBid() {
        return bid;
    }

    public Long getCid() {
        return cid;
    }

    public String getLinkCid() {
        return linkCid;
    }

    public String getLinkDid() {
        return linkDid;
    }

    public String getLinkDname() {
        return linkDname;
    }

    public Integer getDid() {
        return did;
    }

    public String getLinkEid() {
        return linkEid;
    }

    public String getLinkEname() {
        return linkEname;
    }

    public Integer getEid() {
        return eid;
    }

    public String getLinkUid() {
        return linkUid;
    }

    public Long getUid() {
        return uid;
    }

    public String getTypeEnum() {
        return typeEnum;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Boxed and possibly null. Callers that unbox it straight into a boolean get a
     * NullPointerException when the flag was never set.
     */
    public Boolean getAdmin() {
        return admin;
    }

    public String getPositonId() {
        return positonId;
    }

    public String getPositonName() {
        return positonName;
    }

    /**
     * Returns the stored list itself, or null if none was set. A caller that adds or removes
     * entries changes this object's state.
     */
    public List<String> getLinkDepIdList() {
        return linkDepIdList;
    }

    public OperationEnum getOperation() {
        return operation;
    }

    public String getEmpBid() {
        return empBid;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public String getGender() {
        return gender;
    }

    /**
     * LocalDate is immutable, so handing out the field gives callers no way to alter the stored
     * join date.
     */
    public LocalDate getDateOfJoin() {
        return dateOfJoin;
    }

    public String getHiringStatus() {
        return hiringStatus;
    }

    public String getCompanyYos() {
        return companyYos;
    }

    public String getSocialityYos() {
        return socialityYos;
    }

    public String getApplicationOne() {
        return applicationOne;
    }

    public String getApplicationTwo() {
        return applicationTwo;
    }

    public String getEvaluationDepId() {
        return evaluationDepId;
    }

    public String getEvaluationDep() {
        return evaluationDep;
    }

    public String getWorkingLocation() {
        return workingLocation;
    }

    public String getSectionNameOne() {
        return sectionNameOne;
    }

    public String getSectionOneId() {
        return sectionOneId;
    }

    public String getSectionNameTwo() {
        return sectionNameTwo;
    }

    public String getSectionTwoId() {
        return sectionTwoId;
    }

    public String getDepartNameOne() {
        return departNameOne;
    }

    public String getDepartOneId() {
        return departOneId;
    }

    public String getDepartNameTwo() {
        return departNameTwo;
    }

    public String getDepartTwoId() {
        return departTwoId;
    }

    public String getTelcOccupation() {
        return telcOccupation;
    }

    public String getTypeOfWork() {
        return typeOfWork;
    }

    public String getDirect() {
        return direct;
    }

    public String getCompany() {
        return company;
    }

    public String getQualifications() {
        return qualifications;
    }

    public String getNationality() {
        return nationality;
    }

    public String getIdentificationType() {
        return identificationType;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPositionBid() {
        return positionBid;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public String getMaintenanceCenterId() {
        return maintenanceCenterId;
    }

    public String getMaintenanceCenterName() {
        return maintenanceCenterName;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public void setLinkCid(String linkCid) {
        this.linkCid = linkCid;
    }

    public void setLinkDid(String linkDid) {
        this.linkDid = linkDid;
    }

    public void setLinkDname(String linkDname) {
        this.linkDname = linkDname;
    }

    public void setDid(Integer did) {
        this.did = did;
    }

    public void setLinkEid(String linkEid) {
        this.linkEid = linkEid;
    }

    /**
     * linkEname feeds equals and hashCode, as do phone and the profile fields listed in the equals
     * chain. Setting any of them while the object sits in a HashSet or is a HashMap key leaves it
     * under its old hash, and later lookups can miss it.
     */
    public void setLinkEname(String linkEname) {
        this.linkEname = linkEname;
    }

    public void setEid(Integer eid) {
        this.eid = eid;
    }

    public void setLinkUid(String linkUid) {
        this.linkUid = linkUid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setTypeEnum(String typeEnum) {
        this.typeEnum = typeEnum;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public void setPositonId(String positonId) {
        this.positonId = positonId;
    }

    public void setPositonName(String positonName) {
        this.positonName = positonName;
    }

    /**
     * Keeps the given reference as is. Passing null leaves getLinkDepIdList returning null.
     */
    public void setLinkDepIdList(List<String> linkDepIdList) {
        this.linkDepIdList = linkDepIdList;
    }

    public void setOperation(OperationEnum operation) {
        this.operation = operation;
    }

    public void setEmpBid(String empBid) {
        this.empBid = empBid;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDateOfJoin(LocalDate dateOfJoin) {
        this.dateOfJoin = dateOfJoin;
    }

    public void setHiringStatus(String hiringStatus) {
        this.hiringStatus = hiringStatus;
    }

    public void setCompanyYos(String companyYos) {
        this.companyYos = companyYos;
    }

    public void setSocialityYos(String socialityYos) {
        this.socialityYos = socialityYos;
    }

    public void setApplicationOne(String applicationOne) {
        this.applicationOne = applicationOne;
    }

    public void setApplicationTwo(String applicationTwo) {
        this.applicationTwo = applicationTwo;
    }

    public void setEvaluationDepId(String evaluationDepId) {
        this.evaluationDepId = evaluationDepId;
    }

    public void setEvaluationDep(String evaluationDep) {
        this.evaluationDep = evaluationDep;
    }

    public void setWorkingLocation(String workingLocation) {
        this.workingLocation = workingLocation;
    }

    public void setSectionNameOne(String sectionNameOne) {
        this.sectionNameOne = sectionNameOne;
    }

    public void setSectionOneId(String sectionOneId) {
        this.sectionOneId = sectionOneId;
    }

    public void setSectionNameTwo(String sectionNameTwo) {
        this.sectionNameTwo = sectionNameTwo;
    }

    public void setSectionTwoId(String sectionTwoId) {
        this.sectionTwoId = sectionTwoId;
    }

    public void setDepartNameOne(String departNameOne) {
        this.departNameOne = departNameOne;
    }

    public void setDepartOneId(String departOneId) {
        this.departOneId = departOneId;
    }

    public void setDepartNameTwo(String departNameTwo) {
        this.departNameTwo = departNameTwo;
    }

    public void setDepartTwoId(String departTwoId) {
        this.departTwoId = departTwoId;
    }

    public void setTelcOccupation(String telcOccupation) {
        this.telcOccupation = telcOccupation;
    }

    public void setTypeOfWork(String typeOfWork) {
        this.typeOfWork = typeOfWork;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setQualifications(String qualifications) {
        this.qualifications = qualifications;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setIdentificationType(String identificationType) {
        this.identificationType = identificationType;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    /**
     * fullName is never derived from lastName and firstName. Each is set on its own, and equals
     * compares all three, so updating the parts without fullName still makes the record unequal to
     * one holding the old fullName.
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setPositionBid(String positionBid) {
        this.positionBid = positionBid;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public void setMaintenanceCenterId(String maintenanceCenterId) {
        this.maintenanceCenterId = maintenanceCenterId;
    }

    public void setMaintenanceCenterName(String maintenanceCenterName) {
        this.maintenanceCenterName = maintenanceCenterName;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
