/*
 * Indexes the local departments by company and department id so each department link can be
 * matched to its local department. getWqDeptDTO finds nothing until init has run with a non-null
 * list.
 */
package com.drararix.pti.dingding.sync.wqdd;

import com.drararix.commons.collect.Lists;
import com.drararix.pti.dingding.dal.model.LinkDeptDO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.vo.LinkDeptVO;
import com.drararix.pti.dingding.sync.interfaces.IExistWqDept;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class DingExistWqDept implements IExistWqDept {


    /**
     * Keyed by getKey(cid, did). If init is skipped or gets null, it stays null and every lookup
     * returns null.
     */
    private Map<String, WqDeptDTO> existMap;

    @Override
    public void init(List<WqDeptDTO> wqDeptDTOList) {
        if (wqDeptDTOList == null) {
            return;
        }


        this.existMap = Lists.toMap(wqDeptDTOList, new Function<WqDeptDTO, String>() {
            @Override
            public String apply(WqDeptDTO wqDeptDTO) {
                Long cid = wqDeptDTO.getCid();
                Integer did = wqDeptDTO.getDid();
                return getKey(cid, did);
            }
        });

    }


    @Override
    public WqDeptDTO getWqDeptDTO(LinkDeptVO linkDeptVO) {
        WqDeptDTO wqDeptDTO = null;
        LinkDeptDO linkDeptDO = linkDeptVO.getLinkDeptDO();


        if (linkDeptDO != null) {
            Long cid = linkDeptDO.getCid();
            Integer did = linkDeptDO.getDid();
            if (existMap != null) {
                // A link row with cid 12 and did 3 builds the key '12_3'. A match gets those same
                // ids written back and is returned as the shared map entry.
                wqDeptDTO = existMap.get(getKey(cid, did));
                if (wqDeptDTO != null) {
                    wqDeptDTO.setCid(cid);
                    wqDeptDTO.setDid(did);
                }
            }
        }

        return wqDeptDTO;
    }


    /**
     * A null part appears as the text null, as in '12_null'.
     */
    private String getKey(Long cid, Integer did) {
        return cid + "_" + did;
    }

}
