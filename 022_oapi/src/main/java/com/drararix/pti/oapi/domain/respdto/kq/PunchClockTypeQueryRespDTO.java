package com.drararix.pti.oapi.domain.respdto.kq;

import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;
import lombok.Data;

/**
 * 查询打卡信息
 */
@Data
public class PunchClockTypeQueryRespDTO extends BaseRespDTO<TimeCollectorCommonRequest<PunchClockTypeQueryDTO>> {

}
