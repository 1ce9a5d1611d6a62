/*
 * Holds two supervisor strings, with getters, setters, and Lombok-generated toString, equals and
 * hashCode over both fields.
 */
package com.drararix.pti.folivora.remote.dto;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class WoquOrgUnitApprovalDTO {


    /**
     * Both supervisor fields start as null, and nothing requires either one to be set.
     */
    public WoquOrgUnitApprovalDTO(){

    }

    private String lineSupervisor;
    private String dottedSupervisor;

    public String getLineSupervisor() {
        return this.lineSupervisor;
    }

    public String getDottedSupervisor() {
        return this.dottedSupervisor;
    }

    public void setLineSupervisor(String lineSupervisor) {
        this.lineSupervisor = lineSupervisor;
    }

    public void setDottedSupervisor(String dottedSupervisor) {
        this.dottedSupervisor = dottedSupervisor;
    }

}
