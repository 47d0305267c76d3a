/*
 * Wraps a DdlUtils Database model so that a table schema can be read from XML, merged, cut down to
 * chosen tables and deep-copied. An instance starts empty, from an existing Database, from an XML
 * stream read by DatabaseIO, or as a copy of another DataSchema. The copy path rebuilds tables,
 * columns and indexes first, then adds foreign keys in a second pass so each key can point at the
 * copied target table. Jackson handles the class through the paired serializer and deserializer,
 * which carry the whole schema as one XML string.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.ddlutils.io.DatabaseIO;
import org.apache.ddlutils.model.Column;
import org.apache.ddlutils.model.Database;
import org.apache.ddlutils.model.ForeignKey;
import org.apache.ddlutils.model.Index;
import org.apache.ddlutils.model.IndexColumn;
import org.apache.ddlutils.model.NonUniqueIndex;
import org.apache.ddlutils.model.Reference;
import org.apache.ddlutils.model.Table;
import org.apache.ddlutils.model.UniqueIndex;

@JsonTypeName
@JsonSerialize(using=DataSchemaJsonSerializer.class)
@JsonDeserialize(using=DataSchemaJsonDeserializer.class)
public class DataSchema implements Serializable
{
    /**
     * The only state; accessors, merging, narrowing and equality all read or change this model.
     */
    private Database database;

    public DataSchema()
    {
        this.database = new Database();
    }

    /**
     * Merges db into a fresh empty Database instead of keeping db as the field, so tables added
     * later through merge go into the new model and not into db.
     */
    public DataSchema(Database db)
    {
        this();
        this.database.mergeWith(db);
    }

    /**
     * Parses DdlUtils schema XML; the reader decodes with the platform default charset, the same
     * one the JSON deserializer encodes with. The stream is not closed here, so the caller still
     * owns it.
     */
    public DataSchema(InputStream inputStream)
    {
        Reader reader = new InputStreamReader(inputStream);
        DatabaseIO io = new DatabaseIO();
        this.database = io.read(reader);
    }

    /**
     * Deep copy through the private copy methods, which build new Table, Column, Index and
     * ForeignKey objects instead of reusing those of dataSchema.
     */
    public DataSchema(DataSchema dataSchema)
    {
        this.database = copy(dataSchema.database);
    }

    public void setName(String name)
    {
        this.database.setName(name);
    }

    public String getName()
    {
        return this.database.getName();
    }

    public Database getDatabase() {
        return this.database;
    }

    /**
     * Merges in place and returns this for chaining: a.merge(b).merge(c) leaves a holding the
     * tables of all three.
     */
    public DataSchema merge(DataSchema schema)
    {
        this.database.mergeWith(schema.database);
        return this;
    }

    @JsonIgnore
    public List<String> getTablenames(){
        List<String> tablenames = new ArrayList<>();
        for (Table table : database.getTables()){
            tablenames.add(table.getName());
        }
        return tablenames;
    }

    /**
     * Creates a new DataSchema with the DDL to initialize a specific set of table names. If tablenames are omitted
     * or null, then an empty DataSchema will be returned.
     */
    public DataSchema newInstance(List<String> tablenames){
        DataSchema schema = new DataSchema();

        // A null list yields an empty schema, and so does an empty list, because the loop never
        // runs.
        if (tablenames != null){
            int tableNum = 0;
            for (String tablename: tablenames){
                // The false flag makes the lookup ignore case, so "orders" finds ORDERS; an
                // unknown name throws and no partial schema is returned.
                Table tbl = this.database.findTable(tablename, false);
                if (tbl == null){
                    throw new IllegalArgumentException("Unknown table " + tablename);
                }

                // The found Table object is inserted as it is, not copied, at positions 0, 1, 2 in
                // list order: for ["B","A"] the new schema holds B, then A.
                schema.database.addTable(tableNum++, tbl);
            }
        }

        return schema;
    }

    /**
     * Two passes are needed because a foreign key may point at a table that comes later in the
     * list. The first pass copies every table and records it under its exact name; the second adds
     * foreign keys resolved against those copies.
     */
    private Database copy(Database database)
    {
        Database newDatabase = new Database();
        newDatabase.setName(database.getName());
        newDatabase.setIdMethod(database.getIdMethod());
        newDatabase.setVersion(database.getVersion());
        Map<String,Table> newTables = new HashMap<>();
        for (Table table : database.getTables())
        {
            Table newTable = copy(table);
            newDatabase.addTable(newTable);
            newTables.put(table.getName(), newTable);
        }
        for (Table table : database.getTables())
        {
            Table newTable = newTables.get(table.getName());
            for (ForeignKey foreignKey : table.getForeignKeys())
            {
                newTable.addForeignKey(copy(table, newTables, foreignKey));
            }
        }
        return newDatabase;
    }

    /**
     * Copies the table attributes, columns and indexes; foreign keys are left to the second pass
     * in copy(Database).
     */
    private Table copy(Table table)
    {
        Table newTable = new Table();
        newTable.setCatalog(table.getCatalog());
        newTable.setName(table.getName());
        newTable.setSchema(table.getSchema());
        newTable.setType(table.getType());
        newTable.setDescription(table.getDescription());
        for (Column column : table.getColumns())
        {
            newTable.addColumn(copy(column));
        }
        for (Index index : table.getIndices())
        {
            newTable.addIndex(copy(index, table));
        }
        return newTable;
    }

    private Column copy(Column column)
    {
        Column newColumn = new Column();
        newColumn.setName(column.getName());
        newColumn.setJavaName(column.getJavaName());
        newColumn.setPrimaryKey(column.isPrimaryKey());
        newColumn.setRequired(column.isRequired());
        newColumn.setAutoIncrement(column.isAutoIncrement());
        newColumn.setTypeCode(column.getTypeCode());
        newColumn.setType(column.getType());
        newColumn.setSize(column.getSize());
        newColumn.setDefaultValue(column.getDefaultValue());
        newColumn.setScale(column.getScale());
        newColumn.setSize(column.getSize());
        return newColumn;
    }

    /**
     * The target table comes from the map of copies, and a target missing from the map raises
     * IllegalArgumentException. Each reference pairs a local column found in table with a foreign
     * column found in the copied target, both matched by name ignoring case.
     */
    private ForeignKey copy(Table table, Map<String,Table> tables, ForeignKey foreignKey)
    {
        ForeignKey newForeignKey = new ForeignKey();
        newForeignKey.setName(foreignKey.getName());
        newForeignKey.setAutoIndexPresent(foreignKey.isAutoIndexPresent());
        Table newForeignTable = tables.get(foreignKey.getForeignTableName());
        if ( newForeignTable == null )
            throw new IllegalArgumentException("Unable to find table: " + foreignKey.getForeignTable());
        newForeignKey.setForeignTable(newForeignTable);
        for (Reference reference : foreignKey.getReferences())
        {
            Column localColumn = findColumn(reference.getLocalColumnName(), table);
            Column foreignColumn = findColumn(reference.getForeignColumnName(), newForeignTable);
            Reference newReference = new Reference(localColumn, foreignColumn);
            newForeignKey.addReference(newReference);
        }
        return newForeignKey;
    }

    /**
     * Linear, case-insensitive search that returns the first match, so "ID" finds a column named
     * id. If nothing matches it throws instead of returning null, which stops the whole copy.
     */
    private Column findColumn(String key, Table table)
    {
        for (Column column : table.getColumns())
        {
            if (column.getName().equalsIgnoreCase(key))
                return column;
        }
        throw new IllegalArgumentException("Unable to find column ["+key+"] on table ["+table.getName()+"]");
    }

    /**
     * Only the two DdlUtils index kinds are handled; NonUniqueIndex is tested first, and any other
     * Index subclass is rejected.
     */
    private Index copy(Index index, Table table)
    {
        if ( index instanceof NonUniqueIndex )
            return copyNonUnique((NonUniqueIndex)index, table);

        if ( index instanceof UniqueIndex )
            return copyUnique((UniqueIndex)index, table);

        throw new IllegalArgumentException("Unsupported index type: "+index.getClass());
    }

    private NonUniqueIndex copyNonUnique(NonUniqueIndex index, Table table)
    {
        NonUniqueIndex newIndex = new NonUniqueIndex();
        newIndex.setName(index.getName());
        for (IndexColumn indexColumn : index.getColumns())
        {
            Column column = findColumn(indexColumn.getName(), table);
            IndexColumn newIndexColumn = new IndexColumn(column);
            // Ordinal position and size are carried over so the column order and sizes inside the
            // index match the source.
            newIndexColumn.setOrdinalPosition(indexColumn.getOrdinalPosition());
            newIndexColumn.setSize(indexColumn.getSize());
            newIndex.addColumn(newIndexColumn);
        }
        return newIndex;
    }

    private UniqueIndex copyUnique(UniqueIndex index, Table table)
    {
        UniqueIndex newIndex = new UniqueIndex();
        newIndex.setName(index.getName());
        for (IndexColumn indexColumn : index.getColumns())
        {
            Column column = findColumn(indexColumn.getName(), table);
            IndexColumn newIndexColumn = new IndexColumn(column);
            newIndexColumn.setOrdinalPosition(indexColumn.getOrdinalPosition());
            newIndexColumn.setSize(indexColumn.getSize());
            newIndex.addColumn(newIndexColumn);
        }
        return newIndex;
    }


    /**
     * Equality and the hash both delegate to the wrapped Database, so two schemas are equal
     * exactly when their models are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataSchema schema = (DataSchema) o;
        return Objects.equals(database, schema.database);
    }

    @Override
    public int hashCode() {
        return Objects.hash(database);
    }

}
