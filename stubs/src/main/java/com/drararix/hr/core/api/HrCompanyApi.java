// Stand-in for the maker's HR service interface com.drararix.hr.core.api.HrCompanyApi: called members only, written from the callers.
package com.drararix.hr.core.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.company.HrCompanyFindDTO;
import com.drararix.hr.core.domain.dto.company.HrCompanyListDTO;
import com.drararix.hr.core.domain.dto.company.HrCompanySchemaDTO;
import com.drararix.hr.core.domain.dto.dict.DictDto;
import com.drararix.hr.core.domain.request.company.HrCompanyQueryRequest;
import com.drararix.hr.core.domain.request.company.HrCompanySchemaRequest;
import com.drararix.hr.core.domain.request.company.HrCompanyTagRequest;
import com.drararix.hr.core.domain.request.company.HrFindAllCompanyRequest;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.data.request.FormRequest;

import java.util.List;

/**
 * Remote HR service; the in-memory implementation is LocalHrCompanyApi.
 */
public interface HrCompanyApi {

    Response<FormDTO> find(FormRequest request);

    Response<HrCompanyFindDTO> get(HrCompanyQueryRequest request);

    Response<HrCompanyFindDTO> findByCode(HrCompanyQueryRequest request);

    Response<List<HrCompanyListDTO>> findAllCompanyList(HrFindAllCompanyRequest request);

    Response<List<HrCompanyListDTO>> listByCids(HrCompanyQueryRequest request);

    Response<List<DictDto>> listIndustry(HrCompanyQueryRequest request);

    Response<List<DictDto>> listCompanySize(HrCompanyQueryRequest request);

    Response<List<HrCompanySchemaDTO>> schemaList(HrCompanySchemaRequest request);

    Response<Boolean> enable(HrCompanyTagRequest request);
}
