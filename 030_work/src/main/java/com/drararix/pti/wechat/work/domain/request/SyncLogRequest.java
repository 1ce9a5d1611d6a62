package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * <p>
 * 类说明：查询同步日志筛选参数
 *
 */
@Data
@ApiModel("同步日志查询")
public class SyncLogRequest extends AbstractQuery {

}
