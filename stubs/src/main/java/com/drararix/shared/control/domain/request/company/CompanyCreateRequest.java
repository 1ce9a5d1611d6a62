// Stand-in for the maker's library class com.drararix.shared.control.domain.request.company.CompanyCreateRequest: called members only, written from the callers.
package com.drararix.shared.control.domain.request.company;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyCreateRequest extends AbstractBase {
    private String account;
    private String password;
    private String cname;
    private String code;
    private Integer db;
    private Integer tag;
    private String headquarters;
    private String industryId;
    private String size;
}
