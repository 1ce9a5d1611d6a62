/*
 * Serves device command records in two ways: a paged detail query and a retry of chosen commands.
 * The query turns a device-name fragment into device numbers and employee filters into employee
 * ids, reads one page of commands, then fills each row with employee, department, device name and
 * readable descriptions. The retry reads commands by bid and builds two lookup maps up front:
 * which protocol/device/employee triples a machine assignment covers, and which employees are not
 * terminated. It then re-sends each command through retryCmd or marks it cancelled with a reason.
 * Lookup keys in both paths join protocol type, device number and, where needed, employee id with
 * ":".
 */
package com.drararix.pti.device.biz.facade.device.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.EmployeeRequest;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.cmd.DeviceCmdService;
import com.drararix.pti.device.biz.core.company.WorkUnitService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.device.DeviceTaskService;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.machine.MachineService;
import com.drararix.pti.device.biz.core.rl.BaseActionService;
import com.drararix.pti.device.biz.facade.device.ICmdFacade;
import com.drararix.pti.device.biz.facade.device.dto.CmdDetailDTO;
import com.drararix.pti.device.biz.facade.device.query.DeviceCmdDetailQuery;
import com.drararix.pti.device.biz.mapstruct.DeviceCmdMapStruct;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.DeviceStatusCode;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.query.cmd.DeviceCmdQuery;
import com.drararix.shared.api.search.ISearch;
import com.drararix.shared.control.api.privilege.PrivilegeCheckApi;
import com.drararix.shared.control.domain.dto.privilege.check.PrivilegeEmployeeCheckDTO;
import com.drararix.shared.control.domain.request.privilege.check.PrivilegeEmployeeCheck;
import com.drararix.time.device.domain.dto.DeviceListInfoDto;
import com.drararix.time.device.domain.dto.machine.MachineDto;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.roaringbitmap.RoaringBitmap;
import org.roaringbitmap.model.BitMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CmdFacadeImpl implements ICmdFacade {

    private static final Logger log = LoggerFactory.getLogger(CmdFacadeImpl.class);

    @Autowired
    private DeviceCmdService cmdService;

    @Autowired
    private DeviceCmdMapStruct mapStruct;

    @Autowired
    private EmployeeService employeeService;

    @Autowired
    private WorkUnitService workUnitService;

    @Autowired
    private MachineService machineService;

    @Autowired
    private PrivilegeCheckApi privilegeCheckApi;

    @Autowired
    private BaseActionService actionService;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private ISearch search;

    @Autowired
    private DeviceTaskService deviceTaskService;

    /**
     * Returns one page of commands for a company, filtered by device and/or employee. An empty
     * PageList comes back early when a filter matches nothing. Otherwise the rows are enriched
     * after the page is read, so the extra lookups cover only the rows on that page.
     */
    @Override
    public PageList<CmdDetailDTO> pageList4Detail(DeviceCmdDetailQuery query) {
        // Later steps read cid and devNo from this converted query and write devNos and eids into
        // it, so all filters reach listPage through one object.
        DeviceCmdQuery cmdQuery = mapStruct.transfer(query);

        //1.检索条件转换成设备号和关联的eid
        String devNameLike = query.getDevNameLike();
        if (Argument.isNotBlank(devNameLike)) {
            // A name fragment that matches no device in the company ends the search with an empty
            // page, because dropping the device filter would widen the result instead of narrowing
            // it.
            List<DeviceListInfoDto> deiceList = machineService.listDevice(cmdQuery.getCid(), devNameLike);
            if (Argument.isEmpty(deiceList)) {
                return new PageList<>();
            }
            // Blank device numbers are dropped and duplicates removed before the list becomes the
            // device filter.
            List<String> devNos = deiceList.stream().filter(i -> Argument.isNotBlank(i.getDevNo()))
                    .map(i -> i.getDevNo()).distinct().collect(Collectors.toList());
            cmdQuery.setDevNos(devNos);
        }
        // Any one of explicit employee ids, department ids or a name/code search key counts as an
        // employee condition.
        boolean hasEmpCon = Argument.isNotEmpty(query.getEids()) || Argument.isNotEmpty(query.getDids())
                || Argument.isNotBlank(query.getSearchKey());
        if (hasEmpCon) {
            // The resolved employee ids replace the caller's eids in the command query, so
            // department and search-key filters reach the command table only as ids.
            List<Integer> queryEids = getEids(query.getCid(), query.getEids(), query.getDids(), query.getSearchKey());
            if (Argument.isEmpty(queryEids)) {
                return new PageList<>();
            }
            // 2000 resolved ids pass and 2001 are rejected. Duplicates are not removed first, so
            // they count toward the limit.
            if (queryEids.size() > 2000) {
                throw new BizException("人员检索范围过大，检索的人员数量大小范围限制为 2000 人", DeviceStatusCode.S_999);
            }
            cmdQuery.setEids(queryEids);
        }

        //没有设备条件时必须有人员条件
        boolean devNoEmpty = Argument.isBlank(cmdQuery.getDevNo()) && Argument.isEmpty(cmdQuery.getDevNos());
        // A device condition counts whether it came as a single devNo or as the devNos list set
        // from the name fragment above.
        if (devNoEmpty && !hasEmpCon) {
            throw new BizException("检索条件 人员 和 设备 不能同时为空");
        }

        //2.查询消息
        PageList<DeviceCmdDO> pageData = cmdService.listPage(cmdQuery);

        // The mapping creates a new list, and the next call copies the paging counters onto it so
        // the caller sees the database page's totals.
        PageList<CmdDetailDTO> pageList = mapStruct.transfer(pageData);
        //pageData的分页信息复制给pageList
        pageDataTransfer(pageData, pageList);

        //数据为空
        if (Argument.isEmpty(pageList)) {
            return pageList;
        }

        //3.数据加工
        //3.1 基础信息
        Long cid = query.getCid();
        // Only positive employee ids are looked up, once each, so rows without an employee get no
        // employee or department fields.
        List<Integer> eids = pageList.stream().filter(i -> Argument.isPositive(i.getEid())).map(i -> i.getEid()).distinct().collect(Collectors.toList());
        List<EmployeeDto> empList = employeeService.listByEids(cid, eids, "");

        // If an employee id appears twice, the later entry wins.
        Map<Integer, EmployeeDto> empMap = Argument.isEmpty(empList)
                ? Collections.EMPTY_MAP
                : empList.stream().collect(Collectors.toMap(EmployeeDto::getEid, Function.identity(), (x, y) -> y));

        // Department ids are strings here and are looked up once each across the whole page.
        List<String> dids = Argument.isEmpty(empList) ? Collections.EMPTY_LIST : empList.stream().filter
                        (i -> Argument.isNotBlank(i.getDid())).map(i -> i.getDid()).distinct().collect(Collectors.toList());
        Map<String, WorkUnitDto> depMap = workUnitService.listByDids2Map(cid, dids);

        Map<String, String> devNameMap = getDevNameMap(cid, pageList);

        //加工处理list信息
        pageList.parallelStream()
                .forEach(item -> {
                    // Rows are processed in parallel. Each task only writes to its own item and
                    // only reads the shared maps, which are fully built before this point.
                    Integer eid = item.getEid();
                    //单个人员信息 和 部门信息
                    EmployeeDto emp = empMap.get(eid);
                    if (emp != null) {
                        item.setJobNo(emp.getEmployeeCode());
                        item.setEmpName(emp.getFullName());
                        String did = emp.getDid();
                        // A blank department id becomes null. Any other value is parsed as an
                        // integer.
                        item.setDid(Argument.isBlank(did) ? null : Integer.valueOf(did));

                        //部门信息
                        WorkUnitDto workUnitDto = depMap.get(did);
                        if (workUnitDto != null) {
                            item.setDeptName(workUnitDto.getName());
                        }
                    }

                    //设备名称获得
                    String devNameKey = new StringJoiner(":").add(item.getAmType()).add(item.getDevNo()).toString();
                    // The key matches the one built in getDevNameMap. Rows with a blank protocol
                    // or device number were skipped there, so they get a null name.
                    item.setDevName(devNameMap.get(devNameKey));

                    //获得通讯方式的名称
                    AMProtocolType amType = AMProtocolType.getEnum(item.getAmType());
                    // An unknown protocol code falls back to the raw code. The command and source
                    // descriptions below follow the same fallback.
                    item.setAmTypeDesc(amType == null ? item.getAmType() : amType.getDesc());

                    //获得命令描述
                    String cmd = item.getCmd();
                    CmdCodeEnum cmdCode = CmdCodeEnum.getCmdCode(cmd);
                    item.setCmdDesc(cmdCode == null ? cmd : cmdCode.getDesc());

                    item.setCmdStatusDesc(CmdStatus.getName(item.getCmdStatus()));

                    String cmdSource = item.getCmdSource();
                    CmdAction action = CmdAction.getAction(cmdSource);
                    item.setCmdSourceDesc(action == null ? cmdSource : action.getDesc());

                    item.generateProcess();

                });
        return pageList;
    }

    //消息的重试推送
    @Override
    public void retryByBids(Long cid, List<String> cmdBids) {
        // A non-positive company id or an empty bid list makes the call a silent no-op.
        if (Argument.isNotPositive(cid) || Argument.isEmpty(cmdBids)) {
            return;
        }

        //根据bid查询消息列表
        List<DeviceCmdDO> cmdList = cmdService.findCmdByBids(cid, cmdBids);
        if (Argument.isEmpty(cmdList)) {
            return;
        }

        // 每个人员关联设备的状态
        Map<String, Boolean> empUsableMachineMap = toEmpUsableMachineMap(cid, cmdList);

        //每个人员的是否禁用状态
        Map<Integer, Boolean> empEnableMap = toEmpEnableMap(cid,
                cmdList.stream().filter(i -> Argument.isPositive(i.getEid())).map(i -> i.getEid()).collect(Collectors.toList()));

        //逐条处理
        cmdList.forEach(item -> {
            String amType = item.getAmType();
            String devNo = item.getDevNo();
            String cmdStatus = item.getCmdStatus();

            //未发送的消息不重试
            if (Argument.isNotBlank(cmdStatus) && CmdStatus.unsend.getValue().equals(cmdStatus)) {
                // Commands still in the unsend state are left untouched: they are neither re-sent
                // nor cancelled.
                return;
            }

            Integer eid = item.getEid();
            //判断当前公司不包含该设备,直接关闭该消息
            boolean curCompanyHasDev = curCompanyHasDev(cid, amType, devNo);
            // The device must exist and belong to this company. Otherwise the command is closed as
            // cancelled with a reason instead of being re-sent.
            if (!curCompanyHasDev) {
                cmdService.updateCmdStatus(cid, item.getBid(), CmdStatus.cancelled.getValue(), "不可重试：设备已删除");
                return;
            }

            //没有人员信息,直接下发
            if (Argument.isNotPositive(eid)) {
                // Commands without a positive employee id skip the usability checks and are
                // re-sent directly.
                retryCmd(cid, item);
                return;
            }

            // The key has the same format as those built in toEmpUsableMachineMap. A missing key
            // means no machine assignment covers this employee on this device.
            String key = new StringJoiner(":").add(item.getAmType()).add(item.getDevNo()).add(item.getEid().toString()).toString();
            //是否可用在机器上面
            boolean usable = isEmpUsableInMachine(empUsableMachineMap.get(key), empEnableMap.get(eid));

            //是否为删除命令
            boolean isDelCmd = CmdCodeEnum.isDelCmd(item.getCmd());

            //删除的消息
            if (isDelCmd) {
                //删除, 人员不在机器上 , 直接下发
                if (usable) {
                    // Delete and non-delete commands take opposite branches. For example, a
                    // terminated employee gives usable=false, so a delete is re-sent while an
                    // add-type command is cancelled. An active, assigned employee gives the
                    // reverse.
                    cmdService.updateCmdStatus(cid, item.getBid(), CmdStatus.cancelled.getValue(),
                            "不可重试： 员工在该设备适用范围内 , 不可删除");
                } else {
                    retryCmd(cid, item);
                }
            } else {
                if (usable) {
                    retryCmd(cid, item);
                } else {
                    cmdService.updateCmdStatus(cid, item.getBid(), CmdStatus.cancelled.getValue(),
                            "不可重试： 员工不在该设备适用范围内 , 不下发");
                }
            }
        });
    }

    /**
     * Copies all paging metadata from the page read from the database onto the mapped page.
     * Without it the returned page would lack totals and page indexes.
     */
    private void pageDataTransfer(PageList source, PageList target) {
        target.setNowPageIndex(source.getNowPageIndex());
        target.setPageSize(source.getPageSize());
        target.setPages(source.getPages());
        target.setTotal(source.getTotal());
        target.setCountColumn(source.getCountColumn());
        target.setReasonable(source.getReasonable());
        target.setStartRow(source.getStartRow());
        target.setEndRow(source.getEndRow());
        target.setPageSizeZero(source.getPageSizeZero());
        target.setExpireTime(source.getExpireTime());
        target.setOrderBy(source.getOrderBy());
    }

    /**
     * Sends all three employee conditions together in one request and keeps only positive ids. An
     * empty result is returned as an empty list, which makes the caller return an empty page.
     */
    private List<Integer> getEids(Long cid, List<Integer> eids, List<Integer> dids, String searchKey) {
        EmployeeRequest req = new EmployeeRequest();
        req.setCid(cid);
        req.setEids(eids);
        req.setDids(dids);
        req.setNameEmployeeCodeLike(searchKey);
        List<EmployeeDto> list = employeeService.list(req);
        if (Argument.isEmpty(list)) {
            return Collections.EMPTY_LIST;
        }
        return list.stream().filter(i -> Argument.isPositive(i.getEid())).map(i -> i.getEid()).collect(Collectors.toList());
    }

    /**
     * Asks the privilege service for the employee ids allowed under the key, returned as a bitmap.
     * A failed response is logged and turned into a BizException with the service message. A
     * missing bitmap or an empty id set yields null rather than an empty list.
     */
    private List<Integer> getPrivilegeEids(Long cid, String privilegeKey) {
        PrivilegeEmployeeCheck check = new PrivilegeEmployeeCheck();
        check.setCid(cid);
        check.setKey(privilegeKey);
        check.setTransferEid(true);
        Response<PrivilegeEmployeeCheckDTO> checkResp = privilegeCheckApi.privilegeEmpCheck2BitMap(check);
        if (!checkResp.isSuccess()) {
            log.error("获取权限数据失败 msg: {} details: {}", checkResp.getMsg(), checkResp.getDetails());
            throw new BizException(checkResp.getMsg());
        }
        PrivilegeEmployeeCheckDTO employeeCheckDTO = checkResp.getData();
        BitMap eidBitMap = employeeCheckDTO.getEidBitMap();
        if (eidBitMap == null) {
            return null;
        }
        RoaringBitmap rb = new RoaringBitmap(eidBitMap);
        List<Integer> eids = rb.toList();
        log.info("获取到员工数据权限下的eid cid: {} , privilegeKey: {} eid_size : {}", cid, privilegeKey, Argument.isEmpty(eids) ? 0 : eids.size());
        if (Argument.isEmpty(eids)) {
            return null;
        }
        return eids;
    }

    //根据通信方式和设备号获取设备名称
    private Map<String, String> getDevNameMap(Long cid, List<CmdDetailDTO> list) {
        // Acts as a per-key cache. Unresolved devices are stored as "", so each protocol/device
        // pair is looked up at most once, and null from get means the pair has not been seen yet.
        Map<String, String> devNameMap = new ConcurrentHashMap<>();

        //消息列表是空的
        if (Argument.isEmpty(list)) {
            return devNameMap;
        }
        list.stream().filter(item -> Argument.isNotBlank(item.getAmType()) && Argument.isNotBlank(item.getDevNo()))
                .forEach(item -> {
                    String devNameKey = new StringJoiner(":").add(item.getAmType()).add(item.getDevNo()).toString();
                    String devName = devNameMap.get(devNameKey);

                    //不是空,直接跳过
                    if (devName != null) {
                        return;
                    }

                    //是空
                    DeviceDO device = deviceService.findByDevNo(item.getAmType(), item.getDevNo());
                    // A device that is not found or has no positive company id gets an empty name
                    // rather than null.
                    if (device == null || Argument.isNotPositive(device.getCid())) {
                        devName = "";
                        devNameMap.put(devNameKey, devName);
                        return;
                    }
                    // The name is read in the caller's company through the device's time-device
                    // bid. If that lookup returns nothing, the name is also stored as "".
                    DeviceListInfoDto deviceInfo = machineService.getDeviceByBid(cid, device.getTimeDeviceBid());
                    devName = deviceInfo == null ? "" : deviceInfo.getName();
                    devNameMap.put(devNameKey, devName);
                });
        return devNameMap;
    }


    /**
     * 消息的人员是否可以在机器上面使用  toEmpUsableMachineMap
     *
     * @param cid
     * @param cmdList
     */
    private Map<String, Boolean> toEmpUsableMachineMap(Long cid, List<DeviceCmdDO> cmdList) {
        // Commands are grouped by protocol type after dropping those without a positive employee.
        // getEmpMachine is then called once per distinct protocol/employee pair.
        if (Argument.isNotPositive(cid) || Argument.isEmpty(cmdList)) {
            return Collections.EMPTY_MAP;
        }

        //通信方式和消息的对应关系
        Map<String, List<DeviceCmdDO>> empAmCmdMap = cmdList.stream().filter(i -> Argument.isPositive(i.getEid())).collect(Collectors.groupingBy(DeviceCmdDO::getAmType));

        //是否可以在机器上使用
        Map<String, Boolean> empUsableMachineMap = new HashMap<>();
        empAmCmdMap.forEach((amType, itemCmdList) -> {
            //通信方式的消息列表是空
            if (Argument.isEmpty(itemCmdList)) {
                return;
            }

            //取出人员列表
            List<Integer> eids = itemCmdList.stream().map(i -> i.getEid()).distinct().collect(Collectors.toList());
            if (Argument.isEmpty(eids)) {
                return;
            }

            //处理人员
            eids.forEach(eid -> {
                //根据通信类型和人员id确定机器列表 , getEmpMachine
                List<MachineDto> empMachineList = machineService.getEmpMachine(cid, eid, amType);
                if (Argument.isNotEmpty(empMachineList)) {
                    empMachineList.forEach(machine -> {
                        // Only true values are stored, so absence means not usable. For example,
                        // protocol A, employee 7 and machines M1 and M2 give the keys "A:M1:7" and
                        // "A:M2:7".
                        String key = new StringJoiner(":").add(amType).add(machine.getMachineNo()).add(eid.toString()).toString();
                        //多个补充到map中
                        empUsableMachineMap.put(key, true);
                    });
                }
            });
        });
        return empUsableMachineMap;
    }

    /**
     * 人员是否可用  toEmpEnableMap
     *
     * @param cid
     * @param eids
     */
    private Map<Integer, Boolean> toEmpEnableMap(Long cid, List<Integer> eids) {
        // A non-positive company id or an empty id list yields an empty map, so every later lookup
        // gets null and is treated as not enabled.
        if (Argument.isNotPositive(cid) || Argument.isEmpty(eids)) {
            return Collections.EMPTY_MAP;
        }

        //eids去重
        eids = eids.stream().distinct().collect(Collectors.toList());

        Map<Integer, Boolean> empActiveMap = new HashMap<>();
        List<EmployeeDto> empList = employeeService.listByEids(cid, eids, "");
        //基本的人员数据是空的
        if (Argument.isEmpty(empList)) {
            // When no employee record is found, every requested id is marked false.
            eids.forEach(eid -> {
                empActiveMap.put(eid, false);
            });
            return empActiveMap;
        }

        //处理存在人员数据
        empList.stream().forEach(emp -> {
            // An employee counts as active unless the hiring status equals the Terminated
            // constant's name, so a blank status counts as active. Ids missing from a non-empty
            // result get no entry and are later treated as not enabled.
            String hiringStatus = emp.getHiringStatus();
            //人员是否在职
            boolean isActive = !Argument.isNotBlank(hiringStatus)
                    || !hiringStatus.equals(HiringStatusEnum.Terminated.name());
            empActiveMap.put(emp.getEid(), isActive);
        });
        return empActiveMap;
    }

    /**
     * A null in either map counts as false. Only an employee that is both assigned to the machine
     * and active is usable.
     */
    private boolean isEmpUsableInMachine(Boolean empUsableInMachine, Boolean empActive) {
        boolean val = empUsableInMachine != null && empUsableInMachine;
        boolean empIsActive = empActive != null && empActive;
        return val && empIsActive;
    }

    /**
     * False for invalid arguments, a device that is not found, a device with a non-positive
     * company, or a device owned by another company. The ids are compared as long values, not as
     * Long objects.
     */
    private boolean curCompanyHasDev(Long cid, String amType, String devNo) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType) || Argument.isBlank(devNo)) {
            return false;
        }

        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null || Argument.isNotPositive(device.getCid()) || device.getCid().longValue() != cid.longValue()) {
            return false;
        }
        return true;
    }

    /**
     * Re-sends the command, then clears the device's cached commands for that protocol. For
     * protocols whose isCreateTask is true, it also queues a command-consume task for the device.
     */
    private void retryCmd(Long cid, DeviceCmdDO item) {
        cmdService.retryCmd(item);
        //清除缓存
        actionService.clearCmdCache(cid, AMProtocolType.getEnum(item.getAmType()), item.getDevNo());
        String amTypeStr = item.getAmType();
        AMProtocolType amType = AMProtocolType.getEnum(amTypeStr);
        if (amType != null && amType.isCreateTask()) {
            //创建任务去处理消息
            deviceTaskService.createTask(cid, TaskType.CMD_CONSUME, amTypeStr, item.getDevNo());
        }
    }
}
