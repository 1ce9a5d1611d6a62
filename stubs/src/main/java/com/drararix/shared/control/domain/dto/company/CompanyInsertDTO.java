// Stand-in for the maker's library class com.drararix.shared.control.domain.dto.company.CompanyInsertDTO: called members only, written from the callers.
package com.drararix.shared.control.domain.dto.company;

import java.util.*;
import lombok.Data;

@Data
public class CompanyInsertDTO {
    private Long cid;
    private String bid;
    private String code;
    private String cname;
    private String industryId;
    private String size;
    private String headquarters;
    private String logo;
    private String payment;
    private Integer tag;
}
