/*
 * Shows a code editor that, after a fixed two-second delay, fills an EditText with the stored CSS
 * under "code1" and turns on its buttons. A toggle button swaps the editor between that CSS and
 * the stored inline style under "code2". Save sends the text on screen to the main screen's web
 * view through JSManager.ganticss and closes the activity. The EditText tag records which text is
 * shown, and the loaded flag holds the cut, undo and redo menu actions back until loading ends.
 */
package com.syrozo.vipapp.newapp.editor;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.R;
import com.syrozo.vipapp.newapp.data.JSManager;
import com.syrozo.vipapp.newapp.utils.UndoRedoUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import java.util.Objects;

public class CSSEditorActivity extends AppCompatActivity {
    EditText editCode;
    UndoRedoUtils undoRedo;
    /**
     * Set to true only in applyLoaded. Until then onOptionsItemSelected passes every item to
     * super.
     */
    boolean loaded = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.editor_menu, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_css);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        this.editCode = findViewById(R.id.editCode);
        final MaterialButton buttonSave = findViewById(R.id.buttonSave);
        final MaterialButton buttonInner = findViewById(R.id.buttonInner);
        this.undoRedo = new UndoRedoUtils(this.editCode);
        // A placeholder is shown while the editor and both buttons stay disabled. No click can
        // reach saveCode or toggleCode before applyLoaded has set the tag they rely on.
        this.editCode.setText(getString(R.string.text_loading));
        this.editCode.setEnabled(false);
        buttonSave.setEnabled(false);
        buttonInner.setEnabled(false);
        // The no-argument Handler posts to the looper of the calling thread, here the main thread.
        // The load therefore runs about 2000 ms after onCreate, whatever the state of the stored
        // text.
        new Handler().postDelayed(() -> postLoaded(buttonSave, buttonInner), 2000);
        buttonSave.setOnClickListener(view -> saveCode(view));
        buttonInner.setOnClickListener(view -> postToggleCode(buttonInner, view));
    }

    private void postLoaded(final MaterialButton buttonSave, final MaterialButton buttonInner) {
        runOnUiThread(() -> applyLoaded(buttonSave, buttonInner));
    }

    private void applyLoaded(MaterialButton buttonSave, MaterialButton buttonInner) {
        // Starts the tag at false, meaning the CSS is shown. Without this, the Boolean cast in
        // toggleCode would fail on a null tag.
        this.editCode.setTag(false);
        this.editCode.setEnabled(true);
        this.editCode.setText(MainActivity.prefs.getString("code1", ""));
        // Clears history after the stored text replaces the placeholder, so undo starts from the
        // loaded CSS.
        this.undoRedo.clearHistory();
        buttonSave.setEnabled(true);
        buttonInner.setEnabled(true);
        this.loaded = true;
    }

    /**
     * Sends whatever is currently shown, CSS or style, to the page's ganticss.
     */
    private void saveCode(View v) {
        MainActivity.web.runJavascript(JSManager.ganticss(this.editCode.getText().toString()));
        finish();
    }

    private void postToggleCode(final MaterialButton buttonInner, View view) {
        runOnUiThread(() -> toggleCode(buttonInner));
    }

    // The tag tells whether the inline style (code2) is shown instead of the CSS (code1)
    private void toggleCode(MaterialButton buttonInner) {
        // A true tag switches back to code1. Otherwise code2 is shown with a newline after each
        // ';' and then trimmed, so "a:1;b:2;" becomes "a:1;\nb:2;". Edits on screen are not
        // written back to prefs here.
        this.editCode.setText((Boolean) this.editCode.getTag() ? MainActivity.prefs.getString("code1", "") : MainActivity.prefs.getString("code2", "").replaceAll(";", ";\n").trim());
        // The label names the text now shown: "CSS" when switching to code1, "Style" when
        // switching to code2.
        buttonInner.setText((Boolean) this.editCode.getTag() ? "CSS" : "Style");
        // The tag flips only after both reads above, since they depend on its old value.
        this.editCode.setTag(!(Boolean) this.editCode.getTag());
        this.undoRedo.clearHistory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.loaded) {
            switch (item.getItemId()) {
                case R.id.actionCut:
                    // Cut empties the whole editor, not a selection.
                    this.editCode.post(() -> clearCode());
                    return true;
                case R.id.actionRedo:
                    // Redo and undo are each guarded by the matching flag, and the item is
                    // consumed even when nothing happens.
                    if (this.undoRedo.getCanRedo()) {
                        this.undoRedo.redo();
                    }
                    return true;
                case R.id.actionUndo:
                    if (this.undoRedo.getCanUndo()) {
                        this.undoRedo.undo();
                    }
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void clearCode() {
        this.editCode.setText("");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button.
        onBackPressed();
        return true;
    }
}
