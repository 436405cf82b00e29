/*
 * Pairs the current version with the most recent forced version. Both share CurrentVersion's
 * fields, so a caller can read the version, force flag or download link from either one the same
 * way.
 */
package com.bradavik.sfq.bean;

public class Version_bean {
	private CurrentVersion currentVersion;
	private LastedForceVersion lastedForceVersion;

	public CurrentVersion getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(CurrentVersion currentVersion) {
		this.currentVersion = currentVersion;
	}

	public LastedForceVersion getLastedForceVersion() {
		return lastedForceVersion;
	}

	public void setLastedForceVersion(LastedForceVersion lastedForceVersion) {
		this.lastedForceVersion = lastedForceVersion;
	}
}
