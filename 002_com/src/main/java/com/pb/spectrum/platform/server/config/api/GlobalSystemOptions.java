/*
 * Collects system-wide options into one map. These are the malformed-record limit from the job
 * configuration provider, plus the default action, locale and extra options of the type-conversion
 * configuration. Both providers must be injected before getSystemOptions is called.
 */
package com.pb.spectrum.platform.server.config.api;

import com.g1.dcg.stage.type.ConversionConfiguration;
import com.g1.dcg.stage.type.ConversionManager;
import com.pb.spectrum.platform.server.common.locale.LocaleUtil;
import com.pb.spectrum.platform.server.config.api.job.JobConfigurationProvider;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GlobalSystemOptions {

	private static final String MAXIMUM_MALFORMED_RECORDS_PROPERTY = "maximum_malformed_records";

	private JobConfigurationProvider jobConfigurationProvider;
	private ConversionManager conversionManager;

	public void setJobConfigurationProvider(JobConfigurationProvider jobConfigurationProvider) {
		this.jobConfigurationProvider = jobConfigurationProvider;
	}

	public void setConversionManager(ConversionManager conversionManager) {
		this.conversionManager = conversionManager;
	}

	/**
	 * Builds a new HashMap on every call, so callers may change the result without affecting later
	 * calls.
	 */
	public Map<String,Serializable> getSystemOptions() {
		Map<String,Serializable> systemOptions = new HashMap<String,Serializable>();
		systemOptions.put(MAXIMUM_MALFORMED_RECORDS_PROPERTY, jobConfigurationProvider.getMaximumMalformedRecords());
		ConversionConfiguration conversionConfig = conversionManager.getConversionConfiguration();
		systemOptions.put("type_converter.default.action", conversionConfig.getDefaultAction().toString());
		// The locale is stored as the string LocaleUtil.format returns, not as a Locale object.
		systemOptions.put("type_converter.default.locale", LocaleUtil.format(conversionConfig.getLocale()));
		// These options are added last, so an option keyed "maximum_malformed_records" or one of
		// the two type_converter.default keys replaces the value put above.
		systemOptions.putAll(conversionConfig.getOptions());
		return systemOptions;
	}

}
