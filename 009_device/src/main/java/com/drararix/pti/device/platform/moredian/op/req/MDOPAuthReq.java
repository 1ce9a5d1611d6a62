/*
 * Builds the payload that authorizes members on a single device. The constructor fills the group
 * name and device list from the device number, adds one default group-auth entry, and turns member
 * ids into member entries. Department entries can then be added through addGroupMembersWithDeptId.
 */
package com.drararix.pti.device.platform.moredian.op.req;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.platform.moredian.op.pojo.MDOPDeviceSimple;
import com.drararix.pti.device.platform.moredian.op.pojo.MDOPGroupAuthSimple;
import com.drararix.pti.device.platform.moredian.op.pojo.MDOPGroupMembersSimple;
import lombok.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Data
public class MDOPAuthReq {

    private Integer groupId;

    private String groupName;

    /**
     * 循环授权标志
     */
    private Integer cycleFlag = 1;

    /**
     * 显示内容
     */
    private String showContent = "签到成功";

    private String speechContent = "签到成功";

    /**
     * 是否为永久授权标志
     */
    private Integer permanentFlag = 1;

    /**
     * 全天授权标志
     */
    private Integer allDayFlag = 1;

    /**
     * 是否选择设备所有成员标志
     */
    private Integer allMemberFlag = 1;

    /**
     * 是否默认授权标志
     */
    private Integer defaultFlag = 0;


    private List<MDOPGroupAuthSimple> groupAuths;

    /**
     * 构造时只放入一个设备
     */
    private List<MDOPDeviceSimple> groupDevices;

    /**
     * @see MDOPGroupMembersSimple
     */
    private List<MDOPGroupMembersSimple> groupMembers;

    /**
     * groupAuths and groupDevices are built with singletonList, so adding to those lists later
     * throws UnsupportedOperationException.
     */
    public MDOPAuthReq(String devNo, List<Long> memberIds) {
        this.groupName = devNo;
        this.groupAuths = Collections.singletonList(new MDOPGroupAuthSimple());
        this.groupDevices = Collections.singletonList(new MDOPDeviceSimple(devNo));
        // When memberIds fails Argument.isNotEmpty, groupMembers stays null until a department is
        // added.
        if (Argument.isNotEmpty(memberIds)) {
            List<MDOPGroupMembersSimple> groupMembers = new ArrayList<>();
            for (Long memberId : memberIds) {
                // Member entries use department 0 and type 2, while department entries use a null
                // member id and type 1.
                groupMembers.add(new MDOPGroupMembersSimple(0L, memberId, 2));
            }
            this.groupMembers = groupMembers;
        }

    }

    /**
     * 按部门添加授权成员
     *
     * @param deptId 授权的部门id
     */
    public void addGroupMembersWithDeptId(Long deptId) {
        // An empty existing list is also replaced, so the add below always targets a fresh
        // ArrayList or an already filled list.
        if (Argument.isEmpty(this.groupMembers)) {
            this.groupMembers = new ArrayList<MDOPGroupMembersSimple>();
        }
        this.groupMembers.add(new MDOPGroupMembersSimple(deptId, null, 1));
    }
}
