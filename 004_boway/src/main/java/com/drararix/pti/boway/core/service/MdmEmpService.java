/*
 * Declares lookups returning PersonResponse lists: all records, those between a start and end time
 * passed as strings, or those matching a code, each with an overload taking an Integer cid.
 */
package com.drararix.pti.boway.core.service;

import com.drararix.pti.boway.mdm.doman.response.PersonResponse;

import java.util.List;

public interface MdmEmpService {
    List<PersonResponse> queryDataPersonAll();

    List<PersonResponse> queryDataPersonAll(Integer cid);

    List<PersonResponse> queryDataPerson(String startTime, String endTime);

    List<PersonResponse> queryDataPerson(String startTime, String endTime, Integer cid);

    List<PersonResponse> queryDataPersonByCode(String code);

    List<PersonResponse> queryDataPersonByCode(String code, Integer cid);
}
