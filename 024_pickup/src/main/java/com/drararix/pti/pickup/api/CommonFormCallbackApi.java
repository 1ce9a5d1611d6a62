/*
 * Feign client for the pti-pickup form endpoints: one call forwards a form callback, and four look
 * up the mapping between a platform form id and a third-party form id. Each lookup comes in two
 * shapes, query parameters or a JSON body, and both return the relation as a loosely typed map.
 * Any change to paths or parameter names here must be mirrored on the server.
 */
package com.drararix.pti.pickup.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.pickup.domain.request.CommonFormCallbackReq;
import com.drararix.pti.pickup.domain.request.FormRelationByOtherReq;
import com.drararix.pti.pickup.domain.request.FormRelationByWqReq;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "pti-pickup")
@Api(value = "Sass表单回调通用api", tags = "Sass表单回调通用api")
public interface CommonFormCallbackApi {

	/**
	 * The raw Response type declares no typed payload for the callback result.
	 */
	@ApiOperation(value = "通用表单回调接口")
	@PostMapping("/esb/common/form/callback")
	Response formCallback(@RequestBody CommonFormCallbackReq req);

	/**
	 * The tenant id, group and form id are sent as query parameters, not in the body.
	 */
	@ApiOperation("通用表单-根据示例平台查询关联关系")
	@PostMapping("/esb/common/form/relationByWq")
	Response<Map<String,Object>> findByWqFormBid(
										@RequestParam("cid") Long cid,
										@RequestParam("group") String group,
										@RequestParam("wqFormBid") String wqFormBid);

	@ApiOperation("通用表单-根据示例平台查询关联关系-BODY版本")
	@PostMapping("/esb/common/form/relationByWq/v1")
	Response<Map<String,Object>> findByWqFormBidV1(@RequestBody FormRelationByWqReq req);

	/**
	 * Same lookup as the platform-keyed one, but keyed by the third-party form id.
	 */
	@ApiOperation("通用表单-根据第三方查询关联关系")
	@PostMapping("/esb/common/form/relationByOther")
	Response<Map<String,Object>> findRelationByOther(
												@RequestParam("cid") Long cid,
                                				@RequestParam("group") String group,
										        @RequestParam("otherFormId") String otherFormId);

	@ApiOperation("通用表单-根据第三方查询关联关系V1-BODY版本")
	@PostMapping("/esb/common/form/relationByOther/v1")
	Response<Map<String,Object>> findRelationByOtherV1(@RequestBody FormRelationByOtherReq req);


}
