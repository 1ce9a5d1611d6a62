package com.drararix.pti.esb.groovy.eapi.wechat.result;

import com.drararix.pti.esb.groovy.IExtendResult;
import lombok.Data;

import java.util.Map;

/**
 * @ClassName WxEmpSyncOutConvertResult
 */
@Data
public class WxEmpSyncOutConvertResult implements IExtendResult {

    /**
     * 转换后的员工信息
     */
    private Map<String, Object> wqEmpInfo;
}
