/*
 * Lombok-generated data holder extending WqBaseEmpDTO that carries integer ids, a date range kept
 * as plain strings, and selected field names.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.emp;

import com.drararix.pti.esb.wqcore.model.WqBaseEmpDTO;
import lombok.Data;

import java.util.List;

@Data
public class WqListTransferDTO extends WqBaseEmpDTO {
    private List<Integer> eidList;
    private String startDate;
    private String endDate;
    private List<String> selectFields;
}
