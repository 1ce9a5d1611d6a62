// Admin door of the time-device service stand-in (com.drararix.time.device.api.TimeDeviceStore): a user puts a company's machines, devices, IC cards and bio data in, and sees them.
package com.drararix.stubs.time;

import com.drararix.time.device.api.TimeDeviceStore;
import com.drararix.time.device.domain.dto.DeviceListInfoDto;
import com.drararix.time.device.domain.dto.machine.ICDto;
import com.drararix.time.device.domain.dto.machine.MachineDto;
import com.drararix.time.device.domain.dto.machine.MachineEmpBioDto;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The time service holds a company's machines before one is bound here (binding saves nothing there):
 * POST /stub/time/{cid}/machines takes machines ({amType, machineNo, machineName, deviceBid, ...}, with their admins'
 * eids and the eids of the employees who may use them), POST /stub/time/{cid}/devices its devices ({bid, name,
 * deviceType, devNo, ...}), POST /stub/time/{cid}/ic-cards the IC cards of its employees ({eid: [{icNo, effectStart,
 * effectEnd}]}), POST /stub/time/{cid}/bios its employees' bio data ({amType, eid, bioType, dataSource, biodata:
 * {bioNo, bioType, bioVersion, data, uploadDevNo}}, modified now unless gmtModified is given); each puts the rows in,
 * over rows with the same key, and answers what the company holds; GET on the same paths shows it.
 */
@RestController
@RequestMapping("/stub/time/{cid}")
public class TimeDeviceStubController {

    @Resource
    private TimeDeviceStore timeDeviceStore;

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class MachineRow extends MachineDto {
        private List<Integer> admins;
        private List<Integer> usableEids;
    }

    @PostMapping("/machines")
    public List<MachineRow> putMachines(@PathVariable Long cid, @RequestBody List<MachineRow> rows) {
        for (MachineRow row : rows) {
            MachineDto machine = new MachineDto();
            BeanUtils.copyProperties(row, machine);
            machine.setCid(cid);
            String key = TimeDeviceStore.key(machine.getAmType(), machine.getMachineNo());
            timeDeviceStore.machines.put(key, machine);
            if (row.getAdmins() != null) {
                timeDeviceStore.admins.put(key, new ArrayList<>(row.getAdmins()));
            }
            if (row.getUsableEids() != null && machine.getDeviceBid() != null) {
                timeDeviceStore.usableEmps.put(machine.getDeviceBid(), new ArrayList<>(row.getUsableEids()));
            }
        }
        return machines(cid);
    }

    @GetMapping("/machines")
    public List<MachineRow> machines(@PathVariable Long cid) {
        return timeDeviceStore.machines.values().stream().filter(m -> Objects.equals(m.getCid(), cid)).map(m -> {
            MachineRow row = new MachineRow();
            BeanUtils.copyProperties(m, row);
            row.setAdmins(timeDeviceStore.admins.get(TimeDeviceStore.key(m.getAmType(), m.getMachineNo())));
            row.setUsableEids(m.getDeviceBid() == null ? null : timeDeviceStore.usableEmps.get(m.getDeviceBid()));
            return row;
        }).collect(Collectors.toList());
    }

    @PostMapping("/devices")
    public List<DeviceListInfoDto> putDevices(@PathVariable Long cid, @RequestBody List<DeviceListInfoDto> rows) {
        for (DeviceListInfoDto device : rows) {
            device.setCid(cid);
            if (device.getBid() == null) {
                device.setBid(TimeDeviceStore.newBid());
            }
            timeDeviceStore.devices.put(device.getBid(), device);
        }
        return devices(cid);
    }

    @GetMapping("/devices")
    public List<DeviceListInfoDto> devices(@PathVariable Long cid) {
        return timeDeviceStore.devices.values().stream().filter(d -> Objects.equals(d.getCid(), cid)).collect(Collectors.toList());
    }

    @PostMapping("/ic-cards")
    public Map<Integer, List<ICDto>> putIcCards(@PathVariable Long cid, @RequestBody Map<Integer, List<ICDto>> cards) {
        cards.forEach((eid, list) -> timeDeviceStore.icCards.put(TimeDeviceStore.key(cid, eid), new ArrayList<>(list)));
        return icCards(cid);
    }

    @GetMapping("/ic-cards")
    public Map<Integer, List<ICDto>> icCards(@PathVariable Long cid) {
        String prefix = TimeDeviceStore.key(cid, "");
        Map<Integer, List<ICDto>> out = new TreeMap<>();
        timeDeviceStore.icCards.forEach((key, list) -> {
            if (key.startsWith(prefix)) {
                out.put(Integer.valueOf(key.substring(prefix.length())), list);
            }
        });
        return out;
    }

    @PostMapping("/bios")
    public List<MachineEmpBioDto> putBios(@PathVariable Long cid, @RequestBody List<MachineEmpBioDto> rows) {
        for (MachineEmpBioDto bio : rows) {
            bio.setCid(cid);
            if (bio.getGmtModified() == null) {
                bio.setGmtModified(LocalDateTime.now());
            }
            timeDeviceStore.empBios.removeIf(b -> bioKey(b).equals(bioKey(bio)));
            timeDeviceStore.empBios.add(bio);
        }
        return bios(cid);
    }

    @GetMapping("/bios")
    public List<MachineEmpBioDto> bios(@PathVariable Long cid) {
        return timeDeviceStore.empBios.stream().filter(b -> Objects.equals(b.getCid(), cid)).collect(Collectors.toList());
    }

    /** An employee's bio data of one type and number on one kind of machine. */
    private static List<Object> bioKey(MachineEmpBioDto bio) {
        return Arrays.asList(bio.getCid(), bio.getAmType(), bio.getEid(), bio.getBioType(), bio.getBiodata() == null ? null : bio.getBiodata().getBioNo());
    }
}
