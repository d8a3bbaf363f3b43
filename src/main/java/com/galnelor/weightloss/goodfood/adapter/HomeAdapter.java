/*
 * Fills the home screen list from a list of HomeModel.ListCat entries, where each entry becomes
 * either a category row or a native ad row. getItemViewType picks the type, onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it. A category row shows a name, an
 * optional title and a horizontal inner list backed by HomeRecipeAdapter, and taps on its header
 * report the row position to the HomeListener. Ad rows take a UnifiedNativeAd from the list held
 * by the MyAppication instance, chosen by the row's position.
 */
package com.galnelor.weightloss.goodfood.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.galnelor.weightloss.goodfood.MyAppication;
import com.galnelor.weightloss.goodfood.R;
import com.galnelor.weightloss.goodfood.custom.AdViewHolder;
import com.galnelor.weightloss.goodfood.custom.HomeListener;
import com.galnelor.weightloss.goodfood.custom.RowViewHolder;
import com.galnelor.weightloss.goodfood.model.HomeModel;
import com.galnelor.weightloss.goodfood.utils.AdLoader;

import java.util.ArrayList;
import java.util.List;

public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type codes are shared by getItemViewType, onCreateViewHolder and onBindViewHolder
     * and must agree across all three.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_AD = 1;
    private final Activity activity;
    private final List<HomeModel.ListCat> categories;
    private final HomeListener listener;

    public HomeAdapter(Activity activity, List<HomeModel.ListCat> categories, HomeListener listener) {
        this.activity = activity;
        this.categories = categories;
        this.listener = listener;
    }

    public final HomeListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        // A null category list yields no rows rather than an error.
        if (categories == null) {
            return 0;
        }
        return categories.size();
    }

    // Entries without an id or without a name are ad slots
    @Override
    public int getItemViewType(int position) {
        // result starts true so a null list or a null entry also counts as an ad slot. isBlank
        // treats a whitespace-only id as missing too.
        boolean result = true;
        if (categories != null) {
            HomeModel.ListCat listCat = categories.get(position);
            if (listCat != null) {
                String id = listCat.getId();
                result = id == null || kotlin.text.StringsKt.isBlank(id);
            }
        }
        // Only an entry that passes the id check has its name checked. For example, id "12" with
        // name "Salads" is an item, while id "12" with name "  " is an ad.
        if (!result) {
            result = true;
            if (categories != null) {
                HomeModel.ListCat listCat = categories.get(position);
                if (listCat != null) {
                    String name = listCat.getName();
                    result = name == null || kotlin.text.StringsKt.isBlank(name);
                }
            }
            if (!result) {
                return TYPE_ITEM;
            }
        }
        return TYPE_AD;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The AdViewHolder cast below holds only because onCreateViewHolder builds an AdViewHolder
        // for TYPE_AD.
        if (holder.getItemViewType() == TYPE_AD) {
            UnifiedNativeAd unifiedAd = null;
            // Positions 14, 24, 34 and 44 take ads 1 to 4, and any other ad position takes ad 0.
            // A position whose ad is not held is left unpopulated.
            if (position == 14) {
                MyAppication app = MyAppication.Companion.getInstance();
                ArrayList<UnifiedNativeAd> nativeAds;
                // The size check guards the index. For example, with only 2 ads loaded, position
                // 14 gets ad 1 but position 24 needs more than 2 ads and gets none.
                if (app != null && (nativeAds = app.getNativeAds()) != null && nativeAds.size() > 1) {
                    unifiedAd = nativeAds.get(1);
                }
            } else if (position == 24) {
                MyAppication app = MyAppication.Companion.getInstance();
                ArrayList<UnifiedNativeAd> nativeAds;
                if (app != null && (nativeAds = app.getNativeAds()) != null && nativeAds.size() > 2) {
                    unifiedAd = nativeAds.get(2);
                }
            } else if (position == 34) {
                MyAppication app = MyAppication.Companion.getInstance();
                ArrayList<UnifiedNativeAd> nativeAds;
                if (app != null && (nativeAds = app.getNativeAds()) != null && nativeAds.size() > 3) {
                    unifiedAd = nativeAds.get(3);
                }
            } else if (position == 44) {
                MyAppication app = MyAppication.Companion.getInstance();
                ArrayList<UnifiedNativeAd> nativeAds;
                if (app != null && (nativeAds = app.getNativeAds()) != null && nativeAds.size() > 4) {
                    unifiedAd = nativeAds.get(4);
                }
            } else {
                MyAppication app = MyAppication.Companion.getInstance();
                ArrayList<UnifiedNativeAd> nativeAds;
                if (app != null && (nativeAds = app.getNativeAds()) != null && nativeAds.size() > 0) {
                    unifiedAd = nativeAds.get(0);
                }
            }

            // With no app instance, no ad list or no ad for this position, the ad view is left unpopulated.
            if (unifiedAd != null) {
                AdLoader.INSTANCE.populateNativeAdView(unifiedAd, ((AdViewHolder) holder).getAdView());
            }
            return;
        }
        if ((categories != null ? categories.get(position) : null) != null) {
            TextView text = holder.itemView.findViewById(R.id.tvName);
            // A null name becomes an empty string, so a recycled row does not keep the previous
            // row's name.
            String categoryName = "";
            if (categories != null) {
                HomeModel.ListCat listCat = categories.get(position);
                if (listCat != null) {
                    String name = listCat.getName();
                    if (name != null) {
                        categoryName = name;
                    }
                }
            }
            text.setText(categoryName);
            CharSequence title = null;
            if (categories != null) {
                HomeModel.ListCat listCat = categories.get(position);
                if (listCat != null) {
                    title = listCat.getTitle();
                }
            }
            // Visibility is set in both branches because recycled holders may carry the state of
            // an earlier row. A null or empty title removes the title view from the layout.
            boolean noTitle = title == null || title.length() == 0;
            TextView textTitle = holder.itemView.findViewById(R.id.tvTitle);
            if (!noTitle) {
                textTitle.setVisibility(View.VISIBLE);
                textTitle.setText(categories != null ? categories.get(position).getTitle() : null);
            } else {
                textTitle.setVisibility(View.GONE);
            }

            RecyclerView recyclerView = holder.itemView.findViewById(R.id.mRecyclerViewHome);
            // The inner list is horizontal. Nested scrolling is turned off so it does not take
            // part in the outer list's scrolling.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            ViewCompat.setNestedScrollingEnabled(recyclerView, false);
            // A new inner adapter is built on every bind from this entry's recipe list.
            recyclerView.setAdapter(new HomeRecipeAdapter(activity, categories.get(position).getList()));
        }
        // Ad rows returned above, so only category rows get a header listener. The listener must
        // not be null when a header is tapped.
        holder.itemView.findViewById(R.id.layoutHeader).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // position is the value passed to this bind, so the listener receives the index
                // the row had when it was last bound.
                getListener().onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_AD inflates ad_unified into an AdViewHolder, and every other type inflates row_home
        // into a RowViewHolder. The inflater does not attach the view, because the RecyclerView
        // adds it itself.
        return viewType == TYPE_AD ? 
            new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false)) : 
            new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home, parent, false));
    }
}
