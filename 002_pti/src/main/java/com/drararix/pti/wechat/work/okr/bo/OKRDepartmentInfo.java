/*
 * Gson target for an OKR department record. Each SerializedName maps a PascalCase JSON key, such
 * as DepID to depId or AdminID to adminId, so renaming a Java field leaves parsing unaffected.
 */
package com.drararix.pti.wechat.work.okr.bo;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

/**
 * okr部门信息
 */
@Data
public class OKRDepartmentInfo {
    @SerializedName("DepID")
    private Integer depId;
    @SerializedName("Title")
    private String title;
    @SerializedName("CompCode")
    private String compCode;
    @SerializedName("DepGrade")
    private Integer depGrade;
    @SerializedName("DepProperty")
    private Integer depProperty;
    @SerializedName("AdminID")
    private Integer adminId;
    @SerializedName("Director")
    private String director;
    @SerializedName("Email")
    private String email;
    @SerializedName("Operations")
    private String operations;
}
