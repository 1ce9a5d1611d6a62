/*
 * Carries call context for a robot message: project, class and method names, trace id,
 * description, input and output text, and robot type.
 */
package com.drararix.pti.device.wechat;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class WeChatRobotCallUtilDTO extends AbstractBase {
    private String projectName;
    private String className;
    private String methodName;
    private String traceId;
    private String description;
    private String inputParam;
    private String outParam;
    private String robotType;

    public WeChatRobotCallUtilDTO() {
    }

    /**
     * Sets the cid, class, method and description; all other fields stay null.
     */
    public WeChatRobotCallUtilDTO(Long cid, String className, String methodName, String description) {
        setCid(cid);
        this.className = className;
        this.methodName = methodName;
        this.description = description;
    }

    /**
     * Minimal form that sets only the cid and description.
     */
    public WeChatRobotCallUtilDTO(Long cid, String description) {
        setCid(cid);
        this.description = description;
    }
}
