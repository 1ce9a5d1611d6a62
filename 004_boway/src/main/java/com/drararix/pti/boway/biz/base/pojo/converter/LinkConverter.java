/*
 * Turns a LinkDeptVO into its wrapped LinkDeptDO, setting status 0 first.
 */
package com.drararix.pti.boway.biz.base.pojo.converter;

import com.drararix.pti.boway.biz.base.pojo.LinkDeptVO;
import com.drararix.pti.boway.dal.model.LinkDeptDO;

public class LinkConverter {

    public static LinkDeptDO linkDeptVO2LinkDeptDO(LinkDeptVO linkDeptVO){
        // Returns the very instance the VO holds, so the status change shows through the VO too.
        LinkDeptDO linkDeptDO = linkDeptVO.getLinkDept();
        linkDeptDO.setStatus(0);
        return linkDeptDO;
    }
}
