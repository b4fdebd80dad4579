/*
 * Binds each attachment row to an audio play/pause button. All rows share the one VoicePlayer
 * passed in at construction. Each tap reads the static VoicePlayer.isPlaying flag to decide
 * between pausing and starting playback, so while anything is playing, a tap on any row pauses it.
 */
package mobi.talrolor.cactus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.fragment.project.ProjectAttachment;
import mobi.talrolor.cactus.model.VoicePlayer;
import mobi.lorvitro.library.base.BaseSimpleAdapter;

public class AttachAudioAdapter extends BaseSimpleAdapter{
    /**
     * Shared by every row, so only one player instance handles playback for the whole list.
     */
    private VoicePlayer voicePlayer;
    public AttachAudioAdapter(Context context,List data,VoicePlayer voicePlayer){
        super(context,data);
        this.voicePlayer = voicePlayer;
    }
    @Override
    public int getItemResource() {
        return R.layout.comm_row_attach_voice;
    }

    @Override
    public View getItemView(int position,View convertView,ViewHolder holder) {
        final ProjectAttachment attachment = (ProjectAttachment) data.get(position);
        final ImageView actionImg = (ImageView) holder.getView(R.id.attach_action_img);
        actionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(VoicePlayer.isPlaying){
                    voicePlayer.pause();
                }else{
                    // Local attachments play from their device path and others from their network
                    // path; the tapped button view is passed to playVoice along with the path.
                    voicePlayer.playVoice(attachment.isLocal()?attachment.getLocalPath():attachment.getNetPath(),actionImg);
                }
            }
        });
        return convertView;
    }
}
