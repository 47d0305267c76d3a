/*
 * Jackson deserializer that turns a stage's "settings" JSON into a SettingsModel holding an XML
 * string. When the settings arrive as a JSON object, it looks up the owning stage's name and asks
 * the SettingsProvider for that stage's Settings class. It then binds the object to that class and
 * turns it into XML, through asXML() or, when that yields nothing, through JAXB. A JSON string is
 * taken as already-serialized settings and stored unchanged. setSettingsProvider must be called
 * before any deserialization.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.g1.dcg.stage.Settings;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

public class SettingsModelDeserializer extends StdDeserializer<SettingsModel>
{
	/**
	 * Injected after construction, not through the constructor, so it is null until
	 * setSettingsProvider runs.
	 */
	private SettingsProvider settingsProvider;

	public SettingsModelDeserializer()
	{
		this(SettingsModel.class);
	}

	private SettingsModelDeserializer(Class<?> vc)
	{
		super(vc);
	}

	public void setSettingsProvider(SettingsProvider settingsProvider)
	{
		this.settingsProvider = settingsProvider;
	}

	@Override public SettingsModel deserialize(JsonParser parser, DeserializationContext ctxt)
			throws IOException
	{
		assert settingsProvider != null : "settingsProvider cannot be null";
		// Saved so the finally block can put the caller's context class loader back whatever path
		// the method takes.
		ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();

		try
		{
			if (parser.currentToken() == JsonToken.START_OBJECT)
			{
				// Relies on the settings object being nested directly inside a stage object whose
				// bound StageModel is the parent context's current value; any other layout fails
				// the cast or the lookup, and the failure is rethrown as an IOException.
				StageModel stageModel = (StageModel) parser.getParsingContext().getParent()
						.getCurrentValue();
				String stageName = stageModel.getStageName();
				Class<? extends Settings> settingsClass = settingsProvider
						.getSettingsClass(stageName);
				if (settingsClass != null)
				{
					ClassLoader classLoader = settingsClass.getClassLoader();
					// Switched before binding and marshalling so that anything these steps resolve
					// through the thread context class loader sees the loader that defined the
					// Settings class.
					Thread.currentThread().setContextClassLoader(classLoader);
					Settings settings = parser.readValueAs(settingsClass);
					String xml = settings.asXML();
					// An empty or null asXML() result falls back to JAXB, marshalled unformatted
					// so the stored XML has no added whitespace.
					if (xml == null || xml.isEmpty())
					{
						StringWriter writer = new StringWriter();
						Marshaller marshaller = JAXBContext.newInstance(settings.getClass())
								.createMarshaller();
						marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);
						marshaller.marshal(settings, writer);
						return new SettingsModel(writer.toString());
					}
					else
					{
						return new SettingsModel(xml);
					}
				}
				else if (parser.currentToken() == JsonToken.VALUE_STRING)
				{
					String settings = parser.getValueAsString();
					return new SettingsModel(settings);
				}


				// Could try to use an available StageProvider to find a Stage, then its Settings class to unmarshal with
				throw new UnsupportedOperationException(
						"Unable to unmarshal settings: " + stageModel.getStageName());
			}
			else if (parser.currentToken() == JsonToken.VALUE_STRING)
			{
				// A plain string value is kept exactly as given, with no lookup or validation
				// against the stage.
				return new SettingsModel(parser.getValueAsString());
			}
			else
			{
				throw new IllegalStateException("Unexpected node type: " + parser.currentToken());
			}
		}
		catch (Exception e)
		{
			// Every failure, including the unsupported-stage and unexpected-token cases above,
			// reaches the caller as an IOException with the original as its cause.
			throw new IOException(e);
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(currentClassLoader);
		}
	}
}
