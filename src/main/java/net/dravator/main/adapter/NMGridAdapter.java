/*
 * Shows column titles as a grid of ShowLinkedModel cells, acting either as the top grid (isTop) or
 * as another grid, with a selected index and a delete mode that callers set. Each setter refreshes
 * the grid. getView then works out each cell's text color, background and clickability from these
 * flags and the model's isDefault value. Taps are forwarded to the ColumnsItemClickListener
 * together with isTop.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.help.ColumnsItemClickListener;
import net.dravator.temp.bean.ShowLinkedModel;

public class NMGridAdapter extends BaseAdapter {
    /**
     * Typed as Object, but every item must be a ShowLinkedModel because getView casts it.
     */
    private ArrayList<Object> allItems = new ArrayList<Object>();
    private LayoutInflater mInflater;
    /**
     * Position whose title gets the highlight color; it takes effect only when isTop is true.
     */
    private int numIndex = 0;
    private boolean isDelete = false;
    private boolean isTop = false;

    public NMGridAdapter(Context context, boolean _isTop) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isTop = _isTop;
    }

    ColumnsItemClickListener clickListener;

    public void setColumnsItemClickListener(ColumnsItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Copies the item references into the adapter's own list, so later changes to the caller's
     * list do not appear until setData is called again.
     */
    public void setData(ArrayList<Object> items) {
        allItems.clear();
        allItems.addAll(items);
        notifyDataSetChanged();

    }

    public void setColumnsSelectNum(int index) {
        numIndex = index;
        notifyDataSetChanged();
    }

    public void delete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return allItems != null ? allItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return allItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private ViewHolder holder;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.nm_grid_column_layout, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        ShowLinkedModel model = (ShowLinkedModel) getItem(position);
        // Only the top grid highlights, e.g. with numIndex 2 the cell at position 2 gets
        // home_title_bg and every other cell gets #333333.
        if (position == numIndex && isTop) {
            holder.tvTitle.setTextColor(view.getContext().getResources().getColor(R.color.home_title_bg));
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
        }
        if (model.getIsDefault() == 1) {
            holder.tvTitle.setEnabled(false);
        } else {
            holder.tvTitle.setEnabled(true);
        }
        // In delete mode non-default columns get the delete background, while default ones
        // (isDefault 1) keep the normal background.
        if (isDelete && model.getIsDefault() != 1) {
            holder.tvTitle.setBackgroundResource(R.drawable.btn_column_item_delete_click);
        } else {
            holder.tvTitle.setBackgroundResource(R.drawable.btn_column_item_click);
        }

        holder.tvTitle.setText(model.getTitle());

        // The final enabled state comes from here: the top grid outside delete mode has no
        // listener and is disabled, and every other case gets a listener and is enabled.
        if (!isDelete && isTop) {
            holder.tvTitle.setOnClickListener(null);
            holder.tvTitle.setEnabled(false);
        } else {
            holder.tvTitle.setOnClickListener(new ItemClick(model));
            holder.tvTitle.setEnabled(true);
        }

        return view;
    }

    class ViewHolder {
        public TextView tvTitle;
    }

    class ItemClick implements View.OnClickListener {
        private ShowLinkedModel model;

        public ItemClick(ShowLinkedModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // Does nothing until setColumnsItemClickListener has been called.
            if (clickListener != null) {
                clickListener.click(model, isTop);
            }

        }

    }

}
