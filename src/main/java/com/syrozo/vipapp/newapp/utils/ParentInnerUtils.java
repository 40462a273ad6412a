package com.syrozo.vipapp.newapp.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.syrozo.vipapp.newapp.R;
import com.google.android.material.button.MaterialButton;

/**
 * CodeDialog's parent button: swaps the editor between the element's HTML and its parent's. The
 * editor's tag is true while the parent is shown, which makes save replace the parent.
 */
public class ParentInnerUtils implements View.OnClickListener {

    private final UndoRedoUtils utils;
    private final Context context;
    private final EditText editText;
    private final String inner;
    private final String parent;
    private final MaterialButton button;

    public ParentInnerUtils(UndoRedoUtils utils, Context context, EditText editText, String inner, String parent, MaterialButton button) {
        this.utils = utils;
        this.context = context;
        this.editText = editText;
        this.inner = inner;
        this.parent = parent;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        boolean showParent = !((Boolean) editText.getTag());
        editText.setText(showParent ? parent : inner);
        editText.setTag(showParent);
        button.setText(context.getString(showParent ? R.string.action_inner : R.string.action_parent));
        utils.clearHistory();
    }
}
