/*
 * Carries one person's hiring record as plain strings: organisational units in pairs of name and
 * id, applications, an evaluating department, job and position details, tenure figures, and a
 * maintenance centre and station. Nothing is validated or converted, so each setter stores its
 * value as given and the matching getter returns it unchanged. Lombok generates toString, equals
 * and hashCode from all the instance fields, so two instances are equal only when every field
 * matches, with null matching null.
 */
package com.drararix.pti.folivora.remote.dto;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class WoquHireInfoDTO {

    /**
     * Each name field and its id field have separate setters, so nothing keeps a name matched to
     * its id, and a caller that changes one must change the other itself.
     */
    private String sectionNameOne;
    private String sectionOneId;
    private String sectionNameTwo;
    private String sectionTwoId;
    private String departNameOne;
    private String departOneId;
    private String departNameTwo;
    private String departTwoId;
    private String applicationOne;
    private String applicationTwo;
    /**
     * The evaluation department's id and name are likewise independent, with no link between them
     * enforced.
     */
    private String evaluationDepId;
    private String evaluationDep;
    //电信职业
    private String telcOccupation;
    //工种
    private String typeOfWork;
    //直接/间接
    private String direct;
    //公司
    private String company;
    //岗位等级
    private String qualifications;
    //在公司工号
    private String employeeCode;
    /**
     * The join date is a raw string with no format checked, so comparing two values as text gives
     * date order only if both use the same zero-padded layout.
     */
    private String dateOfJoin;
    private String hiringStatus;
    /**
     * These two figures are strings, so comparing them as text misorders them: "10" sorts before
     * "9" because the character '1' precedes '9'.
     */
    private String companyYos;
    private String socialityYos;
    private String workingLocation;
    private String positionName;
    private String positionBid;
    //岗位描述
    private String jobDescription;
    /**
     * The centre and station fields follow the same id-and-name pattern as the units above, again
     * with each field set separately and no consistency check.
     */
    private String maintenanceCenterId;
    private String maintenanceCenterName;
    private String stationId;
    private String stationName;

    /**
     * Every field starts as null, and an instance is filled only through the setters, so any
     * getter called before its setter returns null.
     */
    public WoquHireInfoDTO() {
    }

    public String getSectionNameOne() {
        return this.sectionNameOne;
    }

    public String getSectionOneId() {
        return this.sectionOneId;
    }

    public String getSectionNameTwo() {
        return this.sectionNameTwo;
    }

    public String getSectionTwoId() {
        return this.sectionTwoId;
    }

    public String getDepartNameOne() {
        return this.departNameOne;
    }

    public String getDepartOneId() {
        return this.departOneId;
    }

    public String getDepartNameTwo() {
        return this.departNameTwo;
    }

    public String getDepartTwoId() {
        return this.departTwoId;
    }

    public String getApplicationOne() {
        return this.applicationOne;
    }

    public String getApplicationTwo() {
        return this.applicationTwo;
    }

    public String getEvaluationDepId() {
        return this.evaluationDepId;
    }

    public String getEvaluationDep() {
        return this.evaluationDep;
    }

    public String getTelcOccupation() {
        return this.telcOccupation;
    }

    public String getTypeOfWork() {
        return this.typeOfWork;
    }

    public String getDirect() {
        return this.direct;
    }

    public String getCompany() {
        return this.company;
    }

    public String getQualifications() {
        return this.qualifications;
    }

    public String getEmployeeCode() {
        return this.employeeCode;
    }

    public String getDateOfJoin() {
        return this.dateOfJoin;
    }

    public String getHiringStatus() {
        return this.hiringStatus;
    }

    public String getCompanyYos() {
        return this.companyYos;
    }

    public String getSocialityYos() {
        return this.socialityYos;
    }

    public String getWorkingLocation() {
        return this.workingLocation;
    }

    public String getPositionName() {
        return this.positionName;
    }

    public String getPositionBid() {
        return this.positionBid;
    }

    public String getJobDescription() {
        return this.jobDescription;
    }

    public String getMaintenanceCenterId() {
        return this.maintenanceCenterId;
    }

    public String getMaintenanceCenterName() {
        return this.maintenanceCenterName;
    }

    public String getStationId() {
        return this.stationId;
    }

    public String getStationName() {
        return this.stationName;
    }

    /**
     * Setters accept null or blank values without checks. Because equals and hashCode cover every
     * field, changing any field of an instance already held in a hash-based set, or used as a map
     * key, changes its hash code, and the entry can no longer be found.
     */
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

    public void setEmployeeCode(String employeeCode) {
        // The generated toString prints this employee code along with every other field, so
        // logging the object writes out all of its values.
        this.employeeCode = employeeCode;
    }

    public void setDateOfJoin(String dateOfJoin) {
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

    public void setWorkingLocation(String workingLocation) {
        this.workingLocation = workingLocation;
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

    /**
     * Like every setter here, this replaces the value outright with no merging, so passing null
     * clears a station name that was set earlier.
     */
    public void setStationName(String stationName) {
        this.stationName = stationName;
    }


}
