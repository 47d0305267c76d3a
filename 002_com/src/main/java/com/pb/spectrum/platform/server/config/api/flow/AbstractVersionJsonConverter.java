/*
 * Converts configuration-side types back into the common dataflow API models, the reverse of the
 * flow-model-to-configuration converter. NotificationDefinition lists become NotificationModel
 * lists with nested event types and filters, and a stage metadata Option becomes an OptionModel
 * with legal values and a dependent option. Fields are copied one by one into new objects, and
 * private helpers convert the nested lists. A null input at any level returns null, not an empty
 * list. Subclasses get only the two protected conversions.
 */
package com.pb.spectrum.platform.server.config.api.flow;

import com.g1.dcg.stage.metadata.DependentOption;
import com.g1.dcg.stage.metadata.LegalValue;
import com.g1.dcg.stage.metadata.Option;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DependentOptionModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.EventTypeModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.FilterModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.LegalValueModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.NotificationModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.OptionModel;
import com.pb.spectrum.platform.server.config.api.dataflow.EventType;
import com.pb.spectrum.platform.server.config.api.dataflow.Filter;
import com.pb.spectrum.platform.server.config.api.dataflow.NotificationDefinition;

import java.util.List;
import java.util.stream.Collectors;

public abstract class AbstractVersionJsonConverter {
	protected List<NotificationModel> convertNotifications(List<NotificationDefinition> configuration) {
		if (configuration == null)
			return null;
		return configuration.stream().map(cfg -> {
			NotificationModel nm = new NotificationModel();
			nm.setId(cfg.getId());
			// Nested event types are converted through convertEventTypes, which also converts each
			// type's filter list; the other fields are copied as they are.
			nm.setEventTypes(convertEventTypes(cfg.getEventTypes()));
			nm.setMessageTemplate(cfg.getMessageTemplate());
			nm.setDestinations(cfg.getDestinations());
			nm.setSubjectTemplate(cfg.getSubjectTemplate());

			return nm;
		}).collect(Collectors.toList());
	}

	private List<EventTypeModel> convertEventTypes(List<EventType> eventTypes) {
		if (eventTypes == null) return null;
		return eventTypes.stream().map(eventType -> {
					EventTypeModel et = new EventTypeModel();
					et.setName(eventType.getName());
					et.setFilters(convertFilters(eventType.getFilters()));
					return et;
				}
		).collect(Collectors.toList());
	}

	private List<FilterModel> convertFilters(List<Filter> filters) {
		if (filters == null) return null;
		// Only the filter expression is carried over, and list order is kept, so three Filters
		// become three FilterModels in the same order.
		return filters.stream()
				.map(filter -> new FilterModel(filter.getFilterExpression()))
				.collect(Collectors.toList());
	}

	/**
	 * Copies each option attribute one to one into a new OptionModel; legal values and the
	 * dependent option go through the private helpers, and nulls there stay null.
	 */
	protected OptionModel convert(Option option) {
		if (option == null) {
			return null;
		}

		OptionModel ret = new OptionModel();
		ret.setName(option.getName());
		ret.setType(option.getType());
		ret.setLabel(option.getLabel());
		ret.setLabelId(option.getLabelId());
		ret.setDescription(option.getDescription());
		ret.setDescriptionId(option.getDescriptionId());
		ret.setDefaultValue(option.getDefaultValue());
		ret.setMinValue(option.getMinValue());
		ret.setMaxValue(option.getMaxValue());
		ret.setCategoryId(option.getCategoryId());
		ret.setGroupId(option.getGroupId());
		ret.setSectionId(option.getSectionId());
		ret.setColumn(option.getColumn());
		ret.setProduct(option.getProduct());
		ret.setModule(option.getModule());
		ret.setMultiselect(option.isMultiselect());
		ret.setLegalValues(convertLegalValues(option.getLegalValues()));
		// Resolves to the private DependentOption overload by argument type, not a recursive call
		// on Option.
		ret.setDependentOption(convert(option.getDependentOption()));
		ret.setVisible(option.isVisible());
		ret.setExpression(option.getExpression());
		ret.setDependentExpression(option.getDependentExpression());

		return ret;
	}

	private DependentOptionModel convert(DependentOption dependentOption) {
		if (dependentOption == null) {
			return null;
		}

		DependentOptionModel ret = new DependentOptionModel();
		ret.setName(dependentOption.getName());
		ret.setEnabledValue(dependentOption.getEnabledValue());

		return ret;
	}

	private List<LegalValueModel> convertLegalValues(List<LegalValue> legalValues) {
		if (legalValues == null) return null;
		return legalValues.stream()
				.map(legalValue -> new LegalValueModel(legalValue.getValue(), legalValue.getLabel(), legalValue.getLabelId()))
				.collect(Collectors.toList());
	}
}
