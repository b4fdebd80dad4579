/*
 * Binds attachment rows as image thumbnails with an optional delete button. The editable flag,
 * fixed at construction, decides whether the delete button is shown. In editable mode a tap
 * reports the row's position to the OnItemRemoveListener, which must be set beforehand because the
 * click handler calls it without a null check. Removing the item from the list is left to that
 * listener.
 */
package mobi.talrolor.cactus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.fragment.project.ProjectAttachment;
import mobi.lorvitro.library.base.BaseSimpleAdapter;

public class AttachPhotoAdapter extends BaseSimpleAdapter {
    private OnItemRemoveListener onItemRemoveListener;

    public void setOnItemRemoveListener(OnItemRemoveListener onItemRemoveListener) {
        this.onItemRemoveListener = onItemRemoveListener;
    }

    private boolean editable;

    public AttachPhotoAdapter(Context context, List data,boolean editable) {
        super(context, data);
        this.editable = editable;
    }

    @Override
    public int getItemResource() {
        return R.layout.comm_row_attach_pics;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        final ProjectAttachment attachment = (ProjectAttachment) data.get(position);
        ImageView imageView = (ImageView) holder.getView(R.id.attach_image);
        ImageView delImg = (ImageView) holder.getView(R.id.attach_img_del);
        String photoUrl = attachment.isLocal()?("file://"+attachment.getLocalPath()):attachment.getNetPath();
        ImageLoader.getInstance().displayImage(photoUrl, imageView, MobiAppInfos.ImageLoaderOptions.getHomeImageOptions());
        if(editable){
            delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when this row was bound.
                    onItemRemoveListener.onItemRemove(position);
                }
            });
            delImg.setVisibility(View.VISIBLE);
        }else{
            delImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    public interface OnItemRemoveListener{
        void onItemRemove(int position);
    }
}
