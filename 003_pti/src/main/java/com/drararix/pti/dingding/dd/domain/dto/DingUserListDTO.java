/*
 * Holds one page of users; the boxed hasMore flag can be null.
 */
package com.drararix.pti.dingding.dd.domain.dto;

import java.util.List;

import lombok.Data;

@Data
public class DingUserListDTO {
    private Boolean hasMore;
    private List<DingUserDTO> userlist;
}
