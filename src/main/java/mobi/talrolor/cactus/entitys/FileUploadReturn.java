/*
 * data is a nested FilePath object rather than a bare string, so callers read
 * getData().getNew_file() and must check data for null first.
 */
package mobi.talrolor.cactus.entitys;

import mobi.lorvitro.library.base.BaseReturn;

/**
 * Answer of an upload: the server URL of the stored file.
 */
public class FileUploadReturn extends BaseReturn {

    private FilePath data;

    public FilePath getData() {
        return data;
    }

    public void setData(FilePath data) {
        this.data = data;
    }

    public static class FilePath {
        private String new_file;

        public String getNew_file() {
            return new_file;
        }

        public void setNew_file(String new_file) {
            this.new_file = new_file;
        }
    }
}
