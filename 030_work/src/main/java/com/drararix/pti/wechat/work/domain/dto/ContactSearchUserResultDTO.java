/*
 * Holds the users a contact search found in three id forms: company-unique userids, eids converted
 * from those userids, and platform-unique open_userids.
 */
package com.drararix.pti.wechat.work.domain.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@ApiModel("通讯录搜索到的用户结果")
@Data
public class ContactSearchUserResultDTO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible changes.
	 */
	private static final long serialVersionUID = 7984137420862764153L;

	@ApiModelProperty("查询到的用户userid, 公司内唯一")
	private List<String> userIdList;

	@ApiModelProperty("将查询到的userid转成星禾的eid")
	private List<Integer> eidList;

	@ApiModelProperty("查询到的用户open_userid, 平台唯一")
	private List<String> openUserIdList;

}
