/*
 * Department facade covering list, create, update, delete and single lookup, plus walks over the
 * organisation tree from given dids. Each mutating call comes in a pair: one form takes only the
 * DTO, and the other adds an isAsync flag. The flag's meaning is left to the implementation. Every
 * call returns a Response around a type-specific result.
 */
package com.drararix.pti.esb.wqcore.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.wqcore.base.IWqBase;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqCreateDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqDeptDelDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqFindChildToLeafDidsDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqGetDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqListDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqUpdateDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqCreateDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqDeptDelRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqGetDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqListDeptBaseRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqUpdateDeptRespDTO;

import java.util.List;

/**
 * @description: 效云组织架构相关接口
 **/
public interface IWqDept extends IWqBase {

    Response<WqListDeptBaseRespDTO> listOrg(WqListDeptDTO wqListDept);

    /**
     * Overload that takes cid and a list of tree codes directly, and returns a plain list of
     * department details instead of the WqListDeptBaseRespDTO wrapper.
     */
    Response<List<WqGetDeptRespDTO>> listOrg(long cid, List<String> treeCodes);

    Response<WqCreateDeptRespDTO> createDept(WqCreateDeptDTO createDept);

    /**
     * Same as the one-argument createDept, plus isAsync; updateDept and delDept follow the same
     * pattern.
     */
    Response<WqCreateDeptRespDTO> createDept(WqCreateDeptDTO createDept, boolean isAsync);

    Response<WqUpdateDeptRespDTO> updateDept(WqUpdateDeptDTO updateDept);

    Response<WqUpdateDeptRespDTO> updateDept(WqUpdateDeptDTO updateDept, boolean isAsync);

    Response<WqDeptDelRespDTO> delDept(WqDeptDelDTO delDept);

    Response<WqDeptDelRespDTO> delDept(WqDeptDelDTO delDept, boolean isAsync);

    Response<WqGetDeptRespDTO> getDept(WqGetDeptDTO getDept);

    /**
     * Takes cid, did and code directly instead of a WqGetDeptDTO; getDeptDetails takes the same
     * three arguments and returns the same type.
     */
    Response<WqGetDeptRespDTO> getDept(long cid, Integer did, String code);

    Response<WqGetDeptRespDTO> getDeptDetails(long cid, Integer did, String code);

    /**
     * 查询组织下所有的子节点
     *
     * @param wqFindChildToLeafDidsDTO
     * @return
     */
    Response<WqListDeptBaseRespDTO> findChildToLeafByDids(WqFindChildToLeafDidsDTO wqFindChildToLeafDidsDTO);

    /**
     * Takes the same WqFindChildToLeafDidsDTO and returns the same wrapper type as
     * findChildToLeafByDids.
     */
    Response<WqListDeptBaseRespDTO> findParentToRootDids(WqFindChildToLeafDidsDTO wqFindChildToLeafDidsDTO);
}
