/*
 * Binds news messages into rows with a picture, title, formatted creation time and a review-status
 * badge. The logged-in user's info is read once at construction. A badge is considered only when
 * that user's admin_status is 2.
 */
package mobi.talrolor.cactus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import mobi.talrolor.cactus.CactusApplication;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.entitys.MessageNewsListReturn;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.lorvitro.library.base.BaseSimpleAdapter;
import mobi.lorvitro.library.utils.DateUtil;

public class MessageNewsListAdapter extends BaseSimpleAdapter {

    private UserInfoReturn.UserInfo userInfo;

    public MessageNewsListAdapter(Context context, List data) {
		super(context, data);
		userInfo = CactusApplication.getInstance().getLoginUserInfo();
	}

	@Override
	public int getItemResource() {
		return R.layout.row_msg_news_item;
	}

	@Override
	public View getItemView(final int position, View convertView, ViewHolder holder) {
		MessageNewsListReturn.MessageNews messageNews = (MessageNewsListReturn.MessageNews) data.get(position);
		ImageView icon = (ImageView) holder.getView(R.id.iv_news_icon);
		TextView topic = (TextView) holder.getView(R.id.tv_news_topic);
		TextView date = (TextView) holder.getView(R.id.tv_news_date);
        final ImageView status = (ImageView) holder.getView(R.id.pass_status_icon);

        // is_pass 0 shows circle_yellow_topass and 2 shows circle_red_unpassed. is_pass 1, a null
        // user or another admin_status hides the badge with GONE, which also frees its space.
        // Other is_pass values in the first branch leave the recycled badge unchanged.
        if (userInfo != null && userInfo.getAdmin_status() == 2 && messageNews.getIs_pass() != 1) {
            if (messageNews.getIs_pass() == 0) {
                status.setVisibility(View.VISIBLE);
                status.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_yellow_topass));
            } else if (messageNews.getIs_pass() == 2) {
                status.setVisibility(View.VISIBLE);
                status.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_red_unpassed));
            }
        }else {
            status.setVisibility(View.GONE);
        }

		// The picture is loaded asynchronously using the item image options rather than the avatar
		// options.
		ImageLoader.getInstance().displayImage(messageNews.getInfo_pic(), icon, MobiAppInfos.ImageLoaderOptions.getItemImageOptions());
		topic.setText(messageNews.getInfo_title());
		// Shows creation time as year-month-day and 24-hour hour:minute, so a time of 9:05 pm
		// shows hour 21, minute 05.
		date.setText(DateUtil.getStringByFormat(messageNews.getCreatetime(), "yyyy-MM-dd HH:mm"));

		return convertView;
	}
}
