/*
 * Response body of user creation, carrying the new user's userid.
 */
package com.drararix.pti.dingding.dd.body.user;

import lombok.Data;

@Data
public class UserCreateBody {
    private String userid;
}
