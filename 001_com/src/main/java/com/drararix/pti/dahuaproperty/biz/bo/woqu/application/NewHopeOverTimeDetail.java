/*
 * Holds overtime detail data as separate string lists, one per column, with getters, setters,
 * equals, hashCode and toString generated by Lombok @Data.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.application;

import lombok.Data;

import java.util.List;

@Data
public class NewHopeOverTimeDetail {
	private List<String> details$$_$$fd_datetype;
	private List<String> details$$_$$fd_overtimestart;
	private List<String> details$$_$$fd_overtimeend;
	private List<String> details$$_$$fd_costhours;
	private List<String> details$$_$$fd_mode;
	private List<String> details$$_$$fd_workpoint;
	private List<String> details$$_$$fd_workdetails;
}
