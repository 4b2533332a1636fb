/*
 * File filter that accepts an entry only when it is a directory.
 */
package fr.pcsoft.wdjava.framework.util;

import java.io.File;
import java.io.FileFilter;

final class FolderFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
