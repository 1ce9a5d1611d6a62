/*
 * Holds the address of two query endpoints and the person, position and department config names
 * used with each, as one Spring bean bound from properties under the "mdm" prefix. Each field
 * initializer is a default that a supplied property replaces through the matching setter. Lombok
 * builds toString, equals and hashCode over every field.
 */
package com.drararix.pti.boway.mdm.configuration;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@ToString
@EqualsAndHashCode
@Component
@ConfigurationProperties(prefix="mdm")
public class MdmConfig {

    /**
     * Has no initializer, so it stays null unless a property such as mdm.cid-config is supplied,
     * and readers must allow for null.
     */
    private Long cidConfig;

    /**
     * Default for the first endpoint; mdm.mdm-url overrides it, and the three names below go with
     * it.
     */
    private String mdmUrl = "http://203.0.113.10:9201/mdm/kaoqing/query/queryData";

    private String personConfigName = "mdm_person_kq";

    private String positionConfigName = "mdm_position_kq";

    private String deptConfigName = "mdm_dept_kq";

    /**
     * Second endpoint with its own three names, whose defaults equal the first endpoint's names,
     * so each must be overridden on its own when they should differ.
     */
    private String unlistMdmUrl ="http://mdm-ext.example:9195/mdmext/mdmext/queryData/getDataList";

    private String unlistPersonConfigName = "mdm_person_kq";

    private String unlistPositionConfigName = "mdm_position_kq";

    private String unlistDeptConfigName = "mdm_dept_kq";

    public Long getCidConfig() {
        return cidConfig;
    }

    public String getMdmUrl() {
        return mdmUrl;
    }

    public String getPersonConfigName() {
        return personConfigName;
    }

    public String getPositionConfigName() {
        return positionConfigName;
    }

    public String getDeptConfigName() {
        return deptConfigName;
    }

    public String getUnlistMdmUrl() {
        return unlistMdmUrl;
    }

    public String getUnlistPersonConfigName() {
        return unlistPersonConfigName;
    }

    public String getUnlistPositionConfigName() {
        return unlistPositionConfigName;
    }

    public String getUnlistDeptConfigName() {
        return unlistDeptConfigName;
    }

    /**
     * Spring's JavaBean binding writes each property through these setters, so a field without a
     * setter keeps its initializer.
     */
    public void setCidConfig(Long cidConfig) {
        this.cidConfig = cidConfig;
    }

    public void setMdmUrl(String mdmUrl) {
        this.mdmUrl = mdmUrl;
    }

    public void setPersonConfigName(String personConfigName) {
        this.personConfigName = personConfigName;
    }

    public void setPositionConfigName(String positionConfigName) {
        this.positionConfigName = positionConfigName;
    }

    public void setDeptConfigName(String deptConfigName) {
        this.deptConfigName = deptConfigName;
    }

    public void setUnlistMdmUrl(String unlistMdmUrl) {
        this.unlistMdmUrl = unlistMdmUrl;
    }

    public void setUnlistPersonConfigName(String unlistPersonConfigName) {
        this.unlistPersonConfigName = unlistPersonConfigName;
    }

    public void setUnlistPositionConfigName(String unlistPositionConfigName) {
        this.unlistPositionConfigName = unlistPositionConfigName;
    }

    public void setUnlistDeptConfigName(String unlistDeptConfigName) {
        this.unlistDeptConfigName = unlistDeptConfigName;
    }
}
