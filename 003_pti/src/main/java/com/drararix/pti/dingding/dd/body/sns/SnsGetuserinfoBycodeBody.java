/*
 * Response body of the code-to-user lookup, wrapping user_info as a SnsUserDTO.
 */
package com.drararix.pti.dingding.dd.body.sns;

import com.drararix.pti.dingding.dd.domain.dto.sns.SnsUserDTO;
import lombok.Data;

@Data
public class SnsGetuserinfoBycodeBody {
    private SnsUserDTO user_info;
}
