/*
 * Jackson mix-in that gives channels the type name "channel" and exposes id, channelId and the
 * field transformers.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.List;

/**
 * channelId serves as the object identity. The first time a channel is written it appears in full,
 * later references appear as just its channelId, and reading links them back to one instance.
 */
@JsonTypeName ( "channel" )
@JsonIdentityInfo(generator=ObjectIdGenerators.PropertyGenerator.class, property="channelId")
public abstract class ChannelModelMixin
{
    @JsonProperty
    private String id = null;
    @JsonProperty
    private String channelId;
    @JsonProperty
    private List<FieldTransformerModel> fieldTransformers;
}
