/*
 * Declares lookups and writes for third employee reference records. A record can be found by
 * string thirdEmpId, by integer thirdEid, or in a batch by a list of thirdEmpIds, and updated by
 * bid or by id.
 */
package com.drararix.pti.waifu.biz.core.waifu;

import com.drararix.pti.waifu.dal.model.ThirdEmployRefDO;

import java.util.List;

public interface IThirdEmployRefService {

    ThirdEmployRefDO selectByThirdEmpId(String thirdEmpId);

    ThirdEmployRefDO selectByThirdEid(Integer thirdEid);

    List<ThirdEmployRefDO> selectByThirdEmpIds(List<String> thirdEmpIds);

    ThirdEmployRefDO insert(ThirdEmployRefDO thirdEmployRefDO);

    ThirdEmployRefDO updateByBid(ThirdEmployRefDO thirdEmployRefDO);

    ThirdEmployRefDO updateById(ThirdEmployRefDO thirdEmployRefDO);
}
