/*
 * Holds a group's id, name, member users, tags, Long department ids and nested group ids, plus
 * allow_type and three allow_ lists.
 */
package com.drararix.pti.wechat.work.email.third.request.dto;

import java.util.List;
import lombok.Data;

@Data
public class WxEmailGroupCreateDTO {
	private String groupid;
	private String groupname;
	private List<String> userlist;
	private List<Integer> taglist;
	private List<Long> department;
	private List<String> grouplist;
	/**
	 * Lombok keeps snake_case in accessor names, so this field becomes getAllow_type.
	 */
	private Integer allow_type;
	private List<String> allow_userlist;
	private List<Long> allow_department;
	private List<Integer> allow_taglist;
}
