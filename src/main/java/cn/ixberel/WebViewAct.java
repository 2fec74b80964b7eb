package cn.ixberel;

/**
 * Web page screen of the 商户入驻 tile; the same screen as WebViewActivity.
 */
public class WebViewAct extends WebViewActivity {
}
