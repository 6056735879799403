/*
 * RecyclerView adapter that shows Formula entries as item_formula rows with a title and a
 * description, and passes row taps to a subclass through onItemClick. onCreateViewHolder inflates
 * a row and its holder binds the two text views with ButterKnife. onBindViewHolder then fills them
 * from the list at that position. The constructor keeps the caller's list itself, so the item
 * count follows that list's current size.
 */
package com.valrero.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrero.R;
import com.valrero.model.Formula;

import java.util.ArrayList;

public abstract class FormulaListAdapter extends RecyclerView.Adapter<FormulaListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<Formula> formulas;

    public FormulaListAdapter(Context context, ArrayList<Formula> formulas) {
        this.context = context;
        this.formulas= formulas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_formula,viewGroup,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        viewHolder.tvFormulaTitle.setText(formulas.get(position).getTitle());
        viewHolder.tvFormulaDesc.setText(formulas.get(position).getDescription());
        // Each bind sets a new listener that replaces the row's earlier one and captures the bound
        // position, not the holder's later position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return formulas.size();
    }

    /**
     * Receives the tapped row's index into the formula list.
     */
    protected abstract void onItemClick(int position);

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_formula_tv_title)
        TextView tvFormulaTitle;
        @BindView(R.id.item_formula_tv_desc)
        TextView tvFormulaDesc;

        MyViewHolder(View itemView) {
            super(itemView);
            // Fills both @BindView fields from this row's view.
            ButterKnife.bind(this,itemView);
        }
    }
}
