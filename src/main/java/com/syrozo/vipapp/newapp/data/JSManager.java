package com.syrozo.vipapp.newapp.data;

/**
 * Scripts sent to the page through EIWeb.runJavascript. The page reaches the app through the
 * EI object (EIWebJSInterface).
 */
public class JSManager {

    /**
     * Sets (or adds) the viewport meta to a 1024 px wide layout. "1024" appears only once, so
     * ScreenWidth can swap it for another width.
     */
    public static final String PC_MODE = "(function(){var m=document.querySelector('meta[name=viewport]');if(!m){m=document.createElement('meta');m.name='viewport';(document.head||document.documentElement).appendChild(m);}m.content='width=1024';})();";

    // Run after every page load: page errors and console messages also go to EI.log, and the
    // page's own handlers still run. A hooked function is marked, so a second run does nothing.
    public static final String LOG_ONERROR_EI = "(function(){if(window.onerror&&window.onerror.eiHooked)return;var o=window.onerror;window.onerror=function(m,u,l,c,e){try{EI.log('error',String(m),e&&e.stack?String(e.stack):u+':'+l+':'+c);}catch(x){}return o?o.apply(this,arguments):false;};window.onerror.eiHooked=true;})();";
    public static final String LOG_CONSOLE_LOG_EI = hookConsole("log");
    public static final String LOG_CONSOLE_WARN_EI = hookConsole("warn");
    public static final String LOG_CONSOLE_ERROR_EI = hookConsole("error");

    public static final String HIGHLIGHT_BORDER_ON = "(function(){if(document.getElementById('ei_highlight_border'))return;var s=document.createElement('style');s.id='ei_highlight_border';s.textContent='*{outline:1px solid rgba(255,0,0,0.7) !important;}';(document.head||document.documentElement).appendChild(s);})();";
    public static final String HIGHLIGHT_BORDER_OFF = "(function(){var s=document.getElementById('ei_highlight_border');if(s)s.remove();})();";

    public static final String CONTENT_EDITABLE_ON = "(function(){document.body.contentEditable='true';document.designMode='on';})();";
    public static final String CONTENT_EDITABLE_OFF = "(function(){document.body.contentEditable='inherit';document.designMode='off';})();";

    /**
     * A tapped element is sent to EI.print(parent's inner HTML, element's inner HTML); ganti and
     * gantiparent put the edited HTML back into the element or its parent.
     */
    public static final String ELEMENT_EDITOR_ON = "(function(){if(window.eiElementEditor)return;window.eiElementEditor=function(e){e.preventDefault();e.stopPropagation();window.eiElement=e.target;EI.print((e.target.parentElement||e.target).innerHTML,e.target.innerHTML);};document.addEventListener('click',window.eiElementEditor,true);window.ganti=function(html){window.eiElement.innerHTML=html;};window.gantiparent=function(html){(window.eiElement.parentElement||window.eiElement).innerHTML=html;};})();";
    public static final String ELEMENT_EDITOR_OFF = "(function(){if(window.eiElementEditor){document.removeEventListener('click',window.eiElementEditor,true);window.eiElementEditor=null;}})();";

    /**
     * A tapped element is sent to EI.editStyle(the page's rules that match it, its style
     * attribute); ganticss adds text with braces as a style sheet, else sets it as the inline
     * style. Rules of sheets from other origins can't be read and are left out.
     */
    public static final String CSS_ELEMENT_EDITOR_ON = "(function(){if(window.eiCssEditor)return;window.eiCssEditor=function(e){e.preventDefault();e.stopPropagation();var el=e.target,rules=[];window.eiCssElement=el;for(var i=0;i<document.styleSheets.length;i++){try{var r=document.styleSheets[i].cssRules;for(var j=0;j<r.length;j++){try{if(r[j].selectorText&&el.matches(r[j].selectorText))rules.push(r[j].cssText);}catch(x){}}}catch(x){}}EI.editStyle(rules.join('\\n'),el.getAttribute('style')||'');};document.addEventListener('click',window.eiCssEditor,true);window.ganticss=function(text){if(text.indexOf('{')!==-1){var s=document.createElement('style');s.textContent=text;(document.head||document.documentElement).appendChild(s);}else window.eiCssElement.style.cssText=text;};})();";
    public static final String CSS_ELEMENT_EDITOR_OFF = "(function(){if(window.eiCssEditor){document.removeEventListener('click',window.eiCssEditor,true);window.eiCssEditor=null;}})();";

    public static final String CONSOLE_ERUDA = "(function(){if(window.eruda)return;var s=document.createElement('script');s.src='https://cdn.jsdelivr.net/npm/eruda';s.onload=function(){eruda.init();};(document.body||document.documentElement).appendChild(s);})();";

    public static final String PROCESS_HTML = "(function(){EI.processHTML(document.documentElement.outerHTML);})();";

    /**
     * Calls ganticss with the text as one single-quoted string: line breaks are removed, and
     * backslashes are doubled before quotes are escaped, so a'b becomes a\'b.
     */
    public static String ganticss(String text) {
        return "(function () {window.ganticss('" + text.replaceAll("[\r\n]", "").replace("\\", "\\\\").replace("'", "\\'") + "');})();";
    }

    private static String hookConsole(String level) {
        return "(function(){if(console." + level + ".eiHooked)return;var o=console." + level + ";console." + level + "=function(){try{EI.log('" + level + "',Array.prototype.map.call(arguments,String).join(' '),String(new Error().stack));}catch(x){}return o.apply(console,arguments);};console." + level + ".eiHooked=true;})();";
    }
}
