package com.pb.spectrum.api.fileserver;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;

/**
 * Describes one file-system entry for listing and transfer. It can be serialized through
 * DataOutput or XML binding, and it orders by name. Names and paths are normalized to forward
 * slashes with no trailing slash.
 */
@XmlType(name="DirectoryItem")
public class DirectoryItem implements Serializable, Comparable<DirectoryItem> {
    private String name;
    private String path;
    private boolean isDirectory;
    private long size;
    private Date lastModifiedDate;

    public DirectoryItem() { }

    public DirectoryItem(File file) {
        // File.getName is blank for a root such as "C:\". Then the path serves as the name: "C:\"
        // becomes "C:/" and then "C:". The root is flagged as a directory, and size and date stay
        // at their defaults.
        if(StringUtils.isBlank(file.getName())) {
            name = parseFileName(file.getPath());
            path = parseFileName(file.getAbsolutePath());
            isDirectory = true;
        } else {
            name = parseFileName(file.getName());
            path = parseFileName(file.getAbsolutePath());
            size = file.length();
            lastModifiedDate = new Date(file.lastModified());
            isDirectory = file.isDirectory();
        }
    }

    /**
     * Fields must be read in exactly the order serialize writes them. A stored zero becomes an
     * epoch Date, not null, so a null date does not survive a round trip.
     */
    public void deserialize(DataInput in) throws IOException {
        name = in.readUTF();
        path = in.readUTF();
        isDirectory = in.readBoolean();
        size = in.readLong();
        lastModifiedDate = new Date(in.readLong());
    }

    public void serialize(DataOutput out) throws IOException {
        out.writeUTF(name);
        out.writeUTF(path);
        out.writeBoolean(isDirectory);
        out.writeLong(size);
        // A missing date is written as 0 so the record always has the same field layout.
        out.writeLong(lastModifiedDate == null ? 0 : lastModifiedDate.getTime());
    }

    @Override
    public String toString() {
        return "DirectoryItem{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", isDirectory=" + isDirectory +
                ", size=" + size +
                ", lastModifiedDate=" + lastModifiedDate +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = parseFileName(name);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = parseFileName(path);
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public void setDirectory(boolean directory) {
        isDirectory = directory;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @XmlElement(required = true)
    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    @Override
    public int compareTo(DirectoryItem o) {
        // Ordering is by name alone and is case-sensitive. Items with equal names compare as
        // equal, and a null name throws.
        return name.compareTo(o.getName());
    }

    /**
     * Converts backslashes to slashes and removes at most one trailing slash, except for the root
     * "/". For example "dir\sub\" becomes "dir/sub", while "a//" becomes "a/".
     */
    private String parseFileName(String fileName) {
        if(fileName == null) return null;
        fileName = fileName.replace('\\', '/');
        if(!fileName.equals("/") && fileName.endsWith("/")) {
            fileName = fileName.substring(0, fileName.length() - 1);
        }
        return fileName;
    }
}
