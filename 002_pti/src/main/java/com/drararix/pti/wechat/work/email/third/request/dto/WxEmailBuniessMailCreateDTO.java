/*
 * Holds the email, name, user id list, and department and tag Integer id lists that are sent on
 * creation.
 */
package com.drararix.pti.wechat.work.email.third.request.dto;

import java.util.List;
import lombok.Data;

@Data
public class WxEmailBuniessMailCreateDTO {
	private String email;
	private String name;
	private List<String> userlist;

	private List<Integer> departmentlist;

	private List<Integer> taglist;
}
