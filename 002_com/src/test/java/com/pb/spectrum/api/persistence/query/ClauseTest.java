/*
 * Checks that query clauses print as their query text and count the bind markers, shown as ?, in
 * themselves and in their nested clauses.
 */
package com.pb.spectrum.api.persistence.query;

import static com.pb.spectrum.api.persistence.query.OperandBuilder.field;
import static com.pb.spectrum.api.persistence.query.OperandBuilder.value;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ClauseTest {

  @Test
  public void clausesCountTheirBindMarkersAndPrint() {
    Clause.AndClause where = new Clause.AndClause(
        new Clause.BetweenClause(field("age"), Filterable.BIND_MARKER, 65),
        new Clause.LikeClause(OperandBuilder.trim(field("name")), value(Filterable.BIND_MARKER)));
    // And joins its clauses with AND inside parentheses, and BIND_MARKER prints as ?.
    assertEquals("(age between ? and 65 AND trim(name) LIKE ?)", where.toString());

    where.addClause(new Clause.OrClause(
        new Clause.InClause(OperandBuilder.multiply(field("a"), value(2)), value(Filterable.BIND_MARKER)),
        new Clause.ExistsClause(field("b"), true)));
    // Between, Like and In each hold one marker and Exists holds none, which gives 3.
    assertEquals(3, where.getBindMarkerCount());
    // The Or clause was added third, and its In clause prints the product in parentheses.
    assertEquals("(a * 2) IN ?", ((Clause.OrClause) where.getClauses().get(2)).getClauses().get(0).toString());
    assertEquals(1, new Clause.ContainsClause(field("tags"), new Clause.ValueClause(Filterable.BIND_MARKER)).getBindMarkerCount());
    // A plain value holds no marker, so the count is 0.
    assertEquals(0, new Clause.RegexClause(field("a"), value("x.*")).getBindMarkerCount());
  }
}
