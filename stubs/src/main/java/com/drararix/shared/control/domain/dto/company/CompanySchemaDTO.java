// Stand-in for the maker's library class com.drararix.shared.control.domain.dto.company.CompanySchemaDTO: called members only, written from the callers.
package com.drararix.shared.control.domain.dto.company;

import java.util.*;
import lombok.Data;

@Data
public class CompanySchemaDTO {
    private Integer db;
    private Integer tag;
    private Integer companyCount;
}
