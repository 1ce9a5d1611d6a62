/*
 * Declares a Feign client for accumulation-account queries: holiday release values, account
 * definitions and holiday items, changed release records, quotas, and the user, role and
 * department-privilege lookups. Each method posts one request object and gets back a wildcard
 * Response, so callers must cast the payload themselves. BaseRespDTO appears only in the Swagger
 * documentation, not in the method signatures.
 */
package com.drararix.pti.oapi.wqoapi.account;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.account.OapiAccountDefineHolidayRequest;
import com.drararix.pti.oapi.domain.request.account.OapiAccountDefineRequest;
import com.drararix.pti.oapi.domain.request.account.OapiAccountReleaseModifiedRequest;
import com.drararix.pti.oapi.domain.request.account.OapiAccountReleaseSumRequest;
import com.drararix.pti.oapi.domain.request.account.OapiAccountRequest;
import com.drararix.pti.oapi.domain.request.account.OapiPrivilegeDeptDimensionRequest;
import com.drararix.pti.oapi.domain.request.account.OapiRoleDeptPrivilegeRequest;
import com.drararix.pti.oapi.domain.request.account.OapiUserRoleRequest;
import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "累计管理", tags = {"5.累计管理"})
@FeignClient(name = "pti-oapi")
public interface OapiAccountApi {

    @ApiOperation(value = "查询某公司下指定员工和指定累计账户的假期释放值", httpMethod = "POST", notes = "查询某公司下指定员工和指定累计账户的假期释放值", response = BaseRespDTO.class, responseContainer = "", produces = "application/json")
    @PostMapping("/account/queryAccountSum")
    @ApiImplicitParams({
            // All four body fields are documented as required: the employee ids, a LocalDate start
            // and end, and the account-definition bids whose release values are returned.
            @ApiImplicitParam(name = "eids", value = "员工id", required = true, dataType = "List<Integer>", paramType = "body"),
            @ApiImplicitParam(name = "startDate", value = "开始日期", required = true, dataType = "LocalDate", paramType = "body"),
            @ApiImplicitParam(name = "endDate", value = "结束日期", required = true, dataType = "LocalDate", paramType = "body"),
            @ApiImplicitParam(name = "accountDefineBids", value = "账户定义bid集合", required = true, dataType = "List<String>", paramType = "body"),
    })
    Response<?> queryAccountSum(OapiAccountReleaseSumRequest oapiAccountReleaseSumRequest);


    // Deprecated; queryAccountDefineAndHoliday below posts the same request type, with the same
    // documented fields, to a different path.
    @Deprecated
    @ApiOperation(value = "查询累计账户定义和假期项", httpMethod = "POST", response = BaseRespDTO.class)
    @PostMapping("/account/queryAccountDefineAndHolidayItem")
    @ApiImplicitParams({
            // accountOrHoliday is required and picks the kind of result: 1 for account
            // definitions, 2 for holiday items. typeList optionally filters by type code: 1 leave,
            // 2 cascade, 3 sum item, 4 overtime, 5 business trip.
            @ApiImplicitParam(name = "accountOrHoliday", value = "区分查询累计账户或者假期项属性不能为空,1.累计账户定义 2.假期项", required = true, dataType = "String", paramType = "body"),
            @ApiImplicitParam(name = "typeList", value = "1:请假、2:级联、3:合计项，4:加班，5:公出", required = false, dataType = "List<String>", paramType = "body"),
    })
    Response<?> queryAccountDefineAndHolidayItem(OapiAccountDefineHolidayRequest oapiAccountDefineHolidayRequest);


    // Has no ApiOperation, so Swagger lists it without a summary or an explicit HTTP method.
    @PostMapping("/account/queryAccountDefineAndHoliday")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "accountOrHoliday", value = "区分查询累计账户或者假期项属性不能为空,1.累计账户定义 2.假期项", required = true, dataType = "String", paramType = "body"),
            @ApiImplicitParam(name = "typeList", value = "1:请假、2:级联、3:合计项，4:加班，5:公出", required = false, dataType = "List<String>", paramType = "body"),
    })
    Response<?> queryAccountDefineAndHoliday(OapiAccountDefineHolidayRequest oapiAccountDefineHolidayRequest);

    @ApiOperation(value = "查询指定日期变更的释放记录明细", httpMethod = "POST")
    @PostMapping("/account/findModifiedReleaseDetail")
    Response<?> findModifiedReleaseDetail(OapiAccountReleaseModifiedRequest request);


    @ApiOperation(value = "累计账户额度查询 假期额度组件")
    @PostMapping("/account/findAccountsByHoliday")
    Response<?> findAccountsByHoliday(OapiAccountRequest request);


    // This method, findDeptPrivilegeByUid and findRoleDeptPrivilege each take their own request
    // type. Their descriptions key them by company id or by user id.
    @ApiOperation(value = "根据cid分页查询用户以及角色信息")
    @PostMapping("/account/pageUserRoleByCid")
    public Response<?> pageUserRoleByCid(OapiUserRoleRequest request);


    @ApiOperation(value = "根据UID查询对应的部门维度权限")
    @PostMapping("/account/findDeptPrivilegeByUid")
    public Response<?> findDeptPrivilegeByUid(OapiPrivilegeDeptDimensionRequest request);


    @ApiOperation(value = "查询用户的角色和对应的部门权限")
    @PostMapping("/account/findRoleDeptPrivilege")
    public Response<?> findRoleDeptPrivilege(OapiRoleDeptPrivilegeRequest request);


    // Returns only account definitions that are usable and may be shown on the overtime form.
    @PostMapping("/account/define/usableAccountDefine")
    @ApiOperation(value = "查询可用的,可在加班表单显示的账户(表单)")
    Response<?> getOverTimeUsableAccountDefine(OapiAccountDefineRequest request);
}
