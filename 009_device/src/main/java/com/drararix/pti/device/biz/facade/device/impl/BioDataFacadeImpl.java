/*
 * Manages employees' biometric records for one company. It can copy records between protocol types
 * or between employees, read fingerprint and other bio data, and build a paged management view.
 * That view joins employee paging with work units, bio rows and IC card numbers. It also deletes
 * bio data while logging it and sending delete commands to devices, queues a sync-from-device
 * task, and purges older bio info rows. The class keeps no mutable fields, so calls share no
 * state. The paged view is the one call chain here: pageList4management goes to toEmpPage, which
 * filters by privilege through getPrivilegeEids before empPageList runs the actual employee query.
 */
package com.drararix.pti.device.biz.facade.device.impl;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.EmployeeRequest;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.cons.OptI18nKey;
import com.drararix.pti.device.biz.core.biodata.DeviceBioService;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.company.WorkUnitService;
import com.drararix.pti.device.biz.core.device.DeviceTaskService;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.machine.MachineService;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.biz.facade.device.IBioDataFacade;
import com.drararix.pti.device.biz.facade.device.dto.DevEmpBio4ManageData;
import com.drararix.pti.device.biz.facade.device.query.DevEmpBio4ManageQuery;
import com.drararix.pti.device.biz.facade.log.LogFacade;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.biodata.DeviceEmpBioDO;
import com.drararix.pti.device.dal.query.biodata.DeviceBioInfoQuery;
import com.drararix.pti.device.dal.query.biodata.DeviceEmpBioQuery;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpBioDataDto;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpFpDto;
import com.drararix.shared.control.api.privilege.PrivilegeCheckApi;
import com.drararix.shared.control.domain.dto.privilege.check.PrivilegeEmployeeCheckDTO;
import com.drararix.shared.control.domain.request.privilege.check.PrivilegeEmployeeCheck;
import com.drararix.time.device.domain.dto.machine.ICDto;
import com.drararix.time.device.domain.dto.machine.MachineDto;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.roaringbitmap.RoaringBitmap;
import org.roaringbitmap.model.BitMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service whose only fields are injected collaborators, so one instance can serve
 * concurrent calls without per-call state.
 */
@Slf4j
@Service("bioDataFacadeImpl")
public class BioDataFacadeImpl implements IBioDataFacade {

    /**
     * Turns data changes into device commands: employee commands in copyBioData(eid) and bio
     * delete commands in delBioData.
     */
    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;

    /**
     * Persistence for two linked tables: emp-bio rows, and bio info rows that emp-bio rows point
     * to through fkBioBid.
     */
    @Autowired
    private DeviceBioService bioService;

    @Autowired
    private MachineService machineService;

    @Autowired
    private EmployeeService employeeService;

    @Autowired
    private WorkUnitService workUnitService;

    @Autowired
    private CompanyService companyService;

    @Autowired
    private PrivilegeCheckApi privilegeCheckApi;

    @Autowired
    private DeviceTaskService taskService;

    @Autowired
    private LogFacade logFacade;

    /**
     * Returns an error Response only for missing arguments; every other path ends in success, even
     * when nothing was copied.
     */
    @Override
    public Response copyBioData(Long cid, AMProtocolType fromAmType, AMProtocolType toAmType, BioDataType bioDataType) {
        if (Argument.isNotPositive(cid) || fromAmType == null || toAmType == null || bioDataType == null) {
            return Response.error("缺少参数");
        }
        BioAction bioAction = BioAction.COPY_FROM_AM_TYPE;
        DeviceEmpBioQuery query = new DeviceEmpBioQuery();
        query.setCid(cid);
        query.setBioSource(fromAmType.getValue());
        query.setBioType(bioDataType.getValue());
        // Rows inserted during the loop carry toAmType as their source, while this query filters
        // on fromAmType. When the two types differ, new rows never enter the query and so cannot
        // shift later pages.
        query.setPageSize(500);
        int nowIndexPage = 0;
        // The assignment raises the page index before each fetch, so paging starts at 1. The loop
        // ends on an empty page or through the page-count check below.
        while ((nowIndexPage = nowIndexPage + 1) > 0) {
            query.setNowPageIndex(nowIndexPage);
            PageList<DeviceEmpBioDO> pageList = bioService.listPage(query);
            List<DeviceEmpBioDO> empBioList = pageList.getResult();
            if (Argument.isEmpty(empBioList)) {
                return Response.success();
            }
            empBioList.forEach(empBio -> {
                // 已存在目标设备类型的相关数据，不复制
                DeviceEmpBioDO hasBio = bioService.getEmpBio(cid, empBio.getEid(), toAmType, bioDataType);
                if (Argument.isNotNull(hasBio)) {
                    return;
                }
                // The info row is fetched by employee, source type and data type rather than
                // through the emp-bio row's fkBioBid.
                DeviceBioInfoDO bioInfo = bioService.getEmpBioInfo(cid, empBio.getEid(), fromAmType, bioDataType);
                if (Argument.isNull(bioInfo)) {
                    return;
                }
                bioInfo.bid();
                bioInfo.setGmtCreate(null);
                bioInfo.setBioSource(toAmType.getValue());
                bioInfo.setDataSource(bioAction.getValue());
                bioService.saveBioInfo(Collections.singletonList(bioInfo));

                // The page's own object is reused as the new record. Only bid, gmtCreate, source,
                // data source and the link change; eid, bio number and type are kept.
                empBio.bid();
                empBio.setGmtCreate(null);
                empBio.setBioSource(toAmType.getValue());
                empBio.setDataSource(bioAction.getValue());
                empBio.setFkBioBid(bioInfo.getBid());
                bioService.insertList(Collections.singletonList(empBio));
            });
            int pages = pageList.getPages();
            // With pages = 3, page 3 is processed, then 3 > 3 fails, so page 4 is fetched. The
            // loop then returns on an empty result, or breaks here once 4 > 3.
            if (nowIndexPage > pages) {
                break;
            }
        }
        return Response.success();
    }

    @Override
    public void copyBioData(Long cid, Integer fromEid, Integer toEid, BioAction bioAction) {
        if (Argument.isNotPositive(cid) || Argument.isNotPositive(fromEid) || Argument.isNotPositive(toEid)) {
            return;
        }
        if (fromEid.intValue() == toEid.intValue()) {
            return;
        }
        DeviceEmpBioQuery query = new DeviceEmpBioQuery();
        query.setCid(cid);
        query.setEid(fromEid);
        query.setPageSize(500);
        // Only one page of at most 500 rows is read, and no page index is set on the query.
        PageList<DeviceEmpBioDO> empBioList = bioService.listPage(query);
        if (Argument.isEmpty(empBioList)) {
            return;
        }
        empBioList.forEach(empBio -> {
            empBio.setEid(toEid);
            // Clearing id makes create insert a new row instead of updating the source employee's
            // row.
            empBio.setId(null);
            empBio.bid();
            empBio.setDataSource(BioAction.COPY_FROM_OLD_EID.name());
            bioService.create(empBio);
        });
        // 同步
        for (AMProtocolType amType : AMProtocolType.values()) {
            List<MachineDto> empMachineList = machineService.getEmpMachine(cid, toEid, amType.getValue());
            if (Argument.isEmpty(empMachineList)) {
                continue;
            }
            empMachineList.forEach(machineDto -> deviceCoreFacade.saveEmpCmd(cid, amType, machineDto.getMachineNo(),
                    Collections.singletonList(toEid), null, CmdAction.EID_CHANGE));
        }
    }

    /**
     * 指纹数据
     *
     * @param cid    必传
     * @param amType 必传
     * @param eid    必传
     * @param bioNo  必传
     */
    @Override
    public DeviceEmpFpDto getFp(Long cid, AMProtocolType amType, Integer eid, String bioNo) {
        // Integer.valueOf throws NumberFormatException when bioNo is not a whole number. Blank or
        // invalid arguments return null rather than throwing.
        if (Argument.isNotPositive(cid) || amType == null || Argument.isNotPositive(eid)
                || Argument.isBlank(bioNo)) {
            return null;
        }
        // The lookup is fixed to fingerprint data, unlike listBioData, which takes the data type
        // as a parameter.
        DeviceBioInfoDO bioInfo = bioService.findBioInfoByBioNo(cid, amType, BioDataType.FP, eid, Integer.valueOf(bioNo));
        if (bioInfo == null) {
            return null;
        }
        DeviceEmpFpDto dto = new DeviceEmpFpDto();
        dto.setAmType(amType.getValue());
        dto.setEid(eid);
        dto.setBioNo(bioInfo.getBioNo());
        dto.setData(bioInfo.getData());
        return dto;
    }

    @Override
    public List<DeviceEmpBioDataDto> listBioData(Long cid, AMProtocolType amType, BioDataType bioDataType, Integer eid, String bioNo) {
        // Returns null, not an empty list, both for invalid arguments and for no matches. Callers
        // must check for null.
        if (Argument.isNotPositive(cid) || amType == null || bioDataType == null || Argument.isNotPositive(eid)) {
            return null;
        }
        List<DeviceBioInfoDO> bioInfoList = new ArrayList<>();
        // A non-blank bioNo narrows the result to at most one record; otherwise all the employee's
        // records of that protocol and data type are listed.
        if (Argument.isNotBlank(bioNo)) {
            DeviceBioInfoDO bioInfo = bioService.findBioInfoByBioNo(cid, amType, bioDataType, eid, Integer.valueOf(bioNo));
            if (bioInfo != null) {
                bioInfoList = Collections.singletonList(bioInfo);
            }
        } else {
            bioInfoList = bioService.listEmpBioInfo(cid, eid, amType, bioDataType);
        }
        if (Argument.isEmpty(bioInfoList)) {
            return null;
        }
        return bioInfoList.stream().map(bioInfo -> {
            DeviceEmpBioDataDto dto = new DeviceEmpBioDataDto();
            dto.setAmType(amType.getValue());
            dto.setEid(eid);
            dto.setBioNo(bioInfo.getBioNo());
            dto.setData(bioInfo.getData());
            return dto;
        }).collect(Collectors.toList());
    }

    @Override
    public Page<DevEmpBio4ManageData> pageList4management(DevEmpBio4ManageQuery query) {
        Long cid = query.getCid();
        String amType = query.getAmType();
        List<Integer> eids = query.getEids();
        List<Integer> dids = query.getDids();
        long totalCount = query.getTotalCount();
        int pages = query.getPages();
        // 查询员工部分
        Page<EmployeeDto> empPage = toEmpPage(cid, query.getPrivilegeKey(), dids, eids, query.getNowPageIndex(), query.getPageSize(), query.isCountOrNot());
        int totalItem = empPage.getTotalItem();
        int totalPage = empPage.getTotalPage();
        // When the employee query returns no counts, the totals the caller already holds are
        // reused. For example, a totalItem of 0 with query totalCount 120 reports 120.
        if (totalItem <= 0 && totalCount > 0) {
            totalItem = (int) totalCount;
        }
        if (totalPage <= 0 && pages > 0) {
            totalPage = pages;
        }
        Page<DevEmpBio4ManageData> respPage = new Page<>(totalItem, totalPage, query.getPageSize());
        //团队；指纹/人脸/门禁卡/掌静脉
        List<EmployeeDto> list = empPage.getList();
        if (Argument.isEmpty(list)) {
            return respPage;
        }
        // The eid list is rebuilt from the employees actually on this page, so later lookups cover
        // only those employees, not the whole filter.
        eids = list.stream().map(EmployeeDto::getEid).distinct().collect(Collectors.toList());
        //团队
        Map<String, WorkUnitDto> unitMap = workUnitService.listByDids2Map(cid, Lists.toList(list, EmployeeDto::getDid));
        //指纹（bio_type: FP）/人脸（bio_type: FACE, zkt_bio_face）/掌静脉（bio_type: bio_photo） 是否已录入
        Map<Integer, List<DeviceEmpBioDO>> empBioMap = bioService.listByEids(cid, amType, eids);
        //门禁卡 卡号
        Map<Integer, List<ICDto>> empIcMap = machineService.getEmpIc(cid, eids);
        String imageDomain = companyService.getImageDomain();
        List<DevEmpBio4ManageData> data = new ArrayList<>();
        list.forEach(emp -> {
            Integer eid = emp.getEid();
            // An amType not known to the enum is still shown, with the raw string as its
            // description.
            AMProtocolType anEnum = AMProtocolType.getEnum(amType);
            String amDesc = anEnum == null ? amType : anEnum.getDesc();
            DevEmpBio4ManageData dto = new DevEmpBio4ManageData(amType, amDesc, eid, emp.getFullName(), emp.getEmployeeCode());
            WorkUnitDto workUnitDto = unitMap.get(emp.getDid());
            if (workUnitDto != null) {
                dto.setDeptName(workUnitDto.getName());
            }
            List<DeviceEmpBioDO> bioList = empBioMap.get(eid);
            // Groups the employee's bio rows by type so each presence check below is a single map
            // lookup.
            Map<String, List<DeviceEmpBioDO>> bioTypeMap = Argument.isEmpty(bioList) ? Collections.EMPTY_MAP : bioList
                    .stream()
                    .collect(Collectors.groupingBy(DeviceEmpBioDO::getBioType));

            List<DeviceEmpBioDO> bioDataList = bioTypeMap.get(BioDataType.FP.getValue());
            boolean hasFp = false;
            if (Argument.isNotEmpty(bioDataList)) {
                hasFp = true;
            }
            // Two types count as face data here: FACE and ZKT_BIO_FACE.
            bioDataList = bioTypeMap.get(BioDataType.FACE.getValue());
            List<DeviceEmpBioDO> zktBioFaceList = bioTypeMap.get(BioDataType.ZKT_BIO_FACE.getValue());
            boolean hasFace = false;
            if (Argument.isNotEmpty(bioDataList) || Argument.isNotEmpty(zktBioFaceList)) {
                hasFace = true;
            }
            bioDataList = bioTypeMap.get(BioDataType.BIO_PHOTO.getValue());
            boolean hasBioPhoto = false;
            String hasBioPhotoStr = "未录入";
            // Any BIO_PHOTO row also sets hasFace. A photo URL, made by joining imageDomain and
            // the info data, is only produced when an info record exists; otherwise the text stays
            // "未录入".
            if (Argument.isNotEmpty(bioDataList)) {
                hasFace = true;
                DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfo(cid, eid, anEnum, BioDataType.BIO_PHOTO);
                if (empBioInfo != null) {
                    hasBioPhoto = true;
                    hasBioPhotoStr = imageDomain + empBioInfo.getData();
                }
            }
            dto.setHasFp(hasFp);
            dto.setHasFace(hasFace);
            dto.setHasBioPhoto(hasBioPhoto, hasBioPhotoStr, hasBioPhotoStr);

            List<ICDto> icDtos = empIcMap.get(eid);
            if (Argument.isNotEmpty(icDtos)) {
                // Several IC numbers are joined into one string using "、" as the separator.
                dto.setIcInfos(StringUtils.join(icDtos.stream().map(ICDto::getIcNo).collect(Collectors.toList()), "、"));
            }
            // The row's bid is the eid as text, or an empty string when eid is not positive.
            dto.setBid(Argument.isNotPositive(eid) ? "" : eid.toString());
            data.add(dto);
        });
        respPage.setList(data);
        return respPage;
    }

    @Override
    public void delBioData(Long cid, String amType, List<BioDataType> bioDataTypeList, List<Integer> eids, Long operatorUid, Integer operatorEid) {
        // 数据校验
        if (Argument.isNotPositive(cid) || Argument.isEmpty(bioDataTypeList) || Argument.isEmpty(eids)) {
            return;
        }
        bioDataTypeList.forEach(item -> {
            eids.forEach(eid -> {
                // amType is turned into an enum only for the lookup here; deviceCoreFacade still
                // receives the raw string.
                List<DeviceEmpBioDO> empBioList = bioService.listEmpBio(cid, eid, AMProtocolType.getEnum(amType), item);
                if (Argument.isEmpty(empBioList)) {
                    return;
                }
                // 生成操作日志
                logFacade.noteLog(cid, operatorUid, operatorEid, OptI18nKey.PATH_ATTENDANCE_FACE_WITH_FP_MANAGEMENT,
                        item.getDesc(), OptI18nKey.TYPE_DEL, null, null, empBioList, "已删除");
                // 删除生物数据记录
                bioService.deleteByBidList(cid, Lists.toList(empBioList, BaseDO::getBid));
                // 生成相关命令进行删除
                List<String> indexList = empBioList.stream().map(DeviceEmpBioDO::getBioNo).collect(Collectors.toList());
                deviceCoreFacade.delBioData(cid, amType, eid, item, indexList, CmdAction.DEL_BIO_DATA);
            });
        });

    }

    @Override
    public void syncBioFromDevice(Long cid, String amType, String devNo) {
        // Only queues a task, with no argument checks; the transfer itself happens wherever that
        // task type is run.
        taskService.createTask(cid, TaskType.SYNC_BIO_FROM_DEVICE, amType, devNo);
    }

    @Override
    public void deleteRealHisByBioData(Long cid, AMProtocolType amType, List<BioDataType> bioTypeList, LocalDate deadLine) {
        if (Argument.isNotPositive(cid) || amType == null || Argument.isNull(deadLine)) {
            throw new BizException("参数异常");
        }
        DeviceEmpBioQuery query = new DeviceEmpBioQuery();
        query.setCid(cid);
        if (Argument.isNotEmpty(bioTypeList)) {
            query.setBioTypes(bioTypeList.stream().map(BioDataType::getValue).collect(Collectors.toList()));
        }
        query.setBioSource(amType.getValue());
        query.setPageSize(500);
        int nowPageIndex = 0;
        do {
            nowPageIndex += 1;
            query.setNowPageIndex(nowPageIndex);
            PageList<DeviceEmpBioDO> pageList = bioService.listPage(query);
            // Only info rows are deleted while paging, so the emp-bio pages being read never
            // shrink or shift.
            if (Argument.isEmpty(pageList) || Argument.isEmpty(pageList.getResult())) {
                break;
            }
            long pages = pageList.getPages();
            List<DeviceEmpBioDO> tempData = pageList.getResult();
            // Rows whose bioType does not map to a known enum value are skipped.
            tempData.stream().filter(i -> BioDataType.getEnum(i.getBioType()) != null).forEach(item -> {
                DeviceBioInfoQuery bioInfoQuery = new DeviceBioInfoQuery();
                bioInfoQuery.setCid(cid);
                bioInfoQuery.setEid(item.getEid());
                bioInfoQuery.setBioSource(item.getBioSource());
                bioInfoQuery.setBioType(item.getBioType());
                bioInfoQuery.setBioNo(item.getBioNo());
                List<DeviceBioInfoDO> bioInfoList = bioService.listBioInfo(bioInfoQuery);
                if (Argument.isEmpty(bioInfoList)) {
                    return;
                }
                // An info row survives if the emp-bio row points to it through fkBioBid, or if it
                // was created after deadLine. One created on deadLine itself is deleted; one
                // created the next day is kept. Each info row must have gmtCreate set.
                List<String> delBioInfoBids = bioInfoList.stream()
                        .filter(bioInfo -> !(StringUtils.equals(item.getFkBioBid(), bioInfo.getBid()) || (bioInfo.getGmtCreate().toLocalDate().isAfter(deadLine))))
                        .map(BaseDO::getBid).collect(Collectors.toList());
                if (Argument.isNotEmpty(delBioInfoBids)) {
                    bioService.doRealDeleteBioInfo(cid, delBioInfoBids);
                }
            });
            // Works the same way as the page-count check in copyBioData.
            if (nowPageIndex > pages) {
                break;
            }
        } while (true);
    }

    /**
     * With a privilege key, requested eids are reduced to those the key allows. For example, a
     * permission set {1,2,3} with request [3,4,3] gives [3], while [4] throws. With no requested
     * eids, every permitted eid is used. A blank key applies no filter.
     */
    private Page<EmployeeDto> toEmpPage(Long cid, String privilegeKey, List<Integer> dids, List<Integer> eids, int nowPageIndex, int pageSize, boolean countOrNot) {
        boolean isPrivilegeKey = Argument.isNotBlank(privilegeKey);
        if (isPrivilegeKey) {
            List<Integer> privilegeEids = getPrivilegeEids(cid, privilegeKey);
            if (Argument.isEmpty(privilegeEids)) {
                // getPrivilegeEids returns null both for a missing bitmap and for an empty one,
                // and both end up here as "no permission".
                throw new BizException("当前没有员工数据权限");
            }
            if (Argument.isNotEmpty(eids)) {
                HashSet<Integer> privilegeEidSet = new HashSet<>(privilegeEids);
                eids = eids.stream().filter(privilegeEidSet::contains).distinct().collect(Collectors.toList());
                if (Argument.isEmpty(eids)) {
                    throw new BizException("当前没有员工数据权限");
                }
            } else {
                eids = privilegeEids;
            }
        }
        return empPageList(cid, dids, eids, nowPageIndex, pageSize, countOrNot);
    }

    /**
     * Always excludes employees whose hiring status is Terminated, whatever eid or did filter is
     * given.
     */
    private Page<EmployeeDto> empPageList(Long cid, List<Integer> dids, List<Integer> eids, int nowPageIndex,
                                          int pageSize, boolean countOrNot) {
        EmployeeRequest empReq = new EmployeeRequest();
        empReq.setCid(cid);
        empReq.setEids(eids);
        empReq.setDids(dids);
        empReq.setNowPageIndex(nowPageIndex);
        empReq.setPageSize(pageSize);
        empReq.setCountOrNot(countOrNot);
        empReq.addUnHiringStatusList(HiringStatusEnum.Terminated.name());
        return employeeService.pageList(empReq);
    }

    /**
     * Asks the privilege service for the permitted employees as a bitmap and turns it into an eid
     * list. A failed response is logged and rethrown as BizException with the service's message.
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
        // Logs only the number of eids, not the ids themselves.
        log.info("获取到员工数据权限下的eid cid: {} , privilegeKey: {} eid_size : {}", cid, privilegeKey, Argument.isEmpty(eids) ? 0 : eids.size());
        if (Argument.isEmpty(eids)) {
            return null;
        }
        return eids;
    }
}
