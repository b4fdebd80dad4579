/*
 * Binds each project to a row_project_item row. The row gets a colored type label from
 * require_type, the creation time parsed by DateUtil and formatted by the easemob DateUtils,
 * either a status text or the remaining count depending on require_status, and a title. The
 * constructor reads the current user's id from preferences once, and getItemView compares it with
 * each project's user id to choose the title. Views come from the holder supplied by
 * BaseSimpleAdapter.
 */
package mobi.talrolor.cactus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.util.DateUtils;

import java.util.List;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.ProjectListReturn;
import mobi.talrolor.cactus.utils.SharePreferencePersonUtil;
import mobi.lorvitro.library.base.BaseSimpleAdapter;
import mobi.lorvitro.library.utils.DateUtil;

public class ProjectListAdapter extends BaseSimpleAdapter<ProjectListReturn.Project>
{
	/**
	 * Read only in the constructor, so a change of user after the adapter is built is not seen
	 * here.
	 */
	private String userId;

	public ProjectListAdapter(Context context,
			List<ProjectListReturn.Project> data)
	{
		super(context, data);
		SharePreferencePersonUtil preferenceUtil = new SharePreferencePersonUtil(
				context);
		userId = preferenceUtil.getPersonUserId();
	}

	@Override
	public int getItemResource()
	{
		return R.layout.row_project_item;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder)
	{
		ProjectListReturn.Project item = data.get(position);

		final LinearLayout rowRemain = (LinearLayout) holder
				.getView(R.id.row_remain_limiter);
		final TextView label = (TextView) holder
				.getView(R.id.tv_project_label);
		final TextView date = (TextView) holder
				.getView(R.id.tv_project_date);
		final TextView remain = (TextView) holder
				.getView(R.id.tv_project_num);
		final TextView topic = (TextView) holder
				.getView(R.id.tv_project_name);
		final TextView status = (TextView) holder
				.getView(R.id.tv_project_status);

		// 项目类型
		if (item.getRequire_type() == 1)
		{
			// Type codes 1, 2 and 3 each get their own label text and background. Any other value,
			// 0 included, falls to the last branch.
			label.setText("房地产");
			label.setBackgroundResource(R.drawable.shape_realty_label_bg);
		}
		// 基础设施
		else if (item.getRequire_type() == 2)
		{
			label.setText("基础设施");
			label.setBackgroundResource(R.drawable.shape_infras_label_bg);
		}
		// 股票
		else if (item.getRequire_type() == 3)
		{
			label.setText("股票");
			label.setBackgroundResource(R.drawable.shape_stock_label_bg);
		}
		// 其它
		else
		{
			label.setText("其它");
			label.setBackgroundResource(R.drawable.shape_others_label_bg);
		}

		// 发布时间
		date.setText(DateUtils.getTimestampString(DateUtil
				.getDateByString(item.getCreatetime())));

		// 审核中
		if (item.getRequire_status() == 1)
		{
			// Statuses 1, 4 and 5 hide the remaining-count row and show a colored status text.
			// Every other status, for example 2, hides the status and shows require_remain
			// instead. Each branch sets both views' visibility because recycled rows keep the last
			// state.
			rowRemain.setVisibility(View.GONE);
			status.setText(R.string.project_item_status_auditing);
			status.setTextColor(context.getResources().getColor(
					R.color.project_text_auditing_color));
			status.setVisibility(View.VISIBLE);
		}
		// 已结束
		else if (item.getRequire_status() == 4)
		{
			rowRemain.setVisibility(View.GONE);
			status.setText(R.string.project_item_status_end);
			status.setTextColor(context.getResources().getColor(
					R.color.comm_text_grey_color));
			status.setVisibility(View.VISIBLE);
		}
		// 审核失败
		else if (item.getRequire_status() == 5)
		{
			rowRemain.setVisibility(View.GONE);
			status.setText(R.string.project_item_status_audit_failure);
			status.setTextColor(context.getResources().getColor(
					R.color.project_text_audit_failure_color));
			status.setVisibility(View.VISIBLE);
		}
		else
		{
			// 剩余
			remain.setText(String.valueOf(item.getRequire_remain()));
			status.setVisibility(View.GONE);
			rowRemain.setVisibility(View.VISIBLE);
		}

		// 显示标题
		topic.setText(item.getBid_status() == 1
				|| item.getUser_id().equals(userId)
				? item.getRequire_title()
				: item.getShow_title());
		// The title set above is require_title when bid_status is 1 or the project's user id
		// equals the current user's. Otherwise it is show_title: for example, bid_status 0 on
		// another user's project shows show_title. getUser_id is called with equals, so it must
		// not return null. The convertView passed in is returned unchanged.
		return convertView;
	}

}
