/*
 * Implements the batch access interface as thin HTTP wrappers over inherited httpPost, httpGet and
 * httpGetPage calls, passing cid through to each of them. Each method first checks its arguments
 * and returns an error response with no request if they fail. It then appends an endpoint path to
 * a shared prefix and sends either a Gson JSON body or a string query map.
 */
package com.drararix.pti.device.platform.hik.yunmou.api.access.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.platform.hik.yunmou.api.HikYunMouBaseService;
import com.drararix.pti.device.platform.hik.yunmou.api.access.IHikYunMouAccessBatch;
import com.drararix.pti.device.platform.hik.yunmou.bo.access.batch.HikYunMouRegisterPersonBO;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.batch.HikYunMouAccessBatchTaskDTO;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.batch.HikYunMouAccessBatchTaskDetailDTO;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.batch.HikYunMouRegisterPersonDTO;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouPageResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotEmpty;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("hikYunMouAccessBatchImpl")
public class HikYunMouAccessBatchImpl extends HikYunMouBaseService implements IHikYunMouAccessBatch {

    private static final Logger log = LoggerFactory.getLogger(HikYunMouAccessBatchImpl.class);

    /**
     * HIK_YUM_MOU_DOMAIN is inherited from HikYunMouBaseService, and every endpoint below appends
     * its path to this prefix.
     */
    private static final String URL_PREFIX = HIK_YUM_MOU_DOMAIN + "/api/v1/community/access";

    @Override
    public HikYunMouResponse registerPerson(Long cid, HikYunMouRegisterPersonBO dto) {
        // A cid of zero or below, or a null dto, returns an error response and makes no HTTP call.
        if (Argument.isNotPositive(cid) || Argument.isNull(dto)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/persons";
        return this.httpPost(cid, url, GsonUtil.toJson(dto));
    }

    @Override
    public HikYunMouResponse registerPersonBatch(Long cid, @NotEmpty(message = "人员信息不能为空") List<HikYunMouRegisterPersonBO> dtoList) {
        if (Argument.isNotPositive(cid) || Argument.isNull(dtoList)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/persons/actions/batchAdd";
        Map<String, Object> bodyMap = new HashMap<>();
        // The list is wrapped under one key, so the body looks like {"personnel":[...]}.
        bodyMap.put("personnel", dtoList);
        return this.httpPost(cid, url, GsonUtil.toJson(bodyMap));
    }

    @Override
    public HikYunMouResponse updatePerson(Long cid, HikYunMouRegisterPersonBO dto) {
        if (Argument.isNotPositive(cid) || Argument.isNull(dto)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/persons/actions/update";
        return this.httpPost(cid, url, GsonUtil.toJson(dto));
    }

    @Override
    public HikYunMouResponse delete(Long cid, List<String> employeeNoList) {
        // Unlike registerPersonBatch, an empty employee list is rejected here.
        if (Argument.isNotPositive(cid) || Argument.isEmpty(employeeNoList)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/persons/actions/deletePersons";
        // The list is posted as a bare JSON array, for example ["E1","E2"], and not wrapped in an
        // object.
        return this.httpPost(cid, url, GsonUtil.toJson(employeeNoList));
    }

    @Override
    public HikYunMouPageResponse<HikYunMouRegisterPersonDTO> listPersonPage(Long cid, int pageNo, int pageSize) {
        // isNotPositive rejects 0, so paging starts at 1. For example, pageNo=1 with pageSize=10
        // passes, while pageNo=0 returns an error.
        if (Argument.isNotPositive(cid) || Argument.isNotPositive(pageNo) || Argument.isNotPositive(pageSize)) {
            return HikYunMouPageResponse.error("参数异常");
        }
        String url = URL_PREFIX + "/persons/actions/getPersons";
        Map<String, String> queryParams = new HashMap<>();
        // The query map holds strings, so the ints are concatenated with "", turning 2 into "2".
        queryParams.put("pageNo", pageNo + "");
        queryParams.put("pageSize", pageSize + "");
        // The DTO class tells httpGetPage how to parse the items in the returned page.
        return this.httpGetPage(cid, url, queryParams, HikYunMouRegisterPersonDTO.class);
    }

    @Override
    public HikYunMouResponse deliveredBatch(Long cid, List<String> deviceIdList, List<String> employeeNoList) {
        // Both lists must be non-empty, because delivery needs at least one device and one person.
        if (Argument.isNotPositive(cid) || Argument.isEmpty(deviceIdList) || Argument.isEmpty(employeeNoList)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/persons/actions/batchDelivered";
        Map<String, Object> bodyMap = new HashMap<>();
        // The body is sent as {"deviceList":[...],"employeeNoList":[...]}.
        bodyMap.put("deviceList", deviceIdList);
        bodyMap.put("employeeNoList", employeeNoList);
        return this.httpPost(cid, url, GsonUtil.toJson(bodyMap));
    }

    @Override
    public HikYunMouResponse<HikYunMouAccessBatchTaskDTO> getDeliveredResult(Long cid, String taskId) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(taskId)) {
            return HikYunMouResponse.error("参数异常");
        }
        String url = URL_PREFIX + "/persons/actions/getDeliveredResult";
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("taskId", taskId);
        // The single task result is parsed into HikYunMouAccessBatchTaskDTO.
        return this.httpGet(cid, url, queryParams, HikYunMouAccessBatchTaskDTO.class);
    }

    @Override
    public HikYunMouPageResponse<HikYunMouAccessBatchTaskDetailDTO> getDeliveredDetailResult(Long cid, String taskId, int pageNo, int pageSize) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(taskId) || Argument.isNotPositive(pageNo) || Argument.isNotPositive(pageSize)) {
            return HikYunMouPageResponse.error("参数异常");
        }
        // This uses the same path as getDeliveredResult and differs only in the added pageNo and
        // pageSize parameters and the paged parse.
        String url = URL_PREFIX + "/persons/actions/getDeliveredResult";
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("taskId", taskId);
        queryParams.put("pageNo", pageNo + "");
        queryParams.put("pageSize", pageSize + "");
        return this.httpGetPage(cid, url, queryParams, HikYunMouAccessBatchTaskDetailDTO.class);
    }

    /**
     * The instance is created with new rather than taken from Spring. It requests page 1 of 10
     * persons for cid 1 and prints the response as JSON.
     */
    public static void main(String[] args) {
        IHikYunMouAccessBatch accessBatch = new HikYunMouAccessBatchImpl();
        HikYunMouPageResponse<HikYunMouRegisterPersonDTO> resp = accessBatch.listPersonPage(1L, 1, 10);
        System.out.println(GsonUtil.toJson(resp));
    }
}
