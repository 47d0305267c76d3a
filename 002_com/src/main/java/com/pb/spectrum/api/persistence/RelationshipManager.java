package com.pb.spectrum.api.persistence;

import com.pb.spectrum.api.persistence.graph.Direction;

import java.io.Serializable;
import java.util.List;

/**
 * A high-level interface for managing relationships between entities in the graph database.
 */
public interface RelationshipManager {

  /**
   * Lookup name for the implementation; code that looks it up by this literal breaks if it
   * changes.
   */
  public static final String BEAN_NAME = "Platform.RelationshipManager";

  /**
   * Finds the number of objects of the given <code>objectType</code> that are related to the provided <code>source</code> object through the <code>relType</code> relationship.
   *
   * @param source any object that implements Persistable
   * @param relType the relationship type
   * @param objectType related object type
   */
  long countRelated(Object source, String relType, String objectType);

  /**
   * Finds the number of objects of the given <code>objectType</code> that are related to objects of the given <code>sourceType</code> through the <code>relType</code> relationship.
   *
   * @param sourceType source object type
   * @param relType the relationship type
   * @param objectType related object type
   * @param objectClass related object class
   */
  long countRelated(Class<?> sourceType, String relType, String objectType, Class<?> objectClass);

  /**
   * Finds and loads all related <code>objectType</code>s that are related to the provided <code>source</code> in the given direction.
   *
   * @param sourceType       source object type
   * @param sourceId         source object id
   * @param relType          the relationship type
   * @param objectType       related object type
   * @param direction        the direction of the relationship
   * @param <T> related type
   */
  <T> ResultSet<T> findRelated(Class<?> sourceType, Serializable sourceId, String relType, Class<T> objectType, Direction direction);

  /**
   * Creates a relationship between a source and target object.
   *
   * @param source any object that implements Persistable
   * @param relType the relationship type
   * @param target related object
   * @param relationshipProperties the set of properties to attach to the created relationship
   */
  void relate(Object source, String relType, Object target, RelationshipProperty... relationshipProperties);

  /**
   * Retrieves all <code>T</code>s that are related to the provided <code>source</code> via a relationship of type <code>relType</code>.
   *
   * @param source source object that is persisted
   * @param relType the relationship represented by the relationship instance
   * @param targetType The class of the objects to find
   * @return ResultSet of all objects that are related to the provided <code>source</code>
   * @see RelationshipManager#findRelated(Class, Serializable, String, Class)
   */
  <T> ResultSet<T> findRelated(Object source, String relType, Class<T> targetType);

  /**
   * Finds all T's that are related to the provided <code>source</code> via a relationship of type <code>relType</code> <br>
   *
   * @param sourceClass The Java class of the object from which the relationship originates
   * @param sourceId The id of the object from which the relationship originates
   * @param relType This is the edge name
   * @param targetType The Java class of the object to find
   * @return ResultSet of all objects that are related to the provided <code>source</code>
   * @see RelationshipManager#findRelated(Object, String, Class)
   */
  <T> ResultSet<T> findRelated(Class<?> sourceClass, Serializable sourceId, String relType, Class<T> targetType);

  /**
   * Finds all relationships between source and targets
   * 
   * @param sourceType The graph type of the object from which the relationship originates
   * @param sourceKeyName The graph key name of the object from which the relationship originates
   * @param sourceKeyValue The graph key value of the object from which the relationship originates
   * @param relType The relationship name
   * @param targetType The class of the target objects
   * @param direction The direction of the relationship
   * @param <T> related type
   * @return ResultSet of the related objects
   */
  <T> ResultSet<T> findRelated(String sourceType, String sourceKeyName, Object sourceKeyValue, String relType, Class<T> targetType, Direction direction);

  /**
   * Finds a set of keys for nodes that would be returned by calling findRelated, but does not retrieve the actual object.
   *
   * @param sourceType The graph type of the object from which the relationship originates
   * @param sourceKeyName The graph key name of the object from which the relationship originates
   * @param sourceKeyValue The graph key value of the object from which the relationship originates
   * @param relType The relationship name
   * @param targetType The graph type of the object to find
   * @param targetKeyName The graph key name of the object to find
   * @param direction The direction of the relationship
   */
  List<String> findRelatedIds(String sourceType, String sourceKeyName, Object sourceKeyValue, String relType, String targetType, String targetKeyName, Direction direction);

  /**
   * Removes a relationship from the provided <code>source</code> to the provided <code>target</code> along the provided <code>relType</code>.
   *
   * @param source the object that represents the source of the relationship
   * @param relType the relationship name
   * @param target the object that represents the target of the unrelate action
   */
  void unrelate(Object source, String relType, Object target);

  /**
   * Same as unrelate(Object, String, Object), but both ends are given as Java class plus id.
   */
  void unrelate(Class<?> fromType, Serializable fromId, String relType, Class<?> toType, Serializable toId);

  /**
   * One type and key name serve both value and value2. When value is statically a String, a call
   * also matches the next overload and is ambiguous, so cast it to Object.
   */
  void unrelate(String type, String keyName, Object value, String relType, Object value2);

  /**
   * The source is passed as an object with its key name; the target is given by graph type and key
   * value.
   */
  void unrelate(Object source, String sourceKeyName, String relType, String targetType, Object targetKey);

  /**
   * Removes all relationships of the provided <code>relType</code> from the provided <code>source</code>.
   *
   * @param source the object that represents the source of the returned relationships
   * @param relType the relationship type
   */
  void unrelate(Object source, String relType);

  /**
   * Class-and-id form of unrelate(Object, String).
   */
  void unrelate(Class<?> fromClass, Serializable fromId, String relType);

  /**
   * Adds a Direction to the class-and-id form.
   */
  void unrelate(Class<?> fromClass, Serializable fromId, String relType, Direction direction);

  /**
   * A Direction argument selects this overload over unrelate(Object, String, Object) at compile
   * time, since Direction is the more specific parameter type; passing it typed as Object selects
   * the target form instead.
   */
  void unrelate(Object source, String relType, Direction direction);

  /**
   * Graph type and key form of unrelate(Object, String).
   */
  void unrelate(String sourceType, String sourceKeyName, Object sourceKeyValue, String relType);

  /**
   * Creates a relationship between a source and target object. <br>
   *
   * @param sourceTbl the object on the source side of the relationship
   * @param sourceKeyName the name of the source alternate key used in the object
   * @param sourceKeyValue the value of the source alternate key
   * @param relType the name of the relationship
   * @param targetTbl the object on the target side of the relationship.
   * @param targetKeyName the attribute on the target side of the relationship.
   * @param targetKeyValue the keyValue of the target object on the target side of the relationship.
   * @param relationshipProperties the set of properties to attach to the created relationship
   */
  void relate(String sourceTbl, String sourceKeyName, Object sourceKeyValue, String relType, String targetTbl, String targetKeyName, Object targetKeyValue,
    RelationshipProperty... relationshipProperties);

  /**
   * Class-and-id form of relate; relationshipProperties may be left out, which passes an empty
   * array.
   */
  void relate(Class<?> from, Serializable fromId, String relType, Class<?> to, Serializable toId, RelationshipProperty... relationshipProperties);

  /**
   * As with the matching unrelate, one type and key name serve both ends. A String value also
   * matches the next overload, making the call ambiguous without a cast to Object.
   */
  void relate(String type, String keyName, Object value, String relType, Object toValue, RelationshipProperty... relationshipProperties);

  /**
   * The source is an object with its key name; the target is given by graph type and key.
   */
  void relate(Object from, String fromKeyName, String relType, String toType, Object toKey, RelationshipProperty... relationshipProperties);

}
