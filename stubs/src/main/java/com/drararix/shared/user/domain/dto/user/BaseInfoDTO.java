// Stand-in for the maker's library class com.drararix.shared.user.domain.dto.user.BaseInfoDTO: called members only, written from the callers.
package com.drararix.shared.user.domain.dto.user;

import java.util.*;
import lombok.Data;

@Data
public class BaseInfoDTO {
    private Long uid;
    private Integer eid;
    private String account;
}
