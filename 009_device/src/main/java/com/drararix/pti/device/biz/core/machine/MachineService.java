/*
 * Wraps the remote machine and device APIs for attendance devices. Each public method fills a
 * request object, calls MachineOApi or DeviceApi, and unwraps the Response. A failed response is
 * logged and turned into a BizException, except in signIn4Machine and pushAttPhotoByFileBid, which
 * only log. Many methods first check the company id (cid) and, when it is not positive, return
 * null or an empty collection without calling out. IC card lookups pass through a shared date
 * filter that keeps only cards valid today, and photo notifications go out on an MQ topic instead
 * of an API.
 */
package com.drararix.pti.device.biz.core.machine;

import com.google.common.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.producer.MQProducerUtil;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.time.device.api.DeviceApi;
import com.drararix.time.device.api.MachineOApi;
import com.drararix.time.device.domain.dto.DeviceDetailDto;
import com.drararix.time.device.domain.dto.DeviceListInfoDto;
import com.drararix.time.device.domain.dto.MachineSignInfoDto;
import com.drararix.time.device.domain.dto.machine.ICDto;
import com.drararix.time.device.domain.dto.machine.MachineAdminDto;
import com.drararix.time.device.domain.dto.machine.MachineDto;
import com.drararix.time.device.domain.dto.machine.MachineEmpBioDto;
import com.drararix.time.device.domain.dto.sign.AttendanceMsgDto;
import com.drararix.time.device.domain.request.DeviceDetailRequest;
import com.drararix.time.device.domain.request.DeviceInfoRequest;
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

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Holds no state apart from the injected clients and the topic name, so one bean instance serves
 * all callers.
 */
@Service(value = "machineService")
public class MachineService {
    private static final Logger log = LoggerFactory.getLogger(MachineService.class);

    /**
     * Topic for face photo messages; it falls back to TIME_DATA_TOPIC when common.mq.timeData is
     * not configured.
     */
    @Value("${common.mq.timeData:TIME_DATA_TOPIC}")
    private String timeDataTopic;
    @Autowired
    private MachineOApi machineOApi;
    @Autowired
    private DeviceApi deviceApi;

    /**
     * Asks the machine API for the company ids that own machines of the given amType; nothing is
     * checked locally, so any argument goes straight to the remote call.
     */
    public List<Long> getOwnMachineCids(String amType) {
        MachineCidsQueryRequest request = new MachineCidsQueryRequest();
        request.setAmType(amType);
        Response<List<Long>> response = machineOApi.getOwnMachineCids(request);
        if (!response.isSuccess()) {
            log.error("调用微服务失败， api: machineOApi.getOwnMachineCids msg: {}", response.getMsg());
            throw new BizException("调用微服务失败， api: machineOApi.getOwnMachineCids");
        }
        return response.getData();
    }

    /**
     * Looks up a machine by bid and returns the first element of the device list reply. It returns
     * null when cid is not positive or nothing matches.
     */
    public DeviceListInfoDto getDeviceByBid(Long cid, String bid) {
        if (Argument.isNotPositive(cid)) {
            return null;
        }
        DeviceInfoRequest request = new DeviceInfoRequest();
        request.setCid(cid);
        request.setDeviceType("machine");
        request.setBid(bid);

        // The same list endpoint serves all three device queries here; only the filter fields
        // differ, and deviceType is fixed to "machine".
        Response<List<DeviceListInfoDto>> response = deviceApi.list(request);
        if (!response.isSuccess()) {
            log.error("调用微服务失败， api:  deviceApi.list msg: {}", response.getMsg());
            throw new BizException("调用微服务失败， api:  deviceApi.list");
        }

        List<DeviceListInfoDto> data = response.getData();
        if (Argument.isEmpty(data)) {
            return null;
        }
        return data.get(0);
    }

    /**
     * @param nameLike 名称模糊
     */
    public List<DeviceListInfoDto> listDevice(Long cid, String nameLike) {
        // A non-positive cid gives an empty list without a remote call; nameLike is passed through
        // as given, null included.
        if (Argument.isNotPositive(cid)) {
            return Collections.emptyList();
        }
        DeviceInfoRequest request = new DeviceInfoRequest();
        request.setCid(cid);
        request.setDeviceType("machine");
        request.setNameLike(nameLike);
        Response<List<DeviceListInfoDto>> response = deviceApi.list(request);
        if (!response.isSuccess()) {
            log.error("调用微服务失败， api:  deviceApi.list msg: {}", response.getMsg());
            throw new BizException("调用微服务失败， api:  deviceApi.list");
        }

        // The list is returned as the API sent it, with no null check, unlike the guard path
        // above, which returns an empty list.
        List<DeviceListInfoDto> data = response.getData();
        return data;
    }

    /**
     * Unfiltered variant that asks for every machine-type device of the company.
     */
    public List<DeviceListInfoDto> listDevice(Long cid) {
        if (Argument.isNotPositive(cid)) {
            return Collections.emptyList();
        }
        DeviceInfoRequest request = new DeviceInfoRequest();
        request.setCid(cid);
        request.setDeviceType("machine");
        Response<List<DeviceListInfoDto>> response = deviceApi.list(request);
        if (!response.isSuccess()) {
            log.error("调用微服务失败， api:  deviceApi.list msg: {}", response.getMsg());
            throw new BizException("调用微服务失败， api:  deviceApi.list");
        }

        return response.getData();
    }

    /**
     * Returns null for a non-positive cid or a blank bid; otherwise it returns the detail object
     * from the device API.
     */
    public DeviceDetailDto getDevice(Long cid, String deviceBid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceBid)) {
            return null;
        }
        DeviceDetailRequest request = new DeviceDetailRequest();
        request.setCid(cid);
        request.setBid(deviceBid);
        Response<DeviceDetailDto> response = deviceApi.detail(request);
        if (!response.isSuccess()) {
            log.error("调用微服务失败， api:  deviceApi.detail msg: {}", response.getMsg());
            throw new BizException("调用微服务失败， api:  deviceApi.detail");
        }

        return response.getData();
    }

    /**
     * Unlike the device queries, cid is not checked here and is sent as given.
     */
    public List<MachineDto> machineList(Long cid, String amType) {
        MachinesQueryRequest request = new MachinesQueryRequest();
        request.setCid(cid);
        request.setAmType(amType);
        Response<List<MachineDto>> response = machineOApi.machineList(request);
        if (!response.isSuccess()) {
            log.error("调用微服务失败， api: machineOApi.machineList msg: {}", response.getMsg());
            throw new BizException("调用微服务失败， api: machineOApi.machineList");
        }
        return response.getData();
    }

    /**
     * Passes the caller's paging request through unchanged and returns the page from
     * listPageEmpBio.
     */
    public Page<MachineEmpBioDto> machineBioDataPageList(MachineEmpBioRequest request) {
        Response<Page<MachineEmpBioDto>> response = machineOApi.listPageEmpBio(request);
        if (!response.isSuccess()) {
            log.error("调用微服务失败， api: machineOApi.machineList msg: {}", response.getMsg());
            throw new BizException("调用微服务失败， api: machineOApi.machineList");
        }
        return response.getData();
    }


    /**
     * Returns only the admin employee ids for a device identified by amType and devNo; an empty or
     * null reply becomes an empty list.
     */
    public List<Integer> getAdmins(String amType, String devNo) {
        MachineAdminRequest request = new MachineAdminRequest();
        request.setAmType(amType);
        request.setDevNo(devNo);
        Response<List<MachineAdminDto>> response = machineOApi.getAdmins(request);

        if (!response.isSuccess()) {
            log.error("调用time-device接口失败 方法 machineOApi.getAdmins ");
            throw new BizException("调用time-device接口失败 方法 machineOApi.getAdmins ");
        }
        List<MachineAdminDto> data = response.getData();
        log.info("设备管理员数据： amType : {} , devNo : {} , data : {}", amType, devNo, GsonUtil.toJson(data));
        if (Argument.isEmpty(data)) {
            return Collections.emptyList();
        }
        // Each admin record maps to one eid, so duplicate records in the reply give duplicate ids.
        return data.stream().map(MachineAdminDto::getAdminEid).collect(Collectors.toList());
    }

    /**
     * Batch IC card lookup that returns a map from eid to the cards in force today, leaving out
     * employees with no such card. A non-positive cid or empty eids gives an empty map.
     */
    public Map<Integer, List<ICDto>> getEmpIc(Long cid, List<Integer> eids) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(eids)) {
            return Collections.EMPTY_MAP;
        }
        Map<Integer, List<ICDto>> respMap = new HashMap<>();
        EmpsSearchRequest request = new EmpsSearchRequest();
        request.setCid(cid);
        // Example: 250 eids become batches of 100, 100 and 50, which makes three remote calls.
        List<List<Integer>> partition = Lists.partition(eids, 100);  // 这里每次只处理 100
        for (List<Integer> itemEids : partition) {
            // One request object is reused, and setting eids on each pass replaces the previous
            // batch before the call.
            request.setEids(itemEids);
            Response<Map<Integer, List<ICDto>>> resp = machineOApi.getICMap(request);
            if (!resp.isSuccess()) {
                log.error("调用time-device接口失败 方法 machineOApi.getICMap msg: {}", resp.getMsg());
                throw new BizException("调用time-device接口失败 方法 machineOApi.getICMap ");
            }
            // The batches merge into one map; if two replies contain the same eid, putAll keeps
            // the later one.
            if (resp.getData() != null) {
                respMap.putAll(resp.getData());
            }
        }

        // 按生效日期过滤ic卡
        if (MapUtils.isNotEmpty(respMap)) {
            // The filter builds a new map, so employees whose lists filter down to nothing are
            // absent from the result.
            respMap = filterICByAccessTime(respMap);
        }
        return respMap;
    }

    /**
     * Single-employee lookup with no cid check; the reply map is read using the same eid.
     */
    public List<ICDto> getEmpIc(Long cid, Integer eid) {
        EmpsSearchRequest request = new EmpsSearchRequest();
        request.setCid(cid);
        request.setEid(eid);
        Response<Map<Integer, List<ICDto>>> resp = machineOApi.getICMap(request);
        if (!resp.isSuccess()) {
            log.error("getEmpMachine 获取员工可用机器失败 msg: {}", resp.getMsg());
            throw new BizException("调用time-device接口失败 方法 machineOApi.getICMap ");
        }

        Map<Integer, List<ICDto>> data = resp.getData();
        // An empty or null reply gives an empty list. A reply without this eid passes null to
        // filterEnableIc, which then returns null.
        if (MapUtils.isEmpty(data)) {
            return Collections.EMPTY_LIST;
        }
        List<ICDto> icDtos = data.get(eid);
        return filterEnableIc(icDtos);
    }

    /**
     * Lists the machines of the given amType that the employee may use; a failure throws with both
     * msg and details.
     */
    public List<MachineDto> getEmpMachine(Long cid, Integer eid, String amType) {
        MachineEmpUsableMachineRequest request = new MachineEmpUsableMachineRequest();
        request.setCid(cid);
        request.setEid(eid);
        request.setAmType(amType);
        Response<List<MachineDto>> resp = machineOApi.getEmpUsableMachine(request);

        if (!resp.isSuccess()) {
            log.error("getEmpMachine 获取员工可用机器失败 msg: {} ,details: {}", resp.getMsg(), resp.getDetails());
            // The message takes the form "...msg:<msg>:details:<details>", joined with colons.
            throw new BizException(new StringJoiner(":").add("调用time-device接口失败  msg")
                    .add(resp.getMsg()).add("details").add(resp.getDetails()).toString());
        }
        return resp.getData();
    }

    // 打卡记录
    public List<AttendanceMsgDto> findEmpSignInData(Long cid, Integer eid, LocalDateTime signTime) {
        // Forwards cid, eid and signTime unchanged and returns the sign-in record list as the API
        // sent it.
        MachineEmpSignInDataRequest request = new MachineEmpSignInDataRequest();
        request.setCid(cid);
        request.setEid(eid);
        request.setSignTime(signTime);
        Response<List<AttendanceMsgDto>> response = machineOApi.findEmpSignInData(request);
        if (!response.isSuccess()) {
            log.error("调用time-device打卡接口失败 获取员工打卡记录失败,msg: {}", response.getMsg());
            throw new BizException("调用time-device接口失败 方法 machineOApi.findEmpSignInData ");
        }

        return response.getData();
    }

    /**
     * onlineStatus must not be null, because its status code is read before the call.
     */
    public void updateMachineStatus(Long cid, String amType, String devNo, OnlineStatus onlineStatus) {
        MachineOnlineRequest request = new MachineOnlineRequest();
        request.setCid(cid);
        request.setAmType(amType);
        request.setDevNo(devNo);
        request.setOnlineStatus(onlineStatus.getStatus());
        Response response = machineOApi.updateMachineOnlineStatus(request);

        if (!response.isSuccess()) {
            log.error("调用time-device更新机器状态失败，msg:{}", response.getMsg());
            throw new BizException("调用time-device接口失败 方法 machineOApi.updateMachineOnlineStatus ");
        }

    }


    /**
     * Sends the same update as the overload above, but the failure log also records details.
     */
    public void updateMachineStatus(Long cid, String amType, String devNo, OnlineStatus onlineStatus, String ip) {
        MachineOnlineRequest request = new MachineOnlineRequest();
        request.setCid(cid);
        request.setAmType(amType);
        request.setDevNo(devNo);
        request.setOnlineStatus(onlineStatus.getStatus());
        Response response = machineOApi.updateMachineOnlineStatus(request);

        if (!response.isSuccess()) {
            log.error("调用time-device更新机器状态失败，msg:{} details： {}", response.getMsg(), response.getDetails());
            throw new BizException("调用time-device接口失败 方法 machineOApi.updateMachineOnlineStatus ");
        }

    }

    /**
     * Lenient sign-in. Invalid input returns an empty string, and a failed remote call is only
     * logged, so the caller gets whatever data the failed response carries.
     */
    public String signIn4Machine(Long cid, MachineSignInfoDto signInfo) {

        if (Argument.isNotPositive(cid) || Argument.isNull(signInfo)) {
            return "";
        }
        Response<String> response = _signIn4Machine(cid, signInfo);

        if (!response.isSuccess()) {
            // 失败时只记录日志，不抛异常
            log.error("调用time-device打卡接口失败，msg: {}", response.getMsg());
        }
        // On success this is the string returned by signInSingle4Machine.
        return response.getData();
    }

    /**
     * Strict sign-in that sends the same request as signIn4Machine. On failure it logs cid, the
     * request JSON, msg and details, then throws.
     */
    public String signIn4Machine2(Long cid, MachineSignInfoDto signInfo) {

        if (Argument.isNotPositive(cid) || Argument.isNull(signInfo)) {
            return "";
        }
        Response<String> response = _signIn4Machine(cid, signInfo);

        if (!response.isSuccess()) {
            log.error("调用time-device打卡接口失败，cid: {} req: {} msg: {} details: {}", cid, JsonUtil.toJson(signInfo), response.getMsg(), response.getDetails());
            // The remote message becomes the exception message, so callers see the API's own
            // wording.
            throw new BizException(response.getMsg());
        }
        return response.getData();
    }


    /**
     * Builds the request for both sign-in variants. It repeats the input guard and, for invalid
     * input, returns an empty success response without calling out.
     */
    private Response<String> _signIn4Machine(Long cid, MachineSignInfoDto signInfo) {

        if (Argument.isNotPositive(cid) || Argument.isNull(signInfo)) {
            return Response.success();
        }

        MachineSignInSingleRequest request = new MachineSignInSingleRequest();
        request.setCid(cid);
        request.setSignInfo(signInfo);
        return machineOApi.signInSingle4Machine(request);
    }

    /**
     * Lists the eids allowed to use the device; a non-positive cid or blank bid gives an empty
     * list without a call.
     */
    public List<Integer> getMachineUsableEmp(Long cid, String deviceBid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceBid)) {
            return Collections.EMPTY_LIST;
        }

        MachineUsableEmpRequest request = new MachineUsableEmpRequest();
        request.setCid(cid);
        request.setDeviceBid(deviceBid);
        Response<List<Integer>> response = machineOApi.getMachineUsableEmp(request);
        if (!response.isSuccess()) {
            log.error("调用time-device_getMachineUsableEmp 接口失败，msg: {}", response.getMsg());
            throw new BizException(response.getMsg());
        }
        return response.getData();
    }

    /**
     * Rebuilds the map, keeping only employees whose cards pass filterEnableIc; the input map is
     * left as it is.
     */
    private Map<Integer, List<ICDto>> filterICByAccessTime(Map<Integer, List<ICDto>> respMap) {
        if (MapUtils.isEmpty(respMap)) {
            return respMap;
        }
        Map<Integer, List<ICDto>> afterFilterMap = new HashMap<>();

        Iterator<Map.Entry<Integer, List<ICDto>>> iterator = respMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, List<ICDto>> itemMap = iterator.next();
            Integer eid = itemMap.getKey();
            List<ICDto> list = itemMap.getValue();
            // Null or empty lists are skipped before filtering, since filterEnableIc would return
            // null for them.
            if (Argument.isEmpty(list)) {
                continue;
            }
            List<ICDto> afterFilterList = filterEnableIc(list);
            if (Argument.isEmpty(afterFilterList)) {
                continue;
            }
            afterFilterMap.put(eid, afterFilterList);
        }
        return afterFilterMap;
    }

    /**
     * Keeps the cards whose validity window contains today. It returns null, not an empty list,
     * for null or empty input.
     */
    private List<ICDto> filterEnableIc(List<ICDto> icDtoList) {
        if (Argument.isEmpty(icDtoList)) {
            return null;
        }

        // 当前卡生效日期小于今天（卡可用开始时间在今天之后表示不可用[ 开始时间在今天之前 ]）
        // 当前卡失效日期大于今天（卡可用失效时间在今天之前表示已过期）
        return icDtoList.stream()
                .filter(i -> {
                    String effectStart = i.getEffectStart(); // 当前卡生效日期
                    String effectEnd = i.getEffectEnd(); // 当前卡失效日期
                    // A blank start means no lower bound; otherwise the start must be on or before
                    // today. A card starting tomorrow is dropped, and one starting today is kept.
                    // A value not in yyyy-MM-dd form makes parse throw, which aborts the whole
                    // lookup.
                    boolean startEnable = Argument.isBlank(effectStart) || !LocalDate.parse(effectStart, DateTimeFormatter.ofPattern("yyyy-MM-dd")).isAfter(LocalDate.now());
                    // A blank end means no upper bound; an end date of today still counts as
                    // valid, and an end date of yesterday does not.
                    boolean endEnable = Argument.isBlank(effectEnd) || !LocalDate.parse(effectEnd, DateTimeFormatter.ofPattern("yyyy-MM-dd")).isBefore(LocalDate.now());
                    return startEnable && endEnable;
                })
                .collect(Collectors.toList());
    }

    // 通过MQ推送考勤照片文件
    public void pushAttPhotoByFileBid(Long cid, Integer eid, String msgBid, String fileBid) {
        // Builds a JSON payload with cid, eid, msgBid and fileBid and publishes it with
        // face_check_file as the second argument of sendMessage. Send errors are logged and
        // swallowed, so callers get no sign of failure.
        Map<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("eid", eid);
        map.put("msgBid", msgBid);
        map.put("fileBid", fileBid);
        map.put("imgUrl", "");
        String data = JsonUtil.toJson(map);
        log.info("notice4RecordFaceFile data:{}", data);
        try {
            MQProducerUtil.sendMessage(timeDataTopic, "face_check_file", data);
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace or the payload.
            log.error("推送考勤照片MQ发送失败 msg: {}", e.getMessage());
        }
    }
}
