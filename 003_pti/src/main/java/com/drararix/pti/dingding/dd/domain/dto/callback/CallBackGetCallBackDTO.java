package com.drararix.pti.dingding.dd.domain.dto.callback;

import lombok.Data;

@Data
public class CallBackGetCallBackDTO {
}
