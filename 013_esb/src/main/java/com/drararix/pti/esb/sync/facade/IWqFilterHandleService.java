/*
 * Hook for trimming wq departments grouped under integer keys; the default returns the same map,
 * so its order and contents stay as given.
 */
package com.drararix.pti.esb.sync.facade;

import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqGetDeptRespDTO;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description wq层过滤器
 */
public interface IWqFilterHandleService {


    default LinkedHashMap<Integer, List<WqGetDeptRespDTO>> filterDept(LinkedHashMap<Integer, List<WqGetDeptRespDTO>> maps) {
        return maps;
    }

}
