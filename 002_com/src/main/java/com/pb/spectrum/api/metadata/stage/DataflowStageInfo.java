package com.pb.spectrum.api.metadata.stage;

import com.g1.dcg.stage.metadata.StageInterface;

import java.util.Map;

/**
 * Spectrum Dataflow stage info used for registration of stages.
 *
 */
public final class DataflowStageInfo {
  /**
   * Dataflow stage label.
   */
  public static final String DATAFLOW_STAGE_LABEL = "platform_DataflowStage";

  /**
   * Fields are set only by the constructor and the class has no setters, so the values stay fixed
   * apart from the options map.
   */
  private String id;
  private String name;
  private StageInterface stageInterface;
  private String settings;
  private Map<String, String> options;

  /**
   * Constructor.
   *
   * @param id is unique stage id.
   * @param name is the user friendly name of stage.
   * @param settings is a JSON representation of the Dataflow stage parameters.
   * @param options is a Map of options that can impact dataflow plan generation.
   * @param stageInterface is the stage implementation.
   */
  public DataflowStageInfo(String id, String name, String settings, Map<String, String> options, StageInterface stageInterface) {
    this.id = id;
    this.name = name;
    this.settings = settings;
    // The options map is kept by reference, so later changes by the caller show through
    // getOptions.
    this.options = options;
    this.stageInterface = stageInterface;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public StageInterface getStageInterface() {
    return stageInterface;
  }

  public String getSettings() {
    return settings;
  }

  public Map<String, String> getOptions() {
    return options;
  }

  @Override
  public String toString() {
    // Prints the full settings JSON and every option.
    return "DataflowStageInfo{" +
      "id='" + id + '\'' +
      ", name='" + name + '\'' +
      ", stageInterface=" + stageInterface +
      ", settings='" + settings + '\'' +
      ", options=" + options +
      '}';
  }
}
