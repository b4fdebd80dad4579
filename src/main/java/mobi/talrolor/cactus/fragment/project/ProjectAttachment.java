/*
 * Models one project attachment that is either a local file or a remote path with an optional
 * downloaded copy, tagged as picture, audio or other. The parse methods split the pipe-separated
 * strings stored with a project into remote attachments. Each constructor works out whether a
 * local file is already available and sets the download state to match.
 */
package mobi.talrolor.cactus.fragment.project;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.talrolor.cactus.utils.FileUtil;
import mobi.lorvitro.library.utils.StringUtil;

/**
 * 项目附件
 */
public class ProjectAttachment {
    private String localPath;
    private String netPath;
    private AttachType type;
    /**
     * Defaults to true, but the two-argument constructor overwrites it before anything reads it.
     */
    private boolean isLocal = true;
    private long voiceTime;

    /**
     * Download states: locally created attachments start as DOWNLOADED, and remote ones stay
     * NOT_DOWNLOAD until their file is found.
     */
    public final static int NOT_DOWNLOAD = 1;
    public final static int DOWNLOADED = 2;
    public final static int DOWNLOADING = 3;
    private int downLoadState = NOT_DOWNLOAD;

    public enum AttachType{
        Attach_Picture,
        Attach_Audio,
        Attach_Other
    }

    public ProjectAttachment(){
        // An empty local path gives a DOWNLOADED attachment with no file behind it.
        this("");
    }

    public ProjectAttachment(String path){
        this(path, true);
    }

    public ProjectAttachment(String path, boolean isLocal){
        // isLocal and netPath must be set before attachmentExists runs, since it branches on the
        // flag and reads the path.
        this.isLocal = isLocal;
        if(isLocal){
            localPath = path;
            downLoadState = DOWNLOADED;
        }else {
            this.netPath = path;
            if (attachmentExists()) {
                // localPath stays null for a remote attachment whose downloaded file is missing.
                this.localPath = FileUtil.getInstance().getDownloadFile(netPath);
                downLoadState = DOWNLOADED;
            }
        }
    }

    /**
     * For local attachments, checks localPath on disk; for remote ones, checks the file FileUtil
     * maps the net path to, but only when the path is non-empty and contains a slash. Every other
     * case reports false.
     */
    public boolean attachmentExists(){
        boolean isExists = false;
        if(isLocal){
            if(!StringUtil.isNullOrEmpty(localPath)) {
                File fl = new File(localPath);
                isExists = fl.exists();
            }
        }else {
            if (!TextUtils.isEmpty(netPath) && netPath.contains("/")) {
                File fl = new File(FileUtil.getInstance().getDownloadFile(netPath));
                isExists = fl.exists();
            }
        }
        return isExists;
    }

    public static List<ProjectAttachment> parsePhotos(String photoPaths){
        List<ProjectAttachment> attachments = new ArrayList<>();
        // split takes a regex, so the pipe is escaped to match literally. Example:
        // "a/1.jpg||b/2.jpg" splits into three pieces, the empty middle one is skipped, and two
        // remote picture attachments result.
        if(!StringUtil.isNullOrEmpty(photoPaths) && photoPaths.split("\\|") != null) {
            for (String path : photoPaths.split("\\|")) {
                if(!StringUtil.isNullOrEmpty(path)) {
                    ProjectAttachment attachment = new ProjectAttachment(path, false);
                    attachment.setType(AttachType.Attach_Picture);
                    attachments.add(attachment);
                }
            }
        }
        return attachments;
    }

    /**
     * Same splitting as parsePhotos, but each result is tagged as audio.
     */
    public static List<ProjectAttachment> parseAudios(String audioPaths){
        List<ProjectAttachment> attachments = new ArrayList<>();
        if(!StringUtil.isNullOrEmpty(audioPaths) && audioPaths.split("\\|") != null) {
            for (String path : audioPaths.split("\\|")) {
                if(!StringUtil.isNullOrEmpty(path)) {
                    ProjectAttachment attachment = new ProjectAttachment(path, false);
                    attachment.setType(AttachType.Attach_Audio);
                    attachments.add(attachment);
                }
            }
        }
        return attachments;
    }

    public int getDownLoadState() {
        return downLoadState;
    }

    public void setDownLoadState(int downLoadState) {
        this.downLoadState = downLoadState;
    }

    public AttachType getType() {
        return type;
    }

    public void setType(AttachType type) {
        this.type = type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    /**
     * Recordings pass an int length, which is widened to long here.
     */
    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }
}
