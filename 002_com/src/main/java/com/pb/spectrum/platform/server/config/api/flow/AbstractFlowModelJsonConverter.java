/*
 * Converts flow models from the common dataflow API into configuration-side types. Notification
 * models become NotificationDefinition objects with nested event types and filters, and option
 * models become stage metadata Option objects with legal values and a dependent option. Each
 * conversion builds a new object and copies fields one by one, and private helpers convert the
 * nested lists. A null input at any level yields null, not an empty list, so callers must accept
 * null collections. Subclasses use the two protected entry points.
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

public class AbstractFlowModelJsonConverter {
	protected List<NotificationDefinition> convertNotifications(List<NotificationModel> configuration) {
		if (configuration == null)
			return null;
		return configuration.stream().map(json -> {
			NotificationDefinition ui = new NotificationDefinition();
			ui.setId(json.getId());
			// Event types go through convertEventTypes, which in turn converts each type's
			// filters; the other fields are copied directly.
			ui.setEventTypes(convertEventTypes(json.getEventTypes()));
			ui.setMessageTemplate(json.getMessageTemplate());
			ui.setDestinations(json.getDestinations());
			ui.setSubjectTemplate(json.getSubjectTemplate());

			return ui;
		}).collect(Collectors.toList());
	}

	private List<EventType> convertEventTypes(List<EventTypeModel> eventTypes) {
		if (eventTypes == null) return null;
		return eventTypes.stream().map(eventType -> {
					EventType et = new EventType();
					et.setName(eventType.getName());
					et.setFilters(convertFilters(eventType.getFilters()));
					return et;
				}
		).collect(Collectors.toList());
	}

	private List<Filter> convertFilters(List<FilterModel> filters) {
		if (filters == null) return null;
		// Each filter keeps only its expression string, and order is kept: a list of two
		// FilterModels becomes two Filters in the same positions.
		return filters.stream()
				.map(uiFilter -> new Filter(uiFilter.getFilterExpression()))
				.collect(Collectors.toList());
	}

	/**
	 * Copies each option attribute one to one; legal values and the dependent option go through
	 * the helpers below, and null nested values stay null.
	 */
	protected Option convert(OptionModel option) {
		if (option == null) {
			return null;
		}

		Option ret = new Option();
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
		// This call picks the private DependentOptionModel overload by argument type; it does not
		// recurse into this method.
		ret.setDependentOption(convert(option.getDependentOption()));
		ret.setVisible(option.isVisible());
		ret.setExpression(option.getExpression());
		ret.setDependentExpression(option.getDependentExpression());

		return ret;
	}

	private DependentOption convert(DependentOptionModel dependentOption) {
		if (dependentOption == null) {
			return null;
		}

		DependentOption ret = new DependentOption();
		ret.setName(dependentOption.getName());
		ret.setEnabledValue(dependentOption.getEnabledValue());

		return ret;
	}

	private List<LegalValue> convertLegalValues(List<LegalValueModel> legalValues) {
		if (legalValues == null) return null;
		return legalValues.stream()
				.map(legalValue -> new LegalValue(legalValue.getValue(), legalValue.getLabel(), legalValue.getLabelId()))
				.collect(Collectors.toList());
	}
}
