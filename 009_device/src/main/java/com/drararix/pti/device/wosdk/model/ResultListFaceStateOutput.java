/*
 * BaseResult carrying a list of face state entries; isSuccess still depends only on the inherited
 * result byte.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;
/**
 * 宇泛接口返回（照片状态列表）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ResultListFaceStateOutput extends BaseResult {
    private List<FaceWithStateOutput> data;
}
