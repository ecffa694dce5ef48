// Stand-in for WeChat's media message: the object it carries (e.g. a WXAppExtendObject).
package cn.sharesdk.wechat.utils;

import java.io.Serializable;

public class WXMediaMessage implements Serializable {

	public Serializable mediaObject;
}
