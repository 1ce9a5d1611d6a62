/*
 * Carries an update to a mail group: its ID and name, members as users, tags, departments and
 * nested groups, and a whitelist switch with user, department and tag lists.
 */
package com.drararix.pti.wechat.work.email.third.request.dto;

import lombok.Data;

import java.util.List;

/**
 * Lombok generates the accessors, and the field names keep the snake_case keys as they stand.
 */
@Data
public class WxEmailGroupUpdateDTO {

    /**
     * 邮件群ID
     */
    private String groupid;
    /**
     * 邮件群名称
     */
    private String groupname;
    /**
     * 邮件群中群成员userid列表
     */
    private List<String> userlist;
    /**
     * 指定标签ID列表
     */
    private List<Integer> taglist;
    /**
     * 指定部门ID列表
     */
    private List<Long> department;
    /**
     * 指定邮件群ID列表
     */
    private List<String> grouplist;
    /**
     * 白名单开关
     */
    private Integer allow_type;
    /**
     * 白名单内的userid列表
     */
    private List<String> allow_userlist;
    /**
     * 白名单内的部门ID列表
     */
    private List<Long> allow_department;
    /**
     * 白名单内的标签ID列表
     */
    private List<Integer> allow_taglist;

}
