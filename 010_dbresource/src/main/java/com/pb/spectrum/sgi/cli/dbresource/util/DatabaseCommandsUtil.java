/*
 * Writes JSON configuration files for a database resource and checks or fills in defaults on a
 * single configuration model. The two create methods start from one template model, set its
 * BASE_DB_PATH property, and write a one-element list through createConfigurationFile. validate
 * and sanitize are instance methods and use the instance logger.
 */
package com.pb.spectrum.sgi.cli.dbresource.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

public class DatabaseCommandsUtil {

	Logger logger = Logger.getLogger(this.getClass().getName());
	
	public static void createConfigurationFile(List<ConfigurationModel> configurationModels, File configFile)
			throws IOException {

		// FileWriter truncates any existing file and uses the platform default charset;
		// try-with-resources closes the writer even if serialization throws.
		try(Writer writer = new FileWriter(configFile);) {
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			// The list is written as a JSON array, so each model becomes one object in that array.
			gson.toJson(configurationModels, writer);
		}
	}

	public static void createSingleLocationResource(File configFile) throws IOException{
		ConfigurationModel configuration = getEmptyConfigurationModel();
		configuration.getProperties().put("BASE_DB_PATH", "$$DICTIONARY_PATH1$$");
		
		List<ConfigurationModel> configurationModels = new ArrayList<ConfigurationModel>();
		configurationModels.add(configuration);
		
		createConfigurationFile(configurationModels, configFile);
	}

	public static void createMultiLocationResource(File configFile) throws IOException{
		ConfigurationModel configuration = getEmptyConfigurationModel();
		// The two path tokens are joined by a semicolon inside one property value.
		configuration.getProperties().put("BASE_DB_PATH", "$$DICTIONARY_PATH1$$;$$DICTIONARY_PATH2$$");
		
		List<ConfigurationModel> configurationModels = new ArrayList<ConfigurationModel>();
		configurationModels.add(configuration);
		
		createConfigurationFile(configurationModels, configFile);
	}

	/**
	 * Name, product, module and maxActive 4 are fixed here; the properties map starts empty so
	 * callers can add entries.
	 */
	private static ConfigurationModel getEmptyConfigurationModel() {
		ConfigurationModel configuration = new ConfigurationModel();
		configuration.setProduct(SGICLIConstants.STR_PRODUCT_SGI);
		configuration.setModule(SGICLIConstants.STR_MODULE_SGI);
		configuration.setName("$$DATABASE_NAME$$");
		configuration.setMaxActive(4);
		Map<String, String> properties = new HashMap<String, String>();
		configuration.setProperties(properties);
		return configuration;
	}

	/**
	 * Both checks always run, so every problem is logged; a null or empty name, or null or empty
	 * properties, gives false.
	 */
	public boolean validateConfigurationModel(ConfigurationModel model) {
		boolean isSuccess = true;
		if (StringUtils.isEmpty(model.getName())) {
			isSuccess = false;
			logger.severe("Name for database resource must not be empty.");
		}
		if (model.getProperties() == null || model.getProperties().size() == 0) {
			isSuccess = false;
			logger.severe("No data information was provided.");
		}
		return isSuccess;
	}

	public void sanitizeConfigurationModel(ConfigurationModel model) {
		// An empty module resets both module and product; product alone is left as is.
		if (StringUtils.isEmpty(model.getModule())) {
			model.setModule(SGICLIConstants.STR_MODULE_SGI);
			model.setProduct(SGICLIConstants.STR_PRODUCT_SGI);
		}
		// A maxActive of 0 becomes 4, the same value the template uses.
		if (model.getMaxActive() == 0) {
			model.setMaxActive(4);
		}
	}
}
