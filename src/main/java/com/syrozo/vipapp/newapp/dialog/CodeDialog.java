/*
 * Shows a bottom sheet that cannot be cancelled, for editing a code string, and then either sends
 * it back to the page in MainActivity.web or saves it as an HTML file. The type argument picks the
 * mode: 0 enables the parent button, which is wired to ParentInnerUtils with both code strings,
 * and 1 enables download. Save is enabled for every type once loading ends. Controls start
 * disabled and are switched on one second later, when the code is loaded. A search bar can replace
 * the undo/redo row and selects the first match in the editor.
 */
package com.syrozo.vipapp.newapp.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.TooltipCompat;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.data.Data;
import com.syrozo.vipapp.newapp.utils.KeyboardUtils;
import com.syrozo.vipapp.newapp.utils.ParentInnerUtils;
import com.syrozo.vipapp.newapp.utils.UndoRedoUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileWriter;
import java.util.Objects;

@SuppressWarnings("ALL")
public class CodeDialog
{
    
    /**
     * Set at the end of the constructor; handlers dereference it only on click, after the sheet is
     * shown.
     */
    private BottomSheetDialog dialog;
    
    public CodeDialog(Context context,String parentCode,String code,int type)
    {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_code, null);
        
        EditText editText = view.findViewById(R.id.editCode);
        MaterialButton buttonEdit = view.findViewById(R.id.btnSave);
        MaterialButton buttonParent = view.findViewById(R.id.btnParent);
        MaterialButton buttonDownload = view.findViewById(R.id.btnDownload);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        ImageView ivUndo = view.findViewById(R.id.ivUndo);
        ImageView ivRedo = view.findViewById(R.id.ivRedo);
        ImageView ivSearch = view.findViewById(R.id.ivSearch);
        LinearLayoutCompat linearUndoRedo = view.findViewById(R.id.linearUndoRedo);
        LinearLayoutCompat linearSearch = view.findViewById(R.id.linearSearch);
        AppCompatEditText editTextSearch = view.findViewById(R.id.editTextSearch);
        
        UndoRedoUtils utils = new UndoRedoUtils(editText);
        
        // Placeholder until the delayed loader replaces it; editing stays off until then.
        editText.setText(context.getString(R.string.text_loading));
        editText.setEnabled(false);
        
        TooltipCompat.setTooltipText(ivClose,context.getString(R.string.tooltip_dialog_close));
        TooltipCompat.setTooltipText(ivUndo,context.getString(R.string.tooltip_dialog_undo));
        TooltipCompat.setTooltipText(ivRedo,context.getString(R.string.tooltip_dialog_redo));
        TooltipCompat.setTooltipText(ivSearch,context.getString(R.string.tooltip_dialog_search));

        ((Activity)context).runOnUiThread(() -> linearSearch.setVisibility(View.GONE));
        ((Activity)context).runOnUiThread(() -> linearUndoRedo.setVisibility(View.VISIBLE));

        // On key-down of Enter, the listener hides the keyboard and runs the search 200 ms later.
        editTextSearch.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
            	if (keyCode == KeyEvent.KEYCODE_ENTER) {
	            	editTextSearch.clearFocus();
	            	KeyboardUtils.forceCloseKeyboard(v);
	            	new Handler().postDelayed(() -> {
		            	String query = Objects.requireNonNull(editTextSearch.getText()).toString();
		            	// Queries whose trimmed length is 0 or 1 are ignored; a longer query is
		            	// matched as typed, untrimmed and case-sensitive.
		            	if (query.trim().length() > 1)
		            	{
		            		// Only the first match is found; for example, the query div in
		            		// <p><div> gives index 4 and selects 4 to 7.
		            		int index = editText.getText().toString().indexOf(query);
		            		if (index != -1)
		            		{   
						    	int end = index + query.length();
						    	editText.requestFocus();
						    	editText.findFocus();
						    	editText.setSelection(index,end);    
		            		}
		            	}
	            	},200);
            	}
            }
			// Returning false leaves the key event unconsumed, so it still reaches the default
			// handling.
			return false;
		});
        
        // Swaps the undo/redo row for the search bar and gives the close icon a cancel tooltip,
        // because close now leaves search mode.
        ivSearch.setOnClickListener(v -> {
			((Activity)context).runOnUiThread(() -> linearUndoRedo.setVisibility(View.GONE));
			((Activity)context).runOnUiThread(() -> linearSearch.setVisibility(View.VISIBLE));
			TooltipCompat.setTooltipText(ivClose,context.getString(R.string.tooltip_dialog_cancel));		
        });
        
        // While searching, close restores the undo/redo row, the close tooltip and an empty query
        // instead of dismissing.
        ivClose.setOnClickListener(v -> {
            if (linearSearch.getVisibility() == View.VISIBLE) {
				((Activity)context).runOnUiThread(() -> linearUndoRedo.setVisibility(View.VISIBLE));
				((Activity)context).runOnUiThread(() -> linearSearch.setVisibility(View.GONE));
				TooltipCompat.setTooltipText(ivClose,context.getString(R.string.tooltip_dialog_close));
				editTextSearch.setText("");
            } else
                dialog.dismiss();
        });
        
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
        
        // After 1000 ms a new thread only hands the work back to the UI thread. The tag is true
        // until the posted setText finishes and false afterwards, and Save later unboxes it as a
        // Boolean, so it must hold one from here on.
        new Handler().postDelayed(() -> new Thread(() -> ((Activity)context).runOnUiThread(() -> {
            editText.setTag(true);
            editText.post(() -> {
            	editText.setText(code);
            	editText.setTag(false);
            	// Cleared after loading, so undo cannot return to the placeholder text.
            	utils.clearHistory();
            	editText.setEnabled(true);
            	// Download is offered only for type 1 and the parent button only for type 0; any
            	// other type gets neither.
            	if (type == 1)
            	{
	            	buttonDownload.setEnabled(true);
	            	buttonDownload.setAlpha(1.0f);	
            	}
            	ivUndo.setEnabled(true);
            	ivRedo.setEnabled(true);
            	ivSearch.setEnabled(true);
            	ivUndo.setAlpha(1.0f);
            	ivRedo.setAlpha(1.0f);
            	ivSearch.setAlpha(1.0f);
            	buttonEdit.setEnabled(true);
            	buttonEdit.setAlpha(1.0f);	
        		if (type == 0)
        		{
        		    buttonParent.setEnabled(true);
        		    buttonParent.setAlpha(1.0f);	
        		}	
            });
        })).start(),1000);
        
        // Initial dimmed state; the loader posted above runs later and re-enables the controls.
        buttonParent.setAlpha(0.50f);
        buttonEdit.setAlpha(0.50f);
        buttonDownload.setAlpha(0.50f);
        buttonParent.setEnabled(false);
        buttonEdit.setEnabled(false);
        buttonDownload.setEnabled(false);
        ivUndo.setEnabled(false);
        ivRedo.setEnabled(false);
        ivSearch.setEnabled(false);
        ivUndo.setAlpha(0.50f);
        ivRedo.setAlpha(0.50f);
        ivSearch.setAlpha(0.50f);

		// ParentInnerUtils receives the editor, its undo helper, both code strings and this
		// button; its click behaviour lives there.
		buttonParent.setOnClickListener(new ParentInnerUtils(utils,context,editText,code,parentCode,buttonParent));

        buttonEdit.setOnClickListener(v -> {
            //noinspection ConstantConditions
            dialog.dismiss();
            // The editor tag chooses between gantiparent and ganti. Any type other than 0 replaces
            // the whole document's inner HTML instead. Either way the text goes in as one
            // single-quoted JavaScript string.
            String escapedCode = editText.getText().toString().replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
            if (type == 0)
            {   
            	String script = "(function () {";
            	// The unboxing needs a Boolean tag; the loader leaves it false, which picks ganti.
            	if (((Boolean)editText.getTag()))
            	{
            		script += "window.gantiparent('";
            	} else
            	{
            		script += "window.ganti('";
            	}	            
            	script += escapedCode +"');})();";
                MainActivity.web.runJavascript(script);
            } else
            {
            	String script = "(function () {document.documentElement.innerHTML = '";
            	script += escapedCode + "';})();";
            	MainActivity.web.runJavascript(script);
            }
        });

		buttonDownload.setOnClickListener(v -> {
			//noinspection deprecation
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"EI Source pages");
            if(!folder.exists()){
                folder.mkdir();
            }
            // A millisecond timestamp names the file, for example 1234 gives ei_dsp_1234.html, so
            // repeated saves normally get different names.
            String fileName = "ei_dsp_" + System.currentTimeMillis() + ".html";
			File file = null;
            try {
				//noinspection deprecation
				file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator+"EI Source pages",fileName);
				// If a file with that name already exists, nothing is written and no message is
				// shown.
				if (!file.exists())
				{
		            try {
		                if(file.createNewFile()){
							// The file was just created empty, so append mode writes the text as
							// its whole content.
							FileWriter fileWriter = new FileWriter(file,true);
							fileWriter.append(editText.getText().toString());
		                    fileWriter.close();
		                    // A notification and a long toast both report the saved path.
		                    Data.showNotification(context,context.getString(R.string.title_dsp),file.getAbsolutePath());
		            		Toast.makeText(context,context.getString(R.string.title_dsp) + ": " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
		                }
		            } catch (Exception e) {
		            	// Error 2 marks failures while creating or writing the file; Error 1 marks
		            	// failures while building or checking its path.
		            	Toast.makeText(context,"Error 2: " + e.getMessage(), Toast.LENGTH_SHORT).show();
		            }
		        }
			} catch (Exception e) {
            	Toast.makeText(context,"Error 1: " + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});

        // Not cancelable, so back presses and taps outside do nothing; only close or Save dismiss
        // it.
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }
}
