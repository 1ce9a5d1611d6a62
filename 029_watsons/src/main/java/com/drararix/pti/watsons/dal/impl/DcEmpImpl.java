/*
 * Supplies employees to the sync framework through IOtherEmp. listEmp reads two dates from the
 * callback parameters: "date" for the employee query and "sexDate" for the sex query. It indexes
 * the sex records by employee code and drops employees with a blank code. Before each employee is
 * mapped, handleDefaultSF overwrites three yes/no flags on it, using eid sets and an
 * employee-code-to-eid map from the same callback map. Because the flags are set first, they land
 * in the extra data map.
 */
package com.drararix.pti.watsons.dal.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.other.facade.IOtherEmp;
import com.drararix.pti.esb.other.model.dto.req.emp.OtherListEmpDTO;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherEmpGetRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherListEmpRespDTO;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.utils.BeanCommonUtils;
import com.drararix.pti.watsons.config.DcConfig;
import com.drararix.pti.watsons.core.sync.DcDeptEmpService;
import com.drararix.pti.watsons.core.sync.WatsonsDeptEmpService;
import com.drararix.pti.watsons.dal.model.DcEmpInfo;
import com.drararix.pti.watsons.dal.model.WatsonsSexInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 屈臣氏员工信息
 */
@Service
public class DcEmpImpl implements IOtherEmp {

    private static final Logger log = LoggerFactory.getLogger(DcEmpImpl.class);


    @Autowired
    private DcDeptEmpService dcDeptEmpService;

    /**
     * Used only for the sex lookup; employee rows come from dcDeptEmpService.
     */
    @Autowired
    private WatsonsDeptEmpService watsonsDeptEmpService;

    @Autowired
    private DcConfig dcConfig;


    @Override
    public Response<OtherListEmpRespDTO> listEmp(OtherListEmpDTO req, CallSyncParamDTO param) {
        Map<String, Object> callbackParams = param.getCallbackParams();
        String dateTime = MapUtils.getString(callbackParams, "date");
        String sexDateTime = MapUtils.getString(callbackParams, "sexDate");
        OtherListEmpRespDTO resp = new OtherListEmpRespDTO();
        List<DcEmpInfo> dcEmpInfos = dcDeptEmpService.queryDcEmp(dateTime);
        List<WatsonsSexInfo> watsonsSexInfos = watsonsDeptEmpService.queryWatsonsSex(sexDateTime);
        // Null sexes are filtered out first because Collectors.toMap throws on null values. For a
        // repeated employee code, the first record wins: records giving "1" then "2" keep "1".
        Map<String, String> watsonsSexMap = watsonsSexInfos.stream().filter(info -> info.getSex() != null).collect(Collectors.toMap(WatsonsSexInfo::getEmpCode, info -> info.getSex(), (k1, k2) -> k1));
        // An empty employee list returns an error even though the sex query has already run.
        if (Argument.isEmpty(dcEmpInfos)) {
            return Response.error();
        }
        log.error("屈臣氏dc人员数据总数={}", dcEmpInfos.size());
        // checkParam only rejects a blank employee code; every other field may be empty.
        List<OtherEmpGetRespDTO> respDTOList = dcEmpInfos.stream().filter(u -> checkParam(u)).map(item -> {
            String gender = null;
            if (Argument.isNotNull(watsonsSexMap.get(item.getEmpCode()))) {
                // Only "1" maps to 男; any other non-null value, such as "0" or "2", maps to 女. An
                // employee with no sex record keeps a null gender.
                gender = "1".equals(watsonsSexMap.get(item.getEmpCode())) ? "男" : "女";
            }
            // Mutates the queried DcEmpInfo in place, and must run before beanToMap below for the
            // flags to reach the extra data.
            handleDefaultSF(item, callbackParams);
            OtherEmpGetRespDTO getRespDTO = new OtherEmpGetRespDTO();
            getRespDTO.setCid(dcConfig.getCid());
            getRespDTO.setEmployeeCode(item.getEmpCode());
            // Only the department code is supplied; the department id is left as an empty string.
            getRespDTO.setDid("");
            getRespDTO.setDeptCode(item.getDept());
            getRespDTO.setMobileNumber(item.getPhone());
            getRespDTO.setFullName(item.getName());
            getRespDTO.setHiringStatus(item.getHiringStatus());
            getRespDTO.setGender(gender);
            Map<String, Object> extraMap = BeanCommonUtils.beanToMap(item);
            getRespDTO.setExtraDataMap(extraMap);
            return getRespDTO;
        }).collect(Collectors.toList());
        // As in the department feed, the count includes employees dropped for a blank code.
        resp.setTotalCount(dcEmpInfos.size());
        resp.setPageFetch(false);
        resp.setList(respDTOList);
        return Response.success(resp);
    }

    /**
     * The sets and the map are re-read from the callback map for every employee. The casts are
     * unchecked, so a wrong value type under these keys fails at runtime. If eid "E1" is only in
     * dchrList, the result is Dchr 是, Qyhrm 否, Sfpby 否.
     */
    private void handleDefaultSF(DcEmpInfo dcEmpInfo, Map<String, Object> callbackParams) {
        Set<String> dchrList = (Set<String>)MapUtils.getObject(callbackParams, "dchrList");
        Set<String> qyhrmList = (Set<String>) MapUtils.getObject(callbackParams, "qyhrmList");
        Set<String> sfpbyList = (Set<String>) MapUtils.getObject(callbackParams, "sfpbyList");
        Map<String, String> empBaseInfoMap = (Map<String, String>) MapUtils.getObject(callbackParams, "empBaseInfoMap");
        // If any of the three sets is missing or empty, or the eid map is absent, all flags keep
        // their incoming values.
        if (Argument.isEmpty(dchrList) || Argument.isEmpty(qyhrmList) || Argument.isEmpty(sfpbyList) || Argument.isNull(empBaseInfoMap)) {
            return;
        }
        // An employee code missing from empBaseInfoMap gives a null eid, which is then tested
        // against each set.
        String eid = empBaseInfoMap.get(dcEmpInfo.getEmpCode());
        log.error("根据员工工号={}，匹配到的eid信息={}", dcEmpInfo.getEmpCode(), eid);
        if (dchrList.contains(eid)) {
            dcEmpInfo.setDchr("是");
        } else {
            dcEmpInfo.setDchr("否");
        }
        if (qyhrmList.contains(eid)) {
            dcEmpInfo.setQyhrm("是");
        } else {
            dcEmpInfo.setQyhrm("否");
        }
        if (sfpbyList.contains(eid)) {
            dcEmpInfo.setSfpby("是");
        } else {
            dcEmpInfo.setSfpby("否");
        }
    }

    private boolean checkParam(DcEmpInfo dcEmpInfo) {
        if (Argument.isBlank(dcEmpInfo.getEmpCode())) {
            return false;
        }
        return true;
    }
}
