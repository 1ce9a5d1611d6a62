/*
 * Carries one result from the interface: metadata and nextLink strings, a params list, and
 * WaifuEmployeeDTO records in value. Lombok supplies the accessors, a builder and both
 * constructors.
 */
package com.drararix.pti.waifu.biz.core.waifu.dto;

import io.swagger.annotations.ApiModel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel("柯马接口返回结果")
public class COMAUResultDTO {
    private String metadata;

    private String nextLink;

    private List<WaifuEmployeeDTO> value;

    private List<String> params;
}
