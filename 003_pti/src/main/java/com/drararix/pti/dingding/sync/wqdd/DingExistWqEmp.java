/*
 * Indexes the local employees by company and employee id so each employee link can be matched to
 * its local employee. getWqEmpDTO finds nothing until init has received a non-null list.
 */
package com.drararix.pti.dingding.sync.wqdd;

import com.drararix.commons.collect.Lists;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkEmpVO;
import com.drararix.pti.dingding.sync.interfaces.IExistWqEmp;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class DingExistWqEmp implements IExistWqEmp {


    /**
     * Keyed by getKey(cid, eid). If init is skipped or gets null, it stays null and every lookup
     * returns null.
     */
    private Map<String, WqEmpDTO> existMap;

    @Override
    public void init(List<WqEmpDTO> wqEmpDTOList) {
        if(wqEmpDTOList==null){
            return;
        }
        this.existMap = Lists.toMap(wqEmpDTOList, new Function<WqEmpDTO, String>() {
            @Override
            public String apply(WqEmpDTO wqEmpDTO) {
                Long cid = wqEmpDTO.getCid();
                Integer eid = wqEmpDTO.getEid();
                return getKey(cid,eid);
            }
        });
    }

    @Override
    public WqEmpDTO getWqEmpDTO(LinkEmpVO linkEmpVO){
        WqEmpDTO wqEmpDTO = null;
        LinkEmpDO linkEmpDO = linkEmpVO.getLinkEmpDO();

        // Without a link row no local employee can be identified, so null is returned.
        if(linkEmpDO!=null){
            Long cid  = linkEmpDO.getCid();
            Integer eid = linkEmpDO.getEid();
            if(existMap!=null){
                // Cid 12 and eid 40 give the key '12_40'. The found entry has the link row's same
                // ids set on it and is returned as the map's own object.
                wqEmpDTO  = existMap.get(getKey(cid,eid));
                if(wqEmpDTO!=null){
                    if(wqEmpDTO!=null){
                        wqEmpDTO.setCid(linkEmpDO.getCid());
                        wqEmpDTO.setEid(linkEmpDO.getEid());
                    }
                }
            }
        }


        return wqEmpDTO;
    }


    /**
     * A null id is concatenated as the text null, as in '12_null'.
     */
    private String getKey(Long cid,Integer eid){
        return cid+"_"+eid;
    }
}
