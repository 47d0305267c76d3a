/*
 * Turns a stored process flow version definition into the ProcessFlowModel used for JSON,
 * rebuilding its object graph so that shared pieces stay shared. The steps run in a fixed order.
 * First, every concrete location reachable from activity inputs and outputs is converted once into
 * a map keyed by location id. Next, activities are converted, reusing those location instances and
 * recording themselves by activity id. Last, transitions find their endpoint activities in that
 * record. The data source inside a concrete location is converted by a function picked from a
 * per-instance table keyed by the data source's class, which the constructor fills.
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
import com.pb.spectrum.platform.server.config.api.flow.AbstractVersionJsonConverter;
import com.pb.spectrum.platform.server.config.api.flow.VersionJsonConverter;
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

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Converts process flow version definition entity in a process flow version model for json
 */
public class ProcessFlowVersionDefinitionJsonConverter extends AbstractVersionJsonConverter implements
        VersionJsonConverter<ProcessFlowVersionDefinition, ProcessFlowModel> {
    /**
     * Written as the flow type of every model, whatever the definition holds.
     */
    private static final String PROCESS_FLOW_TYPE = "processFlow";
    /**
     * Table from data source definition class to the function that builds its model.
     * convertDataSourceInterface looks entries up by exact runtime class, so only classes
     * registered here have a converter.
     */
    private Map<Class<? extends DataSourceInterfaceLocation>, DataSourceConverter<DataSourceInterfaceLocation,
            DataSourceInterfaceLocationModel>>
            dataSourceConverters = new HashMap<>();

    /**
     * Registers the three data source converters; after this the table is only read.
     */
    public ProcessFlowVersionDefinitionJsonConverter() {
        dataSourceConverters.put(JdbcDataSourceLocation.class, DataSourceConverter.convertJdbcDataSourceLocation());
        dataSourceConverters.put(StreamDataSourceLocation.class, DataSourceConverter.convertStreamDataSourceLocation());
        dataSourceConverters.put(TempStreamDataSourceLocation.class,
                DataSourceConverter.convertTempStreamDataSourceLocation());
    }

    /**
     * Returns null for a null definition. Otherwise it copies the header and audit fields, then
     * builds activities before transitions, because transitions are linked through the activity
     * map that activity conversion fills.
     */
    @Override
    public ProcessFlowModel convert(ProcessFlowVersionDefinition definition) {
        if (definition == null) {
            return null;
        }
        ProcessFlowModel model = new ProcessFlowModel();
        model.setId(definition.getId());
        model.setName(definition.getName());
        model.setFlowType(PROCESS_FLOW_TYPE);
        model.setVersionName(definition.getVersionName());
        model.setVersionComment(definition.getVersionComment());

        model.setCreatedBy(definition.getCreatedBy());
        model.setCreatedDate(definition.getCreatedDate());
        model.setLastModifiedBy(definition.getLastModifiedBy());
        model.setLastModifiedDate(definition.getLastModifiedDate());
        model.setProperties(definition.getProperties());

        // First pass: builds one shared model per concrete location, so an activity output and any
        // reference to it later resolve to the same instance.
        Map<String, ConcreteActivityLocationModel> concreteActivityLocationMap =
                convertConcreteLocations(definition.getActivities());
        // Insertion-ordered map from activity id to converted activity, filled as a side effect of
        // convertActivities.
        Map<String, ActivityModel> activityMap = new LinkedHashMap<>();
        List<ActivityModel> activities = convertActivities(definition.getActivities(), activityMap,
                concreteActivityLocationMap);
        model.setActivities(activities);
        // Transition endpoints are the ActivityModel objects in the list above, not new copies.
        model.setTransitions(convertTransitions(definition.getTransitions(), activityMap));
        // Notifications are converted on their own and do not depend on the activity or location
        // maps.
        model.setNotifications(convertNotifications(definition.getNotifications()));
        return model;
    }

    /**
     * Maps each activity definition to a model in list order and records it in activityMap under
     * its activity id. If two activities share an activity id, the later one wins in the map. A
     * null list yields null and leaves activityMap empty.
     */
    private List<ActivityModel> convertActivities(List<ProcessFlowActivityDefinition> activities,
                                                  Map<String, ActivityModel> activityMap,
                                                  Map<String, ConcreteActivityLocationModel> concreteLocationMap) {
        if (activities == null) {
            return null;
        }
        return activities.stream().map(definition -> {

            ActivityModel model = new ActivityModel();
            model.setId(definition.getId());
            model.setActivityId(definition.getActivityId());
            model.setActivityName(definition.getActivityName());
            model.setLabel(definition.getLabel());
            model.setSettings(definition.getSettings());
            model.setType(definition.getType());
            // Inputs and outputs resolve through the prebuilt concrete location map, and a null
            // array becomes an empty list.
            model.setInputs(convertActivityLocations(definition.getInputs(), concreteLocationMap));
            model.setOutputs(convertActivityLocations(definition.getOutputs(), concreteLocationMap));
            model.setJoin(convertJoin(definition.getJoin()));
            model.setSplit(convertSplit(definition.getSplit()));

            // Recording happens inside the mapping step, so activityMap is complete only once
            // collect has run.
            activityMap.put(model.getActivityId(), model);

            return model;
        }).collect(Collectors.toList());

    }

    /**
     * Builds one transition model per definition. Each endpoint is looked up by activity id in
     * activityMap, so an id that was not converted as an activity gives a null endpoint, and a
     * null endpoint definition leaves it unset.
     */
    private List<TransitionModel> convertTransitions(List<ProcessFlowTransitionDefinition> transitions,
                                                     Map<String, ActivityModel> activityMap) {
        return transitions.stream().map(definition -> {
            TransitionModel model = new TransitionModel();
            model.setId(definition.getId());
            model.setTransitionId(definition.getTransitionId());
            model.setLabel(definition.getLabel());
            model.setTransitionType(definition.getTransitionType());
            model.setCondition(definition.getCondition());

            ProcessFlowActivityDefinition fromActivityDefinition = definition.getFromActivity();
            if (fromActivityDefinition != null) {
                // Only the activity id of the embedded definition is used; its other fields are
                // ignored.
                ActivityModel activityModel = activityMap.get(fromActivityDefinition.getActivityId());
                model.setFromActivity(activityModel);
            }
            ProcessFlowActivityDefinition toActivityDefinition = definition.getToActivity();
            if (toActivityDefinition != null) {
                ActivityModel activityModel = activityMap.get(toActivityDefinition.getActivityId());
                model.setToActivity(activityModel);
            }
            return model;
        }).collect(Collectors.toList());
    }

    /**
     * Sends every input and output of every activity through convertLocation, so each concrete
     * location ends up in the returned map under its own id. Reference locations add no key of
     * their own; only their targets do. A null activity list gives an empty map rather than null,
     * so later lookups still work.
     */
    private Map<String, ConcreteActivityLocationModel> convertConcreteLocations(List<ProcessFlowActivityDefinition>
                                                                                        activities) {
        Map<String, ConcreteActivityLocationModel> locations = new HashMap<>();
        if (activities == null) {
            return locations;
        }
        activities.forEach(definition -> {
            if (definition.getInputs() != null) {
                List<ActivityInterfaceLocation> inputs = Arrays.asList(definition.getInputs());
                inputs.forEach(location -> convertLocation(location, locations));
            }

            if (definition.getOutputs() != null) {
                List<ActivityInterfaceLocation> outputs = Arrays.asList(definition.getOutputs());
                outputs.forEach(location -> convertLocation(location, locations));
            }

        });
        return locations;
    }

    private List<ActivityInterfaceLocationModel> convertLocations(ActivityInterfaceLocation[] locations,
                                                                  Map<String, ConcreteActivityLocationModel>
                                                                          concreteLocationMap) {
        if (locations == null) {
            return null;
        }
        return Arrays.stream(locations).map(definition -> convertLocation(definition, concreteLocationMap))
                .collect(Collectors.toList());
    }

    /**
     * Resolves a location to its concrete model. A map hit is reused, a concrete location is built
     * and stored, a reference is followed to its target, and any other type gives null. Example:
     * reference r1 pointing at concrete l1 builds and stores l1 under its id, then returns that
     * same l1 model for r1 without adding an r1 key.
     */
    private ConcreteActivityLocationModel convertLocation(ActivityInterfaceLocation location,
                                                          Map<String, ConcreteActivityLocationModel>
                                                                  concreteLocationMap) {
        if (location == null) {
            return null;
        }
        // Looked up by the location's own id, so a reference whose id is not a key falls through
        // to the type checks.
        ConcreteActivityLocationModel locationModel = concreteLocationMap.get(location.getId());

        if (locationModel != null) {
            //if the model has already been created, just return it
            return locationModel;
        } else if (location instanceof ConcreteActivityLocation) {
            locationModel = convertConcreteActivityLocation((ConcreteActivityLocation) location, concreteLocationMap);
            //save the created location
            concreteLocationMap.put(locationModel.getId(), locationModel);
            return locationModel;
        } else if (location instanceof RefActivityLocation) {
            RefActivityLocation refActivityLocation = (RefActivityLocation) location;
            // Recursion follows chains of references until it reaches a concrete location or a
            // type that maps to null.
            return convertLocation(refActivityLocation.getRef(), concreteLocationMap);
        } else {
            //return locationModel which is null in this case
            return locationModel;
        }
    }

    /**
     * Builds the model only when the id is not yet in the map, and stores it either way, so
     * repeated calls for one id return one instance.
     */
    private ConcreteActivityLocationModel convertConcreteActivityLocation(ConcreteActivityLocation location,
                                                                          Map<String, ConcreteActivityLocationModel>
                                                                                  concreteLocationMap) {
        if (location == null) {
            return null;
        }
        ConcreteActivityLocationModel model = concreteLocationMap.get(location.getId());
        if (model == null) {
            model = new ConcreteActivityLocationModel();
            model.setId(location.getId());
            model.setLocationId(location.getLocationId());
            model.setName(location.getName());
            // The nested data source is converted through the class-keyed table.
            model.setLocation(convertDataSourceInterface(location.getLocation()));
        }
        concreteLocationMap.put(model.getId(), model);
        return model;
    }


    /**
     * Unlike convertActivities, a null array here gives an empty list, so activity models get
     * non-null inputs and outputs.
     */
    private List<ActivityInterfaceLocationModel> convertActivityLocations(ActivityInterfaceLocation[] definitions,
                                                                          Map<String, ConcreteActivityLocationModel>
                                                                                  concreteLocationMap) {
        if (definitions == null) {
            return Collections.emptyList();
        }

        return Arrays.stream(definitions).map(definition -> convertActivityLocation(definition, concreteLocationMap))
                .collect(Collectors.toList());
    }

    /**
     * Returns the shared concrete model when the id is in the map. For a reference, it builds a
     * new RefActivityLocationModel with its own id, location id and name, whose ref is resolved
     * the same way. Example: activity A outputs concrete l1 and activity B inputs reference r1 to
     * l1. A's output and r1's ref are then the same l1 object, while r1 itself is a separate
     * reference model.
     */
    private ActivityInterfaceLocationModel convertActivityLocation(ActivityInterfaceLocation definition,
                                                                   Map<String, ConcreteActivityLocationModel>
                                                                           concreteLocationMap) {
        if (definition == null) {
            return null;
        }
        ActivityInterfaceLocationModel model = concreteLocationMap.get(definition.getId());

        if (model != null) {
            return model;
        } else if (definition instanceof RefActivityLocation) {
            // A reference keeps its identity in the output instead of being replaced by its
            // target, unlike in convertLocation.
            RefActivityLocationModel refLocationModel = new RefActivityLocationModel();
            refLocationModel.setId(definition.getId());
            refLocationModel.setLocationId(definition.getLocationId());
            refLocationModel.setName(definition.getName());
            RefActivityLocation refActivityLocation = (RefActivityLocation)definition;
            ActivityInterfaceLocationModel activityInterfaceLocation =
                    convertActivityLocation(refActivityLocation.getRef(), concreteLocationMap);
            refLocationModel.setRef(activityInterfaceLocation);
            model = refLocationModel;
        }
        // A non-reference location whose id is not in the map comes back as null.
        return model;
    }

    /**
     * A null location gives null. Otherwise the converter is chosen by location.getClass(),
     * compared exactly with the keys registered in the constructor.
     */
    private DataSourceInterfaceLocationModel convertDataSourceInterface(DataSourceInterfaceLocation location) {
        if (location == null) {
            return null;
        }
        DataSourceConverter<DataSourceInterfaceLocation, DataSourceInterfaceLocationModel> converter =
                dataSourceConverters.get(location.getClass());
        return converter.convert(location);
    }

    /**
     * Only the join type is carried over.
     */
    private JoinModel convertJoin(JoinDefinition join) {
        if (join == null) {
            return null;
        }
        return new JoinModel(join.getJoinType());
    }

    /**
     * Only the split type is carried over.
     */
    private SplitModel convertSplit(SplitDefinition split) {
        if (split == null) {
            return null;
        }
        return new SplitModel(split.getSplitType());
    }

    /**
     * Interface for the entity to model converter of datasource types
     * @param <F> the definition
     * @param <T> the model
     */
    interface DataSourceConverter<F extends DataSourceInterfaceLocation, T extends DataSourceInterfaceLocationModel> {
        /**
         * Each implementation built below returns null for a null definition.
         */
        T convert(F definition);

        /**
         * Casts its input to JdbcDataSourceLocation, so it fits only the entry registered under
         * that class. It copies the id, connection name, database entity, entity type and where
         * clause.
         */
        static DataSourceConverter<DataSourceInterfaceLocation, DataSourceInterfaceLocationModel>
        convertJdbcDataSourceLocation() {
            return definition -> {
                if (definition == null) {
                    return null;
                }

                JdbcDataSourceLocation location = (JdbcDataSourceLocation) definition;
                JdbcDataSourceLocationModel dataSourceLocationModel = new JdbcDataSourceLocationModel();
                dataSourceLocationModel.setId(location.getId());
                dataSourceLocationModel.setConnectionName(location.getConnectionName());
                dataSourceLocationModel.setDatabaseEntity(location.getDatabaseEntity());
                dataSourceLocationModel.setDatabaseEntityType(location.getDatabaseEntityType());
                dataSourceLocationModel.setWhereClause(location.getWhereClause());

                return dataSourceLocationModel;
            };
        }

        /**
         * Casts to StreamDataSourceLocation and copies the id, location id and URL.
         */
        static DataSourceConverter<DataSourceInterfaceLocation, DataSourceInterfaceLocationModel>
        convertStreamDataSourceLocation() {
            return definition -> {
                if (definition == null) {
                    return null;
                }
                StreamDataSourceLocation location = (StreamDataSourceLocation) definition;
                StreamDataSourceLocationModel dataSourceLocationModel = new StreamDataSourceLocationModel();
                dataSourceLocationModel.setId(location.getId());
                dataSourceLocationModel.setLocationId(location.getLocationId());
                dataSourceLocationModel.setUrl(location.getUrl());

                return dataSourceLocationModel;
            };
        }

        /**
         * Copies the same three fields as the stream converter but produces the temporary stream
         * model.
         */
        static DataSourceConverter<DataSourceInterfaceLocation, DataSourceInterfaceLocationModel>
        convertTempStreamDataSourceLocation() {
            return definition -> {
                if (definition == null) {
                    return null;
                }
                TempStreamDataSourceLocation location = (TempStreamDataSourceLocation) definition;
                TempStreamDataSourceLocationModel dataSourceLocationModel = new TempStreamDataSourceLocationModel();
                dataSourceLocationModel.setId(location.getId());
                dataSourceLocationModel.setLocationId(location.getLocationId());
                dataSourceLocationModel.setUrl(location.getUrl());

                return dataSourceLocationModel;
            };
        }
    }
}
