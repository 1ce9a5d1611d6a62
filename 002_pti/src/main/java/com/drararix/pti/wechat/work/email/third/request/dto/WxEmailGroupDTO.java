/*
 * Holds only a group's id and name, both as strings.
 */
package com.drararix.pti.wechat.work.email.third.request.dto;

import lombok.Data;

@Data
public class WxEmailGroupDTO {
	private String groupid;
	private String groupname;
}
