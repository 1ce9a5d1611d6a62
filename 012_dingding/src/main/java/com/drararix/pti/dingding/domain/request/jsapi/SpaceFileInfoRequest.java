/*
 * Holds the bid, spaceId and fileId needed to save DingTalk drive file info to the database, and
 * all three must be non-blank.
 */
package com.drararix.pti.dingding.domain.request.jsapi;

import com.drararix.pti.dingding.domain.request.DingDevRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
@ApiModel(description = "保存钉盘信息进库")
public class SpaceFileInfoRequest extends DingDevRequest {
	/**
	 * Each NotBlank rule fails on a null, empty or whitespace-only string when the request is
	 * validated.
	 */
	@NotBlank(message = "fileBid不能为空")
	@ApiModelProperty(value = "文件bid")
	private String fileBid;
	@NotBlank(message = "spaceId不能为空")
	@ApiModelProperty(value = "文件spaceId")
	private String spaceId;
	@NotBlank(message = "fileId不能为空")
	@ApiModelProperty(value = "文件fileId")
	private String fileId;
}
