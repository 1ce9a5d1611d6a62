/*
 * Wraps a creation payload in a single pbemail field, and Lombok's @Data generates its accessors.
 */
package com.drararix.pti.wechat.work.email.third.request;

import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailBuniessMailCreateDTO;
import lombok.Data;

@Data
public class BuniessMailCreateRequet  {
	private WxEmailBuniessMailCreateDTO pbemail;
}
