// Stand-in for the maker's HR service class com.drararix.hr.query.center.domain.request.CompanyLegalRequest: called members only, written from the callers.
package com.drararix.hr.query.center.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyLegalRequest extends AbstractBase {
}
