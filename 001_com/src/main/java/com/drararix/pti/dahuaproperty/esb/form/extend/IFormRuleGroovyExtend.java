/*
 * Declares the extension contract a form-rule script implements: a message filter, a custom form
 * mapping, and revoke and sync actions, each returning its own result type. Implementations must
 * supply messageFilter, mappingDefinition, doRevoke and doFormSync. The other three methods have
 * defaults and may be left as they are.
 */
package com.drararix.pti.dahuaproperty.esb.form.extend;

import com.drararix.pti.esb.form.extend.dto.FormFilterContext;
import com.drararix.pti.dahuaproperty.esb.form.extend.dto.FormFilterResult;
import com.drararix.pti.esb.form.extend.dto.GroupContext;
import com.drararix.pti.dahuaproperty.esb.form.extend.dto.MappingDefinitionContext;
import com.drararix.pti.esb.form.extend.dto.MappingDefinitionResult;
import com.drararix.pti.dahuaproperty.esb.form.extend.dto.ResponseExtendResult;
import com.drararix.pti.dahuaproperty.esb.form.extend.dto.ThirdOptResult;
import com.drararix.pti.esb.form.extend.dto.ThirdRevokeContext;
import com.drararix.pti.dahuaproperty.esb.form.extend.dto.ThirdRevokeOptContext;
import com.drararix.pti.esb.form.extend.dto.ThirdSyncContext;
import com.drararix.pti.dahuaproperty.esb.form.extend.dto.ThirdSyncOptContext;
import com.drararix.pti.esb.groovy.IExtendInterface;
import com.drararix.pti.esb.groovy.common.Extend;

import java.util.Arrays;
import java.util.Collections;

@Extend(module = "表单模块", description = "通过表单过滤功能")
public interface IFormRuleGroovyExtend extends IExtendInterface {

    FormFilterResult messageFilter(FormFilterContext context);

    /**
     * The default list holds "cancel" and "revoke". Arrays.asList gives a fixed-size list, so a
     * caller cannot add names to it.
     */
    default ThirdOptResult thirdRevokeOpt(ThirdRevokeOptContext context) {
        return new ThirdOptResult(Arrays.asList("cancel", "revoke"));
    }

    /**
     * The default is the single name "submit". singletonList is immutable, so an override must
     * build its own list to return more names.
     */
    default ThirdOptResult thirdSyncOpt(ThirdSyncOptContext context) {
        return new ThirdOptResult(Collections.singletonList("submit"));
    }

    /**
     * Returns the given context unchanged, so grouping does nothing unless overridden.
     */
    default GroupContext group(GroupContext context) {
        return context;
    }

    /**
     * @description 自定义表单映射
     */
    MappingDefinitionResult mappingDefinition(MappingDefinitionContext context);

    ResponseExtendResult doRevoke(ThirdRevokeContext context);

    ResponseExtendResult doFormSync(ThirdSyncContext context);
}
