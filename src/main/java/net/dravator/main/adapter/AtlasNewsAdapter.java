/*
 * Renders a list of NewsModel items, each in one of two layouts held in a single inflated row
 * view. Items whose type code is image-text, multimedia or video get a text-and-image layout. Any
 * other type code gets a title above a grid of thumbnails. Rows are recycled through a ViewHolder
 * kept in the view tag. A per-id read flag in SharedPreferencesDao picks the title colour. A tap
 * on either layout sets that flag, opens the detail screen or the photo browser, and redraws the
 * list 500 ms later so the new colour shows. Callers fill the public listData and then call
 * notifyDataSetChanged.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.file.SharedPreferencesDao;

public class AtlasNewsAdapter extends BaseAdapter {

    /**
     * getView tests only the first three codes, so every other code, the atlas one included, takes
     * the grid branch.
     */
    private int NEWS_IMG_TEXT = 100001;//图文
    private int NEWS_MEDIO_TEXT = 100002;//多媒体
    private int NEWS_VIDEO_TEXT = 100003;//视频
    private int NEWS_ATLAS_TEXT = 100005;//图集

    /**
     * The constructor starts this list empty, so the list shows no rows until a caller adds items
     * to it and notifies.
     */
    public List<NewsModel> listData;
    private LayoutInflater inflater;
    private Context context;

    public AtlasNewsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.listData = new ArrayList<NewsModel>();
        this.context = context;
    }

    public int getCount() {
        // Null is checked because the public field may be reassigned from outside; a null list
        // then counts as zero rows.
        return listData == null ? 0 : listData.size();
    }

    public Object getItem(int position) {
        return listData == null ? null : listData.get(position);
    }

    public long getItemId(int position) {
        // The row position itself serves as the id, so ids change whenever items are inserted or
        // removed.
        return listData == null ? 0 : position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // On first use, the views of both layouts are found once and cached in the holder; a
        // recycled view reuses that holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout params on the item's XML root are not applied.
            convertView = inflater.inflate(
                    R.layout.common_atlas_news_item, null);
            holder.lineTextImg = (LinearLayout) convertView
                    .findViewById(R.id.lineTextImg);
            holder.rlNewsImg = (RelativeLayout) convertView
                    .findViewById(R.id.rlNewsImg);
            holder.ivNewsImg = (ImageView) convertView
                    .findViewById(R.id.ivNewsImg);
            holder.videoPlay = (ImageView) convertView.findViewById(R.id.videoPlay);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tvTitle);
            holder.tvContent = (TextView) convertView
                    .findViewById(R.id.tvContent);
            holder.tvTage = (TextView) convertView
                    .findViewById(R.id.tvTage);

            holder.llAtlasNews = (LinearLayout) convertView.findViewById(R.id.llAtlasNews);
            holder.tvAtlasTitle = (TextView) convertView
                    .findViewById(R.id.tvAtlasTitle);
            holder.gridView = (GridView) convertView
                    .findViewById(R.id.gridView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When listData is null getCount is 0, so the list asks for no rows and this lookup does
        // not run.
        final NewsModel newsModel = (NewsModel) getItem(position);

        if (newsModel.getNewsType() == NEWS_IMG_TEXT
                || newsModel.getNewsType() == NEWS_MEDIO_TEXT
                || newsModel.getNewsType() == NEWS_VIDEO_TEXT) {
            // Both visibilities are set on every bind because a recycled row may last have shown
            // the other layout.
            holder.lineTextImg.setVisibility(View.VISIBLE);
            holder.llAtlasNews.setVisibility(View.GONE);

            // An empty or null image URL hides the whole image block, so a recycled row never
            // shows a stale picture.
            if (!TextUtils.isEmpty(newsModel.getImgUrl())) {
                holder.rlNewsImg.setVisibility(View.VISIBLE);
                ImageLoaderUtil.display(holder.ivNewsImg, newsModel.getImgUrl());

            } else {
                holder.rlNewsImg.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(newsModel.getTitle())) {
                holder.tvTitle.setText(newsModel.getTitle() == null ? "" : newsModel.getTitle());
                holder.tvTitle.setVisibility(View.VISIBLE);
            } else {
                holder.tvTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(newsModel.getDescription())) {
                holder.tvContent
                        .setText(newsModel.getDescription() == null ? "" : newsModel.getDescription());
                holder.tvContent.setVisibility(View.GONE);

            } else {
                holder.tvContent.setVisibility(View.GONE);
            }

            // The play icon needs both a non-empty video URL and the multimedia type code; an item
            // with the video type code does not show it.
            if (!TextUtils.isEmpty(newsModel.getVideoUrl()) && newsModel.getNewsType() == NEWS_MEDIO_TEXT) {
                holder.videoPlay.setVisibility(View.VISIBLE);
            } else {
                holder.videoPlay.setVisibility(View.GONE);
            }

            // The id is turned into a string to key the read flag. The colour is set in both
            // branches so a recycled row does not keep the previous item's colour.
            if (SharedPreferencesDao.getReading(context, String.valueOf(newsModel.getId()))) {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.reading_text_color));
            } else {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.list_news_txt_color));
            }

            // The tag view is hidden when the tag is empty, so no blank label takes up space.
            if (!TextUtils.isEmpty(newsModel.getNewsTag())) {
                holder.tvTage.setText(newsModel.getNewsTag() == null ? "" : newsModel.getNewsTag());
                holder.tvTage.setVisibility(View.VISIBLE);
            } else {
                holder.tvTage.setVisibility(View.GONE);
            }

        } else {
            // Grid branch: a new AtlasImgAdapter is created and filled with the item's image list
            // on every bind.
            holder.lineTextImg.setVisibility(View.GONE);
            holder.llAtlasNews.setVisibility(View.VISIBLE);

            holder.tvAtlasTitle.setText(newsModel.getTitle() == null ? "" : newsModel.getTitle());
            AtlasImgAdapter alAdapter = new AtlasImgAdapter(context);
            holder.gridView.setAdapter(alAdapter);
            alAdapter.listData.addAll(newsModel.getImgList());
            alAdapter.notifyDataSetChanged();
            // Making the grid non-clickable and disabled keeps its cells from acting as selectable
            // items.
            holder.gridView.setClickable(false);
            holder.gridView.setPressed(false);
            holder.gridView.setEnabled(false);


            if (SharedPreferencesDao.getReading(context, String.valueOf(newsModel.getId()))) {
                holder.tvAtlasTitle.setTextColor(context.getResources().getColor(R.color.reading_text_color));
            } else {
                holder.tvAtlasTitle.setTextColor(context.getResources().getColor(R.color.list_news_txt_color));
            }

        }


        // Both listeners are set again on every bind so they capture this row's final newsModel
        // rather than the one the recycled view last showed.
        holder.lineTextImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read flag is written before navigation, so the delayed refresh below draws
                // the title in the read colour.
                SharedPreferencesDao.setReading(context, String.valueOf(newsModel.getId()));
                TemplateLogic.skipToDetail(context, newsModel);
                // The Handler posts to the thread running onClick; after 500 ms the whole list
                // rebinds and picks up the new flag.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 500);
            }
        });
        holder.llAtlasNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesDao.setReading(context, String.valueOf(newsModel.getId()));
                // The photo browser gets three string extras: the id as themeId, the up count as
                // up, and the title.
                Bundle bundle = new Bundle();
                bundle.putString("themeId", String.valueOf(newsModel.getId()));
                bundle.putString("up", String.valueOf(newsModel.getUpNum()));
                bundle.putString("title", newsModel.getTitle());
                SubjectPhotoBrowserActivity.launcher(v.getContext(), SubjectPhotoBrowserActivity.class, bundle);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 500);
            }
        });
        return convertView;
    }

    /**
     * A single holder has fields for both layouts, because either one may be shown in the same
     * recycled view.
     */
    private final class ViewHolder {

        private LinearLayout lineTextImg;
        private RelativeLayout rlNewsImg;
        private ImageView ivNewsImg;
        private ImageView videoPlay;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvTage;


        private LinearLayout llAtlasNews;
        private TextView tvAtlasTitle;
        private GridView gridView;
    }

}
