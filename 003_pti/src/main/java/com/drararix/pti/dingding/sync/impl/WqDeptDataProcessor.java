/*
 * Adjusts internal department data for the one company whose cid equals
 * DevDingConfig.getXichaCid(), so that its second-level departments sit directly under root id 1.
 * Other companies pass through unchanged. The OrgModel overload rewrites the whole department map
 * in place during initial loading. The WqDeptChangeDTO overload handles one change event, either
 * marking it NONE or re-parenting the department. process only delegates to commonProcess.
 */
package com.drararix.pti.dingding.sync.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.config.DevDingConfig;
import com.drararix.pti.dingding.cons.OperationTypeEnum;
import com.drararix.pti.dingding.domain.bo.WqDeptGetBO;
import com.drararix.pti.dingding.domain.dto.WqDeptChangeDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.sync.interfaces.IWqDeptDataProcessor;
import com.drararix.pti.dingding.sync.interfaces.IWqOrgAndEmp;
import com.drararix.pti.dingding.sync.model.OrgModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class WqDeptDataProcessor implements IWqDeptDataProcessor {

	@Resource
	private IWqOrgAndEmp wqOrgAndEmp;

    @Resource
    private DevDingConfig devDingConfig;

	@Override
	public void DatainitProcess(LinkCorpVO linkCorpVO, OrgModel orgModel){
		//判断是否为配置的指定公司
        if (linkCorpVO.getCid().equals(devDingConfig.getXichaCid())){
            Map<Integer, List<WqDeptDTO>> wqDeptDTOMap = orgModel.getWqDeptDTOMap();
            xichaDeptProcess(wqDeptDTOMap);
        }
	}

    /**
     * 指定公司部门处理：将根部门下二级部门提升为一级部门
     */
    private void xichaDeptProcess(Map<Integer, List<WqDeptDTO>> linkedHashMap) {

        // The map is keyed by parent did, and key 1 must be present. For example,
        // {1:[A(10),B(20)], 10:[C,D], 20:[E]} becomes {1:[C,D,E], 10:[C,D], 20:[E]}, with the pid
        // of C, D and E set to 1.
        List<WqDeptDTO> xichaList = linkedHashMap.get(1);
        List<WqDeptDTO> newFirstList = new ArrayList<>();
        // Key 1 is replaced before the loop, while xichaList still holds the old first-level list,
        // so iteration runs over the old entries.
        linkedHashMap.put(1,newFirstList);
        for (WqDeptDTO wqDeptDTO:xichaList){
            // A first-level department with no children adds nothing, so it drops out of key 1.
            // Its child lists stay under their own keys.
            List<WqDeptDTO> wqDeptDTOList = linkedHashMap.get(wqDeptDTO.getDid());

            if (wqDeptDTOList != null){
                for (WqDeptDTO wqDeptDTO1:wqDeptDTOList){
                    wqDeptDTO1.setPid(1);
                    newFirstList.add(wqDeptDTO1);
                }
            }
        }
    }

    @Override
    public void DatainitProcess(LinkCorpVO linkCorpVO, WqDeptChangeDTO wqDeptChangeDTO) {
        //判断是否为配置的指定公司
        if (linkCorpVO.getCid().equals(devDingConfig.getXichaCid())) {
            WqDeptDTO wqDeptDTO = wqDeptChangeDTO.getWqDeptDTO();
            // The equals form is null-safe: a null pid falls to the else branch. Marking direct
            // children of the root NONE mirrors xichaDeptProcess, which drops first-level
            // departments.
            if (Integer.valueOf(1).equals(wqDeptDTO.getPid())){
                //上级为根部门-无需动作
                wqDeptChangeDTO.setOperationTypeEnum(OperationTypeEnum.NONE);
            }else {
                WqDeptGetBO wqDeptGetBO = new WqDeptGetBO();
                wqDeptGetBO.setCid(linkCorpVO.getCid());
                wqDeptGetBO.setDid(wqDeptDTO.getPid());
                // Loads the parent department. If the parent's pid is 1, the changed department is
                // second-level and is promoted. Deeper departments, and the operation type, are
                // left unchanged.
                Response<WqDeptDTO> wqDeptDTOResponse = wqOrgAndEmp.getDept(wqDeptGetBO);
                WqDeptDTO parentWqDeptDTO = wqDeptDTOResponse.getData();
                if (Integer.valueOf(1).equals(parentWqDeptDTO.getPid())){
                    wqDeptDTO.setPid(1);
                }
            }
        }
    }

	@Override
	public void process(LinkCorpVO linkCorpVO, WqDeptDTO wqDeptDTO) {
		commonProcess(linkCorpVO, wqDeptDTO);
	}

    private void commonProcess(LinkCorpVO linkCorpVO, WqDeptDTO wqDeptDTO) {

    }
}
