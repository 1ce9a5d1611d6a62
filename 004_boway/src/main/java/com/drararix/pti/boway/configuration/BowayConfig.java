/*
 * Holds settings that Spring Boot binds from properties under the "boway" prefix, such as an
 * address, a port, a database name and database credentials. Each is a plain string with a getter
 * and a setter, and the binder calls the setters.
 */
package com.drararix.pti.boway.configuration;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "boway")
public class BowayConfig {
	private String bowayCid;
	private String bowayCode;
	private String bowayIp;
	/**
	 * The port is kept as a String, so any caller that needs a number must parse it and handle a
	 * missing or non-numeric value itself.
	 */
	private String bowayPort;
	private String bowayDb;
	private String bowayDbUser;
	private String bowayDbPassword;

	public String getBowayCid() {
		return bowayCid;
	}

	public void setBowayCid(String bowayCid) {
		this.bowayCid = bowayCid;
	}

	public String getBowayCode() {
		return bowayCode;
	}

	public void setBowayCode(String bowayCode) {
		this.bowayCode = bowayCode;
	}

	public String getBowayIp() {
		return bowayIp;
	}

	public void setBowayIp(String bowayIp) {
		this.bowayIp = bowayIp;
	}

	public String getBowayPort() {
		return bowayPort;
	}

	public void setBowayPort(String bowayPort) {
		this.bowayPort = bowayPort;
	}

	public String getBowayDb() {
		return bowayDb;
	}

	public void setBowayDb(String bowayDb) {
		this.bowayDb = bowayDb;
	}

	public String getBowayDbUser() {
		return bowayDbUser;
	}

	public void setBowayDbUser(String bowayDbUser) {
		this.bowayDbUser = bowayDbUser;
	}

	public String getBowayDbPassword() {
		return bowayDbPassword;
	}

	public void setBowayDbPassword(String bowayDbPassword) {
		this.bowayDbPassword = bowayDbPassword;
	}
}
