// Stand-in for the maker's library class com.drararix.shared.control.domain.dto.company.CompanyInfo: called members only, written from the callers.
package com.drararix.shared.control.domain.dto.company;

import java.util.*;
import lombok.Data;

@Data
public class CompanyInfo {
    private Long cid;
    private Long uid;
    private String cname;
    private String account;
}
