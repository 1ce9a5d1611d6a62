/*
 * Resolves a LinkCorpVO either by Long cid or by linkCname.
 */
package com.drararix.pti.dingding.sync.interfaces;

import com.drararix.pti.dingding.domain.vo.LinkCorpVO;

public interface ICompany {

    LinkCorpVO getLinkCorpVO(Long cid);

    LinkCorpVO getLinkCorpVO(String linkCname);
}
