/*
 * Shows and edits a project's photo and voice attachments. Its arguments carry pipe-separated path
 * strings and flags, which onAttach parses into two ProjectAttachment lists before initView builds
 * adapters over them, so the arguments come from one of the newInstance methods. Photos arrive
 * from a picker activity through onActivityResult, and recordings come from a full-screen dialog
 * hosting VoiceRecorderView. Each addition is appended to its list and adapter, and the visibility
 * of the lists and placeholder texts is recomputed. In editable mode, swipe and remove actions
 * delete entries, and getAttachments hands back photos followed by audios.
 */
package mobi.talrolor.cactus.fragment.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTouch;

import java.util.ArrayList;
import java.util.List;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.adapter.AttachAudioAdapter;
import mobi.talrolor.cactus.adapter.AttachPhotoAdapter;
import mobi.talrolor.cactus.fragment.activitys.base.BaseFragment;
import mobi.talrolor.cactus.fragment.photo.AddPhotoActivity;
import mobi.talrolor.cactus.fragment.photo.ScanPhotoActivity;
import mobi.talrolor.cactus.model.VoicePlayer;
import mobi.talrolor.cactus.widget.HorizontalListView;
import mobi.talrolor.cactus.widget.VoiceRecorderView;
import mobi.lorvitro.library.utils.PixelUtil;
import mobi.lorvitro.library.utils.ViewUtil;
import mobi.lorvitro.library.widget.custompopwin.SelectPhotoPopwin;
import mobi.lorvitro.library.widget.swipelistview.SwipeMenu;
import mobi.lorvitro.library.widget.swipelistview.SwipeMenuCreator;
import mobi.lorvitro.library.widget.swipelistview.SwipeMenuItem;
import mobi.lorvitro.library.widget.swipelistview.SwipeMenuListView;

/**
 * 添加附件组件：语音，图片
 */
public class ProjectAddAttachFragment extends BaseFragment {
    /**
     * Values for the visible argument; 0 is the default read in onAttach, so fragments built
     * without it show their attachments.
     */
    public static final int ATTACH_INVISIBLE = 1;
    public static final int ATTACH_VISIBLE = 0;

    @Bind(R.id.project_attach_action_layout)LinearLayout addAttachLayout;
    @Bind(R.id.attach_lv_pics)HorizontalListView photoListView;
    @Bind(R.id.attach_lv_voices)SwipeMenuListView audioListView;
    @Bind({R.id.project_tv_no_pics,R.id.project_tv_no_voice}) List<TextView> noAttachTextList;

    /**
     * Source lists for the adapters, filled in onAttach and extended by recordings and picker
     * results; positions here line up with adapter rows and with the array from getPhotoPaths.
     */
    private List<ProjectAttachment> photoAttachs = new ArrayList<ProjectAttachment>();
    private List<ProjectAttachment> audioAttachs = new ArrayList<ProjectAttachment>();
    private AttachPhotoAdapter photoAdapter;
    private AttachAudioAdapter audioAdapter;
    /**
     * These default to false and ATTACH_VISIBLE when the chosen newInstance overload leaves their
     * key out.
     */
    private boolean editable;
    private int visible;

    /**
     * Created once together with the dialog in initRecorderDialog; onRecordingTouch needs it
     * non-null.
     */
    VoiceRecorderView voiceRecorderView;
    private Dialog mRecordDialog;
    
    private VoicePlayer voicePlayer;
    private SelectPhotoPopwin selectPhotoPopwin;

    /**
     * Editable overload with initial attachments; visible is left out and so reads as
     * ATTACH_VISIBLE.
     */
    public static ProjectAddAttachFragment newInstance(String photoAttachs, String audioAttachs, boolean editable){
        ProjectAddAttachFragment fragment = new ProjectAddAttachFragment();
        Bundle bundle = new Bundle();
        bundle.putString("attach_photo", photoAttachs);
        bundle.putString("attach_audio", audioAttachs);
        bundle.putBoolean("editable", editable);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No attachment strings are stored, so both lists start empty, because parsing a null string
     * yields nothing.
     */
    public static ProjectAddAttachFragment newInstance(boolean editable){
        ProjectAddAttachFragment fragment = new ProjectAddAttachFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("editable", editable);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Display overload: editable is left out and reads as false, which hides the add-attachment
     * actions.
     */
    public static ProjectAddAttachFragment newInstance(String photoAttachs, String audioAttachs, int visible){
        ProjectAddAttachFragment fragment = new ProjectAddAttachFragment();
        Bundle bundle = new Bundle();
        bundle.putString("attach_photo", photoAttachs);
        bundle.putString("attach_audio", audioAttachs);
        bundle.putInt("visible", visible);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // getArguments is null when no newInstance method was used; then the lists stay empty and
        // both flags keep their defaults.
        Bundle bundle = getArguments();
        if(bundle != null){
            String photos = bundle.getString("attach_photo");
            String audios = bundle.getString("attach_audio");
            editable = bundle.getBoolean("editable");
            visible = bundle.getInt("visible", ATTACH_VISIBLE);
            // Stored paths become remote attachments, each picking up its local copy if one was
            // already downloaded.
            photoAttachs.addAll(ProjectAttachment.parsePhotos(photos));
            audioAttachs.addAll(ProjectAttachment.parseAudios(audios));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.comm_add_attach_fragment_layout;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Visibility runs first because it needs only the parsed lists and the bound views, not
        // the adapters.
        initViewVisible();
        photoAdapter = new AttachPhotoAdapter(mActivity, photoAttachs, editable);
        photoListView.setAdapter(photoAdapter);
        voicePlayer = new VoicePlayer(mActivity);
        audioAdapter = new AttachAudioAdapter(mActivity, audioAttachs, voicePlayer);
        audioListView.setAdapter(audioAdapter);
        // The dialog must exist before any touch on the record button, since onRecordingTouch
        // reaches voiceRecorderView and mRecordDialog directly.
        initRecorderDialog();
        // Delete menus and remove callbacks are installed only when editable, so a read-only view
        // offers no way to drop items.
        if(editable) {
            SwipeMenuCreator audioCreator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                    deleteItem.setBackground(R.mipmap.ic_menu_delete);
                    // Each audio row gets one delete item 40dp wide, converted to pixels for the
                    // screen density.
                    deleteItem.setWidth(PixelUtil.dp2px(40));
                    menu.addMenuItem(deleteItem);
                }
            };
            audioListView.setMenuCreator(audioCreator);
            audioListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // The row is removed from the adapter and from the attachment list at the same
                    // position, and the list height is recomputed from its remaining children.
                    audioAdapter.remove(position);
                    ViewUtil.setListViewHeightBasedOnChildren(audioListView, mActivity);
                    audioAttachs.remove(position);
                    return false;
                }
            });
            photoAdapter.setOnItemRemoveListener(new AttachPhotoAdapter.OnItemRemoveListener() {
                @Override
                public void onItemRemove(int position) {
                    photoAdapter.remove(position);
                    photoAttachs.remove(position);

                }
            });
        }

    }

    public void setBuyStatus(int status){}

    /**
     * Example: in ATTACH_VISIBLE mode with two photos and no audio, the photo list shows, the
     * no-pics text hides, the voice list hides and the no-voice text shows. In ATTACH_INVISIBLE
     * mode both texts show project_bought_then_visible and both lists hide whatever they hold. Any
     * other value leaves these views as inflated, while the add layout follows editable in every
     * case.
     */
    private void initViewVisible(){
        if(visible == ATTACH_VISIBLE) {
            noAttachTextList.get(0).setVisibility(photoAttachs.size() > 0 ? View.GONE : View.VISIBLE);
            noAttachTextList.get(1).setVisibility(audioAttachs.size() > 0 ? View.GONE : View.VISIBLE);
            photoListView.setVisibility(photoAttachs.size() > 0 ? View.VISIBLE : View.GONE);
            audioListView.setVisibility(audioAttachs.size() > 0 ? View.VISIBLE : View.GONE);
        }else if(visible ==ATTACH_INVISIBLE){
            noAttachTextList.get(0).setVisibility(View.VISIBLE);
            noAttachTextList.get(1).setVisibility(View.VISIBLE);
            noAttachTextList.get(0).setText(R.string.project_bought_then_visible);
            noAttachTextList.get(1).setText(R.string.project_bought_then_visible);
            photoListView.setVisibility(View.GONE);
            audioListView.setVisibility(View.GONE);
        }
        addAttachLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    /**
     * 图片点击放大
     */
    @OnItemClick(R.id.attach_lv_pics)
    void onPicsItemClick(int position){
        // The path array is built in photoAttachs order, so the clicked position picks the same
        // photo in the viewer.
        ScanPhotoActivity.jumpScanPhotoActivity(mActivity,getPhotoPaths(),position);
    }

    @OnClick(R.id.attach_picture_action)
    void onGetPictureClick(){
        // The check runs before adding, so with 8 photos the picker still opens and a ninth can be
        // added; at 9 or more a toast is shown instead.
        if(photoAttachs.size() > 8){
            showToast(R.string.attach_upload_photo_full);
        }else{
            openSelectPhoto();
        }
    }

    @OnTouch(R.id.attach_recording_action)
    boolean onRecordingTouch(View v, MotionEvent event){
        // The callback shows the dialog when recording starts and hides it on completion or
        // failure; the recorder's own touch result is passed back.
        return voiceRecorderView.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.VoiceRecorderCallback() {
            @Override
            public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                mRecordDialog.dismiss();
                // The single-argument constructor marks the recording as local and downloaded; the
                // length is stored as the recorder reports it.
                ProjectAttachment audioAttach = new ProjectAttachment(voiceFilePath);
                audioAttach.setVoiceTime(voiceTimeLength);
                audioAttach.setType(ProjectAttachment.AttachType.Attach_Audio);
                audioAttachs.add(audioAttach);
                audioAdapter.add(audioAttach);
                // Recomputed so that the voice list appears and the no-voice text hides once the
                // first recording exists.
                initViewVisible();
                ViewUtil.setListViewHeightBasedOnChildren(audioListView,mActivity );
            }

            @Override
            public void onVoiceRecordStart() {
                mRecordDialog.show();
            }

            @Override
            public void onVoiceRecordFailed() {
                if (mRecordDialog != null && mRecordDialog.isShowing()) {
                    mRecordDialog.dismiss();
                }
            }
        });
    }
    
    

    private void initRecorderDialog(){
        // The null guard keeps one dialog and one recorder view per fragment instance even if
        // initView runs again.
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(getActivity(), R.style.project_recorder_dialog_style);
            // FLAG_FULLSCREEN hides the status bar while the dialog shows, and touches outside it
            // do not cancel it.
            mRecordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            voiceRecorderView = new VoiceRecorderView(mActivity);
            mRecordDialog.setContentView(voiceRecorderView);
            mRecordDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void openSelectPhoto(){
        // A new popup is built on each call; the listener picks camera or gallery by the clicked
        // view's tag and passes request code 200 either way.
        selectPhotoPopwin = new SelectPhotoPopwin(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPhotoPopwin.dismiss();
                if (view.getTag().equals("take_photo")) { //打开相机拍摄
                    AddPhotoActivity.jumpActivityWithType(mActivity, SelectPhotoPopwin.AddType.PHOTO_CAMERA, 200);
                } else {//从相册选取
                    AddPhotoActivity.jumpActivityWithType(mActivity, SelectPhotoPopwin.AddType.PHOTO_GALLERY, 200);
                }
            }
        });
        selectPhotoPopwin.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Returns a new list with photos first, then audios; the attachment objects themselves are
     * shared with this fragment.
     */
    public List<ProjectAttachment> getAttachments(){
        List<ProjectAttachment> attachments = new ArrayList<>();
        attachments.addAll(photoAttachs);
        attachments.addAll(audioAttachs);
        return attachments;
    }

    private String[] getPhotoPaths(){
        String[] photos = new String[photoAttachs.size()];
        for(int i=0; i<photos.length; i++){
            ProjectAttachment attach = photoAttachs.get(i);
            photos[i] = attach.isLocal() ? "file://"+attach.getLocalPath() : attach.getNetPath();
        }
        return photos;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStop(){
        super.onStop();
        // isPlaying is read from the VoicePlayer class rather than from this fragment's player
        // instance.
        if(VoicePlayer.isPlaying){
            voicePlayer.stopPlayVoice();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 201 is handled, reading the photo_path extra; any other result,
        // including cancel (0), adds nothing.
        switch (resultCode){
            case 201:
                String photoPath = data.getStringExtra("photo_path");
                // A picked photo is local, so it counts as downloaded and displays from disk.
                ProjectAttachment photoAttach = new ProjectAttachment(photoPath);
                photoAttach.setType(ProjectAttachment.AttachType.Attach_Picture);
                photoAttachs.add(photoAttach);
                photoAdapter.add(photoAttach);
                initViewVisible();
                break;
            default:
                break;
        }
    }

}
