/*
 * Declares no fields, so a reply mapped onto it keeps no data.
 */
package com.drararix.pti.wechat.work.email.third.response;

import lombok.Data;

@Data
public class WxEmailPublicmailSearchResponse {
}
