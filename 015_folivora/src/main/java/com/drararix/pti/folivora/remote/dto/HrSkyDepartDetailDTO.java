/*
 * Department detail record whose String fields are bound to upper-case JSON keys through Gson's
 * @SerializedName, e.g. "DEPTNM" to deptnm and "DEPID1" to depid1. It holds the department's ids
 * and names at three levels, a custom name, the direct and indirect superiors, the business
 * administrator and the head's certificate number and type. These key mappings apply only when
 * Gson performs the serialization or parsing.
 */
package com.drararix.pti.folivora.remote.dto;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class HrSkyDepartDetailDTO {

    /**
     * Hid-Hkey
     */
    @SerializedName(value = "HID")
    private String hid;

    /**
     * ID-部门id
     */
    @SerializedName(value = "ID")
    private String id;

    /**
     * Deptnm-部门名称
     */
    @SerializedName(value = "DEPTNM")
    private String deptnm;

    /**
     * Depid-部门代码
     */
    @SerializedName(value = "DEPID")
    private String depid;

    /**
     * Dept1nm-一级部门名称
     */
    @SerializedName(value = "DEPT1NM")
    private String dept1nm;

    /**
     * Depid1-一级部门代码
     */
    @SerializedName(value = "DEPID1")
    private String depid1;

    /**
     * Dept2nm-二级部门名称
     */
    @SerializedName(value = "DEPT2NM")
    private String dept2nm;

    /**
     * Depid2-二级部门代码
     */
    @SerializedName(value = "DEPID2")
    private String depid2;

    /**
     * Dept3nm-三级部门名称
     */
    @SerializedName(value = "DEPT3NM")
    private String dept3nm;

    /**
     * Depid3-三级部门代码
     */
    @SerializedName(value = "DEPID3")
    private String depid3;

    /**
     * Depname-自定义名称
     */
    @SerializedName(value = "DEPNAME")
    private String depname;

    /**
     * Directornm-直属上级名称
     */
    @SerializedName(value = "DIRECTORNM")
    private String directornm;

    /**
     * Director-直属上级代码
     */
    @SerializedName(value = "DIRECTOR")
    private String director;

    /**
     * Director1nm-间接上级名称
     */
    @SerializedName(value = "DIRECTOR1NM")
    private String director1nm;

    /**
     * Director1-间接上级代码
     */
    @SerializedName(value = "DIRECTOR1")
    private String director1;

    /**
     * Adminnm-业务管理员
     */
    @SerializedName(value = "ADMINNM")
    private String adminnm;

    /**
     * Adminid-业务管理员账号
     */
    @SerializedName(value = "ADMINID")
    private String adminid;

    /**
     * Certno-部门负责人证件号码
     */
    @SerializedName(value = "CERTNO")
    private String certno;

    /**
     * Certtype-部门负责人证件类型
     */
    @SerializedName(value = "CERTTYPE")
    private String certtype;


}
