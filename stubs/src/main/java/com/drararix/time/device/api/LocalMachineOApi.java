// Stand-in for the maker's remote service behind com.drararix.time.device.api.MachineOApi: in-memory implementation, written from the callers.
package com.drararix.time.device.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.time.device.domain.dto.MachineSignInfoDto;
import com.drararix.time.device.domain.dto.machine.ICDto;
import com.drararix.time.device.domain.dto.machine.MachineAdminDto;
import com.drararix.time.device.domain.dto.machine.MachineDto;
import com.drararix.time.device.domain.dto.machine.MachineEmpBioDto;
import com.drararix.time.device.domain.dto.sign.AttendanceMsgDto;
import com.drararix.time.device.domain.request.EmpsSearchRequest;
import com.drararix.time.device.domain.request.MachineAdminRequest;
import com.drararix.time.device.domain.request.MachineCidsQueryRequest;
import com.drararix.time.device.domain.request.MachineEmpBioRequest;
import com.drararix.time.device.domain.request.MachineEmpSignInDataRequest;
import com.drararix.time.device.domain.request.MachineEmpUsableMachineRequest;
import com.drararix.time.device.domain.request.MachineOnlineRequest;
import com.drararix.time.device.domain.request.MachineSignInSingleRequest;
import com.drararix.time.device.domain.request.MachinesQueryRequest;
import com.drararix.time.device.domain.request.oapi.MachineUsableEmpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Answers from the in-memory TimeDeviceStore instead of the remote time service, so machines,
 * admins, cards and bio data come only from setup code, and sign-ins are only appended to the
 * store's list.
 */
@Service
public class LocalMachineOApi implements MachineOApi {

    @Autowired
    private TimeDeviceStore store;

    @Override
    public Response<List<Long>> getOwnMachineCids(MachineCidsQueryRequest request) {
        return Response.success(new ArrayList<>(store.machines.values().stream()
                .filter(m -> request.getAmType() == null || request.getAmType().equals(m.getAmType()))
                .map(MachineDto::getCid).filter(Objects::nonNull)
                .collect(Collectors.toCollection(LinkedHashSet::new))));
    }

    @Override
    public Response<List<MachineDto>> machineList(MachinesQueryRequest request) {
        return Response.success(machines(request.getCid(), request.getAmType()));
    }

    @Override
    public Response<Page<MachineEmpBioDto>> listPageEmpBio(MachineEmpBioRequest request) {
        List<MachineEmpBioDto> all = store.empBios.stream()
                .filter(b -> Objects.equals(b.getCid(), request.getCid()))
                .filter(b -> request.getAmType() == null || request.getAmType().equals(b.getAmType()))
                .filter(b -> request.getGmtUpdateStart() == null
                        || (b.getGmtModified() != null && !b.getGmtModified().isBefore(request.getGmtUpdateStart())))
                .collect(Collectors.toList());
        return Response.success(TimeDeviceStore.page(all, request.getNowPageIndex(), request.getPageSize()));
    }

    @Override
    public Response<List<MachineAdminDto>> getAdmins(MachineAdminRequest request) {
        List<Integer> eids = store.admins.getOrDefault(TimeDeviceStore.key(request.getAmType(), request.getDevNo()), Collections.emptyList());
        return Response.success(eids.stream().map(eid -> {
            MachineAdminDto dto = new MachineAdminDto();
            dto.setAdminEid(eid);
            return dto;
        }).collect(Collectors.toList()));
    }

    @Override
    public Response<Map<Integer, List<ICDto>>> getICMap(EmpsSearchRequest request) {
        List<Integer> eids = new ArrayList<>();
        if (request.getEids() != null) {
            eids.addAll(request.getEids());
        }
        if (request.getEid() != null) {
            eids.add(request.getEid());
        }
        Map<Integer, List<ICDto>> map = new HashMap<>();
        for (Integer eid : eids) {
            List<ICDto> cards = store.icCards.get(TimeDeviceStore.key(request.getCid(), eid));
            if (cards != null && !cards.isEmpty()) {
                map.put(eid, new ArrayList<>(cards));
            }
        }
        return Response.success(map);
    }

    @Override
    public Response<List<MachineDto>> getEmpUsableMachine(MachineEmpUsableMachineRequest request) {
        return Response.success(machines(request.getCid(), request.getAmType()).stream()
                .filter(m -> store.usableEmps.getOrDefault(String.valueOf(m.getDeviceBid()), Collections.emptyList()).contains(request.getEid()))
                .collect(Collectors.toList()));
    }

    @Override
    public Response<List<AttendanceMsgDto>> findEmpSignInData(MachineEmpSignInDataRequest request) {
        return Response.success(store.signIns.stream()
                .filter(s -> Objects.equals(s.getCid(), request.getCid()) && Objects.equals(s.getEid(), request.getEid()))
                .filter(s -> Objects.equals(s.getSignTime(), request.getSignTime()))
                .collect(Collectors.toList()));
    }

    @Override
    public Response<Boolean> updateMachineOnlineStatus(MachineOnlineRequest request) {
        MachineDto machine = store.machines.get(TimeDeviceStore.key(request.getAmType(), request.getDevNo()));
        if (machine == null || !Objects.equals(machine.getCid(), request.getCid())) {
            return Response.error("machine not found: " + request.getAmType() + " " + request.getDevNo());
        }
        machine.setOnline(request.getOnlineStatus());
        return Response.success(true);
    }

    @Override
    public Response<String> signInSingle4Machine(MachineSignInSingleRequest request) {
        MachineSignInfoDto info = request.getSignInfo();
        if (info == null || info.getEid() == null || info.getSignInTime() == null) {
            return Response.error("eid and signInTime are required");
        }
        AttendanceMsgDto record = store.addSignIn(request.getCid(), info.getEid(), info.getSignInTime(), info.getVerify());
        record.setDeviceBid(info.getDeviceBid());
        record.setDevNo(info.getDevNo());
        return Response.success(record.getBid());
    }

    @Override
    public Response<List<Integer>> getMachineUsableEmp(MachineUsableEmpRequest request) {
        boolean own = store.devices.values().stream().anyMatch(d -> Objects.equals(d.getCid(), request.getCid()) && Objects.equals(d.getBid(), request.getDeviceBid()))
                || store.machines.values().stream().anyMatch(m -> Objects.equals(m.getCid(), request.getCid()) && Objects.equals(m.getDeviceBid(), request.getDeviceBid()));
        if (!own) {
            return Response.error("device not found: " + request.getDeviceBid());
        }
        return Response.success(new ArrayList<>(store.usableEmps.getOrDefault(request.getDeviceBid(), Collections.emptyList())));
    }

    private List<MachineDto> machines(Long cid, String amType) {
        return store.machines.values().stream()
                .filter(m -> Objects.equals(m.getCid(), cid))
                .filter(m -> amType == null || amType.equals(m.getAmType()))
                .collect(Collectors.toList());
    }
}
