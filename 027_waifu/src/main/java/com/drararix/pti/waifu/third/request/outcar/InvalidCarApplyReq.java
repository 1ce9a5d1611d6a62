/*
 * Request body carrying the application numbers to invalidate, with Lombok-generated accessors,
 * equality and toString.
 */
package com.drararix.pti.waifu.third.request.outcar;

import com.drararix.pti.waifu.third.request.BaseApiRequest;

import lombok.Data;

import java.util.List;

@Data
public class InvalidCarApplyReq extends BaseApiRequest {
    /**
     * 申请单号列表(出差审批单号)
     */
    private List<String> outApplyNoList;

}
