/*
 * Binds knowledge entries into rows with a title, a description, a coloured divider and a
 * review-status badge. When a non-empty highlightKey is given at construction, its first
 * occurrence in the title and in the description is coloured red. The logged-in user's info is
 * read once at construction and decides whether badges are considered.
 */
package mobi.talrolor.cactus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.talrolor.cactus.CactusApplication;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.KnowledgeListReturn;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.lorvitro.library.base.BaseSimpleAdapter;
import mobi.lorvitro.library.utils.StringUtil;

public class KnowledgeListAdapter extends BaseSimpleAdapter {

	private String highlightKey;
	private UserInfoReturn.UserInfo userInfo;

    public KnowledgeListAdapter(Context context, List data, String highlightKey) {
		super(context, data);

		this.highlightKey = highlightKey;
		userInfo = CactusApplication.getInstance().getLoginUserInfo();
	}

	@Override
	public int getItemResource() {
		return R.layout.row_knowledge_item;
	}
	final int[] colors = new int[] {R.color.color_line_blue,R.color.color_line_brown,R.color.color_line_purple,R.color.color_line_red};

	@Override
	public View getItemView(final int position, View convertView, ViewHolder holder) {
		KnowledgeListReturn.Knowledge knowledge = (KnowledgeListReturn.Knowledge) data.get(position);
		TextView title = (TextView) holder.getView(R.id.tv_topic);
		TextView content = (TextView) holder.getView(R.id.tv_content);
		final ImageView status = (ImageView) holder.getView(R.id.pass_status_icon);
		View divide_line = holder.getView(R.id.divide_line);

		// For non-negative positions, (position + 4) % 4 equals position % 4, so rows 0 to 3 take
		// the four colours in order and row 5 takes the second.
		divide_line.setBackgroundResource(colors[(position + 4) % 4]);

		if(!StringUtil.isNullOrEmpty(highlightKey)){
			String strtitle = knowledge.getKnowledge_name();
			// Only the first match is coloured, from indexOf for the key's length; title "abcab"
			// with key "ab" colours characters 0 and 1 only.
			if(strtitle.contains(highlightKey)){
				int fstart = strtitle.indexOf(highlightKey);
				int fend = fstart + highlightKey.length();
				SpannableStringBuilder style = new SpannableStringBuilder(strtitle);
				// SPAN_EXCLUSIVE_INCLUSIVE lets the span grow over text inserted at its end but
				// not at its start.
				style.setSpan(new ForegroundColorSpan(Color.RED),fstart,fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				title.setText(style);
			}else{
				title.setText(strtitle);
			}

			String strcontent = knowledge.getKnowledge_dec();
			if(strcontent.contains(highlightKey)){
				int start = strcontent.indexOf(highlightKey);
				int end = start + highlightKey.length();
				SpannableStringBuilder style2 = new SpannableStringBuilder(strcontent);
				style2.setSpan(new ForegroundColorSpan(Color.RED),start,end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				content.setText(style2);
			}else{
				content.setText(strcontent);
			}
		}else{
			title.setText(knowledge.getKnowledge_name());
			content.setText(knowledge.getKnowledge_dec());
		}

		// Badges apply only for admin_status 2 and entries whose is_pass is not 1: is_pass 0 shows
		// circle_yellow_topass and 2 shows circle_red_unpassed. Other is_pass values leave the
		// recycled badge as it was. INVISIBLE keeps the badge's space in the layout.
		if (userInfo != null && userInfo.getAdmin_status() == 2 && knowledge.getIs_pass() != 1) {
			if (knowledge.getIs_pass() == 0) {
				status.setVisibility(View.VISIBLE);
				status.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_yellow_topass));
			} else if (knowledge.getIs_pass() == 2) {
				status.setVisibility(View.VISIBLE);
				status.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_red_unpassed));
			}
		}else {
			status.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
