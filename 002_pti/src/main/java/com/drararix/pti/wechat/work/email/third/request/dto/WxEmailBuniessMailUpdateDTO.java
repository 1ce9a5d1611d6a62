/*
 * Holds update fields that are keyed by an Integer id rather than an email, with the same user,
 * department and tag lists as creation.
 */
package com.drararix.pti.wechat.work.email.third.request.dto;

import java.util.List;
import lombok.Data;

@Data
public class WxEmailBuniessMailUpdateDTO {
    private Integer id;
    private String name;

    private List<String> userlist;

    private List<Integer> departmentlist;

    private List<Integer> taglist;
}
