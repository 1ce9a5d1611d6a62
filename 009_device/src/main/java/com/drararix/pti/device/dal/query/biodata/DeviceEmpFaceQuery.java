/*
 * Filter for employee face-photo lookups by employee ids, device types and enrollment flag, with
 * Lombok accessors.
 */
package com.drararix.pti.device.dal.query.biodata;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

import java.util.List;

@Data
public class DeviceEmpFaceQuery extends AbstractQuery {

    private List<Integer> eids;//员工id集合
    private List<String> amTypes;   //设备类型集合
    private Integer isEnrolled;  //是否已注册照片(0:否,>=1:是)

}
