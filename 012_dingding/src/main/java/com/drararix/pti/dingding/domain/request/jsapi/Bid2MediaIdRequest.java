/*
 * Names a file by its bid so it can be uploaded to DingTalk.
 */
package com.drararix.pti.dingding.domain.request.jsapi;

import com.drararix.pti.dingding.domain.request.DingDevRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 文件上传到钉钉
 */
@Data
@ApiModel(description = "文件上传到钉钉")
public class Bid2MediaIdRequest extends DingDevRequest {
	/**
	 * When bean validation runs, NotBlank rejects null, empty or whitespace-only values with the
	 * message shown.
	 */
	@ApiModelProperty("文件的bid")
	@NotBlank(message = "fileBid不能为空")
	private String fileBid;

}
