/*
 * Gathers the lists one sync pass compares: woqu departments keyed by an Integer, two woqu
 * employee lists, and third-party departments and employees.
 */
package com.drararix.pti.wechat.work.biz.bo;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class SyncContextBO {
    private Map<Integer, List<LinkDeptBO>> woquPid2ChildDeptMap;
    private List<LinkEmpBO>                woquEmpBOList;
    private List<LinkEmpBO>                woquOffEmpBOList;

    List<LinkDeptBO> thirdDeptBOList;
    List<LinkEmpBO>  thirdEmpBOList;

}
