package com.drararix.pti.oapi.domain.respdto.kq;

import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;
import com.drararix.time.collector.domain.request.TimeCollectorCommonRequest;
import lombok.Data;

/**
 * 查询打卡信息
 */
@Data
public class PunchClockTypeQueryRespDTO extends BaseRespDTO<TimeCollectorCommonRequest<PunchClockTypeQueryDTO>> {

}
