/*
 * Holds the departments a contact search found, as two id lists kept in different id forms, and is
 * Serializable with a fixed serialVersionUID.
 */
package com.drararix.pti.wechat.work.domain.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@ApiModel("通讯录搜索到的部门结果")
@Data
public class ContactSearchDepartmentResultDTO implements Serializable {

	private static final long serialVersionUID = -1135441605098963886L;

	@ApiModelProperty("查询到的企业微信部门id, 公司内唯一")
	private List<Long> departmentIdList;

	/**
	 * These are Integer ids, unlike the Long ids above, so the two lists cannot be mixed.
	 */
	@ApiModelProperty("查询到的星禾部门id, 公司内唯一")
	private List<Integer> didList;

}
