/*
 * Resolves the remote-side department for a local department link, either from a list preloaded by
 * init or, when there is none, by querying the remote organisation service on each call.
 * getOtherDeptDTO first matches by linked company and department id, then falls back to the
 * department name. A name match also hard-deletes any local link row that already points at that
 * remote department.
 */
package com.drararix.pti.dingding.sync.wqdd;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.core.LinkDeptService;
import com.drararix.pti.dingding.dal.model.LinkDeptDO;
import com.drararix.pti.dingding.domain.bo.OtherDeptGetBO;
import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.domain.vo.LinkDeptVO;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.ICorpOrgAndEmp;
import com.drararix.pti.dingding.sync.interfaces.IExistOtherDept;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope makes the container create a new instance per lookup, so the maps filled by init
 * belong only to the instance that received the list.
 */
@Component
@Scope("prototype")
public class DingExistOtherDept implements IExistOtherDept {

    private static final Logger log = LoggerFactory.getLogger(DingExistOtherDept.class);

    @Resource
    private LinkDeptService linkDeptService;


    /**
     * Keyed by getKey(linkCid, linkDid). It stays null until init gets a non-null list, and while
     * it is null getOtherDeptDTO queries the remote service on each call.
     */
    private Map<String, OtherDeptDTO> existMap;
    /**
     * Keyed by remote department name. It is set together with existMap, so the name fallback can
     * only run after init has received a list.
     */
    private Map<String, OtherDeptDTO> nameMap;
    @Resource
    private ICorpOrgAndEmp corpOrgAndEmp;
    @Resource
    private ICompany company;

    @Override
    public void init(List<OtherDeptDTO> otherDeptDTOList) {
        if (otherDeptDTOList == null) {
            return;
        }

        this.existMap = Lists.toMap(otherDeptDTOList, new Function<OtherDeptDTO, String>() {
            @Override
            public String apply(OtherDeptDTO otherDeptDTO) {
                String linkCid = otherDeptDTO.getLinkCid();
                String linkDid = otherDeptDTO.getLinkDid();
                return getKey(linkCid, linkDid);
            }
        });

        this.nameMap = Lists.toMap(otherDeptDTOList, new Function<OtherDeptDTO, String>() {
            @Override
            public String apply(OtherDeptDTO otherDeptDTO) {
                return otherDeptDTO.getLinkDname();
            }
        });
    }


    @Override
    public OtherDeptDTO getOtherDeptDTO(LinkDeptVO linkDeptVO) throws LinkException {
        OtherDeptDTO otherDeptDTO = null;
        LinkDeptDO linkDeptDO = linkDeptVO.getLinkDeptDO();
        WqDeptDTO wqDeptDTO = linkDeptVO.getWqDeptDTO();

        LinkCorpVO linkCorpVO = company.getLinkCorpVO(wqDeptDTO.getCid());


        if (linkDeptDO != null) {
            String linkCid = linkDeptDO.getLinkCid();
            String linkDid = linkDeptDO.getLinkDid();
            if (existMap != null) {
                otherDeptDTO = existMap.get(getKey(linkCid, linkDid));
                if (otherDeptDTO != null) {
                    // Writes the link row's ids onto the cached DTO. They equal the key it was
                    // found under, and the shared map entry itself is returned.
                    otherDeptDTO.setLinkCid(linkCid);
                    otherDeptDTO.setLinkDid(linkDid);
                }
            } else {
                // Without a preloaded list, the company id comes from the linked company record
                // rather than from the link row. The data is used as returned, and the name check
                // below is skipped here because nameMap is also null.
                OtherDeptGetBO otherDeptGetBO = new OtherDeptGetBO();
                otherDeptGetBO.setLinkCorpVO(linkCorpVO);
                otherDeptGetBO.setLinkCid(linkCorpVO.getLinkCid());
                otherDeptGetBO.setLinkDid(linkDid);

                Response<OtherDeptDTO> response = corpOrgAndEmp.getDept(otherDeptGetBO);
                otherDeptDTO = response.getData();
            }
        }

        if (otherDeptDTO == null && nameMap != null) {
            otherDeptDTO = nameMap.get(wqDeptDTO.getName());
            if (otherDeptDTO != null) {
                //钉钉已经存在，但是中台不存在,是重复名字
                LinkDeptDO linkDeptDO1 = linkDeptService.getLinkDeptDO(linkCorpVO.getCid(), otherDeptDTO.getLinkDid());
                // A local link already points at the name-matched remote department, so that row
                // is removed by its bid before the DTO is returned.
                if(linkDeptDO1!=null){
                    log.error("dept_name_exist_doRealDelete,cid:{},linkDid:{}",linkCorpVO.getCid(),otherDeptDTO.getLinkDid());
                    linkDeptService.doRealDelete(linkCorpVO.getCid(),linkDeptDO1.getBid());
                }
            }
        }

        return otherDeptDTO;
    }

    /**
     * The ids 'c1' and 'd7' give 'c1_d7'. A null part is concatenated as the text null, as in
     * 'c1_null'.
     */
    private String getKey(String linkCid, String linkDid) {
        return linkCid + "_" + linkDid;
    }

}
