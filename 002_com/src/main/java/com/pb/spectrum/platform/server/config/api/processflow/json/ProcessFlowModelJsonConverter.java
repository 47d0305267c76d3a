/*
 * Converts a ProcessFlowModel into a ProcessFlowVersionDefinition. Header fields are copied first.
 * A pre-pass then walks every activity's inputs and outputs and caches each concrete location by
 * id. Activities are converted next, with their locations resolved against that cache so that
 * activities pointing at the same location share one ConcreteActivityLocation. Each converted
 * activity is recorded by activity id, and transitions then look up their endpoints there so they
 * reference the same activity definitions. Data source locations are converted through a per-class
 * table of lambda converters that the constructor fills.
 */
package com.pb.spectrum.platform.server.config.api.processflow.json;

import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityInterfaceLocationModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ConcreteActivityLocationModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.DataSourceInterfaceLocationModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.JdbcDataSourceLocationModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.JoinModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ProcessFlowModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.RefActivityLocationModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.SplitModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.StreamDataSourceLocationModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.TempStreamDataSourceLocationModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.TransitionModel;
import com.pb.spectrum.platform.server.config.api.flow.AbstractFlowModelJsonConverter;
import com.pb.spectrum.platform.server.config.api.flow.FlowModelJsonConverter;
import com.pb.spectrum.platform.server.config.api.processflow.ActivityInterfaceLocation;
import com.pb.spectrum.platform.server.config.api.processflow.ConcreteActivityLocation;
import com.pb.spectrum.platform.server.config.api.processflow.DataSourceInterfaceLocation;
import com.pb.spectrum.platform.server.config.api.processflow.JdbcDataSourceLocation;
import com.pb.spectrum.platform.server.config.api.processflow.JoinDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowActivityDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowTransitionDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.RefActivityLocation;
import com.pb.spectrum.platform.server.config.api.processflow.SplitDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.StreamDataSourceLocation;
import com.pb.spectrum.platform.server.config.api.processflow.TempStreamDataSourceLocation;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProcessFlowModelJsonConverter extends AbstractFlowModelJsonConverter implements FlowModelJsonConverter<ProcessFlowModel, ProcessFlowVersionDefinition> {

    /**
     * Converts one kind of data source location model into its definition. The three static
     * factories each return a lambda that maps null to null and otherwise casts to one concrete
     * model class. That cast holds only because dataSourceConverters routes each model class to
     * its matching converter.
     */
    interface DataSourceConverter<F extends DataSourceInterfaceLocationModel, T extends DataSourceInterfaceLocation> {

        T convert(F location);

        /**
         * Copies id, connection name, database entity, entity type and where clause into a new
         * JdbcDataSourceLocation.
         */
        static DataSourceConverter<DataSourceInterfaceLocationModel, DataSourceInterfaceLocation> convertJdbcDataSourceLocation() {
            return location -> {
                if (location == null) {
                    return null;
                }
                JdbcDataSourceLocationModel locationModel = (JdbcDataSourceLocationModel)location;
                JdbcDataSourceLocation dataSourceLocation = new JdbcDataSourceLocation();
                dataSourceLocation.setId(locationModel.getId());
                dataSourceLocation.setConnectionName(locationModel.getConnectionName());
                dataSourceLocation.setDatabaseEntity(locationModel.getDatabaseEntity());
                dataSourceLocation.setDatabaseEntityType(locationModel.getDatabaseEntityType());
                dataSourceLocation.setWhereClause(locationModel.getWhereClause());
                return dataSourceLocation;
            };
        }

        /**
         * Copies id, location id and url into a new StreamDataSourceLocation.
         */
        static DataSourceConverter<DataSourceInterfaceLocationModel, DataSourceInterfaceLocation> convertStreamDataSourceLocation() {
            return location -> {
                if (location == null) {
                    return null;
                }
                StreamDataSourceLocationModel locationModel = (StreamDataSourceLocationModel)location;
                StreamDataSourceLocation dataSourceLocation = new StreamDataSourceLocation();
                dataSourceLocation.setId(locationModel.getId());
                dataSourceLocation.setLocationId(locationModel.getLocationId());
                dataSourceLocation.setUrl(locationModel.getUrl());
                return dataSourceLocation;
            };
        }

        /**
         * Copies the same three fields as the stream converter but builds a
         * TempStreamDataSourceLocation, so the temporary kind survives conversion.
         */
        static DataSourceConverter<DataSourceInterfaceLocationModel, DataSourceInterfaceLocation> convertTempStreamDataSourceLocation() {
            return location -> {
                if (location == null) {
                    return null;
                }
                TempStreamDataSourceLocationModel locationModel = (TempStreamDataSourceLocationModel)location;
                TempStreamDataSourceLocation dataSourceLocation = new TempStreamDataSourceLocation();
                dataSourceLocation.setId(locationModel.getId());
                dataSourceLocation.setLocationId(locationModel.getLocationId());
                dataSourceLocation.setUrl(locationModel.getUrl());
                return dataSourceLocation;
            };
        }
    }

    /**
     * Keyed by exact model class, because the lookup uses getClass(). A subclass of a registered
     * model class therefore has no entry of its own.
     */
    private Map<Class<? extends DataSourceInterfaceLocationModel>, DataSourceConverter<DataSourceInterfaceLocationModel, DataSourceInterfaceLocation>> dataSourceConverters = new HashMap<>();

    /**
     * Registers the three data source kinds. convertDataSourceInterface relies on these entries,
     * so a new location model kind needs an entry here.
     */
    public ProcessFlowModelJsonConverter() {
        dataSourceConverters.put(JdbcDataSourceLocationModel.class, DataSourceConverter.convertJdbcDataSourceLocation());
        dataSourceConverters.put(StreamDataSourceLocationModel.class, DataSourceConverter.convertStreamDataSourceLocation());
        dataSourceConverters.put(TempStreamDataSourceLocationModel.class, DataSourceConverter.convertTempStreamDataSourceLocation());
    }

    /**
     * Returns null for a null model. The activity map is built while activities are converted and
     * is then read by the transition conversion, so activities must be converted before
     * transitions. Notifications go through an inherited converter.
     */
    @Override
    public ProcessFlowVersionDefinition convert(ProcessFlowModel model) {
        if (model == null) {
            return null;
        }

        ProcessFlowVersionDefinition definition = new ProcessFlowVersionDefinition();
        definition.setId(model.getId());
        definition.setName(model.getName());
        definition.setVersionName(model.getVersionName());
        definition.setVersionComment(model.getVersionComment());
        definition.setCreatedBy(model.getCreatedBy());
        definition.setCreatedDate(model.getCreatedDate());
        definition.setLastModifiedBy(model.getLastModifiedBy());
        definition.setLastModifiedDate(model.getLastModifiedDate());
        definition.setProperties(model.getProperties());

        // Concrete locations are collected first so that references between activities resolve to shared instances
        Map<String, ConcreteActivityLocation> concreteActivityLocationMap = convertConcreteLocations(model.getActivities());
        // A LinkedHashMap keyed by activityId. It is filled as a side effect of convertActivities
        // and read only by convertTransitions.
        Map<String, ProcessFlowActivityDefinition> activityMap = new LinkedHashMap<>();
        List<ProcessFlowActivityDefinition> activities = convertActivities(model.getActivities(), activityMap, concreteActivityLocationMap);
        definition.setActivities(activities);
        definition.setTransitions(convertTransitions(model.getTransitions(), activityMap));
        definition.setNotifications(convertNotifications(model.getNotifications()));
        return definition;
    }

    /**
     * Returns null for a null list; otherwise each activity is converted in its original order.
     * Inputs and outputs resolve against the concrete location cache from the pre-pass. Join and
     * split carry only their type.
     */
    private List<ProcessFlowActivityDefinition> convertActivities(List<ActivityModel> activities, Map<String, ProcessFlowActivityDefinition> activityMap, Map<String, ConcreteActivityLocation> concreteLocationMap) {
        if (activities == null) return null;
        return activities.stream().map(model -> {
            ProcessFlowActivityDefinition definition = new ProcessFlowActivityDefinition();
            definition.setId(model.getId());
            definition.setActivityId(model.getActivityId());
            definition.setActivityName(model.getActivityName());
            definition.setLabel(model.getLabel());
            definition.setSettings(model.getSettings());
            definition.setType(model.getType());
            definition.setInputs(convertActivityLocations(model.getInputs(), concreteLocationMap));
            definition.setOutputs(convertActivityLocations(model.getOutputs(), concreteLocationMap));
            definition.setJoin(convertJoin(model.getJoin()));
            definition.setSplit(convertSplit(model.getSplit()));
            // Each definition is registered under its activityId. If two activities share an id,
            // the later one overwrites the earlier, so transitions will point at the later one.
            activityMap.put(definition.getActivityId(), definition);
            return definition;
        }).collect(Collectors.toList());
    }

    /**
     * Needs a non-null transition list. Endpoints are not converted again; they are looked up by
     * activityId in activityMap, so each transition references the same definition object that
     * sits in the activity list.
     */
    private List<ProcessFlowTransitionDefinition> convertTransitions(List<TransitionModel> transitions, Map<String, ProcessFlowActivityDefinition> activityMap) {
        return transitions.stream().map(model -> {
            ProcessFlowTransitionDefinition definition = new ProcessFlowTransitionDefinition();
            definition.setId(model.getId());
            definition.setTransitionId(model.getTransitionId());
            definition.setLabel(model.getLabel());
            definition.setTransitionType(model.getTransitionType());
            definition.setCondition(model.getCondition());
            ActivityModel fromActivityModel = model.getFromActivity();
            // A null endpoint model leaves that side unset. An activityId missing from activityMap
            // makes get return null, so that endpoint is set to null.
            if (fromActivityModel != null) {
                ProcessFlowActivityDefinition activityDefinition;
                activityDefinition = activityMap.get(fromActivityModel.getActivityId());
                definition.setFromActivity(activityDefinition);
            }
            ActivityModel toActivityModel = model.getToActivity();
            if (toActivityModel != null) {
                ProcessFlowActivityDefinition activityDefinition;
                activityDefinition = activityMap.get(toActivityModel.getActivityId());
                definition.setToActivity(activityDefinition);
            }
            return definition;
        }).collect(Collectors.toList());
    }

    /**
     * This pre-pass needs a non-null activity list and non-null input and output lists on every
     * activity. Following refs also caches their targets. For example, if activity A outputs
     * concrete c1 and activity B inputs ref r1 pointing to c1, the map ends as {c1}, and r1 itself
     * is not stored.
     */
    private Map<String, ConcreteActivityLocation> convertConcreteLocations(List<ActivityModel> activities) {
        Map<String, ConcreteActivityLocation> locations = new HashMap<>();
        activities.forEach(definition -> {
            List<ActivityInterfaceLocationModel> inputs = definition.getInputs();
            inputs.forEach(location -> convertLocation(location, locations));
            List<ActivityInterfaceLocationModel> outputs = definition.getOutputs();
            outputs.forEach(location -> convertLocation(location, locations));
        });
        return locations;
    }

    private ActivityInterfaceLocation[] convertLocations(List<ActivityInterfaceLocationModel> locations, Map<String, ConcreteActivityLocation> concreteLocationMap) {
        if (locations == null) {
            return null;
        }

        List<ActivityInterfaceLocation> definitions = locations.stream()
                .map(location -> convertLocation(location, concreteLocationMap))
                .collect(Collectors.toList());
        return definitions.toArray(new ActivityInterfaceLocation[definitions.size()]);
    }

    /**
     * First checks the cache by id. An uncached concrete model is converted and cached. An
     * uncached ref resolves through its target and returns that target's concrete location, not a
     * ref object. A model of any other type that is not cached returns null.
     */
    private ConcreteActivityLocation convertLocation(ActivityInterfaceLocationModel location, Map<String, ConcreteActivityLocation> concreteLocationMap) {
        if (location == null) {
            return null;
        }

        ConcreteActivityLocation definition = concreteLocationMap.get(location.getId());
        if (definition == null) {
            if (location instanceof ConcreteActivityLocationModel) {
                definition = convertConcreteActivityLocation((ConcreteActivityLocationModel)location, concreteLocationMap);
                concreteLocationMap.put(definition.getId(), definition);
                return definition;
            } else if (location instanceof RefActivityLocationModel) {
                RefActivityLocationModel locationModel = (RefActivityLocationModel) location;
                return convertLocation(locationModel.getRef(), concreteLocationMap);
            }
        }
        return definition;
    }

    /**
     * Reuses a cached location with the same id when present. Otherwise it builds a new one and
     * converts its data source. In both cases the result is stored under its id, so later lookups
     * for that id return this instance.
     */
    private ConcreteActivityLocation convertConcreteActivityLocation(ConcreteActivityLocationModel model, Map<String, ConcreteActivityLocation> concreteLocationMap) {
        if (model == null) {
            return null;
        }

        ConcreteActivityLocation location = concreteLocationMap.get(model.getId());
        if (location == null) {
            location = new ConcreteActivityLocation();
            location.setId(model.getId());
            location.setLocationId(model.getLocationId());
            location.setName(model.getName());
            location.setLocation(convertDataSourceInterface(model.getLocation()));
        }

        concreteLocationMap.put(location.getId(), location);
        return location;
    }

    /**
     * The array generator ignores the length it is given and uses models.size(). These match
     * because map yields exactly one element per model, nulls included.
     */
    private ActivityInterfaceLocation[] convertActivityLocations(List<ActivityInterfaceLocationModel> models, Map<String, ConcreteActivityLocation> concreteLocationMap) {
        if (models == null) {
            return null;
        }

        return models.stream()
                .map(definition -> convertActivityLocation(definition, concreteLocationMap))
                .toArray(k -> new ActivityInterfaceLocation[models.size()]);
    }

    /**
     * A concrete location cached by the pre-pass is returned as the shared instance. Refs are
     * never in the cache, since only concrete locations are stored, so each ref gets a new
     * RefActivityLocation. Its target is resolved recursively, so a ref to c1 points at the same
     * instance the owning activity uses.
     */
    private ActivityInterfaceLocation convertActivityLocation(ActivityInterfaceLocationModel model, Map<String, ConcreteActivityLocation> concreteLocationMap) {
        if (model == null) {
            return null;
        }

        ActivityInterfaceLocation definition = concreteLocationMap.get(model.getId());
        if (definition != null) {
            return definition;
        }

        if (model instanceof RefActivityLocationModel) {
            RefActivityLocation refDefinition = new RefActivityLocation();
            refDefinition.setId(model.getId());
            refDefinition.setLocationId(model.getLocationId());
            refDefinition.setName(model.getName());
            RefActivityLocationModel refActivityLocation = (RefActivityLocationModel) model;
            ActivityInterfaceLocation activityInterfaceLocation = convertActivityLocation(refActivityLocation.getRef(), concreteLocationMap);
            refDefinition.setRef(activityInterfaceLocation);
            definition = refDefinition;
        }

        // Returns null for a model that is neither cached nor a ref.
        return definition;
    }

    /**
     * Looks up the converter by the location's exact runtime class, so only the three classes
     * registered in the constructor are covered.
     */
    private DataSourceInterfaceLocation convertDataSourceInterface(DataSourceInterfaceLocationModel location) {
        if (location == null) {
            return null;
        }

        DataSourceConverter<DataSourceInterfaceLocationModel, DataSourceInterfaceLocation> converter = dataSourceConverters.get(location.getClass());
        return converter.convert(location);
    }

    /**
     * Only the join type is carried over into the new JoinDefinition.
     */
    private JoinDefinition convertJoin(JoinModel join) {
        if (join == null) {
            return null;
        }

        return new JoinDefinition(join.getJoinType());
    }

    /**
     * Only the split type is carried over into the new SplitDefinition.
     */
    private SplitDefinition convertSplit(SplitModel split) {
        if (split == null) {
            return null;
        }

        return new SplitDefinition(split.getSplitType());
    }
}
