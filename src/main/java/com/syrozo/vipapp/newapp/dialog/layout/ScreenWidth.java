/*
 * Shows a bottom sheet for setting the page width. Both the seek bar and the Apply button inject
 * JSManager.PC_MODE into MainActivity.web, with every "1024" in that script replaced by the chosen
 * width. Dragging applies each new progress value at once, while Apply reads the typed number and
 * rejects anything below 10.
 */
package com.syrozo.vipapp.newapp.dialog.layout;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.data.Data;
import com.syrozo.vipapp.newapp.data.JSManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

public class ScreenWidth {
    /**
     * Holds the most recently shown sheet, and each construction overwrites it.
     */
    static BottomSheetDialog dialog;
    public ScreenWidth(Context context) {


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_layout_screen_width,null);


        TextInputEditText editText = view.findViewById(R.id.editScreenSize);
        MaterialButton buttonApply = view.findViewById(R.id.buttonApply);
        AppCompatSeekBar seekBar = view.findViewById(R.id.seekBar);

        // Both controls start at half the display width, so a display width of 1080 gives 540.
        editText.post(()->editText.setText(String.valueOf(Data.getDisplayWidth(context)/2)));
        // The progress is set before the listener is attached, so opening the sheet does not
        // inject any script.
        seekBar.setProgress(Data.getDisplayWidth(context)/2);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is logged under the tag "Seek", including the reset to 10.
                Log.i("Seek",String.valueOf(progress));

                // Below 10 the bar is reset to 10, and that setProgress call fires this listener
                // again with 10, which is the width injected.
                if (progress < 10)
                    seekBar.setProgress(10);
                else setJS(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        buttonApply.setOnClickListener(v -> {
            String width = Objects.requireNonNull(editText.getText()).toString();
            int widthValue;
            try {
                widthValue = Integer.parseInt(width);
            } catch (NumberFormatException e) {
                // Text that is not an integer counts as 0, so it gets the under-10 error below, as
                // does a typed 8, while 800 passes.
                widthValue = 0;
            }
            if (widthValue < 10) {
                editText.post(() -> editText.setError(context.getString(R.string.message_screen_width_min_10)));
                return;
            }

            // The typed string is passed on as it is, not the parsed int.
            setJS(width);

        });

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }


    void setJS(String width){
        // replaceAll treats "1024" as a pattern, but digits match only themselves, so each literal
        // occurrence in the script becomes the width, for example "800".
        MainActivity.web.runJavascript(JSManager.PC_MODE.replaceAll("1024",width));
    }
}
