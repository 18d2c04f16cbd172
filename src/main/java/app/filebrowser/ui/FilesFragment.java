package app.filebrowser.ui;

/**
 * The Files tab of SendActivity and MainActivityV2 and the folder picker of ChangeStorage: a
 * FolderFragment that starts at the "directory" argument.
 */
public class FilesFragment extends FolderFragment {
}
