// Stand-in for the search SDK's input-tips listener; a result code of 0 means success.
package com.amap.api.services.help;

import java.util.List;

public interface TipsListener {
	void onTipsReceived(List<Tip> tips, int rCode);
}
