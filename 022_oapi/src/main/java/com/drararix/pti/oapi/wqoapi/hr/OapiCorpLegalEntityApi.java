/*
 * Declares the HR organisation endpoints: creating a legal entity, creating or updating
 * organisation units, listing units with or without extension fields, fetching child nodes and
 * ancestor paths, and returning the company organisation tree. Each method maps one POST path,
 * takes a single request object and returns the shared Response wrapper with an unbound payload
 * type. The concrete payload is described only through the Swagger response attribute. The
 * interface holds mappings and documentation only, so whatever implements it supplies the
 * behaviour, and any change to a path or request type changes the public contract.
 */
package com.drararix.pti.oapi.wqoapi.hr;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.company.OapiCorpLegalEntityRequest;
import com.drararix.pti.oapi.domain.request.company.OapiHrOrgTabInfoRequest;
import com.drararix.pti.oapi.domain.request.company.OapiHrSaveOrgnizationRequest;
import com.drararix.pti.oapi.domain.request.company.OapiOrganizationChildRequest;
import com.drararix.pti.oapi.domain.request.company.OapiWorkUnitPathRequest;
import com.drararix.pti.oapi.domain.request.dept.OapiCommonOrgRequest;
import com.drararix.pti.oapi.domain.request.dept.OapiWorkUnitTreeRequest;
import com.drararix.pti.oapi.domain.respdto.hr.org.CompanyLegalEntityRespDTO;
import com.drararix.pti.oapi.domain.respdto.hr.org.OrgCreateRespDTO;
import com.drararix.pti.oapi.domain.respdto.hr.org.OrgListRespDTO;
import com.drararix.pti.oapi.domain.respdto.hr.org.WorkUnitPathRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * 法人实体和组织管理
 *
 */
@Api(value = "法人实体和组织管理", tags = "2.法人实体和组织管理")
public interface OapiCorpLegalEntityApi {

    @PostMapping(value = "/hr/legalentity/create")
    @ApiOperation(value = "创建公司法人实体", httpMethod = "POST", response = CompanyLegalEntityRespDTO.class, responseContainer = "")
    @ApiImplicitParams({@ApiImplicitParam(name = "code", value = "法人实体编码", required = false, dataType = "String", paramType = "body"), @ApiImplicitParam(name = "cname", value = "法人实体名称", required = false, dataType = "String", paramType = "body"), @ApiImplicitParam(name = "ename", value = "英文名称", required = false, dataType = "String", paramType = "body"), @ApiImplicitParam(name = "startDate", value = "生效日期 格式为：2020-01-01 00:00:00 ", required = false, dataType = "String", paramType = "body"), @ApiImplicitParam(name = "endDate", value = "失效日期 格式为：2020-01-01 00:00:00 ", required = false, dataType = "String", paramType = "body"), @ApiImplicitParam(name = "period", value = "营业期限：2020-01-01 00:00:00 ", required = false, dataType = "String", paramType = "body"), @ApiImplicitParam(name = "businessLicense", value = "工商营业执照图片网络地址", required = false, dataType = "String", paramType = "body"), @ApiImplicitParam(name = "bankNumber", value = "银行帐号", required = false, dataType = "String", paramType = "body"), @ApiImplicitParam(name = "bankName", value = "银行名称", required = false, dataType = "String", paramType = "body"), @ApiImplicitParam(name = "bankBranch", value = "银行支行", required = false, dataType = "String", paramType = "body"), @ApiImplicitParam(name = "quantity", value = "公司员工数量", required = false, dataType = "String", paramType = "body")})
    Response<?> create(@Validated OapiCorpLegalEntityRequest request);



    /**
     * One request type serves both creation and modification, and a bid is documented as required
     * only when changing an existing unit. The unit, its attributes and its approval data each
     * travel as a free-form String-to-Object map, so extension fields pass through without any
     * change to this interface.
     */
    @PostMapping(value = "/hr/organization/create")
    @ApiOperation(value = "创建组织信息", httpMethod = "POST", response = OrgCreateRespDTO.class, responseContainer = "")
    @ApiImplicitParams({@ApiImplicitParam(name = "bid", value = "组织单元BID(修改时必填)", required = false, dataType = "String", paramType = "body"), @ApiImplicitParam(name = "orgUnit", value = "组织单元信息(包含扩展信息)", required = false, dataType = "Map<String, Object>", paramType = "body"), @ApiImplicitParam(name = "orgUnitAttr", value = "组织单元属性信息(包含扩展信息)", required = false, dataType = "Map<String, Object>", paramType = "body"), @ApiImplicitParam(name = "orgUnitApproval", value = "组织单元审批信息(包含扩展信息)，保留字段，便于后期需求", required = false, dataType = "Map<String, Object>", paramType = "body")})
    Response<?> createOrgnization(OapiHrSaveOrgnizationRequest request);


    /**
     * A customer-specific variant that takes the same OapiHrSaveOrgnizationRequest but, per its
     * Swagger summary, uses the organisation code to decide between create and update. Its path
     * sits under a separate prefix, so it does not overlap /hr/organization/create.
     */
    @PostMapping("/watsons/hr/organization/create")
    @ApiOperation(value = "示例客户定制：根据组织编码创建或者更新组织", httpMethod = "POST")
    Response<?> watsonsCreateOrUpdateOrganization(OapiHrSaveOrgnizationRequest request);


    /**
     * Unlike listByParams, which declares OrgListRespDTO, this method declares no response model.
     * Swagger therefore shows no schema for the six-part result listed in the notes.
     */
    @PostMapping(value = "/hr/organization/queryExtendList")
    @ApiOperation(value = "扩展字段-组织列表", notes = "组织列表-包含扩展字段,返回对象包括：组织信息-orgUnit、组织属性信息-orgUnitAttr、组织表单信息-orgUnitApproval、组织扩展信息-orgUnitExtend、组织属性扩展信息-orgUnitAttrExtend、组织表单扩展信息-orgUnitApprovalExtend可通过classify来区分是否扩展字段", httpMethod = "POST")
    @ApiImplicitParams({
            // Both filters are optional. Here dids is documented as a list of integers, while
            // listByParams and listChildNode document their dids only as an untyped List. The real
            // element type comes from the request classes.
            @ApiImplicitParam(name = "dids", value = "部门编号集合", required = false, dataType = "List<Integer>", paramType = "body"),
            @ApiImplicitParam(name = "bid", value = "组织bid", required = false, dataType = "String", paramType = "body")
    })
    Response<?> queryExtendList(OapiCommonOrgRequest request);

    /**
     * 组织查询接口
     * @param request
     * @return
     */
    @ApiOperation(value = "查询组织", httpMethod = "POST", response = OrgListRespDTO.class, responseContainer = "", produces = "application/json")
    @ApiImplicitParams({@ApiImplicitParam(name = "dids", value = "部门编号集合", required = false, dataType = "List", paramType = "body"),
            @ApiImplicitParam(name = "unitCodes", value = "部门编码集合", required = false, dataType = "List", paramType = "body")
    })
    @PostMapping("/hr/organization/listByParams")
    Response<?> listByParams(OapiHrOrgTabInfoRequest request);

    /**
     * 查询所有的子节点
     *
     * @return
     */
    @PostMapping(value = "/hr/organization/queryChildNodeList")
    @ApiOperation(value = "查询所有的子节点", notes = "包含当前节点,如果不传递，那么查询所有节点 ", httpMethod = "POST", response = OrgListRespDTO.class, responseContainer = "", produces = "application/json")
    @ApiImplicitParams({
            // dids is the only documented input. Passing several ids asks for the descendants
            // under each of them in a single call.
            @ApiImplicitParam(name = "dids", value = "部门编号集合", required = false, dataType = "List", paramType = "body")
    })
    Response<?> listChildNode(OapiOrganizationChildRequest request);

    /**
     * The matching paths are returned as WorkUnitPathRespDTO. Neither list is marked required, so
     * what an empty request yields is decided by the request class and the implementation.
     */
    @PostMapping(value = "/hr/organization/getParentPathByParam")
    @ApiOperation(value = "根据eids或dids,类型查询所有路径", notes = "根据eids或dids,类型查询所有路径", httpMethod = "POST", response = WorkUnitPathRespDTO.class, responseContainer = "", produces = "application/json")
    @ApiImplicitParams({
            // Both lists are documented as integer ids, one for employees and one for departments.
            @ApiImplicitParam(name = "eids", value = "员工集合", required = false, dataType = "List<Integer>", paramType = "body"),
            @ApiImplicitParam(name = "dids", value = "部门编码集合", required = false, dataType = "List<Integer>", paramType = "body")
    })
    Response<?> getParentPathByParam(OapiWorkUnitPathRequest request);


    /**
     * 查询组织树
     *
     * @param request
     * @return
     */
    @PostMapping(value = "/hr/organization/getOrgTree")
    @ApiOperation(value = "获取公司组织树", notes = "获取公司组织树", httpMethod = "POST")
    Response<?> getOrgTree(OapiWorkUnitTreeRequest request);

}
