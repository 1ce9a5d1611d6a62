/*
 * Supplies departments from DcDeptEmpService to the sync framework through IOtherDept. listDept
 * takes the query date from the sync call's callback parameters and fetches all departments for
 * it. It drops rows without a unit code and returns the rest in one response. Each unit code
 * serves as both department id and code, and each parent unit code as both parent id and parent
 * code. The status comes from the end date, and every source field is copied into the extra data
 * map. The root department id comes from DcConfig.
 */
package com.drararix.pti.watsons.dal.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.other.facade.IOtherDept;
import com.drararix.pti.esb.other.model.dto.req.org.OtherListDeptDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherGetDeptRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherListDeptRespDTO;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.utils.BeanCommonUtils;
import com.drararix.pti.watsons.config.DcConfig;
import com.drararix.pti.watsons.core.sync.DcDeptEmpService;
import com.drararix.pti.watsons.dal.model.DcDeptInfo;
import com.drararix.pti.watsons.util.DateUtils;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 屈臣氏部门数据
 */

@Service
public class DcDeptImpl implements IOtherDept {

    private static final Logger log = LoggerFactory.getLogger(DcDeptImpl.class);

    @Autowired
    private DcDeptEmpService dcDeptEmpService;

    @Autowired
    private DcConfig dcConfig;


    /**
     * Unlike WatsonsDeptImpl, the root id is read from configuration, and parent codes are passed
     * through unchanged.
     */
    @Override
    public String getRootDeptId() {
        return dcConfig.getDcRootDept();
    }

    @Override
    public Response<OtherListDeptRespDTO> listDept(OtherListDeptDTO req, CallSyncParamDTO paramDTO) {
        Map<String, Object> callbackParams = paramDTO.getCallbackParams();
        // MapUtils.getString yields null when the callback map or its "date" key is absent, and
        // that null is passed straight to the query.
        String dateTime = MapUtils.getString(callbackParams, "date");
        List<DcDeptInfo> list = dcDeptEmpService.queryDcDept(dateTime);
        // A null or empty result becomes an error response rather than a successful empty list.
        if (Argument.isEmpty(list)) {
            log.info("获取屈臣氏组织数据异常，未获取到组织信息");
            return Response.error();
        }
        // Blank unit codes are skipped because the unit code is the department's only identifier
        // in the response.
        List<OtherGetDeptRespDTO> respDTOList = list.stream().filter(item -> Argument.isNotBlank(item.getUnitCode())).map(item -> {

            OtherGetDeptRespDTO deptRespDTO = new OtherGetDeptRespDTO();
            deptRespDTO.setCid(dcConfig.getCid());
            deptRespDTO.setDeptName(item.getName());
            deptRespDTO.setODid(item.getUnitCode());
            deptRespDTO.setDeptCode(item.getUnitCode());
            deptRespDTO.setParentDeptCode(item.getParentUnitCode());
            deptRespDTO.setParentDeptId(item.getParentUnitCode());
            deptRespDTO.setDeptStatus(handleDeptStatus(item.getEndDate()));
            // The whole source bean, including fields with no dedicated DTO setter, travels on in
            // the extra data map.
            Map<String, Object> extraMap = BeanCommonUtils.beanToMap(item);
            deptRespDTO.setExtraDataMap(extraMap);
            return deptRespDTO;
        }).collect(Collectors.toList());
        OtherListDeptRespDTO resp = new OtherListDeptRespDTO();
        // totalCount counts every queried row, including those filtered out above. With 10 rows of
        // which 2 have blank codes, totalCount is 10 while the list holds 8.
        resp.setTotalCount(list.size());
        resp.setPageFetch(false);
        resp.setList(respDTOList);
        return Response.success(resp);
    }

    /**
     * A blank end date means effective. Otherwise the date is parsed as yyyyMMdd and is expired
     * only when strictly before today, so an end date of today stays effective and yesterday's is
     * expired.
     */
    private String handleDeptStatus(String endDate) {
        if (Argument.isNotBlank(endDate)) {
            LocalDate endLocalDate = DateUtils.string2LocalDate(endDate, "yyyyMMdd");
            LocalDate now = LocalDate.now();
            if (endLocalDate.isBefore(now)) {
                return "expired";
            }
        }
        return "effective";
    }

    /**
     * Standalone entry point that only prints today plus one month in DateUtils' default format;
     * listDept never calls it.
     */
    public static void main(String[] args) {
        LocalDate endLocalDate = LocalDate.now();
        LocalDate endMonthLocalDate = endLocalDate.plusMonths(1);
        System.out.println(DateUtils.localDate2String(endMonthLocalDate));
    }
}
