/*
 * Declares person registration, deletion and listing calls, plus pushing persons to devices and
 * reading back the outcome. Every method takes a Long cid first. Listing and delivery detail are
 * paged through pageNo and pageSize, and delivery results are looked up by a taskId string.
 */
package com.drararix.pti.device.platform.hik.yunmou.api.access;

import com.drararix.pti.device.platform.hik.yunmou.bo.access.batch.HikYunMouRegisterPersonBO;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.batch.HikYunMouAccessBatchTaskDTO;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.batch.HikYunMouAccessBatchTaskDetailDTO;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.batch.HikYunMouRegisterPersonDTO;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouPageResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

import java.util.List;

public interface IHikYunMouAccessBatch {

    HikYunMouResponse registerPerson(Long cid, HikYunMouRegisterPersonBO dto);

    HikYunMouResponse registerPersonBatch(Long cid, List<HikYunMouRegisterPersonBO> dtoList);

    HikYunMouResponse updatePerson(Long cid, HikYunMouRegisterPersonBO dto);

    HikYunMouResponse delete(Long cid, List<String> employeeNoList);

    HikYunMouPageResponse<HikYunMouRegisterPersonDTO> listPersonPage(Long cid, int pageNo, int pageSize);

    /**
     * The device list and the employee number list are passed together in one call.
     */
    HikYunMouResponse deliveredBatch(Long cid, List<String> deviceList, List<String> employeeNoList);

    HikYunMouResponse<HikYunMouAccessBatchTaskDTO> getDeliveredResult(Long cid, String taskId);

    /**
     * This is the paged form of getDeliveredResult for the same taskId.
     */
    HikYunMouPageResponse<HikYunMouAccessBatchTaskDetailDTO> getDeliveredDetailResult(Long cid, String taskId, int pageNo, int pageSize);
}
