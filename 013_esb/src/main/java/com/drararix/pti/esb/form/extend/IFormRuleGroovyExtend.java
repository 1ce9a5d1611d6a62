/*
 * Declares the form-module extension contract that per-tenant scripts implement. It covers a
 * filter decision on incoming messages, the button lists that trigger revoke or sync, the
 * grouping, the result mapping, and the responses after a revoke or a third-party sync. Four
 * methods must be implemented. The other three have defaults, so an implementation that leaves
 * them alone gets fixed button names and an unchanged group context.
 */
package com.drararix.pti.esb.form.extend;

import com.drararix.pti.esb.form.extend.dto.FormFilterContext;
import com.drararix.pti.esb.form.extend.dto.FormFilterResult;
import com.drararix.pti.esb.form.extend.dto.GroupContext;
import com.drararix.pti.esb.form.extend.dto.MappingDefinitionContext;
import com.drararix.pti.esb.form.extend.dto.MappingDefinitionResult;
import com.drararix.pti.esb.form.extend.dto.ResponseExtendResult;
import com.drararix.pti.esb.form.extend.dto.ThirdOptResult;
import com.drararix.pti.esb.form.extend.dto.ThirdRevokeContext;
import com.drararix.pti.esb.form.extend.dto.ThirdRevokeOptContext;
import com.drararix.pti.esb.form.extend.dto.ThirdSyncContext;
import com.drararix.pti.esb.form.extend.dto.ThirdSyncOptContext;
import com.drararix.pti.esb.groovy.IExtendInterface;
import com.drararix.pti.esb.groovy.common.Extend;

import java.util.Arrays;
import java.util.Collections;

@Extend(module = "表单模块",description = "通过表单过滤功能")
public interface IFormRuleGroovyExtend extends IExtendInterface {

    /**
     * 获取过滤参数
     */
    FormFilterResult messageFilter(FormFilterContext filterContext);

    /**
     * 获取可撤回按钮
     */
    default ThirdOptResult thirdRevokeOpt(ThirdRevokeOptContext revokeOptContext) {
        // By default both "cancel" and "revoke" count as revoke buttons; Arrays.asList gives a
        // fixed-size list, so callers cannot add to it.
        return new ThirdOptResult(Arrays.asList("cancel", "revoke"));
    }

    /**
     * 获取需要同步的按钮
     */
    default ThirdOptResult thirdSyncOpt(ThirdSyncOptContext thirdSyncOptContext){
        // By default only "submit" is synced, and singletonList makes the list immutable.
        return new ThirdOptResult(Collections.singletonList("submit"));
    }


    /**
     * 决定分组数
     */
    default GroupContext group(GroupContext defaultContext){
        // Hands back the caller's context unchanged, so the default grouping is whatever the
        // caller built.
        return defaultContext;
    }


    /**
     * 获取结果映射消息
     */
    MappingDefinitionResult mappingDefinition(MappingDefinitionContext definitionContext);


    /**
     * 撤回后的返回
     */
    ResponseExtendResult doRevoke(ThirdRevokeContext revokeContext);

    /**
     * 进去第三方后的返回
     */
    ResponseExtendResult doFormSync(ThirdSyncContext syncContext);


}
