package com.pb.spectrum.platform.server.config.api.folder;

import javax.xml.bind.annotation.XmlType;

/**
 * An item of a {@link Folder}.
 */
@XmlType(name="FolderItem")
public class FolderItem extends Folder
{
}
