/*
 * Declares the extension point that builds the link between this system's employees and WeChat
 * Work employees when a field in an employee's details changes. Callers pass a BuildLinkEmpContext
 * and get back a GroovyBaseResult.
 */
package com.drararix.pti.wechat.work.groovy.extend;

import com.drararix.pti.esb.groovy.IExtendInterface;
import com.drararix.pti.esb.groovy.common.Extend;
import com.drararix.pti.wechat.work.groovy.context.BuildLinkEmpContext;
import com.drararix.pti.wechat.work.groovy.result.GroovyBaseResult;

@Extend(
        description = "基于员工详情中的某个字段发生变化来构建Acme和企业微信的员工中间关系",
        module = "企业微信员工中间关系"
)
public interface IBuildLinkEmpExtend extends IExtendInterface {

    GroovyBaseResult buildLinkEmp(BuildLinkEmpContext buildLinkEmpContext);
}
