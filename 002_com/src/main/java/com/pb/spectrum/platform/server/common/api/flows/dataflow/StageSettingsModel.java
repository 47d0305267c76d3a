/*
 * Stage model subtype that adds no fields or behavior of its own.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

public class StageSettingsModel extends StageModel {
}
