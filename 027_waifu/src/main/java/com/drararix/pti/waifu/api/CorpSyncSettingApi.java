/*
 * Declares the HTTP contract for saving an employee-import setting and listing settings page by
 * page. insert takes a JSON body, and findPagination binds its request from GET query parameters.
 */
package com.drararix.pti.waifu.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.waifu.domain.dto.CorpSyncSettingDTO;
import com.drararix.pti.waifu.domain.request.CorpSyncSettingPageRequest;
import com.drararix.pti.waifu.domain.vo.CorpSyncSettingPageVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(tags = "导入员工配置")
public interface CorpSyncSettingApi {

    @PostMapping(value = "/setting/insert")
    @ApiOperation("插入员工配置")
    Response insert(@RequestBody @Validated CorpSyncSettingDTO paramDTO);

    @GetMapping(value = "/findPagination")
    @ApiOperation("配置列表")
    Response<Page<CorpSyncSettingPageVO>> findPagination(CorpSyncSettingPageRequest request);
}
