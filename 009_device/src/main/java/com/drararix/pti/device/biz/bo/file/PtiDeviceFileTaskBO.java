/*
 * Lombok data holder for a file task's type, name and path; its equality ignores AbstractBase
 * fields.
 */
package com.drararix.pti.device.biz.bo.file;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class PtiDeviceFileTaskBO extends AbstractBase {
    private String taskType;
    private String fileName;
    private String filePath;
}
