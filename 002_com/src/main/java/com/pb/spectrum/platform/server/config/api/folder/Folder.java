/*
 * Models a folder tree bound to XML (JAXB) and JSON, each folder with an ID, label, icon, edit and
 * delete flags and child folders. All child access passes through getItemList, which creates the
 * list if absent and drops nulls with a warning, so the item methods always see a non-null list
 * without nulls. Children are matched by ID, and equals compares only IDs.
 */
package com.pb.spectrum.platform.server.config.api.folder;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@XmlRootElement
@XmlType(name="Folder")
@XmlSeeAlso(FolderItem.class)
@JsonTypeName
public class Folder implements Serializable
{

    private static final Log log = LogFactory.getLog(Folder.class);

    private String ID;
    private String label;
    private String icon;
    private boolean editable;
    private boolean deleteable;

    /**
     * setItems keeps the caller's list itself and turns null into a new empty list.
     */
    private List<Folder> items = new ArrayList<Folder>();

    public String getID()
    {
        return ID;
    }

    public void setID(String ID)
    {
        this.ID = ID;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * A null argument is ignored, so this method never adds a null child.
     */
    public void addItem(Folder folder) {
        if (folder != null) {
            getItemList().add(folder);

        }
    }

    /**
     * Removes only the first child whose ID equals the argument's ID and returns the argument
     * rather than the stored child, or null when none matches.
     */
    public Folder removeItem(Folder folder) {
        Folder removedFolder = null;
        List<Folder> itemList = getItemList();
        Iterator<Folder> itemIter = itemList.iterator();
        while (itemIter.hasNext() && removedFolder == null) {
            Folder currentItem = itemIter.next();
            if (currentItem.getID().equals(folder.getID())) {
                itemIter.remove();
                removedFolder = folder;
            }
        }
        return removedFolder;
    }

    public Folder getItem(String folderId) {
        for (Folder item : getItemList()) {
            if (item.getID().equals(folderId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Wraps the children in one element with a child element named item for each; the list
     * returned is the live one, so changes to it change this folder.
     */
    @XmlElementWrapper
    @XmlElement(name="item")
    public List<Folder> getItems()
    {
    	return getItemList();
    }

    public void setItems(List<Folder> items)
    {
        this.items = items == null ? new ArrayList<Folder>()  : items;
    }

    /**
     * Runs on every child access, so a null slipped in through setItems or the live list is
     * removed, and logged with this folder's label, on the next call.
     */
    private List<Folder> getItemList() {
        if (items == null) {
            items = new ArrayList<Folder>();
        }

        Iterator<Folder> itemIter = items.iterator();

        while (itemIter.hasNext()) {
            Folder currentItem = itemIter.next();
            if (currentItem == null) {
                log.warn("A null child reference in '"+label+"' has been detected and removed.");
                itemIter.remove();
            }
        }

        return items;
    }

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isDeleteable() {
		return deleteable;
	}

	public void setDeleteable(boolean deleteable) {
		this.deleteable = deleteable;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		
		return getID().equals(((Folder)obj).getID());
	}
}
