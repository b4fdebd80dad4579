/*
 * Turns a list of project attachments into their server paths, uploading local files one at a
 * time. upload walks the list and asks uploadFile for each local file. uploadFile starts an
 * OkHttpRequest upload and waits on a CountDownLatch that either callback releases, handing the
 * result back through a one-element array. Because of that wait, the calling thread is held for
 * each upload in turn.
 */
package mobi.talrolor.cactus.model;

import android.content.Context;
import android.util.Pair;

import com.squareup.okhttp.Request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.entitys.FileUploadReturn;
import mobi.talrolor.cactus.fragment.project.ProjectAttachment;
import mobi.lorvitro.library.http.callback.ResultCallback;
import mobi.lorvitro.library.http.request.OkHttpRequest;
import mobi.lorvitro.library.utils.NetUtil;

/**
 * Uploads a project's attachments one after the other. Blocks, so it runs off the main thread.
 */
public class FileUploader {

    private final Context context;

    public FileUploader(Context context) {
        this.context = context;
    }

    /**
     * Maps each attachment, in the given order, to its server path: local files are uploaded to
     * common/upload/, attachments already on the server keep their path. A failed upload is
     * left out.
     */
    public Map<ProjectAttachment, String> upload(List<ProjectAttachment> attachments) {
        // LinkedHashMap keeps the list's order; attachments equal as keys collapse into one entry,
        // keeping the first position and the last path.
        Map<ProjectAttachment, String> result = new LinkedHashMap<ProjectAttachment, String>();
        for (ProjectAttachment attachment : attachments) {
            // Attachments that are not local pass through unchanged, so a null net path is left
            // out just like a failed upload.
            String path = attachment.isLocal() ? uploadFile(attachment.getLocalPath()) : attachment.getNetPath();
            if (path != null) {
                result.put(attachment, path);
            }
        }
        return result;
    }

    private String uploadFile(String localPath) {
        // One-element array so the anonymous callback can hand the path back to this method.
        final String[] newFile = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        // Sends the common request params from NetUtil with the file under the form field "file".
        new OkHttpRequest.Builder().url(Api.Common.UPLOAD).params(NetUtil.getReqParam(context, null))
                .files(new Pair<String, File>("file", new File(localPath)))
                .upload(new ResultCallback<FileUploadReturn>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Released on error too, or await below would never return; newFile stays
                        // null.
                        done.countDown();
                    }

                    @Override
                    public void onResponse(FileUploadReturn response) {
                        // A reply without data counts as a failure and yields null.
                        if (response != null && response.getData() != null) {
                            newFile[0] = response.getData().getNew_file();
                        }
                        done.countDown();
                    }
                });
        try {
            done.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns whatever was set, usually null, so the
            // attachment is left out.
            Thread.currentThread().interrupt();
        }
        return newFile[0];
    }
}
