/*
 * Declares POST endpoints to query and save the fuse link config.
 */
package com.drararix.pti.dingding.bops;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.request.bops.WoquFuseDingDingSaveRequest;

import org.springframework.web.bind.annotation.PostMapping;

public interface WoquWithDingDingFuseApi {

    /**
     * 查询当前连接配置
     */
    @PostMapping("/bops/fuse/query")
    Response<?> query(WoquFuseDingDingSaveRequest request);
    /**
     * 保存传入的属性
     */
    @PostMapping("/bops/fuse/save")
    Response<?> save(WoquFuseDingDingSaveRequest request);
}
