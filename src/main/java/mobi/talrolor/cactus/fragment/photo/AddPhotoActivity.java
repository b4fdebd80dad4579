/*
 * Starts the camera or the gallery picker without a screen of its own and turns the answer into a
 * local image file path for its caller. initView picks which one to start from the AddType extra.
 * onActivityResult maps the answer to a path and, if there is one, to a result code and extra key
 * before finishing. For the camera, the target file is chosen up front and kept across recreation
 * through onSaveInstanceState; for the gallery, copyToLocal copies the picked content into a new
 * temp file.
 */
package mobi.talrolor.cactus.fragment.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.utils.FileUtil;
import mobi.lorvitro.library.widget.custompopwin.SelectPhotoPopwin;

/**
 * Takes a photo with the camera or picks one from the gallery, by AddType. Answers 201 with
 * "photo_path" for PHOTO_*, 301 with "avatar_path" for AVATAR_*: an absolute local file path.
 */
public class AddPhotoActivity extends BaseActivity {

    /**
     * Request codes for this activity's own camera and gallery starts; onActivityResult tells the
     * two answers apart by them.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    private SelectPhotoPopwin.AddType type;
    /**
     * Path the camera was told to write to; on a camera success it is the returned path, since the
     * result intent is not read for camera answers.
     */
    private String cameraPath;

    @Override
    public void initContentView() {
        // No screen of its own: it hands over to the camera or the gallery.
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        type = (SelectPhotoPopwin.AddType) getIntent().getSerializableExtra("type");
        // On recreation, e.g. while the camera was open, only the saved path is restored and
        // nothing is started again, so the pending answer still arrives here.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        } else if (type == SelectPhotoPopwin.AddType.PHOTO_CAMERA || type == SelectPhotoPopwin.AddType.AVATAR_CAMARE) {
            cameraPath = newPhotoFile().getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("cameraPath", cameraPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = null;
        if (resultCode == RESULT_OK) {
            // Any result other than RESULT_OK, such as a cancel, leaves path null.
            path = requestCode == REQUEST_CAMERA ? cameraPath : copyToLocal(data == null ? null : data.getData());
        }
        // When there is no path, no result is set, so the caller sees the default canceled result.
        if (path != null) {
            boolean avatar = type == SelectPhotoPopwin.AddType.AVATAR_CAMARE || type == SelectPhotoPopwin.AddType.AVATAR_GALLERY;
            // Example: AVATAR_GALLERY answers 301 with "avatar_path", PHOTO_CAMERA answers 201
            // with "photo_path".
            setResult(avatar ? 301 : 201, new Intent().putExtra(avatar ? "avatar_path" : "photo_path", path));
        }
        finish();
    }

    private File newPhotoFile() {
        // Names the file after the current time in milliseconds plus ".jpg"; the folder string is
        // joined directly, so it has to end with a separator.
        return new File(FileUtil.getInstance().getFolderTemp() + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Copies the picked image into a local file, as the gallery may answer with a content URI.
     */
    private String copyToLocal(Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = newPhotoFile();
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            // Copies in 8 KB chunks until read reports no more bytes.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            // Any read or write failure returns null, so the activity finishes without a result.
            return null;
        }
    }

    /**
     * The caller's requestCode is passed through; the answer comes back to the caller as 201 or
     * 301.
     */
    public static void jumpActivityWithType(BaseActivity activity, SelectPhotoPopwin.AddType type, int requestCode) {
        Intent intent = new Intent(activity, AddPhotoActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }
}
