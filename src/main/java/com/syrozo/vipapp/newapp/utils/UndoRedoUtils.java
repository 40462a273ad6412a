package com.syrozo.vipapp.newapp.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Undo/redo history of an EditText's edits. Each change is kept as the text it replaced and the
 * text put in its place; changes made by undo and redo themselves are not recorded.
 */
public class UndoRedoUtils {

    private final EditText editText;
    private final ArrayList<Edit> history = new ArrayList<>();
    /**
     * Number of edits currently applied: undo steps back from here, redo forward.
     */
    private int position = 0;
    private boolean applying = false;

    public UndoRedoUtils(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(new TextWatcher() {
            private String removed;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!applying) removed = s.subSequence(start, start + count).toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (applying) return;
                // A new edit drops the edits that were undone.
                while (history.size() > position) history.remove(history.size() - 1);
                history.add(new Edit(start, removed, s.subSequence(start, start + count).toString()));
                position++;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public boolean getCanUndo() {
        return position > 0;
    }

    public boolean getCanRedo() {
        return position < history.size();
    }

    public void undo() {
        Edit edit = history.get(--position);
        apply(edit.start, edit.added, edit.removed);
    }

    public void redo() {
        Edit edit = history.get(position++);
        apply(edit.start, edit.removed, edit.added);
    }

    public void clearHistory() {
        history.clear();
        position = 0;
    }

    private void apply(int start, String from, String to) {
        applying = true;
        editText.getText().replace(start, start + from.length(), to);
        applying = false;
        editText.setSelection(start + to.length());
    }

    private static class Edit {
        final int start;
        final String removed;
        final String added;

        Edit(int start, String removed, String added) {
            this.start = start;
            this.removed = removed;
            this.added = added;
        }
    }
}
