// Stand-in for the maker's library class com.drararix.shared.control.domain.dto.company.CompanyListDTO: called members only, written from the callers.
package com.drararix.shared.control.domain.dto.company;

import java.util.*;
import lombok.Data;

@Data
public class CompanyListDTO {
    private Long id;
    private Long cid;
    private String bid;
    private String code;
    private String cname;
    private Integer isEnable;
    private Integer tag;
}
