/*
 * Request type with no fields of its own.
 */
package com.drararix.pti.dingding.domain.request.sso;

import lombok.Data;

@Data
public class ManualLoginUrlRequest {
}
