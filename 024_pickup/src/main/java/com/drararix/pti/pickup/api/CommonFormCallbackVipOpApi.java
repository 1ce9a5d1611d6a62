/*
 * Feign client with the same five form operations and signatures as the pti-pickup form callback
 * client, but aimed at the customc-vipshop-ext service under /esb/common/vip paths. Callers choose
 * the target service by which of the two interfaces they inject. The request and response types
 * are shared, so changing them affects both clients.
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

/**
 * Calls through this client are routed to customc-vipshop-ext rather than pti-pickup.
 */
@FeignClient(name = "customc-vipshop-ext")
@Api(value = "Sass表单回调通用api", tags = "Sass表单回调通用api")
public interface CommonFormCallbackVipOpApi {

	@ApiOperation(value = "通用表单回调接口")
	@PostMapping("/esb/common/vip/form/callback")
	Response formCallback(@RequestBody CommonFormCallbackReq req);

	@ApiOperation("通用表单-根据示例平台查询关联关系")
	@PostMapping("/esb/common/vip/form/relationByWq")
	Response<Map<String,Object>> findByWqFormBid(@RequestParam("cid") Long cid,
												 @RequestParam("group") String group,
												 @RequestParam("wqFormBid") String wqFormBid);

	/**
	 * Body variant of the lookup above; the request object carries the identifiers instead of
	 * query parameters.
	 */
	@ApiOperation("通用表单-根据示例平台查询关联关系-BODY版本")
	@PostMapping("/esb/common/vip/form/relationByWq/v1")
	Response<Map<String,Object>> findByWqFormBidV1(@RequestBody FormRelationByWqReq req);

	@ApiOperation("通用表单-根据第三方查询关联关系")
	@PostMapping("/esb/common/vip/form/relationByOther")
	Response<Map<String,Object>> findRelationByOther(@RequestParam("cid") Long cid,
													 @RequestParam("group") String group,
													 @RequestParam("otherFormId") String otherFormId);

	@ApiOperation("通用表单-根据第三方查询关联关系V1-BODY版本")
	@PostMapping("/esb/common/vip/form/relationByOther/v1")
	Response<Map<String,Object>> findRelationByOtherV1(@RequestBody FormRelationByOtherReq req);


}
