/*
 * Shows a small bottom sheet offering two request actions, GET and POST, as MenuModel rows
 * rendered by MenuAdapter with handlers from MenuClickManager. The static dialog field is what
 * prevents a second sheet from being shown while one is already open; dismissing resets it and
 * empties the rows.
 */
package com.syrozo.vipapp.newapp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.adapter.MenuAdapter;
import com.syrozo.vipapp.newapp.click.MenuClickManager;
import com.syrozo.vipapp.newapp.data.Data;
import com.syrozo.vipapp.newapp.model.MenuModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class RequestsDialog {

    public static BottomSheetDialog dialog;
    private final ArrayList<MenuModel> arrayList = new ArrayList<>();

    public RequestsDialog(Context context) {

        // Returns early if a sheet from this class is still showing, so repeated taps do not stack
        // sheets; the instance then stays empty and unused.
        if (dialog != null)
            if (dialog.isShowing()) return;

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_requests, null);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);



        // Both rows have no hint and a false state; the handler object decides what happens on
        // tap.
        arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_call_missed_24, context.getString(R.string.action_request_get), null, new MenuClickManager.GETRequest(), false));
        arrayList.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_call_missed_outgoing_24, context.getString(R.string.action_request_post), null, new MenuClickManager.POSTRequest(), false));




        if (recyclerView != null)
            try {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(new MenuAdapter(arrayList, context));
            } catch (Exception ignored) {
            }



        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // The parameter shadows the static field, hence the class-qualified reset that lets the
        // next construction show a new sheet.
        dialog.setOnDismissListener(dialog -> {
            RequestsDialog.dialog = null;
            if (arrayList != null) arrayList.clear();
        });
        dialog.show();
    }

}
