/*
 * Checks MainActivity's menu sheet and what its entries do, from script toggles and code editors
 * to request forms and app actions. Each test builds a fresh activity; menu() opens the sheet from
 * its button and row() scrolls its list to find an entry by title and tap it. Results are read
 * from the WebView shadow, mostly the last evaluated script, and page callbacks are driven
 * straight through the "EI" interface object. The dialog classes keep their open sheet in static
 * fields, so setUp clears them and tests assert null to confirm a sheet closed.
 */
package com.syrozo.vipapp.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.vipapp.newapp.data.JSManager;
import com.syrozo.vipapp.newapp.dialog.LayoutsDialog;
import com.syrozo.vipapp.newapp.dialog.MenuDialog;
import com.syrozo.vipapp.newapp.dialog.RequestsDialog;
import com.syrozo.vipapp.newapp.editor.CSSEditorActivity;
import com.syrozo.vipapp.newapp.widget.EIWeb;
import com.syrozo.vipapp.newapp.widget.client.EIWebJSInterface;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // These static fields may still hold a sheet from another test; clearing them keeps the
        // null checks meaningful.
        MenuDialog.dialog = null;
        LayoutsDialog.dialog = null;
        RequestsDialog.dialog = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String js() {
        // Null until some script has been evaluated, which is why one check wraps it in
        // String.valueOf.
        return shadowOf(MainActivity.web).getLastEvaluatedJavascript();
    }

    /** The object page scripts reach as EI. */
    private static EIWebJSInterface page() {
        return (EIWebJSInterface) shadowOf(MainActivity.web).getJavascriptInterface("EI");
    }

    private View openMenu() {
        // Returns the menu's hint view so tests can see whether the first-time hint shows.
        activity.findViewById(R.id.actionMoreMenu).performClick();
        idle();
        return MenuDialog.dialog.findViewById(R.id.hintMenu);
    }

    /** Opens the menu from its button and taps the entry named name. */
    private void menu(int name) {
        openMenu();
        row(MenuDialog.dialog, name, false);
    }

    private void row(Dialog sheet, int name, boolean longPress) {
        // RecyclerView binds only rows near the viewport, so each position is scrolled into view
        // before its holder is read; the first row whose textTitle matches is tapped or
        // long-pressed on linearAction, and no match fails the test with the missing title.
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (activity.getString(name).contentEquals(((TextView) row.findViewById(R.id.textTitle)).getText())) {
                if (longPress) row.findViewById(R.id.linearAction).performLongClick();
                else row.findViewById(R.id.linearAction).performClick();
                idle();
                return;
            }
        }
        fail("no entry " + activity.getString(name));
    }

    /** Runs what the page calls, then waits for CodeDialog to load (1 s delay, then a thread). */
    private Dialog code(Runnable pageCall) throws InterruptedException {
        pageCall.run();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Background work is not driven by the looper, so this polls real time: up to 200 rounds
        // of 10 ms, about 2 s, until btnSave is enabled. If it never is, the dialog is still
        // returned and later assertions fail.
        for (int i = 0; i < 200 && !dialog.findViewById(R.id.btnSave).isEnabled(); i++) {
            Thread.sleep(10);
            idle();
        }
        return dialog;
    }

    private void toggle(int name, String on, String off, BooleanSupplier flag, String toast) {
        // The first tap must set the flag, run the on script, show the toast and close the menu; a
        // second tap from a reopened menu must clear the flag and run the off script. A null toast
        // means none is expected.
        menu(name);
        assertTrue(flag.getAsBoolean());
        assertEquals(on, js());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(MenuDialog.dialog);
        menu(name);
        assertFalse(flag.getAsBoolean());
        assertEquals(off, js());
    }

    @Test
    public void highlightBorderToggles() {
        toggle(R.string.action_dev_highlight_border, JSManager.HIGHLIGHT_BORDER_ON, JSManager.HIGHLIGHT_BORDER_OFF, () -> MainActivity.web.JS_HIGHLIGHT_BORDER, null);
    }

    @Test
    public void contentEditableToggles() {
        toggle(R.string.action_dev_content_editable, JSManager.CONTENT_EDITABLE_ON, JSManager.CONTENT_EDITABLE_OFF, () -> MainActivity.web.JS_CONTENT_EDITABLE, activity.getString(R.string.toast_true_content_editable));
    }

    @Test
    public void elementEditorToggles() {
        toggle(R.string.action_dev_element_editor, JSManager.ELEMENT_EDITOR_ON, JSManager.ELEMENT_EDITOR_OFF, () -> MainActivity.web.JS_ELEMENT_EDITOR, activity.getString(R.string.toast_true_element_editor));
    }

    @Test
    public void cssElementEditorToggles() {
        toggle(R.string.action_dev_css_element_editor, JSManager.CSS_ELEMENT_EDITOR_ON, JSManager.CSS_ELEMENT_EDITOR_OFF, () -> MainActivity.web.JS_CSS_ELEMENT_EDITOR, activity.getString(R.string.toast_true_css_element_editor));
    }

    /**
     * A long press shows the entry's hint dialog without toggling it, and the menu's own hint
     * shows on the first opening only.
     */
    @Test
    public void firstMenuShowsItsHintAndLongPressShowsTheEntryHint() {
        assertEquals(View.VISIBLE, openMenu().getVisibility());
        row(MenuDialog.dialog, R.string.action_dev_highlight_border, true);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.hint_function_highlight_border), message.getText().toString());
        assertFalse(MainActivity.web.JS_HIGHLIGHT_BORDER);
        assertEquals(View.GONE, openMenu().getVisibility());
    }

    /**
     * Scrolls to the first row whose linearAction is hidden, the border; if rows 0 to 4 are
     * entries, border ends at 5. One holder is bound to the border, then to the next row, so the
     * second bind must restore linearAction and hide the divider instead of keeping the border's
     * look.
     */
    @Test
    public void rowRecycledFromABorderShowsItsEntry() {
        openMenu();
        RecyclerView list = MenuDialog.dialog.findViewById(R.id.recyclerView);
        int border = -1;
        do {
            list.scrollToPosition(++border);
            idle();
        } while (list.findViewHolderForAdapterPosition(border).itemView.findViewById(R.id.linearAction).getVisibility() == View.VISIBLE);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, border);
        list.getAdapter().bindViewHolder(holder, border + 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.linearAction).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.viewDivider).getVisibility());
    }

    @Test
    public void erudaIsInjected() {
        menu(R.string.action_dev_console_eruda);
        assertEquals(JSManager.CONSOLE_ERUDA, js());
    }

    @Test
    public void consoleExpands() {
        menu(R.string.action_dev_console_app);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, MainActivity.bottomSheetConsoleMain.getState());
    }

    /**
     * The entry only asks the page for its HTML; the answer through processHTML opens the code
     * dialog. Download writes the text as-is into a folder under Downloads, while Save escapes it
     * into a JavaScript string: a quote becomes \', a newline \n and a backslash \\.
     */
    @Test
    public void processHtmlOpensTheSourceAndSavesItBack() throws Exception {
        menu(R.string.action_dev_process_html);
        assertEquals(JSManager.PROCESS_HTML, js());
        Dialog dialog = code(() -> page().processHTML("<html><body>hi</body></html>"));
        EditText code = dialog.findViewById(R.id.editCode);
        assertEquals("<html><body>hi</body></html>", code.getText().toString());
        assertTrue(dialog.findViewById(R.id.btnDownload).isEnabled());
        assertFalse(dialog.findViewById(R.id.btnParent).isEnabled());
        code.setText("<body>it's\nnew \\o/</body>");
        dialog.findViewById(R.id.btnDownload).performClick();
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "EI Source pages").listFiles();
        assertEquals("<body>it's\nnew \\o/</body>", new String(Files.readAllBytes(saved[0].toPath())));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.title_dsp)));
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("(function () {document.documentElement.innerHTML = '<body>it\\'s\\nnew \\\\o/</body>';})();", js());
    }

    /**
     * print(parent, inner) shows the inner text first; btnParent swaps between the two texts and
     * flips its label between action_parent and action_inner. Saving while the parent is shown
     * calls window.gantiparent rather than window.ganti.
     */
    @Test
    public void elementEditorSwapsToTheParentAndSavesIt() throws Exception {
        Dialog dialog = code(() -> page().print("<p>a</p>\n<b>x</b>", "x"));
        EditText code = dialog.findViewById(R.id.editCode);
        MaterialButton parent = dialog.findViewById(R.id.btnParent);
        assertEquals("x", code.getText().toString());
        parent.performClick();
        assertEquals("<p>a</p>\n<b>x</b>", code.getText().toString());
        assertEquals(activity.getString(R.string.action_inner), parent.getText().toString());
        parent.performClick();
        assertEquals("x", code.getText().toString());
        assertEquals(activity.getString(R.string.action_parent), parent.getText().toString());
        parent.performClick();
        code.setText("<p title='t'>a</p>\n<b>y</b>");
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("(function () {window.gantiparent('<p title=\\'t\\'>a</p>\\n<b>y</b>');})();", js());
    }

    /**
     * Undo with no edits leaves the text alone. Two edits are recorded: inserting "d" gives
     * "abcd", replacing the first character gives "Xbcd"; two undos step back to "abc" and two
     * redos return to "Xbcd".
     */
    @Test
    public void undoAndRedoRestoreText() throws Exception {
        Dialog dialog = code(() -> page().print("<p>abc</p>", "abc"));
        EditText code = dialog.findViewById(R.id.editCode);
        View undo = dialog.findViewById(R.id.ivUndo);
        View redo = dialog.findViewById(R.id.ivRedo);
        undo.performClick();
        assertEquals("abc", code.getText().toString());
        code.getText().insert(3, "d");
        code.getText().replace(0, 1, "X");
        undo.performClick();
        assertEquals("abcd", code.getText().toString());
        undo.performClick();
        assertEquals("abc", code.getText().toString());
        redo.performClick();
        redo.performClick();
        assertEquals("Xbcd", code.getText().toString());
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("(function () {window.ganti('Xbcd');})();", js());
    }

    /**
     * editStyle(rules, style) opens CSSEditorActivity, which fills its editor after a delay, hence
     * two seconds of looper time. The inner button switches to the element's style, one
     * declaration per line; on save the line breaks, the appended \r\n included, are removed and
     * quotes escaped, and the activity finishes.
     */
    @Test
    public void cssEditorShowsRulesThenStyleAndSaves() {
        page().editStyle("#t { color: red; }", "color: blue;margin: 0;");
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CSSEditorActivity.class.getName(), intent.getComponent().getClassName());
        CSSEditorActivity editor = Robolectric.buildActivity(CSSEditorActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        EditText code = editor.findViewById(R.id.editCode);
        MaterialButton inner = editor.findViewById(R.id.buttonInner);
        assertEquals("#t { color: red; }", code.getText().toString());
        inner.performClick();
        idle();
        assertEquals("color: blue;\nmargin: 0;", code.getText().toString());
        assertEquals("Style", inner.getText().toString());
        code.append("\r\ncontent: 'a';");
        editor.findViewById(R.id.buttonSave).performClick();
        assertEquals("(function () {window.ganticss('color: blue;margin: 0;content: \\'a\\';');})();", js());
        assertTrue(editor.isFinishing());
    }

    /**
     * Layout closes the main menu and opens LayoutsDialog, which its screen width entry closes in
     * turn. A width of 9 is refused and sends no viewport script; 800 sends PC_MODE with 1024
     * replaced by 800, and moving the seek bar to 5 sends a width of 10.
     */
    @Test
    public void screenWidthRefusesUnderTenAndSendsTheTypedWidth() {
        menu(R.string.action_dev_layout);
        assertNull(MenuDialog.dialog);
        row(LayoutsDialog.dialog, R.string.action_layout_screen_width, false);
        assertNull(LayoutsDialog.dialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText width = dialog.findViewById(R.id.editScreenSize);
        width.setText("9");
        dialog.findViewById(R.id.buttonApply).performClick();
        idle();
        assertEquals(activity.getString(R.string.message_screen_width_min_10), String.valueOf(width.getError()));
        assertFalse(String.valueOf(js()).contains("width="));
        width.setText("800");
        dialog.findViewById(R.id.buttonApply).performClick();
        assertEquals(JSManager.PC_MODE.replace("1024", "800"), js());
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(5);
        assertEquals(JSManager.PC_MODE.replace("1024", "10"), js());
    }

    /** Opens GET or POST from Requests, checks what it refuses, then sends a valid query. */
    private void request(int name, Runnable beforeSend) {
        // An empty URL is refused first; with a URL set, content is refused when empty, when it
        // starts with "?" or when it contains "&", each with its own error, and the dialog stays
        // open. Valid content holds one pair per line; beforeSend runs just before the tap so a
        // test can swap the WebView.
        menu(R.string.action_requests);
        row(RequestsDialog.dialog, name, false);
        assertNull(RequestsDialog.dialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText url = dialog.findViewById(R.id.editTextUrl);
        EditText content = dialog.findViewById(R.id.editText);
        View send = dialog.findViewById(R.id.buttonGo);
        url.setText("");
        content.setText("q=1");
        send.performClick();
        assertEquals(activity.getString(R.string.error_text_not_empty), String.valueOf(url.getError()));
        url.setText("https://example.com/s");
        String[][] refused = {
                {"", activity.getString(R.string.error_text_not_empty)},
                {"?q=1", activity.getString(R.string.error_text_delete_chars_start, "\"?\"")},
                {"q=1&p=2", activity.getString(R.string.error_text_delete_chars, "\"&\"")}};
        for (String[] r : refused) {
            content.setText(r[0]);
            send.performClick();
            assertEquals(r[1], String.valueOf(content.getError()));
        }
        assertTrue(dialog.isShowing());
        content.setText("q=a b\npage=2");
        beforeSend.run();
        send.performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Lines become &-joined pairs with the space percent-encoded: "q=a b\npage=2" gives
     * "q=a%20b&page=2", appended after "?".
     */
    @Test
    public void getRequestLoadsTheBuiltQuery() {
        request(R.string.action_request_get, () -> { });
        assertEquals("https://example.com/s?q=a%20b&page=2", shadowOf(MainActivity.web).getLastLoadedUrl());
    }

    /**
     * The anonymous EIWeb replaces MainActivity.web before the tap, so the POST reaches its
     * postUrl override, which records URL and body instead of loading.
     */
    @Test
    public void postRequestSendsTheBuiltBody() {
        String[] sent = new String[1];
        request(R.string.action_request_post, () -> MainActivity.web = new EIWeb(activity) {
            @Override
            public void postUrl(String url, byte[] body) {
                sent[0] = url + " " + new String(body);
            }
        });
        assertEquals("https://example.com/s q=a%20b&page=2", sent[0]);
    }

    /**
     * Turning desktop mode on reloads the page once, and each later resource load re-runs PC_MODE
     * on the page.
     */
    @Test
    public void desktopModeTogglesReloadsAndWidensEachLoad() {
        menu(R.string.action_desktop_mode);
        assertTrue(MainActivity.web.DESKTOP_MODE);
        assertEquals(1, shadowOf(MainActivity.web).getReloadInvocations());
        shadowOf(MainActivity.web).getWebViewClient().onLoadResource(MainActivity.web, "https://example.com/a.css");
        assertEquals(JSManager.PC_MODE, js());
    }

    @Test
    public void findInPageOpensTheBar() {
        menu(R.string.action_find_in_page);
        assertEquals(View.VISIBLE, MainActivity.layoutFindInPage.getVisibility());
    }

    /**
     * The started intent wraps, in EXTRA_INTENT, a SENDTO intent with a mailto address.
     */
    @Test
    public void feedbackWritesAnEmail() {
        menu(R.string.action_feedback);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:crash.reports@mail.example", mail.getDataString());
    }

    @Test
    public void settingsOpens() {
        menu(R.string.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitClosesTheApp() {
        menu(R.string.action_exit);
        assertTrue(activity.isFinishing());
    }
}
