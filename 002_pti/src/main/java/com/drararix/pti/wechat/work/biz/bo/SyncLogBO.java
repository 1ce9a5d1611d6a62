/*
 * Groups department and employee records into added, deleted and modified lists, with accessors
 * generated by Lombok @Data.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

import java.util.List;

@Data
public class SyncLogBO {
    private List<WoquDeptBO> addDepts;
    private List<WoquDeptBO> deleteDepts;
    private List<WoquDeptBO> modifyDepts;

    private List<WoquEmpBO> addEmps;
    private List<WoquEmpBO> deleteEmps;
    private List<WoquEmpBO> modifyEmps;
}
