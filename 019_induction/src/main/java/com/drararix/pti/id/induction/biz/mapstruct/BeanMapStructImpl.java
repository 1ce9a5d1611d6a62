/*
 * Implements the device mapper as a Spring component that copies fields one by one. Save requests
 * and page requests become DeviceDO and DeviceQuery, and stored DeviceDO records become DeviceDto.
 * The page-list method reuses the single-record DTO conversion for each element. Every method
 * returns null for a null input.
 */
package com.drararix.pti.id.induction.biz.mapstruct;

import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.id.induction.dal.model.device.DeviceDO;
import com.drararix.pti.id.induction.dal.query.device.DeviceQuery;
import com.drararix.pti.id.induction.domain.dto.bs.DeviceDto;
import com.drararix.pti.id.induction.domain.request.device.DeviceQueryPageRequest;
import com.drararix.pti.id.induction.domain.request.device.DeviceSaveRequest;

import org.springframework.stereotype.Component;

@Component
public class BeanMapStructImpl implements BeanMapStruct {

    /**
     * Copies only cid, devNo, devName and belongToDid; bid, status and audit fields stay unset
     * here, and DeviceService stamps the audit ids later through initOperator.
     */
    @Override
    public DeviceDO transfer(DeviceSaveRequest deviceSaveRequest) {
        if (deviceSaveRequest == null) {
            return null;
        }

        DeviceDO deviceDO = new DeviceDO();

        deviceDO.setCid(deviceSaveRequest.getCid());
        deviceDO.setDevNo(deviceSaveRequest.getDevNo());
        deviceDO.setDevName(deviceSaveRequest.getDevName());
        deviceDO.setBelongToDid(deviceSaveRequest.getBelongToDid());

        return deviceDO;
    }

    /**
     * Copies every field the DTO takes from DeviceDO, including the creator and updater ids and
     * the create and modify times.
     */
    @Override
    public DeviceDto transfer(DeviceDO deviceDO) {
        if (deviceDO == null) {
            return null;
        }

        DeviceDto deviceDto = new DeviceDto();

        deviceDto.setCid(deviceDO.getCid());
        deviceDto.setBid(deviceDO.getBid());
        deviceDto.setDevNo(deviceDO.getDevNo());
        deviceDto.setDevName(deviceDO.getDevName());
        deviceDto.setDevStatus(deviceDO.getDevStatus());
        deviceDto.setGmtLastLogin(deviceDO.getGmtLastLogin());
        deviceDto.setBelongToDid(deviceDO.getBelongToDid());
        deviceDto.setCreateEid(deviceDO.getCreateEid());
        deviceDto.setCreateUid(deviceDO.getCreateUid());
        deviceDto.setUpdateEid(deviceDO.getUpdateEid());
        deviceDto.setUpdateUid(deviceDO.getUpdateUid());
        deviceDto.setGmtCreate(deviceDO.getGmtCreate());
        deviceDto.setGmtModified(deviceDO.getGmtModified());

        return deviceDto;
    }

    /**
     * Carries over the operator context, the paging settings (page index, size, count flag) and
     * the filter fields. orderBy is not among them, so DeviceService.pageList orders results only
     * if orderBy is set on the query separately.
     */
    @Override
    public DeviceQuery transfer(DeviceQueryPageRequest deviceQueryPageRequest) {
        if (deviceQueryPageRequest == null) {
            return null;
        }

        DeviceQuery deviceQuery = new DeviceQuery();

        deviceQuery.setOperatorEid(deviceQueryPageRequest.getOperatorEid());
        deviceQuery.setOperatorLanguage(deviceQueryPageRequest.getOperatorLanguage());
        deviceQuery.setOperatorTimeZone(deviceQueryPageRequest.getOperatorTimeZone());
        deviceQuery.setOperatorUid(deviceQueryPageRequest.getOperatorUid());
        deviceQuery.setCid(deviceQueryPageRequest.getCid());
        deviceQuery.setOperator(deviceQueryPageRequest.getOperator());
        deviceQuery.setNowPageIndex(deviceQueryPageRequest.getNowPageIndex());
        deviceQuery.setPageSize(deviceQueryPageRequest.getPageSize());
        deviceQuery.setCountOrNot(deviceQueryPageRequest.isCountOrNot());
        deviceQuery.setDevNo(deviceQueryPageRequest.getDevNo());
        deviceQuery.setDevName(deviceQueryPageRequest.getDevName());
        deviceQuery.setCreateEid(deviceQueryPageRequest.getCreateEid());
        deviceQuery.setUpdateEid(deviceQueryPageRequest.getUpdateEid());
        deviceQuery.setGmtCreateStart(deviceQueryPageRequest.getGmtCreateStart());
        deviceQuery.setGmtCreateEnd(deviceQueryPageRequest.getGmtCreateEnd());
        deviceQuery.setGmtModifiedStart(deviceQueryPageRequest.getGmtModifiedStart());
        deviceQuery.setGmtModifiedEnd(deviceQueryPageRequest.getGmtModifiedEnd());

        return deviceQuery;
    }

    /**
     * Builds a fresh PageList and appends each element converted by transfer(DeviceDO), keeping
     * the order; a null element becomes a null entry, and nothing beyond the elements is copied
     * from the source list.
     */
    @Override
    public PageList<DeviceDto> transferDevicePageList(PageList<DeviceDO> deviceDOPageList) {
        if (deviceDOPageList == null) {
            return null;
        }

        PageList<DeviceDto> pageList = new PageList<>();
        for (DeviceDO deviceDO : deviceDOPageList) {
            pageList.add(transfer(deviceDO));
        }

        return pageList;
    }

}
