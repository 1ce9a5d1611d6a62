/*
 * Carries the raw response body of a data call and whether that call completed.
 */
package com.drararix.pti.folivora.remote.dto;

import lombok.Data;

/**
 * @ClassName DzDataResultDTO
 * @Description 调用数据接口的返回结果
 */
@Data
public class DzDataResultDTO {

    private String reponseStr;
    private boolean isRemote;

}
