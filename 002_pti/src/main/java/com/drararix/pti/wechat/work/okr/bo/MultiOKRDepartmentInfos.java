/*
 * Gson maps a JSON object's DepartmentInfos array into this list, and Lombok supplies the
 * accessors.
 */
package com.drararix.pti.wechat.work.okr.bo;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.util.List;

/**
 * @Description 多部门OKR部门信息
 */
@Data
public class MultiOKRDepartmentInfos {

    /**
     * The list stays null when the key is absent.
     */
    @SerializedName("DepartmentInfos")
    private List<OKRDepartmentInfo> departmentInfos;

    public MultiOKRDepartmentInfos() {
    }
}
