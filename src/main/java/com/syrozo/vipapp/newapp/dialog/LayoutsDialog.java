/*
 * Opens a bottom sheet that lists layout menu entries through MenuAdapter, here a single
 * screen-width entry handled by MenuClickManager.LayoutScreenWidth. A static dialog field keeps a
 * second sheet from opening while one is showing.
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

public class LayoutsDialog
{
    // Declarations

    // Arrays
    private final ArrayList<MenuModel> arrayList_Menu = new ArrayList<>();

    /**
     * Static and shared by all instances: it is non-null while a sheet is open and reset to null
     * on dismiss, so the next constructor builds a new sheet.
     */
    public static BottomSheetDialog dialog;
    
    public LayoutsDialog(Context context)
    {
    	// If a sheet is already showing, the constructor does nothing, so repeated taps do not
    	// stack sheets.
    	if (dialog == null || !dialog.isShowing())
    	{
			View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_layouts, null);

			RecyclerView recyclerViewMenu = view.findViewById(R.id.recyclerView);

	        // Menu
	        arrayList_Menu.add(new MenuModel(Data.TYPE_MENU_DEFAULT, R.drawable.baseline_fullscreen_24,context.getString(R.string.action_layout_screen_width),null,new MenuClickManager.LayoutScreenWidth(),false));
	        
	        // RecyclerView
	        if (recyclerViewMenu != null) {
	        	// Any exception from list setup is swallowed; the sheet still opens, possibly
	        	// empty.
	        	try {
	        		recyclerViewMenu.setLayoutManager(new LinearLayoutManager(context));
			        recyclerViewMenu.setAdapter(new MenuAdapter(arrayList_Menu,context));
	        	} catch (Exception ignored) {}
		    }
	        
	        dialog = new BottomSheetDialog(context);
	        dialog.setContentView(view);
			dialog.setCancelable(true);
			// Dismissing resets the static guard and empties this instance's menu list.
			dialog.setOnDismissListener(di -> {
				dialog = null;
				arrayList_Menu.clear();
			});
			dialog.show();
    	}
    }
}
