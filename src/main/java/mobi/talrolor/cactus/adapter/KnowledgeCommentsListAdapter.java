/*
 * Renders knowledge comments, each with an author, text, a like button and a nested list of
 * replies, and sends like toggles to the server. getItemView binds a row and wires three taps. The
 * comment icon goes to the optional OnCommentsListener, a reply row goes to the optional
 * OnReplyListener, and the like icon goes to sendPraiseClick. Like state lives on the Comments
 * object itself, with click "0" meaning not liked and click_num holding the count as a string. The
 * network callback updates that object and the row's views together, so a later rebind shows the
 * same state.
 */
package mobi.talrolor.cactus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.CactusApplication;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.entitys.KnowledgeCommentsListReturn;
import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.base.BaseSimpleAdapter;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.StringUtil;
import mobi.lorvitro.library.utils.ViewUtil;
import mobi.lorvitro.library.widget.CircleImageView;

public class KnowledgeCommentsListAdapter extends BaseSimpleAdapter {

    /**
     * Read once at construction and compared with each reply's author to choose the comment icon.
     */
    private String userId;
    private OnReplyListener onReplyListener;
    private OnCommentsListener onCommentsListener;
    public KnowledgeCommentsListAdapter(Context context, List data) {
        super(context, data);
        userId = CactusApplication.getInstance().getLoginUserInfo().getUser_id();
    }

    @Override
    public int getItemResource() {
        return R.layout.row_knowledge_comments_item;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        final KnowledgeCommentsListReturn.Comments comments = (KnowledgeCommentsListReturn.Comments) data.get(position);
        CircleImageView avatar = (CircleImageView) holder.getView(R.id.comment_img_avatar);
        TextView name = (TextView) holder.getView(R.id.comment_tv_name);
        TextView createtime = (TextView) holder.getView(R.id.comment_tv_time);
        TextView content = (TextView) holder.getView(R.id.comment_tv_content);
        final TextView msg_count = (TextView) holder.getView(R.id.comment_msg_count);
        final TextView praise_count = (TextView) holder.getView(R.id.comment_praise_count);
        ListView replyList = (ListView) holder.getView(R.id.comment_lv_reply);
        ImageView msgImage = (ImageView) holder.getView(R.id.comment_img_msg);
        final ImageView praiseImage = (ImageView) holder.getView(R.id.comment_img_praise);
        // Only click "0" shows the plain thumb; any other value, null included, shows the chosen
        // one.
        if("0".equals(comments.getClick())){
            praiseImage.setImageResource(R.mipmap.ic_finger_up);
        }else{
            praiseImage.setImageResource(R.mipmap.ic_finger_up_chose);
        }
        View divide_line = holder.getView(R.id.comment_view_line);
        msgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCommentsListener!=null){
                    onCommentsListener.onComments(comments);
                }
            }
        });

        praiseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPraiseClick(praiseImage,praise_count,comments);
            }
        });

        replyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the index inside this comment's reply list, so it selects the
                // matching Reply from comments.getList().
                if(onReplyListener!=null){
                    onReplyListener.onReply(comments.getList().get(position));
                }
            }
        });
        // A new KnowledgeReplyListAdapter is built on every bind; the divider and the reply list
        // are hidden together when the list is null or empty.
        if(comments.getList()!=null && comments.getList().size()>0){
            divide_line.setVisibility(View.VISIBLE);
            replyList.setVisibility(View.VISIBLE);
            replyList.setAdapter(new KnowledgeReplyListAdapter(context, comments.getList()));
            ViewUtil.setListViewHeightBasedOnChildren(replyList,context);
        }else{
            divide_line.setVisibility(View.GONE);
            replyList.setVisibility(View.GONE);
        }

        name.setText(comments.getComment_user_name());
        createtime.setText(comments.getCreateTime());
        content.setText(comments.getComment_content());
        if(comments.getList()!=null&&comments.getList().size()>0){
            // The icon is chosen if any reply's author is the logged-in user.
            for(int i=0;i<comments.getList().size();i++){
                // Each non-matching reply sets the plain icon and a match stops the loop, so the
                // result depends only on whether a match exists: replies by others, then by the
                // user, then by others end on the chosen icon.
                if(userId.equals(comments.getList().get(i).getUser_id())){
                    msgImage.setImageResource(R.mipmap.ic_comments_icon_chose);
                    break;
                }else{
                    msgImage.setImageResource(R.mipmap.ic_comments_icon);
                }
            }
            // The message count is the number of replies, so three replies show "3".
            msg_count.setText(String.valueOf(comments.getList().size()));
        }else{
            msg_count.setText("0");
            msgImage.setImageResource(R.mipmap.ic_comments_icon);
        }
        int clickNum = StringUtil.toInt(comments.getClick_num(),0);
        // A null click_num, or one that converts to zero or less, is shown as "0"; "5" shows "5".
        if(comments.getClick_num()!=null&&clickNum>0){
            praise_count.setText(String.valueOf(clickNum));
        }else{
            praise_count.setText("0");
        }
        ImageLoader.getInstance().displayImage(comments.getComment_user_avatar(), avatar, MobiAppInfos.ImageLoaderOptions.getAvatarOptions());
        return convertView;
    }

    /**
     * Posts the comment's id as comment_id to the knowledge CLICK endpoint, one request per tap.
     * The request is the same whether liking or unliking; the direction is decided locally from
     * click once a response arrives, and the response body is not inspected. The views updated are
     * the ones captured when the row was bound.
     */
    private void sendPraiseClick(final ImageView praiseImg, final TextView praiseCount, final KnowledgeCommentsListReturn.Comments comments) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("comment_id", comments.getComment_id());
        NetCenter.sendVolleyRequest(Api.Knowledge.CLICK, params,
                new VolleyListener(BaseReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        // The icon and count flip with the tapped comment's own state: click_num
                        // plus one once liked, minus one once unliked.
                        if("0".equals(comments.getClick())){
                            praiseImg.setImageResource(R.mipmap.ic_finger_up_chose);
                            comments.setClick_num(String.valueOf(StringUtil.toInt(comments.getClick_num())+1));
                            comments.setClick("1");
                        }else{
                            praiseImg.setImageResource(R.mipmap.ic_finger_up);
                            comments.setClick_num(String.valueOf(StringUtil.toInt(comments.getClick_num())-1));
                            comments.setClick("0");
                        }
                        praiseCount.setText(comments.getClick_num());
                    }

                    // A failed request leaves the icon, the count and the Comments object
                    // unchanged.
                    @Override
                    public void onError(int errorCode, String errorMsg) {

                    }
                }));
    }

    public void refreshReplay(){

    }
    /**
     * Both listeners are optional; taps on the comment icon or on a reply do nothing while they
     * are unset.
     */
    public void setOnReplyListener(OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }
    public void setOnCommentsListener(OnCommentsListener onCommentsListener) {
        this.onCommentsListener = onCommentsListener;
    }
    /**
     * Receives the Reply whose row was tapped in a comment's nested reply list.
     */
    public interface OnReplyListener {
        void onReply(KnowledgeCommentsListReturn.Reply reply);
    }
    /**
     * Receives the whole Comments entry whose comment icon was tapped.
     */
    public interface OnCommentsListener{
        void onComments(KnowledgeCommentsListReturn.Comments comments);
    }

}
