package com.pb.spectrum.scorecard.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class ScorecardCommandsTest extends ShellTestSupport {
    private static final String P = "/managers/ProfilerConfiguration/";

    @BeforeClass
    public static void scorecards() throws IOException {
        serve("GET", P + "runtime/scorecard/stats/info/all", "[{\"scorecardRunId\":301,\"scorecardName\":\"S1\",\"scorecardStatus\":\"COMPLETED\","
                + "\"dataSource\":\"Customers\",\"dateTime\":1700000000000},{\"scorecardRunId\":302,\"scorecardName\":\"S2\","
                + "\"scorecardStatus\":\"EVALUATING\",\"dataSource\":\"Orders\",\"dateTime\":1700000000000}]");
    }

    @Test
    public void evaluatesAScorecardByName() throws IOException {
        serve("POST", P + "configuration/scorecard/evaluate", "303");

        assertEquals("Scorecard started for scorecardName :S1 with scorecardRunId :303", run("scorecard evaluate --n S1"));
        assertTrue(requests().contains("POST " + P + "configuration/scorecard/evaluate application/json S1"));
        assertEquals("Error: Scorecard S2 in evaluating state", run("scorecard evaluate --n S2"));
        assertEquals("Error: Scorecard S3 does not exist", run("scorecard evaluate --n S3"));
    }

    @Test
    public void statisticsOfTheLatestRunShowTheRuleExpressions() throws IOException {
        serve("GET", P + "runtime/scorecard/stats/301", "{\"scorecardName\":\"S1\",\"scorecardStatus\":\"COMPLETED\","
                + "\"scorecardStatistics\":[{\"kpiName\":\"K1\",\"rulesStatistics\":[{\"ruleName\":\"R1\",\"passed\":97}]}],"
                + "\"scorecardKPIS\":[{\"kpiName\":\"K1\",\"dqRules\":[{\"ruleName\":\"R1\",\"ruleExpressionText\":\"age > 0\"}]}]}");

        JSONArray statistics = new JSONArray(run("scorecard statistics --n S1"));
        assertEquals("age > 0", statistics.getJSONObject(0).getJSONArray("rulesStatistics").getJSONObject(0).getString("ruleExpressionText"));
        assertEquals("Error: ScorecardRunId 301 is deleted/not exist for scorecard S2", run("scorecard statistics --n S2 --r 301"));
        assertFalse(run("scorecard list").contains("Error"));
    }
}
