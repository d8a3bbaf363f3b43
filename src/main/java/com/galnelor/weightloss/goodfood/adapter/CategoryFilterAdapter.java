package com.galnelor.weightloss.goodfood.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnelor.weightloss.goodfood.R;
import com.galnelor.weightloss.goodfood.custom.CategoryListener;
import com.galnelor.weightloss.goodfood.custom.RowViewHolder;
import com.galnelor.weightloss.goodfood.model.Category;
import com.galnelor.weightloss.goodfood.model.Recipe;

import java.util.List;

public final class CategoryFilterAdapter extends c.a.a.a.d_2 {
    private final Activity activity;
    private final Category category;
    private CategoryListener listener;

    public CategoryFilterAdapter(Activity activity, Category category, CategoryListener listener) {
        // createBuilder runs inside the super constructor argument, before any field is assigned,
        // so it has to be static and cannot read activity or category.
        super(createBuilder().m());
        this.activity = activity;
        this.category = category;
        this.listener = listener;
    }

    // Section layouts for the items, the header and the footer
    private static c.a.a.a.b_2.b_3 createBuilder() {
        c.a.a.a.b_2.b_3 builder = new c.a.a.a.b_2.b_3(R.layout.row_filter);
        builder.o(R.layout.row_filter_header);
        builder.n(R.layout.row_filter_footer);
        return builder;
    }

    @Override
    public void H(RecyclerView.ViewHolder holder) {
        View itemView;
        toggle:
        {
            // The toggle shows only when the list exists, holds more than 3 recipes and expand is
            // false. For example, 5 recipes with expand false show it, while 3 recipes or expand
            // true hide it.
            if ((category != null ? category.getList() : null) != null) {
                Integer num = null;
                if (category != null) {
                    List<Recipe> list = category.getList();
                    if (list != null) {
                        num = list.size();
                    }
                }
                if (num == null) {
                    throw new NullPointerException();
                }
                // getExpand is unboxed here, so a null expand flag throws NullPointerException
                // when the list has more than 3 recipes.
                if (num.intValue() > 3 && !(category != null ? category.getExpand() : null)) {
                    if (holder != null && (itemView = holder.itemView) != null) {
                        TextView textView = (TextView) itemView.findViewById(R.id.tvShowMore);
                        if (textView != null) {
                            textView.setVisibility(View.VISIBLE);
                        }
                    }
                    Category category2 = this.category;
                    // showMore is unboxed by the negation below, so a null flag throws
                    // NullPointerException. False shows the show-more label and true shows the
                    // show-less label.
                    Boolean showMore = category2 != null ? category2.getShowMore() : null;
                    if (!showMore) {
                        if (holder != null && (itemView = holder.itemView) != null) {
                            TextView textView = (TextView) itemView.findViewById(R.id.tvShowMore);
                            if (textView != null) {
                                textView.setText(activity.getString(R.string.title_showmore));
                            }
                        }
                    } else if (holder != null && (itemView = holder.itemView) != null) {
                        TextView textView = (TextView) itemView.findViewById(R.id.tvShowMore);
                        if (textView != null) {
                            textView.setText(activity.getString(R.string.title_showless));
                        }
                    }
                    // Leaving the labelled block here skips the hiding step below, so the toggle
                    // stays visible.
                    break toggle;
                }
            }
            // otherwise the show more/less toggle is hidden
            if (holder != null && (itemView = holder.itemView) != null) {
                TextView textView = (TextView) itemView.findViewById(R.id.tvShowMore);
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
        }
        // The click listener is attached whether the toggle is shown or hidden.
        if (holder != null && (itemView = holder.itemView) != null) {
            TextView textView = (TextView) itemView.findViewById(R.id.tvShowMore);
            if (textView != null) {
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The listener is read when the tap happens, not at bind time, so a tap
                        // with a null listener does nothing.
                        CategoryListener listener = getListener();
                        if (listener != null) {
                            listener.onShowMoreClick(getCategory());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void I(RecyclerView.ViewHolder holder) {
        // The header text is the title followed by the recipe count in parentheses. For example,
        // title "Soup" with 4 recipes gives "Soup (4)".
        View itemView2 = holder.itemView;
        if (itemView2 != null) {
            TextView text = (TextView) itemView2.findViewById(R.id.tvHeader);
            if (text != null) {
                String str = category != null ? category.getTitle() : null;
                StringBuilder sb = new StringBuilder();
                sb.append(" (");
                List<Recipe> list;
                list = null;
                if (category != null) {
                    list = category.getList();
                }
                Integer valueOf = list != null ? list.size() : null;
                sb.append(valueOf);
                sb.append(')');
                text.setText(str + sb.toString());
            }
        }
        // A null expand flag throws here before any icon is loaded. True loads ic_cong into
        // imgExpand and false loads ic_tru.
        Boolean bool = category != null ? category.getExpand() : null;
        if (bool == null) {
            throw new NullPointerException();
        } else if (bool) {
            Glide.with(this.activity).load(R.drawable.ic_cong).into(holder.itemView != null ? (ImageView) holder.itemView.findViewById(R.id.imgExpand) : null);
        } else {
            Glide.with(this.activity).load(R.drawable.ic_tru).into(holder.itemView != null ? (ImageView) holder.itemView.findViewById(R.id.imgExpand) : null);
        }
        // Each tap on the expand icon reports the whole category rather than changing the expand
        // flag itself.
        View itemView = holder.itemView;
        ((ImageView) itemView.findViewById(R.id.imgExpand)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CategoryListener listener = getListener();
                if (listener != null) {
                    listener.onExpandClick(getCategory());
                }
            }
        });
    }

    @Override
    public void J(RecyclerView.ViewHolder holder, int position) {
        View itemView2 = holder.itemView;
        // position indexes straight into the category's list, so it must be below the count a()
        // returned.
        TextView text = (TextView) itemView2.findViewById(R.id.tvName);
        List<Recipe> list;
        Recipe recipe;
        String str;
        if (category == null || (list = category.getList()) == null || (recipe = list.get(position)) == null) {
            str = null;
        } else {
            str = recipe.getName();
        }
        text.setText(str);
        List<Recipe> recipes = category != null ? category.getList() : null;
        Recipe item = null;
        if (recipes != null) {
            item = recipes.get(position);
        }
        // The recipe's select flag picks the check icon, and a null flag throws
        // NullPointerException. True loads ic_checked and false loads ic_uncheck.
        Boolean select = item != null ? item.getSelect() : null;
        if (select == null) {
            throw new NullPointerException();
        } else if (select) {
            Glide.with(this.activity).load(R.drawable.ic_checked)
                .into((ImageView) holder.itemView.findViewById(R.id.imgCheck));
        } else {
            Glide.with(this.activity).load(R.drawable.ic_uncheck)
                .into((ImageView) holder.itemView.findViewById(R.id.imgCheck));
        }
        // The tap handler reads the list again when tapped and uses the position captured at bind
        // time. The recipe it reports is whatever then sits at that index.
        View itemView = holder.itemView;
        ((ImageView) itemView.findViewById(R.id.imgCheck)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CategoryListener listener = getListener();
                if (listener != null) {
                    Category category = getCategory();
                    List<Recipe> recipes = category != null ? category.getList() : null;
                    listener.onRecipeClick((recipes != null) ? recipes.get(position) : null);
                }
            }
        });
    }

    /**
     * Read by the click handlers so each one reports this adapter's current category.
     */
    public final Category getCategory() {
        return this.category;
    }

    public final CategoryListener getListener() {
        return this.listener;
    }

    @Override
    public int a() {
        // A missing list gives 0 recipe rows.
        List<Recipe> list = category != null ? category.getList() : null;
        if (list == null) {
            return 0;
        }
        // When expand is true no recipe rows are counted. A null expand flag throws
        // NullPointerException on unboxing.
        if (category != null ? category.getExpand() : null) {
            return 0;
        }
        // With showMore false at most 3 rows are shown. For example, 5 recipes give 3 rows with
        // showMore false and 5 rows with it true.
        if (!(category != null ? category.getShowMore() : null)) {
            return Math.min(3, list.size());
        }
        if (category != null && (list = category.getList()) != null) {
            return list.size();
        }

        throw new NullPointerException();
    }

    /**
     * j, m and p all wrap the given view in the same RowViewHolder, so each binding method finds
     * its views by id.
     */
    @Override
    public RecyclerView.ViewHolder j(View view) {
        return new RowViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder m(View view) {
        return new RowViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder p(View view) {
        return new RowViewHolder(view);
    }
}
