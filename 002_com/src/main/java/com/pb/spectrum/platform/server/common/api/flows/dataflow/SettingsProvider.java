/*
 * Maps a stage name to its Settings class, where null tells callers to keep settings as plain
 * strings.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.g1.dcg.stage.Settings;

public interface SettingsProvider
{
	String BEAN_NAME = "settingsProvider";

	Class<? extends Settings> getSettingsClass(String stageName);
}
