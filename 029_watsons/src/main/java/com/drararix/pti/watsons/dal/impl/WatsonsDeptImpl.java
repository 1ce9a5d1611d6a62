/*
 * Supplies Watsons departments to the sync framework through IOtherDept under a fixed root id
 * "w0". listDept fetches departments for the callback parameter "date" and marks each as leaf or
 * not across the whole list. It then maps the rows with a unit code to DTOs, rewriting parent code
 * "1" to the root. Status allows a one-month grace after the end date, which is parsed as
 * yyyy-MM-dd. Every source field, including the computed leaf flag, is copied into the extra data
 * map.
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
import com.drararix.pti.watsons.config.WatsonsConfig;
import com.drararix.pti.watsons.core.sync.WatsonsDeptEmpService;
import com.drararix.pti.watsons.dal.model.WatsonsDeptInfo;
import com.drararix.pti.watsons.util.DateUtils;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
public class WatsonsDeptImpl implements IOtherDept {

    private static final Logger log = LoggerFactory.getLogger(WatsonsDeptImpl.class);

    @Autowired
    private WatsonsDeptEmpService watsonsDeptEmpService;

    @Autowired
    private WatsonsConfig watsonsConfig;

    @Override
    public String getRootDeptId() {
        // The same "w0" literal is substituted for parent code "1" in listDept, so both must
        // change together.
        return "w0";
    }

    @Override
    public Response<OtherListDeptRespDTO> listDept(OtherListDeptDTO req, CallSyncParamDTO paramDTO) {
        Map<String, Object> callbackParams = paramDTO.getCallbackParams();
        String dateTime = MapUtils.getString(callbackParams, "date");
        List<WatsonsDeptInfo> list = watsonsDeptEmpService.queryWatsonsDept(dateTime);
        if (Argument.isEmpty(list)) {
            log.info("获取屈臣氏组织数据异常，未获取到组织信息");
            return Response.error();
        }
        // Runs over the full list, including blank-code rows, and must precede mapping so that
        // leafUnit appears in the extra data.
        handleLeafUnit(list);
        List<OtherGetDeptRespDTO> respDTOList = list.stream().filter(item -> Argument.isNotBlank(item.getUnitCode())).map(item -> {
            // Parent "1" becomes "w0", attaching top-level units to the root; any other parent
            // code, such as "A10", is kept as is.
            String parentUnitCode = "1".equals(item.getParentUnitCode()) ? "w0" : item.getParentUnitCode();
            OtherGetDeptRespDTO deptRespDTO = new OtherGetDeptRespDTO();
            deptRespDTO.setCid(watsonsConfig.getCid());
            deptRespDTO.setDeptName(item.getName());
            deptRespDTO.setODid(item.getUnitCode());
            deptRespDTO.setDeptCode(item.getUnitCode());
            deptRespDTO.setParentDeptCode(parentUnitCode);
            deptRespDTO.setParentDeptId(parentUnitCode);
            deptRespDTO.setDeptStatus(handleDeptStatus(item.getEndDate()));
            Map<String, Object> extraMap = BeanCommonUtils.beanToMap(item);
            deptRespDTO.setExtraDataMap(extraMap);
            return deptRespDTO;
        }).collect(Collectors.toList());
        OtherListDeptRespDTO resp = new OtherListDeptRespDTO();
        // Counts all fetched rows, including those skipped for a blank unit code.
        resp.setTotalCount(list.size());
        resp.setPageFetch(false);
        resp.setList(respDTOList);
        return Response.success(resp);
    }

    /**
     * Expired only when the end date plus one month is strictly before today. An end date two
     * weeks ago stays effective; one two months ago is expired. plusMonths clamps to month end, so
     * the 31st followed by a 30-day month moves to the 30th.
     */
    private String handleDeptStatus(String endDate) {
        if (Argument.isNotBlank(endDate)) {
            LocalDate endLocalDate = DateUtils.string2LocalDate(endDate, "yyyy-MM-dd");
            LocalDate endMonthLocalDate = endLocalDate.plusMonths(1);
            LocalDate now = LocalDate.now();
            if (endMonthLocalDate.isBefore(now)) {
                return "expired";
            }
        }
        return "effective";
    }

    /**
     * A unit is a leaf when its code is not the parent code of any row in this list. For rows A
     * (parent 1), B (parent A) and C (parent A), the parents are {1, A}, so B and C get 1 and A
     * gets 0. Rows sharing a unit code all get the same flag.
     */
    private void handleLeafUnit(List<WatsonsDeptInfo> list) {
        Set<String> unitCodes = list.stream().map(WatsonsDeptInfo::getUnitCode).collect(Collectors.toSet());
        Set<String> parentUnitCodes = list.stream().map(WatsonsDeptInfo::getParentUnitCode).collect(Collectors.toSet());
        Set<String> leafUnit = new HashSet<>();
        unitCodes.forEach(unitCode -> {
            if (!parentUnitCodes.contains(unitCode)) {
                leafUnit.add(unitCode);
            }
        });
        list.forEach(watsonsDeptInfo -> {
           String unitCode = watsonsDeptInfo.getUnitCode();
           if (leafUnit.contains(unitCode)) {
               watsonsDeptInfo.setLeafUnit(1);
           } else {
               watsonsDeptInfo.setLeafUnit(0);
           }
        });
    }

    /**
     * Standalone entry point that prints today plus one month; listDept never calls it.
     */
    public static void main(String[] args) {
        LocalDate endLocalDate = LocalDate.now();
        LocalDate endMonthLocalDate = endLocalDate.plusMonths(1);
        System.out.println(DateUtils.localDate2String(endMonthLocalDate));
    }
}
