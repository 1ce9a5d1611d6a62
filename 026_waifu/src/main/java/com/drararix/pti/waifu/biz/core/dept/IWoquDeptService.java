/*
 * Declares department operations scoped by cid: listing, lookup by unit code or did, add, update,
 * status change, and the unit hierarchy as hutool Tree nodes or as maps.
 */
package com.drararix.pti.waifu.biz.core.dept;

import cn.hutool.core.lang.tree.Tree;

import com.drararix.pti.waifu.biz.core.dept.dto.WoquDeptDTO;

import java.util.List;
import java.util.Map;

public interface IWoquDeptService {

    List<WoquDeptDTO> listAllDept(Long cid);

    WoquDeptDTO getDeptByUnitCode(Long cid, String unitCode);

    WoquDeptDTO getDeptByDid(Long cid, Integer did);

    WoquDeptDTO addDept(WoquDeptDTO dto);

    Boolean updateDept(WoquDeptDTO dto);

    void updateDeptStatus(Long cid, Integer did, Integer disable);

    List<Tree<String>> getUnitTree(Long cid);

    List<Map<String, Object>> getUnitTreeMap(Long cid);
}
