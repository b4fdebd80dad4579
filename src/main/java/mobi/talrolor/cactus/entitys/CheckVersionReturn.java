package mobi.talrolor.cactus.entitys;

import mobi.lorvitro.library.base.BaseReturn;

/**
 * Response wrapper for a version check. VersionData holds an update-needed flag, the latest and
 * current version strings, the download location and the change description, each with plain
 * accessors.
 */
public class CheckVersionReturn extends BaseReturn {

    private VersionData data;

    public VersionData getData() {
        return data;
    }

    public void setData(VersionData data) {
        this.data = data;
    }

    /**
     * VersionData is an inner, non-static class, so creating one in code needs an enclosing
     * CheckVersionReturn instance.
     */
    public class VersionData {
        //是否需要更新 1，0
        private int IsUpdateNeeded;
        //最新版本
        private String LatestVersion;
        //下载地址
        private String LatestVersionUrl;
        //当前版本
        private String CurrentVersion;
        //更新内容
        private String UpdateDescription;

        public int getIsUpdateNeeded() {
            return IsUpdateNeeded;
        }

        public void setIsUpdateNeeded(int isUpdateNeeded) {
            IsUpdateNeeded = isUpdateNeeded;
        }

        public String getLatestVersion() {
            return LatestVersion;
        }

        public void setLatestVersion(String latestVersion) {
            LatestVersion = latestVersion;
        }

        public String getLatestVersionUrl() {
            return LatestVersionUrl;
        }

        public void setLatestVersionUrl(String latestVersionUrl) {
            LatestVersionUrl = latestVersionUrl;
        }

        public String getCurrentVersion() {
            return CurrentVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            CurrentVersion = currentVersion;
        }

        public String getUpdateDescription() {
            return UpdateDescription;
        }

        public void setUpdateDescription(String updateDescription) {
            UpdateDescription = updateDescription;
        }
    }
}
