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
                    this.owner.listener.applyIndoorEnabled(this.owner.indoorEnabled);
                    break;
                case 1:
                    this.owner.listener.applyCompassEnabled(this.owner.compassEnabled);
                    break;
                case 2:
                    this.owner.listener.applyRotateEnabled(this.owner.rotateEnabled);
                    break;
                case 3:
                    this.owner.listener.applyScrollEnabled(this.owner.scrollEnabled);
            }
        }

    }
}
