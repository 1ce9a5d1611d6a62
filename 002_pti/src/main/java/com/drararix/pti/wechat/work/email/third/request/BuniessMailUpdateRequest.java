/*
 * Wraps an update payload in a single pbemail field, and Lombok's @Data generates its accessors.
 */
package com.drararix.pti.wechat.work.email.third.request;

import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailBuniessMailUpdateDTO;
import lombok.Data;

@Data
public class BuniessMailUpdateRequest {

    private WxEmailBuniessMailUpdateDTO pbemail;
}
