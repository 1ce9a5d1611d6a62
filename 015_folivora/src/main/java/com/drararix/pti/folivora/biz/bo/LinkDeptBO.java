/*
 * Holds one department record as a Lombok data bean: link ids, local ids and names, section and
 * department levels, supervisors and an operation. Identity is redefined here. equals and hashCode
 * look only at the department name, the two section and two department id/name pairs, and
 * superName, so records differing only in ids, status or operation compare equal. clone overwrites
 * this bean's descriptive fields from another bean, after which the two compare equal.
 */
package com.drararix.pti.folivora.biz.bo;

import com.drararix.pti.folivora.enums.OperationEnum;
import lombok.Data;

import java.util.Objects;

@Data
public class LinkDeptBO {
    private String bid;

    private Long cid;

    private String linkCid;

    private String linkDid;

    private String linkDname;

    private String linkPid;

    private Integer did;

    private Integer pid;

    private String typeEnum;

    private String deptManagerUseridList;

    private OperationEnum operation;

    private String depBid;

    private Integer status;

    private String parentBid;

    private String sectionOneId;

    private String sectionNameOne;

    private String sectionNameTwo;

    private String sectionTwoId;

    private String departNameOne;

    private String departOneId;

    private String departNameTwo;

    private String departTwoId;

    private String organizationUnitStatus;

    private String lineSupervisor;

    private String dottedSupervisor;

    private String superName;

    private String unitCode;

    /**
     * Replaces the Lombok-generated equality. A null or non-LinkDeptBO argument gives false, and
     * bid, cid, did, organizationUnitStatus and the other unlisted fields never change the result.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof LinkDeptBO){
            LinkDeptBO target = (LinkDeptBO)obj;
            // Each pair of clauses is a null-safe mismatch test for one field: two nulls match,
            // but a null against a value does not. For example, sectionOneId null against "A1"
            // returns false, while both null moves on to the next field.
            if((linkDname == null && target.getLinkDname() != null)
                    || (linkDname != null && !linkDname.equals(target.getLinkDname()))
                    || (sectionOneId == null && target.getSectionOneId() != null)
                    || (sectionOneId != null && !sectionOneId.equals(target.getSectionOneId()))
                    || (sectionNameOne == null && target.getSectionNameOne() != null)
                    || (sectionNameOne != null && !sectionNameOne.equals(target.getSectionNameOne()))
                    || (sectionTwoId == null && target.getSectionTwoId() != null)
                    || (sectionTwoId != null && !sectionTwoId.equals(target.getSectionTwoId()))
                    || (sectionNameTwo == null && target.getSectionNameTwo() != null)
                    || (sectionNameTwo != null && !sectionNameTwo.equals(target.getSectionNameTwo()))
                    || (departOneId == null && target.getDepartOneId() != null)
                    || (departOneId != null && !departOneId.equals(target.getDepartOneId()))
                    || (departNameOne == null && target.getDepartNameOne() != null)
                    || (departNameOne != null && !departNameOne.equals(target.getDepartNameOne()))
                    || (departTwoId == null && target.getDepartTwoId() != null)
                    || (departTwoId != null && !departTwoId.equals(target.getDepartTwoId()))
                    || (departNameTwo == null && target.getDepartNameTwo() != null)
                    || (departNameTwo != null && !departNameTwo.equals(target.getDepartNameTwo()))
                    || (superName == null && target.getSuperName() != null)
                    || (superName != null && !superName.equals(target.getSuperName()))){
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Hashes exactly the ten fields that equals compares, so equal beans share a hash and behave
     * consistently as HashMap or HashSet keys.
     */
    @Override
    public int hashCode() {
        return Objects.hash(linkDname, sectionOneId, sectionNameOne, sectionTwoId, sectionNameTwo,
                departOneId, departNameOne, departTwoId, departNameTwo, superName);
    }

    /**
     * Copies from source into this bean instead of returning a new one, so source must not be
     * null. It copies all ten fields that equals checks, plus organizationUnitStatus, depBid and
     * both supervisors. bid, cid, did, pid, the link ids, status, operation and the other fields
     * keep their current values.
     */
    public void clone(LinkDeptBO source){
        this.setOrganizationUnitStatus(source.getOrganizationUnitStatus());

        this.setDepBid(source.getDepBid());
        this.setSectionOneId(source.getSectionOneId());
        this.setSectionNameOne(source.getSectionNameOne());

        this.setSectionTwoId(source.getSectionTwoId());
        this.setSectionNameTwo(source.getSectionNameTwo());
        this.setDepartOneId(source.getDepartOneId());

        this.setDepartNameOne(source.getDepartNameOne());
        this.setDepartTwoId(source.getDepartTwoId());
        this.setDepartNameTwo(source.getDepartNameTwo());

        this.setLineSupervisor(source.getLineSupervisor());
        this.setDottedSupervisor(source.getDottedSupervisor());
        this.setSuperName(source.getSuperName());

        this.setLinkDname(source.getLinkDname());
    }

}
