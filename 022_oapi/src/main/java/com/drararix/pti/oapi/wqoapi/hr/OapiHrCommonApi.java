/*
 * A Feign client for the pti-oapi service, located by that service name, exposing generic HR data
 * operations. These cover listing and saving custom employee information, a category-driven save
 * and remove pair, and a lookup of the fields an object carries. No parameter is annotated, so
 * Feign encodes each request object as the request body and decodes the shared Response wrapper
 * from the reply. Several calls take a categoryId that selects the business category being read or
 * written.
 */
package com.drararix.pti.oapi.wqoapi.hr;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.employee.OapiEmployeeCommonQueryRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiHrOapiCommonDeleteRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiHrOapiCommonEmpSaveRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiHrOapiCommonQueryRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiHrOapiCommonSaveRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiHrOapiObjectFieldQueryRequest;
import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;

import springfox.documentation.annotations.ApiIgnore;

@Api(value = "通用接口", tags = "通用接口")
@FeignClient(name = "pti-oapi")
public interface OapiHrCommonApi {

    @ApiIgnore
    @RequestMapping(value = "/hr/oapi/common/queryList")
    @ApiOperation(value = "员工自定义信息查询", httpMethod = "POST", notes = "员工自定义信息查询", response = BaseRespDTO.class, responseContainer = "", produces = "application/json")
    @ApiImplicitParams({@ApiImplicitParam(name = "dids", value = "部门编号集合", required = false, dataType = "List", paramType = "body"), @ApiImplicitParam(name = "categoryId", value = "业务分类", required = false, dataType = "Long", paramType = "body")})
    Response<?> list(OapiHrOapiCommonQueryRequest request);


    /**
     * conditions is a JSON array of objects, each holding a fieldName, a compareType such as gt,
     * and a compareVal. The example compares gmt_modified with gt.
     */
    @RequestMapping(value = "/hr/oapi/common/listEmpInfo")
    @ApiOperation(value = "员工自定义信息查询", httpMethod = "POST", notes = "员工自定义信息查询", response = BaseRespDTO.class, responseContainer = "", produces = "application/json")
    @ApiImplicitParams({@ApiImplicitParam(name = "dids", value = "部门编号集合", required = false, dataType = "List", paramType = "body"), @ApiImplicitParam(name = "categoryId", value = "业务分类", required = false, dataType = "Long", paramType = "body"), @ApiImplicitParam(name = "conditions", value = "通用的查询条件示例:[{\"compareType\":\"gt\",\"compareVal\":\"2019-12-15\",\"fieldName\":\"gmt_modified\"}]", required = false, dataType = "", paramType = "query")})
    Response<?> listEmpInfo(OapiEmployeeCommonQueryRequest request);

    @ApiOperation("通用的保存接口，如果传入一个已存在的bid则会更新")
    @RequestMapping("/hr/oapi/common/create")
    Response<?> save(OapiHrOapiCommonSaveRequest request);

    @ApiOperation("通用的删除接口")
    @RequestMapping("/hr/oapi/common/remove")
    Response delete(OapiHrOapiCommonDeleteRequest request);


    @RequestMapping(value = "/hr/oapi/common/saveEmpInfo")
    @ApiOperation(value = "员工自定义保存更新", httpMethod = "POST", notes = "员工自定义保存更新", response = BaseRespDTO.class, responseContainer = "", produces = "application/json")
    @ApiImplicitParams({})
    Response<Boolean> saveEmpInfo(OapiHrOapiCommonEmpSaveRequest request);

    /**
     * 获取对象上的所有的field
     *
     * @param request
     * @return
     */
    @ApiOperation(value = "获取对象的所有field", httpMethod = "POST", notes = "获取对象的所有field", response = BaseRespDTO.class, responseContainer = "", produces = "application/json")
    @RequestMapping(value = "/hr/oapi/common/listFieldsByObject")
    @ApiImplicitParams(@ApiImplicitParam(name = "categoryId", value = "业务分类", required = true, dataType = "Long", paramType = "body"))
    Response<?> listFieldsByObject(OapiHrOapiObjectFieldQueryRequest request);
}
