/*
 * Serializable holder whose department id list Gson fills from a department_id JSON array,
 * alongside a separate did list.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class WechatContactQueryDepartmentBO implements Serializable {

    private static final long serialVersionUID = 2488483599053922941L;

    @SerializedName(value = "department_id")
    private List<Long> departmentIdList;

    private List<Integer> didList;

}
