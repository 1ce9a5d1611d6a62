/*
 * Declares the remote HTTP contract for employee operations of the service registered as
 * "pti-oapi": Spring Cloud OpenFeign builds a client proxy whose methods each send one POST to the
 * mapped path and unwrap the reply into a Response of unspecified payload type. The Swagger
 * annotations only shape the generated API docs; @ApiIgnore hides an endpoint from springfox while
 * leaving the call itself working. Calls fall into three route families: fixed-field and extended
 * queries under /hr/employee/common, dynamic-condition queries under /hr/employee, and eid/uid
 * mapping under /user. No state is kept here, so calls may be made in any order.
 */
package com.drararix.pti.oapi.wqoapi.hr;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.employee.OapiBaseEmployeeRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiCommonEmployeeDimissionQueryRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiCommonEmployeeDimissionRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiCommonEmployeeQueryRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiCommonEmployeeRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiCommonEmployeeSaveRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiEmployeeCertificateRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiEmployeeEidsRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiEmployeeNameCodeRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiEmployeeParamsRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiOrganizationRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiProbationEmployeeRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiSaveHeaderRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiSingleTableRequest;
import com.drararix.pti.oapi.domain.respdto.BaseEmployeeRespDTO;
import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;
import com.drararix.pti.oapi.domain.respdto.CommonEmployeeRespDTO;
import com.drararix.pti.oapi.domain.respdto.EmployeeDimissionRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import springfox.documentation.annotations.ApiIgnore;

/**
 * The tag text groups these operations under one heading in the generated docs, and the Feign name
 * is resolved through service discovery or client configuration, so renaming it changes which
 * service every method below reaches.
 */
@Api(value = "员工管理", tags = "3.员工管理")
@FeignClient(name = "pti-oapi")
public interface OapiCommonEmployeeApi {


    /**
     * With no annotation on the parameter, Feign's Spring contract serialises the whole request
     * object as the JSON body; the same holds for every method in this interface.
     */
    @PostMapping("/hr/employee/common/queryEmployeeByEids")
    @ApiOperation(value = "固定字段-根据员工eids 查询员工数据", notes = "根据员工eids 查询员工数据", httpMethod = "POST")
    @ApiIgnore
    Response<?> findEmployeeByEids(OapiBaseEmployeeRequest request);

    /**
     * Documented as accepting either a set of eids or a set of names, both carried in the same
     * base request type used by the neighbouring fixed-field lookups.
     */
    @PostMapping("/hr/employee/common/queryEmployeeInfoList")
    @ApiOperation(value = "固定字段-根据eids或者姓名集合查询员工信息", notes = "HrEmployeeApi.listEmployeeInfo", httpMethod = "POST")
    @ApiIgnore
    Response<?> listEmployeeInfo(OapiBaseEmployeeRequest request);

    /**
     * The path says "by eid" while the operation text describes fetching everyone in a department,
     * so callers should check the server mapping rather than the method name.
     */
    @PostMapping("/hr/employee/common/queryEmployeeByEid")
    @ApiOperation(value = "固定字段-根据部门查询所有人员", notes = "根据部门查询所有人员", httpMethod = "POST")
    @ApiIgnore
    Response<?> findEmployeeByEid(OapiBaseEmployeeRequest request);

    /**
     * Takes the organisation request rather than the employee one; the docs describe the result as
     * the eids of people in the given departments.
     */
    @PostMapping("/hr/employee/common/queryEmployeeListByDids")
    @ApiOperation(value = "固定字段-根据部门查询所有人员eid", notes = "根据部门查询所有人员eid", httpMethod = "POST")
    @ApiIgnore
    Response<?> listByDids(OapiOrganizationRequest request);

    /**
     * Paging is documented as 1-based with 30 records per page by default, so nowPageIndex 2 with
     * no pageSize covers records 31 to 60. dids and the modification window are optional filters.
     */
    @PostMapping("/hr/employee/common/queryEmployeePagination")
    @ApiOperation(value = "分页查询员工基础固定数据", notes = "员工分页查询——员工基础数据展示", httpMethod = "POST", response = BaseEmployeeRespDTO.class, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiImplicitParams({@ApiImplicitParam(name = "dids", value = "部门编号集合", dataType = "List", required = false, paramType = "body"),
            @ApiImplicitParam(name = "nowPageIndex", value = "页码,默认从第1页开始计数", dataType = "int", required = false, paramType = "body"),
            @ApiImplicitParam(name = "pageSize", value = "每页记录数,默认:30条", dataType = "int", required = false, paramType = "body"),
            @ApiImplicitParam(name = "gmtModifyStart", value = "修改时间开始", dataType = "LocalDateTime", required = false, paramType = "body"),
            @ApiImplicitParam(name = "gmtModifyEnd", value = "修改时间结束", dataType = "LocalDateTime", required = false, paramType = "body")
    })
    Response<?> findPagination(OapiBaseEmployeeRequest request);

    @ApiIgnore
    @RequestMapping("/hr/employee/common/queryEmployeeDetail")
    @ApiOperation(value = "固定字段-员工详情——员工基础数据展示", notes = "员工详情——员工基础数据展示", httpMethod = "POST")
    Response<?> employeeDetail(OapiBaseEmployeeRequest request);


    /**
     * Documented as returning employees still in probation or on internship, filtered by the
     * fields of the probation request.
     */
    @ApiIgnore
    @ApiOperation(value = "固定字段-查询试用期、实习员工", notes = "查询试用期、实习员工")
    @PostMapping("/hr/employee/common/queryEmployeeProbationList")
    Response<?> list4Probation(OapiProbationEmployeeRequest request);

    /**
     * Maps a set of eids to department ids, reusing the eid request type that listByCodes also
     * accepts.
     */
    @ApiIgnore
    @PostMapping("/hr/employee/common/queryDidsListByEids")
    @ApiOperation(value = "固定字段-根据eid 集合查询", httpMethod = "POST")
    Response<?> listDidsByEids(OapiEmployeeEidsRequest request);

    @ApiIgnore
    @PostMapping("/hr/employee/common/queryEmployeeListByNameCode")
    @ApiOperation(value = "固定字段-根据姓名和工号查询", httpMethod = "POST")
    Response<?> listByNameCode(OapiEmployeeNameCodeRequest request);

    /**
     * The notes name a server-side method, hinting that this endpoint relays to another employee
     * API with the same parameters.
     */
    @ApiIgnore
    @PostMapping("/hr/employee/common/queryListByParams")
    @ApiOperation(value = "固定字段-根据工号或姓名集合查询员工信息", notes = "HrEmployeeApi.listByParams", httpMethod = "POST")
    Response<?> listByParams(OapiEmployeeParamsRequest request);

    /**
     * Shares the eid request type with listDidsByEids; the docs describe looking up names by
     * employee code, so the codes travel in that object.
     */
    @ApiIgnore
    @PostMapping("/hr/employee/common/queryListByCodes")
    @ApiOperation(value = "固定字段-根据工号查询名称", httpMethod = "POST")
    Response<?> listByCodes(OapiEmployeeEidsRequest request);

    /**
     * Posted to a "create" path yet documented as updating an employee's avatar.
     */
    @ApiIgnore
    @PostMapping("/hr/employee/common/createHeader")
    @ApiOperation(value = "固定字段-更新头像信息", httpMethod = "POST")
    Response<?> saveHeader(OapiSaveHeaderRequest request);

    /**
     * Certificate lookups and the grouped variant below take the same request object and differ
     * only in the server route.
     */
    @ApiIgnore
    @PostMapping("/hr/employee/common/queryListCertificate")
    @ApiOperation(value = "固定字段-查询员工证书", httpMethod = "POST")
    Response<?> listCertificate(OapiEmployeeCertificateRequest request);

    @ApiIgnore
    @PostMapping("/hr/employee/common/queryListCertificateGroup")
    @ApiOperation(value = "固定字段-查询证书分组", httpMethod = "POST")
    Response<?> listCertificateGroup(OapiEmployeeCertificateRequest request);

    /**
     * Reads one employee's detail from the extended-field store, in contrast to the fixed-field
     * employeeDetail above.
     */
    @ApiIgnore
    @PostMapping("/hr/employee/common/employee/extend/queryDetailOne")
    @ApiOperation(value = "扩展字段-员工详情", httpMethod = "POST")
    Response<?> findDetailOne(OapiCommonEmployeeRequest request);

    /**
     * The conditions parameter carries a list of field-name, comparison-type and comparison-value
     * triples, such as a greater-than test on the modification time, letting one endpoint filter
     * on arbitrary columns.
     */
    @ApiImplicitParams({@ApiImplicitParam(name = "dids", value = "部门编号集合", dataType = "List", required = false, paramType = "body"),
            @ApiImplicitParam(name = "nowPageIndex", value = "页码,默认从第1页开始计数", dataType = "int", required = false, paramType = "body"),
            @ApiImplicitParam(name = "pageSize", value = "每页记录数,默认:30条", dataType = "int", required = false, paramType = "body"),
            @ApiImplicitParam(name = "conditions", value = "通用的查询条件示例:[{\"compareType\":\"gt\",\"compareVal\":\"2019-12-15\",\"fieldName\":\"gmt_modified\"}]", dataType = "", required = false, paramType = "body")
    })
    @ApiOperation(value = "查询个人、雇佣、联系信息", httpMethod = "POST", response = CommonEmployeeRespDTO.class, produces = MediaType.APPLICATION_JSON_VALUE)
    @PostMapping(value = "/hr/employee/common/extend/queryList")
    Response<?> list(OapiCommonEmployeeQueryRequest request);

    /**
     * All five body fields are documented as required, and the two dates are plain strings, so
     * their format is checked only by the server.
     */
    @ApiImplicitParams({
            @ApiImplicitParam(name = "employeeCode", value = "员工工号", dataType = "String", required = true, paramType = "body"),
            @ApiImplicitParam(name = "dimissionReason", value = "离职原因", dataType = "String", required = true, paramType = "body"),
            @ApiImplicitParam(name = "dimissionType", value = "离职类型", dataType = "String", required = true, paramType = "body"),
            @ApiImplicitParam(name = "gmtLeave", value = "离职日期", dataType = "String", required = true, paramType = "body"),
            @ApiImplicitParam(name = "gmtLastWork", value = "最后工作日", dataType = "String", required = true, paramType = "body"),
    })
    @ApiOperation(value = "员工离职", notes = "员工离职", httpMethod = "POST", response = BaseRespDTO.class, produces = MediaType.APPLICATION_JSON_VALUE)
    @PostMapping(value = "/hr/employee/common/removeEmployee")
    Response<?> dimission(OapiCommonEmployeeDimissionRequest request);

    /**
     * Notes restrict withdrawal to records still in the not-yet-effective state and mention a bid
     * as the sole input, while the listed parameter is employeeCode; both travel in the same
     * request type used for dimission.
     */
    @ApiImplicitParams({
            @ApiImplicitParam(name = "employeeCode", value = "员工工号", dataType = "String", required = true, paramType = "body")
    })
    @ApiOperation(value = "撤销离职记录", notes = "只能撤销【未生效】状态的记录，入参只需要一个bid", httpMethod = "POST", response = BaseRespDTO.class, produces = MediaType.APPLICATION_JSON_VALUE)
    @PostMapping(value = "/hr/employee/common/withDrawDimission")
    Response withDrawDimission(OapiCommonEmployeeDimissionRequest request);

    /**
     * Hidden from docs and unannotated by ApiOperation, so its behaviour is defined only by the
     * server handler for the leave-info path.
     */
    @ApiIgnore
    @PostMapping("/hr/employee/common/queryLeaveEmployeeInfo")
    Response<?> dimissionInfo(OapiCommonEmployeeDimissionQueryRequest request);

    /**
     * Returns the whole filtered set of departures; for large ranges the paged variant below takes
     * the same request type and filters.
     */
    @ApiImplicitParams({
            @ApiImplicitParam(name = "dids", value = "部门id", dataType = "List<Integer>", required = false, paramType = "body"),
            @ApiImplicitParam(name = "gmtModifyStart", value = "修改时间开始", dataType = "LocalDateTime", required = false, paramType = "body"),
            @ApiImplicitParam(name = "gmtModifyEnd", value = "修改时间结束", dataType = "LocalDateTime", required = false, paramType = "body"),
    })
    @ApiOperation(value = "查询离职列表", notes = "查询离职信息列表", httpMethod = "POST", response = EmployeeDimissionRespDTO.class, produces = MediaType.APPLICATION_JSON_VALUE)
    @PostMapping(value = "/hr/employee/common/dimission/list")
    Response<?> listDimission(OapiCommonEmployeeDimissionQueryRequest request);

    @ApiImplicitParams({
            @ApiImplicitParam(name = "dids", value = "部门id", dataType = "List<Integer>", required = false, paramType = "body"),
            @ApiImplicitParam(name = "gmtModifyStart", value = "修改时间开始", dataType = "LocalDateTime", required = false, paramType = "body"),
            @ApiImplicitParam(name = "gmtModifyEnd", value = "修改时间结束", dataType = "LocalDateTime", required = false, paramType = "body"),
    })
    @ApiOperation(value = "分页查询离职列表", notes = "分页查询离职信息列表", httpMethod = "POST", response = EmployeeDimissionRespDTO.class, produces = MediaType.APPLICATION_JSON_VALUE)
    @PostMapping(value = "/hr/employee/common/dimission/listDimissionPage")
    Response<?> listDimissionPage(OapiCommonEmployeeDimissionQueryRequest request);

    /**
     * Accepts a list of employees under data, each split into personal, hire and contact maps; bid
     * is documented as required only when updating, so an entry without it is treated as new.
     */
    @ApiImplicitParams({
            @ApiImplicitParam(name = "data", value = "data示例：{\\\"data\\\":[{\\\"contactEmpInfo\\\":{\\\"mnc\\\":86,\\\"mobileNumber\\\":\\\"13800000000\\\"},\\\"hireInfo\\\":{\\\"dateOfJoin\\\":\\\"2020-01-01\\\",\\\"hiringStatus\\\":\\\"Active\\\",\\\"employeeCode\\\":\\\"WT0001013\\\",\\\"hiringType\\\":\\\"FullTime\\\"},\\\"personalInfo\\\":{\\\"lastName\\\":\\\"test\\\",\\\"firstName\\\":\\\"superman\\\",\\\"gender\\\":0,\\\"fullName\\\":\\\"test_super_man\\\",\\\"dateOfBirth\\\":\\\"2019-12-31\\\",\\\"originalPlace\\\":\\\"42\\\"}}]}", dataType = "List<CommonEmployeeDTO>", required = true, paramType = "body"),
            @ApiImplicitParam(name = "bid", value = "员工BID,修改时必传", dataType = "String", required = false, paramType = "body"),
            @ApiImplicitParam(name = "gmtModified", value = "修改时间", dataType = "LocalDate", required = false, paramType = "body"),
            @ApiImplicitParam(name = "personalInfo", value = "个人信息示例：{\"lastName\":\"test\",\"firstName\":\"superman\",\"gender\":0,\"fullName\":\"test_super_man\",\"dateOfBirth\":\"2019-12-31\",\"originalPlace\":\"42\"}", dataType = "Map<String, Object>", required = false, paramType = "body"),
            @ApiImplicitParam(name = "hireInfo", value = "雇佣信息示例：{\"dateOfJoin\":\"2020-01-01\",\"hiringStatus\":\"Active\",\"employeeCode\":\"WT0001013\",\"hiringType\":\"FullTime\"}", dataType = "Map<String, Object>", required = false, paramType = "body"),
            @ApiImplicitParam(name = "contactEmpInfo", value = "联系方式信息示例：{\"mnc\":86,\"mobileNumber\":\"13800000000\"}", dataType = "Map<String, Object>", required = false, paramType = "body"),
    })
    @ApiOperation(value = "员工批量新增/修改", notes = "目前支持员工信息(身份信息、基本信息)、雇佣信息(入职信息、职位与组织信息)、联系信息(联系方式)", httpMethod = "POST", response = BaseRespDTO.class, produces = MediaType.APPLICATION_JSON_VALUE)
    @PostMapping(value = "/hr/employee/common/createBatch")
    Response<?> saveBatch(OapiCommonEmployeeSaveRequest request);


    /**
     * Same request type as saveBatch but a different path prefix, so the server may apply its own
     * handling to this batch.
     */
    @PostMapping(value = "/watsons/hr/employee/common/createBatch")
    Response<?> watsonsSaveBatch(OapiCommonEmployeeSaveRequest request);

    /**
     * Both field list and conditions come from the request, and the notes confine the query to the
     * personal-info table; findPageEmpInfoByCond is its paged counterpart.
     */
    @ApiOperation(value = "查询人员，查询字段，查询条件都是动态", notes = "只负责个人信息表内数据")
    @PostMapping("/hr/employee/findEmpInfoByCond")
    Response<?> findEmpInfoByCond(OapiCommonEmployeeQueryRequest request);

    /**
     * Resolves eids from user ids within a company id, the reverse of getListUidByEidAndCid below.
     */
    @PostMapping("/user/getListEidByUidAndCid")
    Response<?> getListEidByUidAndCid(OapiCommonEmployeeQueryRequest request);

    @PostMapping("/user/getListUidByEidAndCid")
    Response<?> getListUidByEidAndCid(OapiCommonEmployeeQueryRequest request);

    /**
     * Passes a single-table query object straight to the server.
     */
    @PostMapping("/user/singleTableQuery")
    Response<?> singleTableQuery(OapiSingleTableRequest request);

    /**
     * Reuses the general query request, so only the fields the server reads for an eid lookup
     * matter here.
     */
    @PostMapping("/hr/employee/queryEmpInfoByEid")
    Response<?> queryEmpInfoByEid(OapiCommonEmployeeQueryRequest request);

    /**
     * Documented as a composite query centred on the person and able to return data joined across
     * tables, whereas findPageEmpInfoByCond stays within the personal-info table.
     */
    @PostMapping( "/hr/employee/findEmployeePage")
    @ApiOperation(value = "查询人员复合版，复合数据，与人为主体，可查跨表的数据")
    Response<?> findEmployeePage(OapiCommonEmployeeQueryRequest request);

    @ApiOperation(value = "查询人员，查询字段，查询条件都是动态", notes = "只负责个人信息表内数据")
    @PostMapping("/hr/employee/findPageEmpInfoByCond")
    Response<?> findPageEmpInfoByCond(OapiCommonEmployeeQueryRequest request);


    /**
     * Non-paged form of findEmployeePage with the same request type and the same cross-table
     * scope.
     */
    @ApiOperation(value = "查询人员复合版，复合数据，与人为主体，可查跨表的数据")
    @PostMapping("/hr/employee/findEmployee")
    Response<?> findEmployee(OapiCommonEmployeeQueryRequest request);



}
