/*
 * Feign contract on the pti-waifu service for pushing department and employee records to the
 * external platforms. Records go one at a time by bid or in a full initial load, and they can also
 * be deleted. The endpoint notes say departments must be initialized before employees.
 */
package com.drararix.pti.waifu.api.blk;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.waifu.cons.ServiceNameCons;
import com.drararix.pti.waifu.domain.request.blk.BLKInitEmpRequest;
import com.drararix.pti.waifu.domain.request.blk.BLKInitOrgRequest;
import com.drararix.pti.waifu.domain.request.blk.BLKSyncEmpRequest;
import com.drararix.pti.waifu.domain.request.blk.BLKSyncOrgRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @Description 滴滴美团同步接口
 */
@Api(tags = "星河滴滴美团同步接口")
@FeignClient(value = ServiceNameCons.PTI_WAIFU)
public interface SyncDataApi {


    @PostMapping("blk/emp/addOrUpate")
    @ApiOperation(value = "根据bid新增/更新员工到美团滴滴", notes = "根据bid新增/更新员工到美团滴滴")
    Response syncEmp(@RequestBody @Valid BLKSyncEmpRequest request);

    @PostMapping("blk/org/addOrUpdate")
    @ApiOperation(value = "根据bid新增/更新部门到美团滴滴", notes = "根据bid同步新增/更新部门到美团滴滴")
    Response syncOrg(@RequestBody @Valid BLKSyncOrgRequest request);

    @PostMapping("blk/emp/delete")
    @ApiOperation(value = "根据bid删除滴滴美团员工", notes = "根据bid删除滴滴美团员工")
    Response deleteEmp(@RequestBody @Valid BLKSyncEmpRequest request);

    @PostMapping("blk/org/init")
    @ApiOperation(value = "初始化美团/滴滴部门（同步所有状态为有效的部门）", notes = "初始化美团/滴滴部门（同步所有状态为有效的部门）")
    Response initOrg(@RequestBody BLKInitOrgRequest request);

    @PostMapping("blk/org/delete")
    @ApiOperation(value = "删除美团/滴滴部门", notes = "删除美团/滴滴部门")
    Response deleteOrg(@RequestBody BLKSyncOrgRequest request);

    /**
     * Call only after initOrg, since the notes say departments must be synced first.
     */
    @PostMapping("blk/emp/init")
    @ApiOperation(value = "初始化美团/滴滴员工（同步所有非离职员工）", notes = "初始化美团/滴滴部门（同步所有非离职员工），需要先同步部门")
    Response initEmp(@RequestBody BLKInitEmpRequest request);
}
