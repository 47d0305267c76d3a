/*
 * Fills a new StageMetadata from a dataflow version definition so the dataflow can be registered
 * as a stage. The stage name, type name and dataflow name all take the definition's name. The
 * stage interface comes from StageInterfaceFactory. The dataflow type decides the service and
 * palette flags, and the remaining flags are fixed for every dataflow.
 */
package com.pb.spectrum.platform.server.config.api.stage;

import com.pb.spectrum.platform.server.common.deploy.car.stage.StageMetadata;
import com.pb.spectrum.platform.server.common.deploy.car.stage.Version;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowType;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;

/**
 * Converts a DataflowVersionDefinition into a StageMetadata (ie, when a dataflow is deployed as a stage/service)
 */
public class DataflowStageMetadataFactory 
{
    public static StageMetadata make( DataflowVersionDefinition definition ) 
    {
        StageMetadata stageMetadata = new StageMetadata();
        // A definition with no product group is grouped under "Other Services".
        stageMetadata.setProductGroup( definition.getProductGroup() != null ? definition.getProductGroup() : "Other Services" );
        stageMetadata.setName( definition.getName() );
        stageMetadata.setTypeName( definition.getName() ); 
        stageMetadata.setService( definition.getType() == DataflowType.Service );
        // Service and Subflow dataflows both appear on the palette, but only Service ones are
        // flagged as services; any other type gets neither flag.
        stageMetadata.setPaletteItem( definition.getType() == DataflowType.Service || definition.getType() == DataflowType.Subflow );
        stageMetadata.setServiceExposures( definition.getServiceExposures() );

        stageMetadata.setStageInterface( StageInterfaceFactory.make( definition ) );
        
        //dataflow stages have a fixed set of ports
        stageMetadata.setAllowDynamicInputPorts( false ); 
        stageMetadata.setAllowDynamicOutputPorts( false );
        
        // These two flags are set for every dataflow stage, whatever its type.
        stageMetadata.setRemotable( true );
        stageMetadata.setDistributable( true );
        // The definition's version is wrapped in a new Version; any parsing or validation happens
        // in that constructor.
        stageMetadata.setVersion( new Version( definition.getVersion() ) );
        
        //subflow is not passthrough
        stageMetadata.setPassthrough( false );

        //name of subflow 
        stageMetadata.setDataflow( definition.getName() );
        //id of the dataflow
        stageMetadata.setDataflowId( definition.getId() );
        return stageMetadata;
    }
}
