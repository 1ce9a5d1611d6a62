/*
 * Names the archive by file name and path, with dataExt as an extra string. Since callSuper is
 * false, equality ignores inherited fields.
 */
package com.drararix.pti.device.domain.request.face;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 批量上传人脸照片：压缩包文件
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PtiDeviceFaceSaveRequest extends AbstractBase {
    private String fileName;
    private String filePath;
    private String dataExt;
}
