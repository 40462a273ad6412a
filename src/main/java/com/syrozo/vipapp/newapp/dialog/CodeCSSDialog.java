/*
 * Shows a bottom sheet that cannot be cancelled, for editing a CSS string, and sends the edited
 * text to the page's web view. Every control starts dimmed and disabled behind a loading message.
 * One second later a posted task enables them, loads the trimmed CSS and clears the undo history.
 * Save dismisses the sheet and then runs, on MainActivity.web, the script that JSManager.ganticss
 * builds from the text.
 */
package com.syrozo.vipapp.newapp.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.TooltipCompat;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.data.JSManager;
import com.syrozo.vipapp.newapp.utils.UndoRedoUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

@SuppressWarnings("ALL")
public class CodeCSSDialog
{
    
    /**
     * Assigned only at the end of the constructor; the click handlers read it only when clicked,
     * after the sheet is shown, so it is set by then.
     */
    private BottomSheetDialog dialog;
    public CodeCSSDialog(Context context,String css)
    {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_code_css, null);
        
        EditText editText = view.findViewById(R.id.editCode);
        MaterialButton buttonEdit = view.findViewById(R.id.btnSave);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        ImageView ivUndo = view.findViewById(R.id.ivUndo);
        ImageView ivRedo = view.findViewById(R.id.ivRedo);
        
        // Records edits to editText so the undo and redo icons can step through them.
        UndoRedoUtils utils = new UndoRedoUtils(editText);
        
        editText.setText(context.getString(R.string.text_loading));
        editText.setEnabled(false);
        
        TooltipCompat.setTooltipText(ivClose,context.getString(R.string.tooltip_dialog_close));
        TooltipCompat.setTooltipText(ivUndo,context.getString(R.string.tooltip_dialog_undo));
        TooltipCompat.setTooltipText(ivRedo,context.getString(R.string.tooltip_dialog_redo));
        
        ivClose.setOnClickListener(v -> dialog.dismiss());
        
        ivUndo.setOnClickListener(v -> {
            if (utils.getCanUndo()) {
                utils.undo();
            }
        });
        
        ivRedo.setOnClickListener(v -> {
            if (utils.getCanRedo()) {
                utils.redo();
            }
        });
        
        buttonEdit.setOnClickListener(v -> {
            dialog.dismiss();
            MainActivity.web.runJavascript(JSManager.ganticss(editText.getText().toString()));
        });

        // Close is disabled as well, and the sheet is not cancelable, so nothing can dismiss it
        // during the first second.
        buttonEdit.setAlpha(0.50f);
        buttonEdit.setEnabled(false);
        ivRedo.setAlpha(0.50f);
        ivRedo.setEnabled(false);
        ivUndo.setAlpha(0.50f);
        ivUndo.setEnabled(false);
        ivClose.setAlpha(0.50f);
        ivClose.setEnabled(false);
        editText.setAlpha(0.50f);
        editText.setEnabled(false);
        
        // The Handler posts to the current thread's looper after 1000 ms, and runOnUiThread keeps
        // the view work on the main thread; the cast requires context to be an Activity.
        new Handler().postDelayed(() -> ((Activity)context).runOnUiThread(() -> {
            buttonEdit.setAlpha(1.0f);
            buttonEdit.setEnabled(true);
            ivRedo.setAlpha(1.0f);
            ivRedo.setEnabled(true);
            ivUndo.setAlpha(1.0f);
            ivUndo.setEnabled(true);
            ivClose.setAlpha(1.0f);
            ivClose.setEnabled(true);
            editText.setAlpha(1.0f);
            editText.setEnabled(true);
            editText.setText(css.trim());
            // Cleared after setText, so undo cannot bring back the loading text.
            utils.clearHistory();
        }),1000);
        
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }
}
