package com.drararix.pti.esb.groovy.eapi.wechat.result;

import com.drararix.pti.esb.groovy.IExtendResult;
import lombok.Data;

/**
 * @ClassName WxEmpSyncOutFilterResult
 */
@Data
public class WxEmpSyncOutFilterResult implements IExtendResult {

    /**
     * 是否过滤
     */
    private boolean filter;
}
