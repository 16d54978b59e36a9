package sina;

import android.content.Intent;

/**
 * 微博授权: 授权页的 onActivityResult 交到这里. 微博替身只做分享, 不做授权, 所以没有授权结果可交.
 */
public class WeiboShare {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
