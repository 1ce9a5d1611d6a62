/*
 * Employee operations an external-system adapter can expose: single fetch, three list variants, a
 * data-source map, create, update and delete. Every method is a default returning null, so an
 * adapter overrides only the calls its system supports. A null Response means that call was left
 * unimplemented.
 */
package com.drararix.pti.esb.other.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.base.IOtherBase;
import com.drararix.pti.esb.other.model.dto.req.emp.OtherCreateEmpDTO;
import com.drararix.pti.esb.other.model.dto.req.emp.OtherDelEmpDTO;
import com.drararix.pti.esb.other.model.dto.req.emp.OtherGetEmpDTO;
import com.drararix.pti.esb.other.model.dto.req.emp.OtherListEmpDTO;
import com.drararix.pti.esb.other.model.dto.req.emp.OtherUpdateEmpDTO;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherCreateEmpRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherEmpGetRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherListEmpRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherUpdateEmpRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherDelDeptRespDTO;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;

import java.util.Map;

public interface IOtherEmp extends IOtherBase {


    /**
     * 获取员工
     */
    default Response<OtherEmpGetRespDTO> getEmp(OtherGetEmpDTO req) {
        return null;
    }

    /**
     * Takes a request DTO plus sync parameters, the same parameter order as IOtherDept.listDept.
     */
    default Response<OtherListEmpRespDTO> listEmp(OtherListEmpDTO req, CallSyncParamDTO param) {
        return null;
    }

    /**
     * Takes only sync parameters and no request DTO, so any filtering criteria must come through
     * CallSyncParamDTO.
     */
    default Response<OtherListEmpRespDTO> specifyListEmp(CallSyncParamDTO param) {
        return null;
    }

    /**
     * 此接口默认不启用，需要引入时要特别考虑数据传递的逻辑
     */
    default Response<OtherListEmpRespDTO> listAccountEmp(OtherListEmpDTO req, CallSyncParamDTO param) {
        // Has the same signature as listEmp. Per its Javadoc it stays off unless deliberately
        // enabled, and it returns null until overridden.
        return null;
    }

    /**
     * Each string key maps to pairs of an employee source and the IOtherToWqConvert applied to its
     * data. Null by default.
     */
    default Map<String, Map<IOtherEmp, IOtherToWqConvert>> listEmpDataSource() {
        return null;
    }

    /**
     * Create, update and delete take only a request DTO and no sync parameters, unlike the list
     * calls above.
     */
    default Response<OtherCreateEmpRespDTO> createEmp(OtherCreateEmpDTO req) {
        return null;
    }

    default Response<OtherUpdateEmpRespDTO> updateEmp(OtherUpdateEmpDTO req) {
        return null;
    }

    default Response<OtherDelDeptRespDTO> delEmp(OtherDelEmpDTO req) {
        return null;
    }
}
