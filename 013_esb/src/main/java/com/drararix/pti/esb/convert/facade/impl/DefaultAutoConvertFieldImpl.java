/*
 * Spring bean holding the default field-mapping conversion for employees and departments.
 * IOtherToWqConvert.convertEmp fetches this bean from the application context and returns whatever
 * handleEmp produces, which makes it the default employee conversion result. handleDept takes a
 * DefaultDeptParamDTO together with the WQ and other-system department records.
 */
package com.drararix.pti.esb.convert.facade.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.convert.facade.IConvertHrOptService;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherEmpGetRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherGetDeptRespDTO;
import com.drararix.pti.esb.sync.dal.dao.EsbFieldAutoMappingDao;
import com.drararix.pti.esb.sync.dto.DefaultDeptParamDTO;
import com.drararix.pti.esb.sync.facade.impl.AutoConvertOptService;
import com.drararix.pti.esb.wqcore.model.WqBaseDeptDTO;
import com.drararix.pti.esb.wqcore.model.WqBaseEmpDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqGetDeptRespDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 字段映射转换的默认实现
 **/
@Component
public class DefaultAutoConvertFieldImpl implements IConvertHrOptService {

    private static final Logger log = LoggerFactory.getLogger(DefaultAutoConvertFieldImpl.class);

    @Autowired
    private AutoConvertOptService autoConvertOptService;
    @Autowired
    private EsbFieldAutoMappingDao esbFieldAutoMappingDao;


    /**
     * Gets the WQ employee, the other-system employee and did exactly as convertEmp passed them.
     */
    public Response<WqBaseEmpDTO> handleEmp(WqEmpGetRespDTO wqEmpGetRespDTO, OtherEmpGetRespDTO otherEmpGetRespDTO, Integer did) {
        return null;
    }

    public Response<WqBaseDeptDTO> handleDept(DefaultDeptParamDTO param, WqGetDeptRespDTO wqGetDeptRespDTO, OtherGetDeptRespDTO otherGetDeptRespDTO) {
        return null;
    }

}
