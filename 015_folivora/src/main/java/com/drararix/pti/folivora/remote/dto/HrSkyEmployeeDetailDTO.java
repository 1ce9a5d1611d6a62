/*
 * Holds one employee record read from JSON. Gson fills each field from the upper-case key named in
 * its @SerializedName, and Lombok's @Data supplies the getters, setters, equals, hashCode and
 * toString. Keys missing from the input leave their fields null.
 */
package com.drararix.pti.folivora.remote.dto;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.util.Date;

@Data
public class HrSkyEmployeeDetailDTO {

    @SerializedName("NAME")
    private String name;

    @SerializedName("MOBILE")
    private String mobile;

    @SerializedName("ECODE")
    private String ecode;

    @SerializedName("DEPTID")
    private String deptid;

    @SerializedName("DEPNAME")
    private String depname;

    @SerializedName("GENDER")
    private String gender;

    /**
     * Gson must parse this value as a Date rather than keep it as text, so the input has to match
     * the date format the Gson instance is set up with, or parsing fails.
     */
    @SerializedName("JOINDATE")
    private Date joindate;

    @SerializedName("KIND")
    private String kind;

    @SerializedName("LEADATE")
    private Date leadate;

    @SerializedName("CYEAR")
    private String cyear;

    @SerializedName("WORKYEAR")
    private String workyear;

    @SerializedName("REMARK1")
    private String remark1;

    @SerializedName("REMARK2")
    private String remark2;

    @SerializedName("PDEPID")
    private String pdepid;

    @SerializedName("PDEPNAME")
    private String pdepname;

    @SerializedName("WORKPLACE")
    private String workplace;

    @SerializedName("DEPTNM")
    private String deptnm;

    @SerializedName("DEPID")
    private String depid;

    @SerializedName("DEPT1NM")
    private String dept1nm;

    @SerializedName("DEPID1")
    private String depid1;

    @SerializedName("DEPT2NM")
    private String dept2nm;

    @SerializedName("DEPID2")
    private String depid2;

    @SerializedName("DEPT3NM")
    private String dept3nm;

    @SerializedName("DEPID3")
    private String depid3;

    @SerializedName("JOBNAME")
    private String jobname;

    @SerializedName("POSITION")
    private String position;

    @SerializedName("TELCTYPE")
    private String telctype;

    @SerializedName("INFORM3")
    private String inform3;

    /**
     * Gson matches keys case-sensitively, so this field is filled only from the mixed-case key
     * Direct, not from DIRECT.
     */
    @SerializedName("Direct")
    private String direct;

    @SerializedName("COMPID")
    private String compid;

    @SerializedName("INFORM1")
    private String inform1;

    @SerializedName("COUNTRY")
    private String country;

    @SerializedName("CERTTYPE")
    private String certtype;

    @SerializedName("CERTNO")
    private String certno;

    /**
     * The JSON key keeps its underscore while the field name drops it; only the annotation links
     * the two.
     */
    @SerializedName("CENTER_ID")
    private String centerid;

    @SerializedName("CENTER_NAME")
    private String centername;

    @SerializedName("STATION_ID")
    private String stationid;

    @SerializedName("STATION_NAME")
    private String stationname;
}
