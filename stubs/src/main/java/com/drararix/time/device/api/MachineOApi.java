// Stand-in for the maker's remote-service interface com.drararix.time.device.api.MachineOApi: called members only, written from the callers.
package com.drararix.time.device.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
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

import java.util.List;
import java.util.Map;

/**
 * Attendance machines of the time service: machines, their admins, usable employees, cards, bio data and sign-ins.
 */
public interface MachineOApi {

    Response<List<Long>> getOwnMachineCids(MachineCidsQueryRequest request);

    Response<List<MachineDto>> machineList(MachinesQueryRequest request);

    Response<Page<MachineEmpBioDto>> listPageEmpBio(MachineEmpBioRequest request);

    Response<List<MachineAdminDto>> getAdmins(MachineAdminRequest request);

    Response<Map<Integer, List<ICDto>>> getICMap(EmpsSearchRequest request);

    Response<List<MachineDto>> getEmpUsableMachine(MachineEmpUsableMachineRequest request);

    Response<List<AttendanceMsgDto>> findEmpSignInData(MachineEmpSignInDataRequest request);

    Response<Boolean> updateMachineOnlineStatus(MachineOnlineRequest request);

    Response<String> signInSingle4Machine(MachineSignInSingleRequest request);

    Response<List<Integer>> getMachineUsableEmp(MachineUsableEmpRequest request);
}
