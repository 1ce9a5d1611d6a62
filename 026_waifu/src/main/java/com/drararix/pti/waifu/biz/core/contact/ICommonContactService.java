/*
 * Declares contact list queries by cid, with an optional criteria whose default is left to
 * implementations.
 */
package com.drararix.pti.waifu.biz.core.contact;

import com.drararix.shared.data.domain.query.Criteria;

import java.util.List;
import java.util.Map;

public interface ICommonContactService {

    List<Map<String, Object>> queryList(Long cid, Criteria criteria);

    List<Map<String, Object>> queryList(Long cid);
}
