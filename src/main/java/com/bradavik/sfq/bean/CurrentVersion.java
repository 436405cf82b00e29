/*
 * Carries one version record as plain strings: device, version number, a force flag, channel and
 * download link. LastedForceVersion reuses every field, and Version_bean holds one record of each
 * kind.
 */
package com.bradavik.sfq.bean;

public class CurrentVersion {
	private String device;
	private String version;
	private String force;
	private String channel;
	private String download_link;

	public void setDevice(String device) {
		this.device = device;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getForce() {
		return force;
	}

	public void setForce(String force) {
		this.force = force;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getDownload_link() {
		return download_link;
	}

	public void setDownload_link(String download_link) {
		this.download_link = download_link;
	}
}
