/*
 * Holds the result of a contact search as two separate lists, one of matched users and one of
 * matched departments.
 */
package com.drararix.pti.wechat.work.domain.dto;

import java.util.List;
import lombok.Data;

/**
 * ContactSearchResultDTO
 */
@Data
public class ContactSearchResultDTO {
    private List<ContactSearchUserResultDTO> userList;
    private List<ContactSearchDepartmentResultDTO> departmentList;
}
