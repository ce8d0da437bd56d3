package app.filebrowser;

import java.io.File;

/**
 * File entry that is always shown as a directory under a fixed display name.
 */
public final class ParentEntryFile extends File {

	public final String displayName;

	public ParentEntryFile(String filePath, String displayName) {
		super(filePath);
		this.displayName = displayName;
	}

	@Override
	public String getName() {
		// Shown in place of the path's last segment.
		return displayName;
	}

	@Override
	public long lastModified() {
		// Zero makes FileListAdapter hide this entry's date line.
		return 0;
	}

	@Override
	public boolean isDirectory() {
		return true;
	}

	@Override
	public boolean isHidden() {
		return false;
	}

}
