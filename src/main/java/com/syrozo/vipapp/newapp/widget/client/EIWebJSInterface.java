/*
 * Methods that page JavaScript can call once an instance is registered on the view. Bridge calls
 * arrive on a background thread, so each working method posts its body to the view's UI thread.
 * Output goes to a toast or a CodeDialog, or for styles into the code1 and code2 preferences
 * before the CSS editor opens.
 */
package com.syrozo.vipapp.newapp.widget.client;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.syrozo.vipapp.newapp.MainActivity;
import com.syrozo.vipapp.newapp.dialog.CodeDialog;
import com.syrozo.vipapp.newapp.editor.CSSEditorActivity;
import com.syrozo.vipapp.newapp.widget.EIWeb;

public class EIWebJSInterface {
    EIWeb web;

    public EIWebJSInterface(EIWeb web){
        this.web = web;
    }

    @JavascriptInterface
    public void blocktoggle(String value){

    }

    @JavascriptInterface
    public void cssblocktoggle(String value){

    }

    @JavascriptInterface
    public void toast(String message){
        web.post(()->{
            Toast.makeText(web.getContext(), message, Toast.LENGTH_SHORT).show();
        });
    }

    @JavascriptInterface
    public void print(String parentCode, String code){
        web.post(()->{
            new CodeDialog(web.getContext(), parentCode, code, 0);
        });
    }

    @JavascriptInterface
    public void editStyle(String css, String style){
        web.post(()->{
            // Both values are stored before the activity starts so the editor can read them from
            // prefs.
            MainActivity.prefs.edit().putString("code1", css).apply();
            MainActivity.prefs.edit().putString("code2", style).apply();
            web.getContext().startActivity(new Intent(web.getContext(), CSSEditorActivity.class));
        });
    }

    @JavascriptInterface
    public void processHTML(String html){
        web.post(()->{
            new CodeDialog(web.getContext(), "", html, 1);
        });
    }

    @JavascriptInterface
    public void log(String level, String message, String stack){

    }
}
