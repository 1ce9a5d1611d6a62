/*
 * Department operations an external-system adapter can expose: listing, a data-source map, create,
 * update, delete and single fetch. getRootDeptId is the only abstract method, so every implementer
 * must supply the external root department ID. getSpecificWqParentDeptId falls back to
 * IConstantsEnum.WQ_ROOT_DID. Every other method returns null unless it is overridden.
 */
package com.drararix.pti.esb.other.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.base.IOtherBase;
import com.drararix.pti.esb.other.model.OtherBaseDeptDTO;
import com.drararix.pti.esb.other.model.OtherBaseDeptRespDTO;
import com.drararix.pti.esb.other.model.dto.req.org.OtherCreateDeptDTO;
import com.drararix.pti.esb.other.model.dto.req.org.OtherDeptDelDTO;
import com.drararix.pti.esb.other.model.dto.req.org.OtherListDeptDTO;
import com.drararix.pti.esb.other.model.dto.req.org.OtherUpdateDeptDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherCreateDeptRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherDelDeptRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherListDeptRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherUpdateDeptRespDTO;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.wqcore.cons.enums.IConstantsEnum;

import java.util.Map;

public interface IOtherDept extends IOtherBase {

    /**
     * 获取root部门ID，必须实现
     * 获取外部部门作为wq部门顶级部门
     */
    String getRootDeptId();

    /**
     * 用户指定非"根"部门ID作为wq部门顶级部门
     */
    default Integer getSpecificWqParentDeptId() {
        // Override this to make a chosen non-root department the top-level parent, as the Javadoc
        // describes. Otherwise the constant root ID is used.
        return IConstantsEnum.WQ_ROOT_DID;
    }

    /**
     * The sync parameters come second here, the reverse of the order in IOtherClockIn.listClockIn.
     */
    default Response<OtherListDeptRespDTO> listDept(OtherListDeptDTO req, CallSyncParamDTO param) {
        return null;
    }

    /**
     * Each string key maps to pairs of a department source and the IOtherToWqConvert used for its
     * data. Null by default.
     */
    default Map<String, Map<IOtherDept, IOtherToWqConvert>> listDeptDataSource() {
        return null;
    }

    default Response<OtherCreateDeptRespDTO> createDept(OtherCreateDeptDTO req) {
        return null;
    }

    default Response<OtherUpdateDeptRespDTO> updateDept(OtherUpdateDeptDTO req) {
        return null;
    }

    default Response<OtherDelDeptRespDTO> delDept(OtherDeptDelDTO req) {
        return null;
    }


    /**
     * Fetches a single department and returns null by default.
     */
    default Response<OtherBaseDeptRespDTO> getDept(OtherBaseDeptDTO req) {
        return null;
    }
}
