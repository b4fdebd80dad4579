/*
 * Binds recommended people, each a KnowledgeContentReturn.Company entry, into rows showing avatar,
 * name, company and profession. The adapter keeps no state beyond the inherited data list and adds
 * no click handling.
 */
package mobi.talrolor.cactus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.entitys.KnowledgeContentReturn;
import mobi.lorvitro.library.base.BaseSimpleAdapter;
import mobi.lorvitro.library.widget.CircleImageView;

public class KnowledgeRecommendListAdapter extends BaseSimpleAdapter{


    public KnowledgeRecommendListAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.row_knowledge_recommend_item;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        KnowledgeContentReturn.Company knowledgeRecommend = (KnowledgeContentReturn.Company) data.get(position);
        TextView name = (TextView) holder.getView(R.id.tv_recommend_name);
        TextView company = (TextView) holder.getView(R.id.tv_recommend_company);
        TextView profession = (TextView) holder.getView(R.id.tv_recommend_position);
        CircleImageView avatar = (CircleImageView) holder.getView(R.id.iv_avater_icon);
        // ImageLoader displays the avatar asynchronously into the circular view, using the app's
        // avatar display options.
        ImageLoader.getInstance().displayImage(knowledgeRecommend.getAvatar(), avatar, MobiAppInfos.ImageLoaderOptions.getAvatarOptions());
        name.setText(knowledgeRecommend.getName());
        company.setText(knowledgeRecommend.getCompany());
        // The row's position TextView is filled from getProfession.
        profession.setText(knowledgeRecommend.getProfession());
        return convertView;
    }


}
