// Stand-in for the maker's library class com.drararix.shared.control.domain.request.company.HrCompanySaveDTOCopy: called members only, written from the callers.
package com.drararix.shared.control.domain.request.company;

import java.util.*;
import lombok.Data;

@Data
public class HrCompanySaveDTOCopy {
    private String bid;
    private String code;
    private String cname;
    private String logo;
    private String payment;
    private String versionsId;
    private String versionsName;
    private String authType;
}
