/*
 * Holds a LinkCorpVO with Lombok accessors; the Other dept and employee BOs extend it.
 */
package com.drararix.pti.dingding.domain.bo;

import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import lombok.Data;

@Data
public class OtherCommonBO {

    private LinkCorpVO linkCorpVO;

}
