/*
 * Renders each Reply as one styled line of text; KnowledgeCommentsListAdapter uses it for the
 * nested reply list inside a comment row. The getUser_user_name name is coloured in both branches.
 * When getReply_user_name is non-empty, the line reads first name, the two-character reply word,
 * the second name, a full-width colon and the content, with both names coloured.
 */
package mobi.talrolor.cactus.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.KnowledgeCommentsListReturn;
import mobi.lorvitro.library.base.BaseSimpleAdapter;
import mobi.lorvitro.library.utils.StringUtil;

public class KnowledgeReplyListAdapter extends BaseSimpleAdapter {

    public KnowledgeReplyListAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.row_knowledge_reply_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        KnowledgeCommentsListReturn.Reply reply = (KnowledgeCommentsListReturn.Reply) data.get(position);
        TextView replyContent = (TextView) convertView.findViewById(R.id.reply_tv_content);
        String replyNickName = reply.getReply_user_name();
        String commentNickName = reply.getUser_user_name();
        String replyContentStr = reply.getReply_content();
        // The same colour resource is used for both name spans.
        int nameColor = context.getResources().getColor(R.color.comment_reply_name_color);
        SpannableString ss = null;
        if (!StringUtil.isNullOrEmpty(replyNickName)) {
            ss = new SpannableString(commentNickName + "回复" + replyNickName + "：" + replyContentStr);
            ss.setSpan(new ForegroundColorSpan(nameColor), 0,
                    commentNickName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second span starts two characters after the first name to skip the reply word.
            // With names "ab" and "xyz" the text is "ab回复xyz：…", and the spans cover [0,2) and
            // [4,7).
            ss.setSpan(new ForegroundColorSpan(nameColor), commentNickName.length() + 2,
                    replyNickName.length() + commentNickName.length() + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            // Without a second name, only the first name and the content are shown, joined by the
            // full-width colon.
            ss = new SpannableString(commentNickName + "：" + replyContentStr);
            ss.setSpan(new ForegroundColorSpan(nameColor), 0,
                    commentNickName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        replyContent.setText(ss);
        return convertView;
    }
}
