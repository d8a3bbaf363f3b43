/*
 * A holder that adds nothing to the base holder; rows use itemView directly.
 */
package com.galnelor.weightloss.goodfood.custom

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
