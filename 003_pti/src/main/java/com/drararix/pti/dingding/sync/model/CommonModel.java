/*
 * Shared base for the sync models: an initialization timestamp and a linked-corp value object,
 * with Lombok-generated accessors.
 */
package com.drararix.pti.dingding.sync.model;

import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import lombok.Data;

import java.time.LocalDateTime;

@Data
public class CommonModel {
    private LocalDateTime initDataTime;
    private LinkCorpVO linkCorpVO;


}
