/*
 * Declares the extension point for syncing employees out to WeChat Work, tagged with Extend: one
 * method decides whether to filter an employee, the other converts it.
 */
package com.drararix.pti.esb.groovy.eapi.wechat;

import com.drararix.pti.esb.groovy.IExtendInterface;
import com.drararix.pti.esb.groovy.common.Extend;
import com.drararix.pti.esb.groovy.eapi.wechat.context.WxEmpSyncOutConvertContext;
import com.drararix.pti.esb.groovy.eapi.wechat.context.WxEmpSyncOutFilterContext;
import com.drararix.pti.esb.groovy.eapi.wechat.result.WxEmpSyncOutConvertResult;
import com.drararix.pti.esb.groovy.eapi.wechat.result.WxEmpSyncOutFilterResult;

/**
 * @ClassName IWxEmpSyncOutExtend
 */
@Extend(description = "过滤示例公司员工同步到企业微信扩展点", module = "企业微信")
public interface IWxEmpSyncOutExtend extends IExtendInterface {

    /**
     * The result holds just a boolean filter flag.
     */
    WxEmpSyncOutFilterResult filter(WxEmpSyncOutFilterContext context);

    WxEmpSyncOutConvertResult convert(WxEmpSyncOutConvertContext context);
}
