/*
 * Declares one lookup: the amType choices for a company, as name-value pairs.
 */
package com.drararix.pti.device.biz.facade.core;

import com.drararix.shared.data.domain.bo.NameValue;

import java.util.List;

public interface IDataForSearchRequestFacade {


    List<NameValue> amTypeList(Long cid);

}
