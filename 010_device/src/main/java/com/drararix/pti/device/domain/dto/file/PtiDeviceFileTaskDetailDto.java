package com.drararix.pti.device.domain.dto.file;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 文件上传记录
 *
 */
@ApiModel("文件上传记录详情")
@Data
public class PtiDeviceFileTaskDetailDto {

}
