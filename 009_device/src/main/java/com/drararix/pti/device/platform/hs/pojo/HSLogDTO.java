/*
 * Extends the raw log batch fields with a list of HSOneLogDTO entries parsed from them.
 */
package com.drararix.pti.device.platform.hs.pojo;

import java.util.List;

public class HSLogDTO extends HSGetLogData{
	
	private List<HSOneLogDTO>	logs;
	public List<HSOneLogDTO> getLogs() {
		return logs;
	}
	public void setLogs(List<HSOneLogDTO> logs) {
		this.logs = logs;
	}
}
