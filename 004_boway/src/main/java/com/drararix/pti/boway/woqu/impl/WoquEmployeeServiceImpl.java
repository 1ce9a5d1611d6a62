/*
 * Carries out employee operations against the HR common employee API and the employee remote.
 * removeEmployees sends a dimission request. createNewEmployee and updateEmployee convert the BO
 * to a DTO, write it through the remote and then read the employee back by employee number to get
 * the eid. getEmpByEids reads all pages of a list query and converts each record to WoquEmpDTO by
 * a JSON round trip in mapping.
 */
package com.drararix.pti.boway.woqu.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.query.center.api.HrEmployeeQueryApi;
import com.drararix.pti.boway.biz.bo.WoquEmpBO;
import com.drararix.pti.boway.biz.bo.WoquPositionBO;
import com.drararix.pti.boway.mapstruct.NcObjConverter;
import com.drararix.pti.boway.remote.IWoquEmployeeRemote;
import com.drararix.pti.boway.remote.dto.WoquEmpDTO;
import com.drararix.pti.boway.util.DateUtils;
import com.drararix.pti.boway.woqu.IWoquEmployeeService;
import com.drararix.shared.user.api.UserApi;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquEmployeeServiceImpl implements IWoquEmployeeService {
    private static final Logger log = LoggerFactory.getLogger(WoquEmployeeServiceImpl.class);

    /**
     * Used for creating, updating and finding single employees by code.
     */
    @Autowired
    private IWoquEmployeeRemote woquEmployeeRemote;

    @Autowired
    private UserApi userApi;

    @Autowired
    private HrEmployeeQueryApi hrEmployeeQueryApi;

    /**
     * Used directly for dimission requests and for the paged list query in getEmpByEids.
     */
    @Resource
    private HrCommonEmployeeApi hrCommonEmployeeApi;

    @Override
    public Boolean removeEmployees(Long cid, Integer eid, String employeeCode, String leaveTime) {
        // Builds a dimission request with a fixed reason and type. The same parsed date from
        // leaveTime serves as both the last-work day and the leave date.
        CommonEmployeeDimissionRequest request = new CommonEmployeeDimissionRequest();
        request.setCid(cid);
        request.setEid(eid);
        request.setEmployeeCode(employeeCode);
        request.setDimissionReason("incompetent");
        request.setDimissionType("voluntary");
        LocalDate startDate = DateUtils.handleYctimeTwo(leaveTime);
        request.setGmtLastWork(startDate);
        request.setGmtLeave(startDate);
        log.info("removeEmployees----> {}" + JsonUtil.toJson(request));
        Response response = hrCommonEmployeeApi.dimission(request);
        // Returns false on failure after logging the API message. Otherwise it logs the code and
        // returns true, the response's success flag.
        if (!response.isSuccess()) {
            log.error(employeeCode + "WoquEmployeeRemoteCloudService_removeEmployees:请求失败，失败原因：" + response.getMsg());
            return false;
        } else {
            log.error(employeeCode + "WoquEmployeeRemoteCloudService_removeEmployees:success：" + employeeCode);
        }
        return response.isSuccess();
    }

    /**
     * 创建一个新的人员
     *
     * @param otherWoquEmpBO
     * @param woquLinkPositionList
     * @return
     */
    @Override
    public Integer createNewEmployee(WoquEmpBO otherWoquEmpBO, List<WoquPositionBO> woquLinkPositionList) {
        // The remote create returns nothing here, so the eid is found afterwards by employee
        // number and written onto the passed BO. If that lookup finds nothing, the BO's existing
        // eid, which may be null, is returned.
        WoquEmpDTO woquEmpDTO = NcObjConverter.linkEmpBO2WoquEmpDTO(otherWoquEmpBO);

        long sTime1 = System.currentTimeMillis();
        woquEmployeeRemote.createNewEmployee(woquEmpDTO, otherWoquEmpBO, woquLinkPositionList);
        long endTime1 = System.currentTimeMillis();
        log.error("syncInEmp--创建一个人员-createNewEmployee-执行时间:" + (endTime1 - sTime1));

        long sTime2 = System.currentTimeMillis();
        // The create call and this lookup are each timed in milliseconds and logged separately.
        WoquEmpDTO dto = this.getEmployeeDetailByEmployeeCode(otherWoquEmpBO.getCid(), otherWoquEmpBO.getEmployeeNumber());
        long endTime2 = System.currentTimeMillis();
        log.error("syncInEmp--创建一个人员-getEmployeeDetailByEmployeeCode-执行时间:" + (endTime2 - sTime2));
        if (dto != null) {
            otherWoquEmpBO.setEid(dto.getEid());
        }
        return otherWoquEmpBO.getEid();
    }

    /**
     * 根据工号查询详情
     *
     * @param cid
     * @param employeeCode
     * @return
     */
    @Override
    public WoquEmpDTO getEmployeeDetailByEmployeeCode(Long cid, String employeeCode) {
        // Returns null for a null or empty code without calling the remote. updateDep and both
        // write methods rely on this to treat a missing code as "not found".
        if (StringUtils.isEmpty(employeeCode)) {
            return null;
        }
        CommonEmployeeRequest request = new CommonEmployeeRequest();
        request.setCid(cid);
        request.setEmployeeCode(employeeCode);
        return woquEmployeeRemote.findEmployeeDetail(request);
    }

    /**
     * 根据工号查询详情
     *
     * @param cid
     * @param employeeCode
     * @return
     */
    @Override
    public WoquEmpDTO findEmployeeDetailByCode(Long cid, String employeeCode) {
        // Same request as getEmployeeDetailByEmployeeCode, but with no empty-code check, so a
        // blank code still goes to the remote.
        CommonEmployeeRequest request = new CommonEmployeeRequest();
        request.setCid(cid);
        request.setEmployeeCode(employeeCode);
        return woquEmployeeRemote.findEmployeeDetail(request);

    }

    @Override
    public Integer updateEmployee(WoquEmpBO otherWoquEmpBO, List<WoquPositionBO> woquLinkPositionList) {
        // The BO is converted by NcObjConverter, and the DTO is logged as JSON before the remote
        // update.
        WoquEmpDTO woquEmpDTO = NcObjConverter.linkEmpBO2WoquEmpDTO(otherWoquEmpBO);
        log.error("handleEmp--updateEmployee:" + JsonUtil.toJson(woquEmpDTO));
        woquEmployeeRemote.updateEmployee(woquEmpDTO, otherWoquEmpBO, woquLinkPositionList);

        // The eid is taken from the employee found by employee number after the update. If the
        // lookup finds nothing, the BO's existing eid is returned, which may be null.
        WoquEmpDTO dto = this.getEmployeeDetailByEmployeeCode(otherWoquEmpBO.getCid(), otherWoquEmpBO.getEmployeeNumber());
        return dto != null ? dto.getEid() : otherWoquEmpBO.getEid();
    }

    /**
     * 按eid分页查询人员
     *
     * @param cid
     * @param eids
     * @param columnsCodeList
     * @return
     */
    @Override
    public List<WoquEmpDTO> getEmpByEids(Long cid, List<Integer> eids, List<String> columnsCodeList) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        // Pages are 1-based, with 100 records each.
        int pageInd = 1;
        int pageSize = 100;
        request.setCid(cid);
        // When eids is null or empty, no eid filter is set on the request.
        if (Argument.isNotEmpty(eids)) {
            request.setEids(eids);
        }
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);
        if (CollectionUtils.isNotEmpty(columnsCodeList)) {
            CommonColumnCodesDTO commonColumnCodesDTO = new CommonColumnCodesDTO();
            // The column codes are sent as hire column codes.
            commonColumnCodesDTO.setHireColumnCodes(columnsCodeList.toArray(new String[columnsCodeList.size()]));
            request.setColumnCodes(commonColumnCodesDTO);
        }
        Response<Page<CommonEmployeeDTO>> response = hrCommonEmployeeApi.list(request);
        // A failed first page makes the method return null. A successful reply with totalItem 0
        // returns an empty list.
        if (!response.isSuccess()) {
            log.error("getEmployeesForAll:请求失败！失败原因：" + response.getMsg());
            return null;
        }
        Page<CommonEmployeeDTO> page = response.getData();
        int totalPage = page.getTotalPage();
        int totalItem = page.getTotalItem();
        if (totalItem == 0) {
            return Collections.emptyList();
        }
        List<WoquEmpDTO> list = page.getList().stream()
                .map(e -> mapping(e, WoquEmpDTO.class))
                .collect(Collectors.toList());
        pageInd++;
        // Loops over the remaining pages using totalPage from the first reply. For example, a
        // totalPage of 3 leads to requests for pages 2 and 3 with the same request object. A later
        // page whose reply is not a success is skipped, and no error is reported.
        while (pageInd <= totalPage) {
            request.setNowPageIndex(pageInd);
            response = hrCommonEmployeeApi.list(request);
            if (response.isSuccess()) {
                List<WoquEmpDTO> tmplist = response.getData().getList().stream()
                        .map(e -> mapping(e, WoquEmpDTO.class))
                        .collect(Collectors.toList());
                list.addAll(tmplist);
            }
            pageInd++;
        }
        log.error("totalEmpCount:{}", list.size());
        return list;
    }

    public <T> T mapping(Object obj, Class<T> clazz) {
        // Converts by writing obj to JSON and reading it back as clazz, so fields are matched by
        // their JSON names.
        String json = JsonUtil.toJson(obj);
        return JsonUtil.toObj(json, clazz);
    }


}
