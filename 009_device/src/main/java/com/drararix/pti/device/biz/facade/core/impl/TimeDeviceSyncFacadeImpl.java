/*
 * Keeps this service's ZKT device records, employee biometric records and device commands in step
 * with a remote machine service, one company id (cid) at a time. Device sync pulls the remote
 * machine list and creates, rebinds, updates or unbinds local devices to match it. Biometric sync
 * pages through recently changed remote records and routes each one by type to a handler that
 * saves the template and then inserts or updates the employee's per-number record. Command sync
 * pages through unsent remote commands and queues employee sync commands, using an expiring map
 * shared by all calls to suppress repeats. A separate pass rewrites stored face data that still
 * holds the index/tmp/size wrapper.
 */
package com.drararix.pti.device.biz.facade.core.impl;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.bo.device.DeviceBO;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.biodata.DeviceBioService;
import com.drararix.pti.device.biz.core.cmd.DeviceCmdService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.machine.MachineService;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.BioData;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.NZktBioData;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.NZktBioPhotoData;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.biz.facade.core.ITimeDeviceSyncFacade;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.biodata.DeviceEmpBioDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.query.biodata.DeviceEmpBioQuery;
import com.drararix.pti.device.dal.query.device.DeviceQuery;
import com.drararix.time.device.api.MachineHelperApi;
import com.drararix.time.device.domain.dto.machine.MachineBioInfoDto;
import com.drararix.time.device.domain.dto.machine.MachineCmdResultDto;
import com.drararix.time.device.domain.dto.machine.MachineDto;
import com.drararix.time.device.domain.dto.machine.MachineEmpBioDto;
import com.drararix.time.device.domain.request.MachineCmdQueryRequest;
import com.drararix.time.device.domain.request.MachineEmpBioRequest;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.jodah.expiringmap.ExpirationPolicy;
import net.jodah.expiringmap.ExpiringMap;

import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TimeDeviceSyncFacadeImpl implements ITimeDeviceSyncFacade {

    private static final Logger log = LoggerFactory.getLogger(TimeDeviceSyncFacadeImpl.class);

    /**
     * Remembers command keys already queued by syncCmd so the same add or delete is not queued
     * again. Entries expire 60 minutes after they are put, whether or not they are read, so a key
     * can be queued again after an hour. The map lives on this bean and is shared by every call
     * and cid.
     */
    ExpiringMap<String, Boolean> CHECK_MAP =
            ExpiringMap.builder()
                    .expiration(60, TimeUnit.MINUTES)
                    .expirationPolicy(ExpirationPolicy.CREATED)
                    .build();

    @Autowired
    private MachineService machineService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private IDeviceCoreFacade coreFacade;
    @Autowired
    private DeviceBioService bioService;

    /**
     * Tag written onto every device this class creates, rebinds or updates.
     */
    private static final String amTag = AmTag.ZKT_ATT.getTag();
    @Autowired
    private MachineHelperApi machineHelperApi;
    @Autowired
    private DeviceCmdService cmdService;

    /**
     * Protocol used by syncDevice; the biometric and command syncs set the same ZKT value locally.
     */
    private static final AMProtocolType amType = AMProtocolType.ZKT;

    @Override
    public void syncDevice(List<Long> cids) {
        // Each cid is handled in turn; an exception thrown for one cid ends the loop, so later
        // cids are not synced.
        cids.forEach(cid -> _handleDeviceData(cid, amType));
    }

    /**
     * Makes the local ZKT devices of one cid match the remote machine list: new machines are
     * created, unbound or already-owned devices are refreshed, and local devices missing from the
     * remote list are unbound.
     */
    private void _handleDeviceData(Long cid, AMProtocolType amType) {
        //1.从恒时拉取设备   2. 更新设备至 pti
        List<MachineDto> timeDeviceMachineList = machineService.machineList(cid, amType.getValue());
        DeviceQuery query = new DeviceQuery();
        query.setCid(cid);
        query.setAmType(amType.getValue());
        // Local devices of this cid are loaded before any changes so the final pass can find those
        // the remote side no longer lists.
        List<DeviceDO> ptiDeviceList = deviceService.list(query);
        // With no remote machines, every local device of the cid is unbound by its remote device
        // bid.
        if (Argument.isEmpty(timeDeviceMachineList)) {
            if (Argument.isEmpty(ptiDeviceList)) {
                return;
            }
            //如果 pti 中该 cid 存在 设备, 则给该设备 置为未分配
            coreFacade.unbindDevice(cid, ptiDeviceList.stream().map(DeviceDO::getTimeDeviceBid).collect(Collectors.toList()));
        } else {
            // Keyed by machine number; if two remote machines share a number the later one wins,
            // e.g. two entries for "A1" leave only the second.
            Map<String, MachineDto> timeDeviceMap = timeDeviceMachineList.stream().collect(Collectors.toMap(MachineDto::getMachineNo, Function.identity(), (x, y) -> y));
            timeDeviceMap.forEach((devNo, machine) -> {
                // The lookup is by protocol and device number only, so it can find a device
                // currently owned by another cid.
                DeviceDO deviceDO = deviceService.findByDevNo(amType, devNo);
                if (deviceDO == null) {
                    // The cache entry for this device number is cleared after each write so later
                    // reads see the new row.
                    deviceService.doCreateSelective(_transferDevice4Save(machine));
                    deviceService.cleanCache(amType.getValue(), devNo);
                } else {
                    // 判断是否已经被绑定
                    Long actualCid = deviceDO.getCid();
                    // A zero, negative or null cid marks a device that is not assigned; it is
                    // rebound to the machine's cid.
                    if (Argument.isNotPositive(actualCid)) {
                        deviceService.rebind(_transferDevice4Rebind(deviceDO.getBid(), machine));
                        deviceService.cleanCache(amType.getValue(), devNo);
                    } else if (Argument.isPositive(actualCid) && cid != actualCid.longValue()) {
                        coreFacade.unbindDevice(cid, Collections.singletonList(machine.getDeviceBid()));
                    } else {
                        // Same cid: every mirrored field is overwritten from the remote machine.
                        deviceService.updateSelective(_transferDevice4Update(machine, deviceDO));
                        deviceService.cleanCache(amType.getValue(), devNo);
                    }
                }
            });
            if (Argument.isNotEmpty(ptiDeviceList)) {
                // Local devices whose number is absent from the remote map are collected by remote
                // device bid and unbound in one call.
                List<String> timeDeviceBids = ptiDeviceList.stream().filter(i -> {
                    return timeDeviceMap.get(i.getDevNo()) == null;
                }).map(DeviceDO::getTimeDeviceBid).collect(Collectors.toList());
                if (Argument.isNotEmpty(timeDeviceBids)) {
                    coreFacade.unbindDevice(cid, timeDeviceBids);
                }
            }
        }
    }

    @Override
    public void syncDeviceBioData(List<Long> cids, Integer beforeHours) {
        // Without a look-back window nothing is synced; e.g. beforeHours 24 pulls records updated
        // since 24 hours before now.
        if (beforeHours == null) {
            return;
        }
        AMProtocolType amType = AMProtocolType.ZKT;
        LocalDateTime gmtModifiedStart = LocalDateTime.now().minusHours(beforeHours);
        cids.forEach(cid -> _handleDeviceBioData(cid, amType, gmtModifiedStart));
    }

    @Override
    public void syncCmd(List<Long> cids, int pageSize) {
        // A page size below 1 falls back to 50, e.g. 0 becomes 50.
        pageSize = pageSize < 1 ? 50 : pageSize;
        AMProtocolType amType = AMProtocolType.ZKT;
        // One request object is shared by all cids; only the cid and page index are changed per
        // loop.
        MachineCmdQueryRequest request = new MachineCmdQueryRequest();
        request.setAmType(amType.getValue());
        request.setCmdStatus(CmdStatus.unsend.getValue());
        request.setPageSize(pageSize);
        int finalPageSize = pageSize;
        cids.forEach(cid -> {
            log.info("指令同步开始 cid: {}, pageSize： {}", cid, finalPageSize);
            int nowIndexPage = 0;
            request.setQueryCid(cid);
            int totalPage = 0;
            // Per-cid cache of which device numbers each employee may use, filled lazily by
            // isUsable so each employee is looked up once per cid.
            Map<Integer, List<String>> empUsableMachineMap = new HashMap<>();
            do {
                nowIndexPage++;
                request.setNowPageIndex(nowIndexPage);
                log.info("指令同步开始 cid: {}, pageSize： {} 当前页： {}", cid, finalPageSize, nowIndexPage);
                Response<Page<MachineCmdResultDto>> response = machineHelperApi.machineCmdPage(request);
                if (!response.isSuccess()) {
                    // A failed page aborts the whole sync by throwing, including the remaining
                    // cids; the message carries the cid, the response message and details.
                    throw new BizException(new StringBuffer("").append(cid).append(" , ").append(response.getMsg()).append(",").append(response.getDetails()).toString());
                }
                Page<MachineCmdResultDto> page = response.getData();
                page.getTotalItem();
                totalPage = page.getTotalPage();
                // A cid with no unsent commands stops after the first request.
                if (totalPage == 0) {
                    break;
                }
                List<MachineCmdResultDto> list = page.getList();
                list.forEach(item -> {
                    Integer eid = item.getEid();
                    // Commands without an employee id, or with id 0, carry nothing to resync and
                    // are skipped.
                    if (eid == null) {
                        return;
                    }
                    if (eid == 0) {
                        return;
                    }
                    String devNo = item.getDevNo();
                    String cmd = item.getCmd();
                    boolean usable = isUsable(empUsableMachineMap, cid, eid, item.getDevNo());
                    // Keys have the form cid:amType:devNo:DEL|ADD:eid, e.g. cid 7, device "A1",
                    // employee 42 gives "7:<amType>:A1:DEL:42", so suppression is per cid, device,
                    // employee and direction.
                    String delKey = new StringJoiner(":").add(cid.toString()).add(amType.getValue()).add(devNo).add("DEL").add(eid.toString()).toString();
                    String addKey = new StringJoiner(":").add(cid.toString()).add(amType.getValue()).add(devNo).add("ADD").add(eid.toString()).toString();
                    // When the employee may not use this device, a sync command is queued with the
                    // employee in the removal list, whether the pending command was a delete or
                    // not.
                    if (cmd.startsWith("DEL") && !usable) {
                        Boolean hasKey = CHECK_MAP.get(delKey);
                        if (hasKey != null && hasKey) {
                            return;
                        }
                        coreFacade.saveEmpCmd(cid, amType, devNo, null, Collections.singletonList(eid), CmdAction.SYNC_EMP);
                        CHECK_MAP.put(delKey, true);
                        return;
                    } else if (!usable) {
                        Boolean hasKey = CHECK_MAP.get(delKey);
                        if (hasKey != null && hasKey) {
                            return;
                        }
                        coreFacade.saveEmpCmd(cid, amType, devNo, null, Collections.singletonList(eid), CmdAction.SYNC_EMP);
                        CHECK_MAP.put(delKey, true);
                        return;
                    }
                    // Employee may use the device: a sync command is queued with the employee in
                    // the add list, once per ADD key per hour.
                    Boolean hasKey = CHECK_MAP.get(addKey);
                    if (hasKey != null && hasKey) {
                        return;
                    }
                    coreFacade.saveEmpCmd(cid, amType, devNo, Collections.singletonList(eid), null, CmdAction.SYNC_EMP);
                    CHECK_MAP.put(addKey, true);
                    return;

                });

            } while (nowIndexPage <= totalPage);
            log.info("指令同步结束 cid: {}, pageSize ： {}", cid, finalPageSize);
        });
    }

    /**
     * 订正中控人脸数据: 将含 index/tmp/size 的数据替换为其中的 tmp
     * @param cids
     * @param pageSize
     */
    @Override
    public void convertFaceBio(List<Long> cids, int pageSize) {
        BioDataType bioDataType = BioDataType.FACE;
        // One query object is reused for every cid; cid, source, type and page size are reset each
        // time and the page index restarts at 1.
        DeviceEmpBioQuery query = new DeviceEmpBioQuery();
        cids.forEach(cid -> {
            log.info("开始 订正中控人脸数据 cid: {} pageSize: {}", cid, pageSize);
            query.setCid(cid);
            query.setBioSource(amType.getValue());
            query.setBioType(bioDataType.getValue());
            query.setPageSize(pageSize);
            int nowIndexPage = 0;
            int pages;
            do {
                nowIndexPage++;
                query.setNowPageIndex(nowIndexPage);
                PageList<DeviceEmpBioDO> empBioList = bioService.listPageOrderById(query);
                // The page count is refreshed from each response and bounds the loop below.
                pages = empBioList.getPages();
                long totalCount = empBioList.getTotal();
                log.info(" 订正中控人脸数据 cid: {} pageSize: {} nowIndexPage: {} totalCount: {}", cid, pageSize, nowIndexPage, totalCount);
                List<DeviceEmpBioDO> result = empBioList.getResult();
                // An empty page ends this cid even if the reported page count is higher.
                if (Argument.isEmpty(result)) {
                    break;
                }
                result.forEach(item -> {
                    // The template is looked up through the employee record's link to its bio
                    // info; records with no info are skipped.
                    DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfoByBid(item.getCid(), item.getFkBioBid());
                    if (empBioInfo == null) {
                        return;
                    }
                    empBioInfo.getBioVersion();
                    // 转换后的数据 tmp_size
                    String data = empBioInfo.getData();
                    try {
                        // Only data containing all three of index, tmp and size is treated as a
                        // wrapper; anything else is left unchanged, which also makes rerunning the
                        // pass harmless for already converted rows.
                        if (data.contains("index") && data.contains("tmp") && data.contains("size")) {
                            BioData bioData = GsonUtil.fromJson(data, BioData.class);
                            empBioInfo.setData(bioData.getTmp());
                            bioService.updateEmpBioInfoBySelective(empBioInfo);
                        }
                    } catch (Exception e) {
                        log.error("transfer_failed bid: {} msg: {} stackTrace: {}", item.getFkBioBid(), e.getMessage(), e.getStackTrace());
                    }
                });
            } while (nowIndexPage <= pages);
            log.info("结束 订正中控人脸数据 cid: {} pageSize: {}", cid, pageSize);
        });
    }

    /**
     * Pages through remote biometric records for one cid changed since gmtModifiedStart, starting
     * at page 1, and stops at the first empty page.
     */
    private void _handleDeviceBioData(Long cid, AMProtocolType amType, LocalDateTime gmtModifiedStart) {
        MachineEmpBioRequest request = new MachineEmpBioRequest();
        request.setCid(cid);
        request.setAmType(amType.getValue());
        request.setGmtUpdateStart(gmtModifiedStart);

        int nowIndexPage = 0;
        List<MachineEmpBioDto> dataList;
        do {
            nowIndexPage++;
            request.setNowPageIndex(nowIndexPage);
            // Paging relies on the remote service returning an empty list past the last page; no
            // total count is checked.
            Page<MachineEmpBioDto> pageData = machineService.machineBioDataPageList(request);
            dataList = pageData.getList();
            if (Argument.isEmpty(dataList)) {
                return;
            }
            // 1. 逐条进行数据处理
            dataList.forEach(bioData -> {
                // Each record is handled alone; any exception, including an unknown data source or
                // unparsable JSON, is logged with the record's JSON and the loop moves on.
                try {
                    _handleData(cid, amType, bioData);
                } catch (Exception e) {
                    log.error("处理数据失败 data: {} msg: {} , stackTrace: {}", GsonUtil.toJson(bioData), e.getMessage(), e.getStackTrace());
                }
            });
        } while (Argument.isNotEmpty(dataList));
    }

    /**
     * Builds a new local device from a remote machine, copying identity, status, timestamps and
     * extension info.
     */
    private DeviceDO _transferDevice4Save(MachineDto machine) {
        DeviceDO deviceDO = new DeviceDO();
        deviceDO.setCid(machine.getCid());
        deviceDO.setAmType(machine.getAmType());
        deviceDO.setAmTag(amTag);
        deviceDO.setDevName(machine.getMachineName());
        deviceDO.setGmtLogin(machine.getGmtLogin());
        deviceDO.setGmtLogout(machine.getGmtLogout());

        deviceDO.setDevNo(machine.getMachineNo());
        deviceDO.setTimeDeviceBid(machine.getDeviceBid());
        deviceDO.setOnline(machine.getOnline());
        deviceDO.setToken(machine.getToken());
        deviceDO.setLastConnIp(machine.getLastConnIp());
        deviceDO.setGmtRegist(machine.getGmtRegist());
        deviceDO.setGmtLastSync(machine.getGmtLastSync());
        deviceDO.setFirmwareInfoExt(machine.getFirmwareInfoExt());
        deviceDO.setDeviceInfoExt(machine.getMachineInfoExt());
        return deviceDO;
    }

    /**
     * Builds the rebind payload for an existing local device bid; only identity, name, token and
     * device info are carried, not online state or timestamps.
     */
    private DeviceBO _transferDevice4Rebind(String bid, MachineDto machine) {
        DeviceBO deviceBO = new DeviceBO();
        deviceBO.setBid(bid);
        deviceBO.setCid(machine.getCid());
        deviceBO.setAmType(machine.getAmType());
        deviceBO.setAmTag(amTag);
        deviceBO.setDevName(machine.getMachineName());
        deviceBO.setDevNo(machine.getMachineNo());

        deviceBO.setTimeDeviceBid(machine.getDeviceBid());
        deviceBO.setToken(machine.getToken());
        deviceBO.setDeviceInfoExt(machine.getMachineInfoExt());
        return deviceBO;
    }

    /**
     * Copies the remote machine's fields onto the loaded device in place and returns that same
     * object, so its bid and other unmapped fields are kept for the selective update.
     */
    private DeviceDO _transferDevice4Update(MachineDto machine, DeviceDO deviceDO) {
        deviceDO.setCid(machine.getCid());
        deviceDO.setAmType(machine.getAmType());
        deviceDO.setAmTag(amTag);
        deviceDO.setDevName(machine.getMachineName());
        deviceDO.setGmtLogin(machine.getGmtLogin());
        deviceDO.setGmtLogout(machine.getGmtLogout());

        deviceDO.setDevNo(machine.getMachineNo());
        deviceDO.setTimeDeviceBid(machine.getDeviceBid());
        deviceDO.setOnline(machine.getOnline());
        deviceDO.setToken(machine.getToken());
        deviceDO.setLastConnIp(machine.getLastConnIp());
        deviceDO.setGmtRegist(machine.getGmtRegist());
        deviceDO.setGmtLastSync(machine.getGmtLastSync());
        deviceDO.setFirmwareInfoExt(machine.getFirmwareInfoExt());
        deviceDO.setDeviceInfoExt(machine.getMachineInfoExt());

        return deviceDO;
    }

    /**
     * Dispatches one remote biometric record by its type string; blank or unrecognized types are
     * ignored.
     */
    private void _handleData(Long cid, AMProtocolType amType, MachineEmpBioDto bioData) {
        String bioType = bioData.getBioType();
        String dataSource = bioData.getDataSource();
        // A non-blank data source must match a BioAction constant exactly or valueOf throws; a
        // blank source gives a null action.
        BioAction bioAction = Argument.isBlank(dataSource) ? null : BioAction.valueOf(dataSource);
        if (Argument.isBlank(bioType)) {
            return;
        }
        if (bioType.equals("bio_photo")) {
            _handleBioPhotoData(cid, amType, bioData, bioAction);
        } else if (bioData.getBioType().equals("face")) {
            _handleFaceData(cid, amType, bioData, bioAction);
        } else if (bioData.getBioType().equals("face_zkt_bio")) {
            // Fingerprint records are handled by the ZKT-specific handler only.
            _handleZktFaceBioData(cid, amType, bioData, bioAction);
            //目前对指纹数据处理只处理中控
        } else if (bioData.getBioType().equals("fp")) {
            _handleZktFpData(cid, amType, bioData, bioAction);
        }
    }

    /**
     * 处理头像
     *
     * @param cid
     * @param amType
     * @param bioData
     */
    private void _handleBioPhotoData(Long cid, AMProtocolType amType, MachineEmpBioDto bioData, BioAction bioAction) {
        Integer eid = bioData.getEid();
        MachineBioInfoDto bioInfo = bioData.getBiodata();
        String data = bioInfo.getData();
        // 保存员工生物特征信息
        BioDataType bioType = BioDataType.getEnum(bioInfo.getBioType());
        NZktBioPhotoData bioPhotoData = new NZktBioPhotoData(bioType, amType, data);
        bioService.saveOrUpdateEmpBio(cid, eid, amType, bioInfo.getUploadDevNo(), bioType, bioPhotoData, data, bioAction);
    }

    /**
     * 处理人脸
     *
     * @param cid
     * @param amType
     * @param bioDataDto
     */
    private void _handleFaceData(Long cid, AMProtocolType amType, MachineEmpBioDto bioDataDto, BioAction bioAction) {
        // Stores each element of a face template list as its own numbered record for the employee.
        Integer eid = bioDataDto.getEid();
        // 面部优先,保存员工生物特征信息
        MachineBioInfoDto bioInfo = bioDataDto.getBiodata();
        String bioData = bioInfo.getData();
        // The data must be a JSON array of index/tmp/size items; each item becomes one stored
        // face.
        List<BioData> faceBioDataList = GsonUtil.fromJson4List(bioData, BioData.class);
        String bioVersion = bioInfo.getBioVersion();
        BioDataType bioType = BioDataType.getEnum(bioDataDto.getBioType());
        // 中控特殊处理 1 人脸数据不解析 2. 版本信息
        NZktBioData nzktbioData = new NZktBioData();
        nzktbioData.setBioType(bioType);
        nzktbioData.setSource(amType);
        nzktbioData.setValid(0);
        nzktbioData.setDuress(0);
        NZktBioData bioDataVer = GsonUtil.fromJson(bioVersion, NZktBioData.class);
        // Version fields come from the version JSON, with any missing field defaulting to 0.
        nzktbioData.setMajorVer(bioDataVer.getMajorVer() == null ? 0 : bioDataVer.getMajorVer());
        nzktbioData.setMinorVer(bioDataVer.getMinorVer() == null ? 0 : bioDataVer.getMinorVer());
        nzktbioData.setFormat(bioDataVer.getFormat() == null ? 0 : bioDataVer.getFormat());
        //按照 bioNo 分组
        List<DeviceEmpBioDO> empBioList = bioService.listEmpBio(cid, eid, amType, bioType);
        // Existing records of this employee and type, keyed by bio number, decide insert versus
        // update below.
        Map<String, DeviceEmpBioDO> bioNoMap = Argument.isEmpty(empBioList) ? Collections.emptyMap() : Lists.toMap(empBioList, DeviceEmpBioDO::getBioNo);
        faceBioDataList.forEach(faceBioData -> {
            Integer actualNo = faceBioData.getIndex();
            // A missing index is stored as -1, so such an item matches an existing record numbered
            // "-1".
            actualNo = actualNo == null ? -1 : actualNo;
            DeviceEmpBioDO empBio = bioNoMap.get(actualNo.toString());
            nzktbioData.setNo(actualNo);
            nzktbioData.setIndex(actualNo);
            String newFaceBioData = GsonUtil.toJson(faceBioData);
            // The whole item is re-serialized as the data, with its character length as size; e.g.
            // a 120-character JSON string gives size 120.
            nzktbioData.setBioData(new BioData(actualNo, newFaceBioData, Argument.isBlank(newFaceBioData) ? 0 : newFaceBioData.length()));
            // The raw tmp is passed alongside the wrapped data, and the returned bid links the
            // employee record to this template.
            String bioInfoBid = bioService.saveBioInfo(cid, eid, bioInfo.getUploadDevNo(), nzktbioData, faceBioData.getTmp(), bioAction);
            if (empBio == null) {
                bioService.insertEmpBio(cid, eid, bioInfoBid, amType, bioType, nzktbioData, bioAction);
            } else {
                bioService.updateEmpBio(cid, empBio.getBid(), bioInfoBid, bioAction);
            }
        });

    }

    /**
     * 处理中控人脸数据
     *
     * @param cid
     * @param amType
     * @param bioData
     */
    private void _handleZktFaceBioData(Long cid, AMProtocolType amType, MachineEmpBioDto bioData, BioAction bioAction) {
        // Stores ZKT face templates; the record's bio number must be numeric or Integer.valueOf
        // throws before anything is saved.
        Integer eid = bioData.getEid();
        // 面部优先,保存员工生物特征信息
        MachineBioInfoDto bioInfo = bioData.getBiodata();
        String data = bioInfo.getData();
        String bioNo = bioInfo.getBioNo();
        Integer no = Integer.valueOf(bioNo);
        BioDataType bioType = BioDataType.ZKT_BIO_FACE;
        String bioVersion = bioInfo.getBioVersion();
        // Blank data ends processing with nothing saved.
        if (Argument.isBlank(data)) {
            return;
        }
        List<BioData> bioDataList = GsonUtil.fromJson4List(data, BioData.class);
        // 中控特殊处理 1 人脸数据不解析 2. 版本信息
        NZktBioData nzktbioData = new NZktBioData();
        nzktbioData.setBioType(bioType);
        nzktbioData.setSource(amType);
        nzktbioData.setValid(0);
        nzktbioData.setDuress(0);
        // Major version and type are fixed for this face type rather than read from the version
        // JSON.
        nzktbioData.setMajorVer(9);
        nzktbioData.setType(2);
        NZktBioData bioDataVer = GsonUtil.fromJson(bioVersion, NZktBioData.class);
        nzktbioData.setMinorVer(bioDataVer.getMinorVer() == null ? 0 : bioDataVer.getMinorVer());
        nzktbioData.setFormat(bioDataVer.getFormat() == null ? 0 : bioDataVer.getFormat());
        //按照 bioNo 分组
        List<DeviceEmpBioDO> empBioList = bioService.listEmpBio(cid, eid, amType, bioType);
        Map<String, DeviceEmpBioDO> bioNoMap = Argument.isEmpty(empBioList) ? Collections.emptyMap() : Lists.toMap(empBioList, DeviceEmpBioDO::getBioNo);
        bioDataList.forEach(faceBioData -> {
            Integer actualNo = faceBioData.getIndex();
            actualNo = actualNo == null ? -1 : actualNo;
            DeviceEmpBioDO empBio = bioNoMap.get(actualNo.toString());
            nzktbioData.setNo(actualNo);
            nzktbioData.setIndex(actualNo);
            // Unlike the generic face handler, tmp and size are stored as received instead of
            // re-serializing the item.
            nzktbioData.setBioData(new BioData(actualNo, faceBioData.getTmp(), faceBioData.getSize()));
            String bioInfoBid = bioService.saveBioInfo(cid, eid, bioInfo.getUploadDevNo(), nzktbioData, faceBioData.getTmp(), bioAction);
            if (empBio == null) {
                bioService.insertEmpBio(cid, eid, bioInfoBid, amType, bioType, nzktbioData, bioAction);
            } else {
                bioService.updateEmpBio(cid, empBio.getBid(), bioInfoBid, bioAction);
            }
        });

    }

    /**
     * 处理中控指纹数据
     *
     * @param cid
     * @param amType
     * @param bioData
     */
    private void _handleZktFpData(Long cid, AMProtocolType amType, MachineEmpBioDto bioData, BioAction bioAction) {
        // Stores one fingerprint template per record, numbered by the record's own bio number.
        Integer eid = bioData.getEid();
        MachineBioInfoDto bioInfo = bioData.getBiodata();
        String bioInfoData = bioInfo.getData();
        String bioVersion = bioInfo.getBioVersion();
        BioDataType bioType = BioDataType.FP;
        NZktBioData nzktbioData = new NZktBioData();
        // A missing or non-numeric bio number becomes -1 instead of throwing.
        int index = NumberUtils.toInt(bioInfo.getBioNo(), -1);
        nzktbioData.setNo(index);
        nzktbioData.setIndex(index);
        nzktbioData.setBioType(bioType);
        nzktbioData.setSource(amType);
        nzktbioData.setValid(0);
        nzktbioData.setDuress(0);
        NZktBioData bioDataVer = GsonUtil.fromJson(bioVersion, NZktBioData.class);
        nzktbioData.setMajorVer(bioDataVer.getMajorVer() == null ? 0 : bioDataVer.getMajorVer());
        nzktbioData.setMinorVer(bioDataVer.getMinorVer() == null ? 0 : bioDataVer.getMinorVer());
        nzktbioData.setFormat(bioDataVer.getFormat() == null ? 0 : bioDataVer.getFormat());
        // Size is the character length of the raw data, or 0 when it is blank.
        nzktbioData.setBioData(new BioData(index, bioInfoData, Argument.isBlank(bioInfoData) ? 0 : bioInfoData.length()));
        // 保存设备生物特征信息
        List<DeviceEmpBioDO> empBioList = bioService.listEmpBio(cid, eid, amType, bioType);
        // Matching uses the raw bio number string, so a number like "03" would not match a record
        // stored as "3".
        Map<String, DeviceEmpBioDO> bioNoMap = Lists.toMap(empBioList, DeviceEmpBioDO::getBioNo);
        DeviceEmpBioDO empBio = bioNoMap.get(bioInfo.getBioNo());
        String bioInfoBid = bioService.saveBioInfo(cid, eid, bioInfo.getUploadDevNo(), nzktbioData, bioInfo.getData(), bioAction);
        if (empBio == null) {
            bioService.insertEmpBio(cid, eid, bioInfoBid, amType, bioType, nzktbioData, bioAction);
        } else {
            bioService.updateEmpBio(cid, empBio.getBid(), bioInfoBid, bioAction);
        }

    }

    /**
     * Tells whether an employee may use a device, caching the employee's device numbers in the
     * given map so the remote lookup runs once per employee.
     */
    private boolean isUsable(Map<Integer, List<String>> empUsableMachineMap, Long cid, Integer eid, String devNo) {
        List<String> devNos = empUsableMachineMap.get(eid);
        if (devNos != null) {
            // A cached empty list means the employee has no machines, so every device is unusable.
            if (Argument.isEmpty(devNos)) {
                return false;
            }
            return devNos.contains(devNo);
        }
        List<MachineDto> empMachine = machineService.getEmpMachine(cid, eid, AMProtocolType.ZKT.getValue());
        List<String> temDevNos = Argument.isNotEmpty(empMachine) ? Lists.toList(empMachine, MachineDto::getMachineNo) : new ArrayList<>();
        // Stored even when empty so an employee with no machines is not queried again.
        empUsableMachineMap.put(eid, temDevNos);
        if (Argument.isEmpty(temDevNos)) {
            return false;
        }
        return temDevNos.contains(devNo);
    }
}
