/*
 * Provides the SDK dislike dialog for a banner, built from the ad's DislikeInfo. The constructor
 * flattens nested filter words into one list, and an adapter shows each word as a plain TextView
 * in the list with id tt_filter_listView. A tap dismisses the dialog and passes the chosen
 * FilterWord, or null if the item cast fails, to the listener. AdManager uses that listener to
 * empty the banner container.
 */
package com.zaldenor.projection.screen.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.zaldenor.projection.screen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner 广告"不喜欢"弹窗
 * <p>
 * 当广告的 DislikeInfo 中包含过滤词（filterWords）时，弹窗让用户选择屏蔽原因。
 * </p>
 *
 * @see AdManager#loadBanner(android.view.ViewGroup)
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * Assigned from flattenFilterWords, which returns a new list every time, so the field is never
     * null.
     */
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;
    final DislikeInfo dislikeInfo;
    private FilterWordListener listener;

    public DislikeDialog(@NonNull Context ctx, DislikeInfo info) {
        super(ctx);
        this.dislikeInfo = info;
        // info must be non-null, because its getters are called directly.
        this.filterWords = flattenFilterWords(info.getFilterWords());
        this.personalizationPrompt = info.getPersonalizationPrompt();
    }

    /**
     * 将嵌套的 filterWords 展平为一级列表
     * <p>
     * 过滤词可能带有二级选项，本方法递归展开，收集所有叶子节点的 FilterWord。
     *
     * @param words 原始过滤词列表（可能包含多级选项）
     * @return 展平后的一级过滤词列表
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> words) {
        // Example: [A, B with options [C, D]] becomes [A, C, D], and the parent B is dropped. A
        // null input gives an empty list.
        List<FilterWord> result = new ArrayList<>();
        if (words != null) {
            for (FilterWord w : words) {
                // Recursion handles options nested to any depth.
                if (w.hasSecondOptions()) {
                    // 递归展开二级选项
                    result.addAll(flattenFilterWords(w.getOptions()));
                } else {
                    result.add(w);
                }
            }
        }
        return result;
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        // The dialog is dismissed before the listener runs, so the listener's work happens with
        // the dialog already closing.
        dismiss();
        if (null != listener) {
            FilterWord w = null;
            // If the adapter item is not a FilterWord, the exception is swallowed and the listener
            // still runs with null.
            try {
                w = (FilterWord) parent.getAdapter().getItem(position);
            } catch (Throwable ignored) {
            }
            listener.onFilterWordSelected(w);
        }
    }

    public void setListener(FilterWordListener l) {
        this.listener = l;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dislike;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // This tells the SDK base class which list view in the layout holds the reasons.
        return new int[]{R.id.tt_filter_listView};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.tt_filter_listView);
        listView.setAdapter(new FilterWordAdapter());
        // The adapter and the click handler are attached when the dialog is created.
        listView.setOnItemClickListener(this::onItemClick);
    }

    public interface FilterWordListener {
        void onFilterWordSelected(FilterWord filterWord);
    }

    /**
     * 过滤词列表适配器
     *
     * <p>将 {@link #filterWords} 列表映射为 ListView 的条目，每个条目显示一个过滤原因文本。</p>
     *
     * <p>注意：使用简单代码构建 TextView，无需额外的布局 XML 文件。</p>
     */
    class FilterWordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The null checks return 0 items and a null item, but the constructor always assigns a
            // list.
            return (filterWords == null) ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return (filterWords == null) ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as item ids because the flattened list has no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call and convertView is not reused. The padding is
            // 40 pixels on each side.
            FilterWord w = (FilterWord) getItem(position);
            // 简单 TextView，无需额外布局 XML
            TextView tv = new TextView(getContext());
            tv.setPadding(40, 40, 40, 40);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setText(w.getName());
            return tv;
        }
    }
}
