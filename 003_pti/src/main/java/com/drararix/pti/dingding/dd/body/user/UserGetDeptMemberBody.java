/*
 * Response body listing the user ids of a department's members.
 */
package com.drararix.pti.dingding.dd.body.user;

import java.util.List;
import lombok.Data;

@Data
public class UserGetDeptMemberBody {
    private List<String> userIds;
}
