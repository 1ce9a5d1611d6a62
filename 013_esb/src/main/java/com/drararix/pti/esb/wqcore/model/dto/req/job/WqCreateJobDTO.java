/*
 * Job-creation request; it adds no fields to the base job DTO.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.job;

import com.drararix.pti.esb.wqcore.model.WqBaseJobDTO;
import lombok.Data;

@Data
public class WqCreateJobDTO extends WqBaseJobDTO {

}
