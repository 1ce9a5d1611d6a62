/*
 * Returns a list of DealLogicDefinition entries as an IExtendResult.
 */
package com.drararix.pti.esb.todo.dto.wrapper;

import com.drararix.pti.esb.groovy.IExtendResult;
import com.drararix.pti.esb.todo.dto.DealLogicDefinition;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DealOapiResult implements IExtendResult {
	/**
	 * May be null when built with the no-args constructor.
	 */
	private List<DealLogicDefinition> logics;
}
