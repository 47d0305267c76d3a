package com.pb.spectrum.platform.server.config.api.metadata.note;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.platform.server.config.api.metadata.entity.EntityType;

import java.util.List;

/**
 * Remote interface on Configuration nodes, called point to point with async set to false. The
 * javadoc says get and delete report a missing note by throwing EntityNoteException rather than
 * returning null. getCount together with getNotes(startIndex, maxResults) pages through all notes.
 */
@RemoteManager(contextName = "PlatformConfiguration",
        beanName = "entityNoteManager",
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint,
        async = false)
public interface EntityNoteProvider {

    /**
     * Type name for the ACL manager covering lineage impact analysis notes.
     */
    public static final String LINEAGE_IMPACT_ANALYSIS_NOTES_ACL_TYPE = "Metadata Insights.Lineage Impact Analysis Notes";

    /**
     * Gets the entity note from the persistence store.
     *
     * @param entityId The id of the entity whose note we want to get.
     * @param entityType The type of the entity whose note we want to get.
     * @return The note.
     * @throws EntityNoteException If node is not found throws EntityNoteException with relevant error code.
     */
    EntityNote get(Object entityId, EntityType entityType) throws EntityNoteException;

    /**
     * Persists the entity notes about an entity to the persistence store.
     *
     * @param entityNote The entity note to store.
     * @throws EntityNoteException If the note cannot be stored.
     */
    void persist(EntityNote entityNote) throws EntityNoteException;

    /**
     * Removes an entity note from the persistence store.
     *
     * @param entityNoteId Id of the entity note to delete.
     * @throws EntityNoteException thrown if cannot find node with a given Id.
     */
    void delete(String entityNoteId) throws EntityNoteException;

    /**
     * Removes an entity note from the persistence store.
     *
     * @param entityId Id of the entity for which note to delete.
     * @param entityType The type of the entity for which note to delete.
     * @throws EntityNoteException thrown if cannot find node with a given Id.
     */
    void delete(Object entityId, EntityType entityType) throws EntityNoteException;

    /**
     * Clean all deleted records in persistence store.
     */
    void clean();


    /**
     * Gets the count of entity notes.
     *
     * @return count of entity notes.
     * @throws EntityNoteException If node is not found throws EntityNoteException with relevant error code.
     */
    long getCount() throws EntityNoteException;

    /**
     * Gets the collection of all entity note.
     *
     * @param startIndex The index of the entity note to start.
     * @param maxResults The maximum number of entity notes to return.
     * @return The collection of entity notes.
     */
    List<EntityNote> getNotes(int startIndex, int maxResults);

}
