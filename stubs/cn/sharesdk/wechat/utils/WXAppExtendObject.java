// Stand-in for WeChat's app-extend media object: the extra text an app sends with it.
package cn.sharesdk.wechat.utils;

import java.io.Serializable;

public class WXAppExtendObject implements Serializable {

	public String extInfo;
}
