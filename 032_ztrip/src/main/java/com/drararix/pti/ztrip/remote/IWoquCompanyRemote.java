/*
 * Declares lookups of company data: single-company reads by numeric id or by a string key, company
 * lists, dictionary and option-item lists, role kinds for a user, cost centers and job data. It
 * holds no state and needs no call order, since each method takes what it needs as arguments and
 * returns its result directly.
 */
package com.drararix.pti.ztrip.remote;

import com.drararix.hr.core.domain.dto.company.HrCompanyFindDTO;
import com.drararix.hr.core.domain.dto.company.HrCompanyListDTO;
import com.drararix.hr.core.domain.dto.company.HrCompanySchemaDTO;
import com.drararix.hr.core.domain.dto.dict.DictDto;
import com.drararix.hr.query.center.domain.dto.JobDto;
import com.drararix.payroll.center.domain.dto.PayrollCenterCostCenterDTO;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

public interface IWoquCompanyRemote {
    // 查询公司信息
    FormDTO find(Long cid);

    //查询公司信息
    HrCompanyFindDTO get(String comspbid);

    List<HrCompanyListDTO> findAllCompanyList(String bids);

    List<DictDto> listIndustry(Long cid);

    List<DictDto> listCompanySize(Long cid);

    /**
     * Returns the same type as get, but takes both a cid and a string code rather than the string
     * alone.
     */
    HrCompanyFindDTO findByCode(Long cid, String compspbid);

    HrCompanyListDTO findHrCompanyListDTO(Long id);

    List<HrCompanySchemaDTO> schemaList(Integer compspCertifyStatus);


    List<HrCompanyListDTO> listByCids(List<Long> cids);

    Boolean enable(Integer compspStatus,Long cId);


    Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList(Long cId);


    Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize(Long cId);


    List<String> getRoleKindByUid(Long cId,Integer rolePortal,Long uid);

    List<PayrollCenterCostCenterDTO> payrollCenterCostCenterList(Long cId);

    JobDto findJobList(Long cId, String jobId);
}
