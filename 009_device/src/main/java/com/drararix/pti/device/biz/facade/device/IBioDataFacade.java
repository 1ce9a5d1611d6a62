/*
 * Declares biodata operations for device employees: copying data between protocol types or between
 * two targets, reading one fingerprint, listing and paging biodata, deleting it, syncing it from a
 * device, and purging old real-time records and commands by date.
 */
package com.drararix.pti.device.biz.facade.device;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.facade.device.dto.DevEmpBio4ManageData;
import com.drararix.pti.device.biz.facade.device.query.DevEmpBio4ManageQuery;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpBioDataDto;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpFpDto;

import java.time.LocalDate;
import java.util.List;

public interface IBioDataFacade {

    /**
     * Copies one BioDataType from devices of the source protocol to the target protocol and
     * reports the outcome in a Response. The overload below returns nothing.
     */
    Response copyBioData(Long cid, AMProtocolType sourceDeviceType, AMProtocolType targetDeviceType, BioDataType biodataType);

    /**
     * 员工生物数据迁移
     */
    void copyBioData(Long cid, Integer from, Integer to, BioAction action);

    /**
     * Finds a single fingerprint record by company, protocol, eid and uid.
     */
    DeviceEmpFpDto getFp(Long cid, AMProtocolType amProtocolType, Integer eid, String uid);

    /**
     * 获取员工生物信息
     */
    List<DeviceEmpBioDataDto> listBioData(Long cid, AMProtocolType type, BioDataType bioDataType, Integer did, String timeDeviceBid);

    /**
     * 生物数据列表
     */
    Page<DevEmpBio4ManageData> pageList4management(DevEmpBio4ManageQuery query);

    /**
     * 删除设备人员生物信息
     */
    void delBioData(Long cid, String deviceBid, List<BioDataType> bioDataTypes, List<Integer> eids, Long adminId, Integer did);

    /**
     * 从设备同步人员生物信息
     *
     * @param cid
     * @param deviceBid
     * @param empBid
     */
    void syncBioFromDevice(Long cid, String deviceBid, String empBid);

    /**
     * 删除超过一定日期实时数据和提交指令(设备维度)
     */
    void deleteRealHisByBioData(Long cid, AMProtocolType amType, List<BioDataType> bioDataTypes, LocalDate dt);
}
