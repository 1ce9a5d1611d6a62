// Stand-in for the maker's library class com.drararix.shared.user.domain.dto.user.UserInfoDTO: called members only, written from the callers.
package com.drararix.shared.user.domain.dto.user;

import java.util.*;
import lombok.Data;

@Data
public class UserInfoDTO {
    private Long cid;
    private Long uid;
    private Integer eid;
    private String account;
    private String weixinId;
    private String phone;
}
