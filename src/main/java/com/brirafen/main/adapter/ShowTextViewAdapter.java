/*
 * Fills a list of Company rows, each a text view showing the company name. A tap on a row passes
 * that row's position, company name and company id to the callback given at construction, then
 * dismisses the dialog stored by setDialog, so setDialog must be called before any row can be
 * tapped.
 */
package com.brirafen.main.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brirafen.basiclib.adapter.MyBaseadapter;
import com.brirafen.basiclib.adapter.ToolViewHolder;
import com.brirafen.main.R;
import com.brirafen.network.bean.Company;

import java.util.ArrayList;

public class ShowTextViewAdapter extends MyBaseadapter<Company> {

    private Context context;
    /**
     * The adapter's own list. It is filled from the constructor argument and refilled by setVos,
     * and it is a separate list object from the one handed to the base class.
     */
    private ArrayList<Company> vos = new ArrayList<>();
    private OnCompanyChoiceCallBack callback;
    private AlertDialog dialog;

    public ShowTextViewAdapter(Context context, int resId, ArrayList<Company> vos, OnCompanyChoiceCallBack callBack) {
        super(R.layout.main_item_courier_check_kuidi, vos);
        this.vos.addAll(vos);
        this.callback = callBack;
    }

    @Override
    public void getView(final int position, ToolViewHolder viewHolder, final Company kuidigongsi) {
        TextView tv_show = (TextView) viewHolder.getChildView(R.id.tv_show);
        tv_show.setText(kuidigongsi.getExpressCompanyName());
        tv_show.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads from the row argument, so the reported company is the one shown in this
                // row.
                callback.choiced(position, kuidigongsi.getExpressCompanyName(), kuidigongsi.getExpressCompanyId());
                // The callback has already run by this point, so if setDialog was never called
                // this line throws after the choice has been reported.
                dialog.dismiss();
            }
        });
    }

    /**
     * Replaces the adapter's own copy of the list, then redraws.
     */
    public void setVos(ArrayList<Company> vos) {
        this.vos.clear();
        this.vos.addAll(vos);
        this.notifyDataSetChanged();
    }

    public interface OnCompanyChoiceCallBack {

        /**
         * position is the tapped row index, content is the company name and kuidiId is the company
         * id.
         */
        void choiced(int position, String content, int kuidiId);
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
