// Stand-in for the maker's remote service com.drararix.shared.control.api.company.CompanyManageApi: called members only, written from the callers.
package com.drararix.shared.control.api.company;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.domain.dto.company.CompanyFindDTO;
import com.drararix.shared.control.domain.dto.company.CompanyListDTO;
import com.drararix.shared.control.domain.dto.company.CompanySchemaDTO;
import com.drararix.shared.control.domain.dto.company.DictDTO;
import com.drararix.shared.control.domain.request.company.HrCompanyIdRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanyInsertRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanyQueryRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanySaveRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanySchemaRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanyTagRequestCopy;
import com.drararix.shared.control.domain.request.company.HrFindAllCompanyRequestCopy;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.data.request.FormRequest;
import java.util.List;

/** Companies (tenants) of the platform. */
public interface CompanyManageApi {
    Response<Long> generateCid(HrCompanyIdRequestCopy request);

    Response<Boolean> create(HrCompanyInsertRequestCopy request);

    Response<Boolean> modify(HrCompanySaveRequestCopy request);

    Response<Boolean> enable(HrCompanyTagRequestCopy request);

    /** Error when the name (cname) or code is already used by another company. */
    Response<Boolean> checkName(HrCompanyQueryRequestCopy request);

    Response<CompanyFindDTO> get(HrCompanyQueryRequestCopy request);

    Response<CompanyFindDTO> findByCode(HrCompanyQueryRequestCopy request);

    Response<FormDTO> find(FormRequest request);

    Response<List<CompanyListDTO>> listByCids(HrCompanyQueryRequestCopy request);

    Response<List<CompanyListDTO>> findAllCompanyList(HrFindAllCompanyRequestCopy request);

    Response<List<CompanySchemaDTO>> schemaList(HrCompanySchemaRequestCopy request);

    Response<List<DictDTO>> listIndustry(HrCompanyQueryRequestCopy request);

    Response<List<DictDTO>> listCompanySize(HrCompanyQueryRequestCopy request);
}
