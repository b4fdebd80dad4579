/*
 * Binds User contacts into rows with avatar, name, company and profession, and puts a letter
 * header on the first row of each initial. A row's section is the character code of its initial
 * letter. The header shows only when getPositionForSection returns that row for the code, so only
 * the first row with each initial gets one. A user whose username equals
 * MomentsPersonalFragment.Adminstrator_id is drawn as a fixed administrator entry. For recommended
 * moments, the tv_contacts_owner label follows CustomUserDao.hasbeMyContact.
 */
package mobi.talrolor.cactus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.zgn.xrq.bean.User;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.dao.CustomUserDao;
import mobi.talrolor.cactus.fragment.moments.MomentsPersonalFragment;
import mobi.lorvitro.library.base.BaseSimpleAdapter;
import mobi.lorvitro.library.widget.CircleImageView;

public class MomentsContactAdapter extends BaseSimpleAdapter implements SectionIndexer{

    private boolean recommendMoments;


    public MomentsContactAdapter(Context context, List data,boolean isRecommendMoments) {
        super(context, data);
        this.recommendMoments = isRecommendMoments;
    }

    @Override
    public int getItemResource() {
        return R.layout.row_contact_item;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {

        User contact = (User) data.get(position);

        CircleImageView avatarImg = (CircleImageView) holder.getView(R.id.avatar);

        TextView name = (TextView) holder.getView(R.id.tv_name);

        TextView company = (TextView) holder.getView(R.id.tv_company);
        TextView letter = (TextView) holder.getView(R.id.catalog);
        TextView status = (TextView) holder.getView(R.id.tv_contacts_owner);
        TextView profession = (TextView) holder.getView(R.id.tv_position);
        // Header and label start hidden on every bind because rows are recycled; later branches
        // only make them visible.
        letter.setVisibility(View.GONE);
        status.setVisibility(View.GONE);
        // The administrator row gets a fixed avatar and name, hides the company, clears the
        // profession and never gets a header.
        if(contact.getUsername()!=null && contact.getUsername().equals(MomentsPersonalFragment.Adminstrator_id)){
            avatarImg.setImageResource(R.mipmap.ic_avatar_adminstrator);
            company.setVisibility(View.GONE);
            name.setText("管理员");
            profession.setText("");
        }else{
            company.setVisibility(View.VISIBLE);

            company.setText(contact.getCompany());
            name.setText(contact.getName());
            ImageLoader.getInstance().displayImage(contact.getAvatar(), avatarImg, MobiAppInfos.ImageLoaderOptions.getAvatarOptions());

            // Only rows with a non-empty initial ask for their section, which keeps
            // getSectionForPosition from calling charAt on an empty string.
            if (!TextUtils.isEmpty(contact.getInitialLetter())) {
                int section = getSectionForPosition(position);

                if (position == getPositionForSection(section)) {
                    letter.setVisibility(View.VISIBLE);
                    letter.setText(contact.getInitialLetter());
                }
            }
            profession.setText(contact.getProfession());
            if(recommendMoments){
                status.setVisibility(CustomUserDao.getInstance().hasbeMyContact(contact.getUser_id())?View.VISIBLE:View.GONE);
            }
        }
        return convertView;
    }
    /**
     * 获取ListView的初始字母
     */
    private String getAlpha(String source) {
        // " kx" gives "K" and "7x" gives "#"; an empty or blank source makes substring throw.
        String sortStr = source.trim().substring(0, 1).toUpperCase();

        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
    /**
     * 分组提示框用的
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top for the first row whose uppercased initial has char code
        // sectionIndex, so 66 matches the first "B" or "b"; returns -1 if none matches.
        for (int i = 0, size = getCount(); i < size; i++) {
            User contact = (User) data.get(i);
            String sortStr = contact.getInitialLetter();
            if (!TextUtils.isEmpty(sortStr)) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        User contact = (User) data.get(position);
        // Returns the stored first character's code without uppercasing: "B" gives 66, "b" gives
        // 98.
        return contact.getInitialLetter().charAt(0);
    }
}
