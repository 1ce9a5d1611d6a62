/*
 * Declares a single lookup returning position records for a numeric station code.
 */
package com.drararix.pti.ztrip.remote;

import com.drararix.hr.core.domain.oapidto.HrPositionDTO;

import java.util.List;

public interface IWoquPositionRemote {

    List<HrPositionDTO> listPosition(Long stationCode);
}
