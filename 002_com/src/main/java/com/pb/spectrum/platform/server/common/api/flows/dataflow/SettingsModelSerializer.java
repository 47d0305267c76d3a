/*
 * Jackson serializer that writes a stage's SettingsModel either as a structured JSON object or as
 * its raw string. It resolves the owning stage's Settings class through the SettingsProvider,
 * creates a fresh instance and initializes it from the stage's stored settings string. The object
 * form is written only when initialization reports no errors and asXML() gives a non-empty result;
 * every other case writes the string unchanged. setSettingsProvider must be called before use, and
 * the caller's context class loader is restored afterwards.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.g1.dcg.stage.Settings;
import com.g1.dcg.stage.ValidationResults;

import java.io.IOException;

public class SettingsModelSerializer extends StdSerializer<SettingsModel>
{
	private SettingsProvider settingsProvider;

	public SettingsModelSerializer()
	{
		this(SettingsModel.class);
	}

	private SettingsModelSerializer(Class<SettingsModel> t)
	{
		super(t);
	}

	public void setSettingsProvider(SettingsProvider settingsProvider)
	{
		this.settingsProvider = settingsProvider;
	}

	@Override
	public void serialize(SettingsModel value, JsonGenerator gen, SerializerProvider provider)
			throws IOException
	{
		assert settingsProvider != null : "settingsProvider cannot be null";
		ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();

		try
		{
			// The generator's current value is the StageModel being written, which gives the stage
			// name used for the class lookup.
			StageModel stageModel = (StageModel) gen.getCurrentValue();
			String stageName = stageModel.getStageName();
			Class<? extends Settings> settingsClass = settingsProvider.getSettingsClass(stageName);
			if (settingsClass != null)
			{
				ClassLoader classLoader = settingsClass.getClassLoader();
				Thread.currentThread().setContextClassLoader(classLoader);
				// The Settings class needs a no-arg constructor; creating it any other way is not
				// attempted.
				Settings settings = settingsClass.getDeclaredConstructor().newInstance();
				String xml = null;
				// The settings text is read from the stage's own SettingsModel, not from the value
				// argument.
				String settingsString = stageModel.getSettings().getSettings();
				if (settings != null && settingsString != null)
				{
					ValidationResults results = settings.initialize(settingsString);
					// A null result or an empty error array both count as success; any error keeps
					// xml null so the raw string is written instead.
					if (results == null || results.getErrors() == null
							|| results.getErrors().length == 0)
					{
						xml = settings.asXML();
					}
				}
				if (xml == null || xml.isEmpty())
				{
					gen.writeString(value.getSettings());
				}
				else
				{
					// Writing the initialized Settings object gives JSON that
					// SettingsModelDeserializer binds back through the same Settings class.
					gen.writeObject(settings);
				}
			}
			else
			{
				gen.writeString(value.getSettings());
			}
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(currentClassLoader);
		}
	}
}
