/*
 * Accepts only files that File.isHidden reports as not hidden.
 */
package app.ui;

import java.io.File;
import java.io.FileFilter;

public final class HiddenFileFilter implements FileFilter {
    @Override
    public boolean accept(File f) {
        return !f.isHidden();
    }
}
