/*
 * Records a voice clip while a button is held and reports the outcome through
 * VoiceRecorderCallback. The button's touch handler passes its events to onPressToSpeakBtnTouch. A
 * down starts a MediaRecorder writing a new AMR file, and moves switch the hint between the
 * slide-up and release texts. An up either discards the clip when the finger is above the button,
 * or stops it and hands over the file path and whole seconds. recorder, filePath and startTime are
 * shared by these steps. recorder is non-null from a successful start until a stop or discard, and
 * levelUpdater polls it to scale the level dot.
 */
package mobi.talrolor.cactus.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.utils.FileUtil;
import mobi.lorvitro.library.utils.Toaster;

/**
 * Press-to-talk recorder. Pressing the talk button starts recording an AMR file into the voice
 * folder, releasing it ends the clip, releasing above the button discards it. The view itself is
 * the recording indicator: a level dot that follows the loudness and a hint.
 */
public class VoiceRecorderView extends LinearLayout {

    /**
     * onVoiceRecordStart follows a successful start, and onVoiceRecordComplete only receives clips
     * of at least one whole second. onVoiceRecordFailed covers failed starts, clips slid away,
     * clips that are too short or broken, and any other touch action.
     */
    public interface VoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);

        void onVoiceRecordStart();

        void onVoiceRecordFailed();
    }

    private final View levelView;
    private final TextView hintView;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;

    /**
     * Maps the peak amplitude onto a dot scale of 0.6 to 1.0: an amplitude of 6000 gives level 0.5
     * and scale 0.8, and anything at or above 12000 gives the full 1.0. It reposts itself every
     * 100 ms until recorder is null.
     */
    private final Runnable levelUpdater = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                float level = Math.min(1f, recorder.getMaxAmplitude() / 12000f);
                levelView.setScaleX(0.6f + 0.4f * level);
                levelView.setScaleY(0.6f + 0.4f * level);
                postDelayed(this, 100);
            }
        }
    };

    public VoiceRecorderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(20);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(8));
        setBackgroundDrawable(bg);

        levelView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFF4CAF50);
        levelView.setBackgroundDrawable(dot);
        addView(levelView, new LayoutParams(dp(72), dp(72)));

        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintView.setText(R.string.wid_record_slide_up);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(12);
        addView(hintView, lp);
    }

    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, VoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                if (startRecording()) {
                    hintView.setText(R.string.wid_record_slide_up);
                    callback.onVoiceRecordStart();
                } else {
                    v.setPressed(false);
                    Toaster.showToast(getContext(), R.string.wid_record_failed);
                    callback.onVoiceRecordFailed();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the touched button, so a negative value means the finger is
                // above its top edge. The hint then shows the release text on red, and ACTION_UP
                // uses the same test to discard the clip.
                hintView.setText(event.getY() < 0 ? R.string.wid_record_release : R.string.wid_record_slide_up);
                hintView.setBackgroundColor(event.getY() < 0 ? 0xFFB71C1C : 0x00000000);
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (recorder == null) {
                    return true; // the start already failed and was reported
                }
                if (event.getY() < 0) {
                    discard();
                    callback.onVoiceRecordFailed();
                } else {
                    // Whole seconds, truncated: a 1999 ms clip gives 1 and is delivered, while an
                    // 800 ms clip gives 0 and is deleted with the too-short toast. A -1 from a
                    // failed stop gets the general failure toast.
                    int seconds = stopRecording();
                    if (seconds > 0) {
                        callback.onVoiceRecordComplete(filePath, seconds);
                    } else {
                        if (filePath != null) {
                            new File(filePath).delete();
                        }
                        Toaster.showToast(getContext(), seconds == 0 ? R.string.wid_record_too_short : R.string.wid_record_failed);
                        callback.onVoiceRecordFailed();
                    }
                }
                return true;
            // Any other action, such as ACTION_CANCEL, drops the clip and reports failure.
            default:
                v.setPressed(false);
                discard();
                callback.onVoiceRecordFailed();
                return false;
        }
    }

    private boolean startRecording() {
        // A recorder left over from an earlier gesture is stopped and released first, and its file
        // is removed.
        discard();
        // The millisecond timestamp gives each clip its own file name.
        filePath = FileUtil.getInstance().getVoicePath() + System.currentTimeMillis() + ".amr";
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start. Any failure releases the half-set recorder and leaves recorder
            // null, which ACTION_UP reads as a start that was already reported.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            return false;
        }
        // Timing starts after start() returns, so setup time is not counted in the clip length.
        startTime = System.currentTimeMillis();
        post(levelUpdater);
        return true;
    }

    /** Stops the recorder: the clip's length in whole seconds, or -1 when recording failed. */
    private int stopRecording() {
        if (recorder == null) {
            return -1;
        }
        // Stops the level polling before the recorder is released.
        removeCallbacks(levelUpdater);
        int seconds;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // instance right after start; that case yields -1.
            recorder.stop();
            seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        } catch (RuntimeException e) {
            seconds = -1;
        }
        recorder.release();
        recorder = null;
        return seconds;
    }

    /**
     * The file is deleted only when a recorder was running, so after a completed stop the file
     * handed to the callback stays in place.
     */
    private void discard() {
        if (recorder != null) {
            stopRecording();
            if (filePath != null) {
                new File(filePath).delete();
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 20 dp at density 2.625 is 52.5, and adding 0.5 before the cast
     * gives 53.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
