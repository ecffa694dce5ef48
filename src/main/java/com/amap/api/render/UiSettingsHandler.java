/*
 * Turns message codes from UiSettings into delegate calls and reads the flag's current value from
 * the owner: 0 indoor, 1 compass, 2 rotate, 3 scroll. Null messages and other codes do nothing.
 */
package com.amap.api.render;

import android.os.Handler;
import android.os.Message;

class UiSettingsHandler extends Handler {
    final UiSettings owner;

    UiSettingsHandler(UiSettings owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        if(message != null) {
            switch(message.what) {
                case 0:
                    this.owner.delegate.applyIndoorEnabled(this.owner.indoorEnabled);
                    break;
                case 1:
                    this.owner.delegate.applyCompassEnabled(this.owner.compassEnabled);
                    break;
                case 2:
                    this.owner.delegate.applyRotateEnabled(this.owner.rotateEnabled);
                    break;
                case 3:
                    this.owner.delegate.applyScrollEnabled(this.owner.scrollEnabled);
            }
        }

    }
}
