/*
 * Request body that bundles a corp app, a company, that company's config and a list of company
 * profiles on top of the fields inherited from LinkFuseParentDTO.
 */
package com.drararix.pti.dingding.domain.request.bops;

import com.drararix.pti.dingding.domain.dto.CompanyProfileFuseDTO;
import com.drararix.pti.dingding.domain.dto.CorpAppFuseSaveDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyConfigFuseDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyFuseDTO;
import com.drararix.pti.dingding.domain.dto.LinkFuseParentDTO;
import lombok.Data;

import java.util.List;

/**
 * Lombok generates the accessors, and equals and hashCode compare only these four fields, not the
 * inherited ones.
 */
@Data
public class WoquFuseDingDingSaveRequest extends LinkFuseParentDTO {

	private CorpAppFuseSaveDTO corpApp;
	private LinkCompanyFuseDTO company;
	private LinkCompanyConfigFuseDTO companyConfig;
	private List<CompanyProfileFuseDTO> companyProfileList;
}
