// Stand-in for the maker's time-device service data: the in-memory store the Local*Api beans of com.drararix.time share.
package com.drararix.time.device.api;

import com.drararix.commons.pagination.Page;
import com.drararix.time.device.domain.dto.DeviceListInfoDto;
import com.drararix.time.device.domain.dto.machine.ICDto;
import com.drararix.time.device.domain.dto.machine.MachineCmdResultDto;
import com.drararix.time.device.domain.dto.machine.MachineDto;
import com.drararix.time.device.domain.dto.machine.MachineEmpBioDto;
import com.drararix.time.device.domain.dto.sign.AttendanceMsgDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

/**
 * Devices, machines and sign-ins of the time service. Tests and the README put devices and machines
 * in; the sign-in calls add sign-ins.
 */
@Component
public class TimeDeviceStore {

    /** devices by bid */
    public final Map<String, DeviceListInfoDto> devices = new ConcurrentHashMap<>();
    /** machines by key(amType, machineNo) */
    public final Map<String, MachineDto> machines = new ConcurrentHashMap<>();
    /** admin eids by key(amType, machineNo) */
    public final Map<String, List<Integer>> admins = new ConcurrentHashMap<>();
    /** eids that may use a device, by device bid */
    public final Map<String, List<Integer>> usableEmps = new ConcurrentHashMap<>();
    /** IC cards by key(cid, eid) */
    public final Map<String, List<ICDto>> icCards = new ConcurrentHashMap<>();
    public final List<MachineEmpBioDto> empBios = new CopyOnWriteArrayList<>();
    public final List<MachineCmdResultDto> cmds = new CopyOnWriteArrayList<>();
    /** every sign-in received, in arrival order */
    public final List<AttendanceMsgDto> signIns = new CopyOnWriteArrayList<>();

    public static String key(Object a, Object b) {
        return a + ":" + b;
    }

    public static String newBid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Page nowPageIndex (from 1) of pageSize items; a pageSize below 1 gives all items on one page.
     */
    public static <T> Page<T> page(List<T> all, int nowPageIndex, int pageSize) {
        int size = pageSize < 1 ? Math.max(all.size(), 1) : pageSize;
        int from = (Math.max(nowPageIndex, 1) - 1) * size;
        Page<T> page = new Page<>(all.size(), (all.size() + size - 1) / size, size);
        page.setList(from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        return page;
    }

    public AttendanceMsgDto addSignIn(Long cid, Integer eid, java.time.LocalDateTime signTime, String signInType) {
        AttendanceMsgDto record = new AttendanceMsgDto();
        record.setBid(newBid());
        record.setCid(cid);
        record.setEid(eid);
        record.setSignTime(signTime);
        record.setSignInType(signInType);
        signIns.add(record);
        return record;
    }
}
