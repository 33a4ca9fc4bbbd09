/*
 * Field names in the update info JSON; mirrors holds a nested array that UpdateParser.parseList
 * reads as a list of maps.
 */
package net.renretix.timer.update;

/**
 * 更新信息(JSON)的字段名
 */
final class UpdateKeys {
	static final String MESSAGE = "message";
	static final String VERSION_CODE = "versionCode";
	static final String VERSION_NAME = "versionName";
	static final String UPDATE_CODE = "updateCode";
	static final String URL = "url";
	static final String MIRRORS = "mirrors";
}
