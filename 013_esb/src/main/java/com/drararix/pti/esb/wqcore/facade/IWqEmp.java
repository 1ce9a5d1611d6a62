/*
 * Employee facade covering lookup, listing, create, update and delete. It also handles dimission
 * records, transfer listing and account creation. Most calls take a request DTO and return a
 * Response around a typed result. updateDimissionRecord and delEmpExt instead take cid, an int
 * type and plain values, and return an untyped Response.
 */
package com.drararix.pti.esb.wqcore.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.sync.dto.DimissionRecordDTO;
import com.drararix.pti.esb.wqcore.base.IWqBase;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqCreateAccountDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqCreateEmpDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqEmpDelDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqEmpGetDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqEmpListDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqGetDimissionRecordDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqListTransferDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqUpdateEmpDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqCreateAccountRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqCreateEmpRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpDelRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqGetDimissionRecordRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqListEmpRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqListTransferRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqUpdateEmpRespDTO;

import java.util.List;
import java.util.Map;

/**
 * @description: 效云员工相关接口
 **/
public interface IWqEmp extends IWqBase {

    /**
     * Shortcut that takes cid and an employee code instead of building a WqEmpGetDTO.
     */
    Response<WqEmpGetRespDTO> getEmp(Long cid, String employeeCode);

    Response<WqEmpGetRespDTO> getEmp(WqEmpGetDTO getDto);

    Response<WqListEmpRespDTO> listEmp(WqEmpListDTO listEmp);

    /**
     * Adds isListAllFlag to the one-argument listEmp; how the flag changes paging is left to the
     * implementation.
     */
    Response<WqListEmpRespDTO> listEmp(WqEmpListDTO listEmp, boolean isListAllFlag);

    /**
     * 批量获取同一个子公司的员工信息(根据工号)
     */
    Response<List<WqEmpGetRespDTO>> listEmp(long cid, List<String> employeeCodes);

    Response<WqCreateEmpRespDTO> createEmp(WqCreateEmpDTO createEmpDTO);

    Response<WqUpdateEmpRespDTO> updateEmp(WqUpdateEmpDTO updateEmp);

    Response<WqEmpDelRespDTO> delEmp(WqEmpDelDTO delEmp);

    /**
     * Returns a raw Response, so callers get no compile-time type for its data; delEmpExt does the
     * same.
     */
    Response updateDimissionRecord(long cid, int type, DimissionRecordDTO dimissionRecordDTO);

    /**
     * Identifies the record by cid, an int type and lastId, and passes extraData through as a
     * free-form map.
     */
    Response delEmpExt(long cid, int type, String lastId, Map<String,Object> extraData);

    /**
     * Returns a list of records rather than a single wrapper object.
     */
    Response<List<WqGetDimissionRecordRespDTO>> getDimissionRecord(WqGetDimissionRecordDTO getDimissionRecordDTO);

    Response<WqListTransferRespDTO> listTransfer(WqListTransferDTO getDimissionRecordDTO);

    /**
     * Takes its own request DTO and returns a Response around WqCreateAccountRespDTO.
     */
    Response<WqCreateAccountRespDTO> createAccount(WqCreateAccountDTO createAccountDTO);

}
