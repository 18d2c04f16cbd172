package app.duplicate.db;

/**
 * One row of the duplicate tables: a media file and the MD5 hash of its content.
 */
public class FileRecord {
    private int id;
    private String name;
    private String path;
    private String md5Hash;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5Hash() {
        return md5Hash;
    }

    public void setMd5Hash(String md5Hash) {
        this.md5Hash = md5Hash;
    }
}
