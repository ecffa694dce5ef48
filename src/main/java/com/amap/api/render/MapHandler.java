/*
 * Dispatches messages sent to this handler by their what code, on the handler's thread, acting on
 * fields of the shared MapCore. Code 10 passes a CameraPosition to the camera-change listener, 11
 * reports map load, 13 applies a pending camera, 15 redraws, 16 completes a screenshot into the
 * Bitmap in obj, and 17 ends an animation. Codes not listed fall through the switch and do
 * nothing.
 */
package com.amap.api.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps2d.model.CameraPosition;
import com.map.core.model.GeoPoint;

class MapHandler extends Handler {
    final MapCore map;

    MapHandler(MapCore map) {
        this.map = map;
    }

    @Override
    public void handleMessage(Message message) {
        if(message != null) {
            CameraUpdateTask update;
            switch(message.what) {
                case 10:
                    CameraPosition position = (CameraPosition)message.obj;
                    if(position != null && this.map.cameraChangeListener != null) {
                        this.map.cameraChangeListener.onCameraChange(position);
                    }
                    break;
                case 11:
                    if(this.map.mapLoadedListener != null) {
                        this.map.mapLoadedListener.onMapLoaded();
                    }
                    break;
                case 13:
                    // Only a ready pending camera of type 2 is turned into an update. Any other
                    // pending camera is left in place and is not cleared here.
                    if(this.map.pendingCamera != null && this.map.pendingCamera.isReady()) {
                        switch(this.map.pendingCamera.getType()) {
                            case 2:
                                update = CameraUpdateTask.create(new GeoPoint(this.map.pendingCamera.getLatitude(), this.map.pendingCamera.getLongitude()), this.map.pendingCamera.getZoom(), this.map.pendingCamera.getTilt(), this.map.pendingCamera.getBearing());
                                if(this.map.pendingCamera.isForced()) {
                                    update.forced = true;
                                }

                                this.map.cameraController.apply(update);
                        }
                    }
                    break;
                case 15:
                    this.map.redraw();
                    break;
                case 16:
                    Bitmap bitmap = (Bitmap)message.obj;
                    Canvas canvas;
                    if(bitmap != null) {
                        // The map layer view draws into the supplied bitmap first. The popup's
                        // drawing cache is then painted over it at the popup's left and top, so
                        // the popup shows in the screenshot.
                        canvas = new Canvas(bitmap);
                        if(this.map.mapLayerView != null) {
                            this.map.mapLayerView.onDraw(canvas);
                        }

                        Paint paint;
                        if(this.map.popupView != null && this.map.popupAnchor != null) {
                            Bitmap drawingCache = this.map.popupView.getDrawingCache(true);
                            if(drawingCache != null) {
                                paint = new Paint();
                                canvas.drawBitmap(drawingCache, this.map.popupView.getLeft(), this.map.popupView.getTop(), paint);
                            }
                        }

                        if(this.map.screenshotListener != null) {
                            this.map.screenshotListener.onScreenshot(bitmap);
                        }
                    } else if(this.map.screenshotListener != null) {
                        this.map.screenshotListener.onScreenshot(null);
                    }

                    // The listener fires once. It is cleared after every code-16 message, whether
                    // or not a bitmap came.
                    this.map.screenshotListener = null;
                    break;
                case 17:
                    // If a callback is set and the animation is still flagged running, it finishes
                    // directly. Otherwise the animation is stopped first and any callback is
                    // notified afterwards.
                    if(this.map.animationCallback != null && this.map.animationRunning) {
                        if(this.map.animationCallback != null) {
                            // inCallback is true only while onFinish runs.
                            this.map.inCallback = true;
                            this.map.animationCallback.onFinish();
                            this.map.inCallback = false;
                        }

                        // If callbackReplaced is set when onFinish returns, the callback field is
                        // kept and the flag is reset. Otherwise the callback is cleared so it
                        // fires only once.
                        if(!this.map.callbackReplaced) {
                            this.map.animationCallback = null;
                        } else {
                            this.map.callbackReplaced = false;
                        }
                    } else {
                        this.map.stopAnimation(true, null);
                        if(this.map.animationCallback != null) {
                            this.map.inCallback = true;
                            this.map.animationCallback.onFinish();
                            this.map.inCallback = false;
                        }

                        if(!this.map.callbackReplaced) {
                            this.map.animationCallback = null;
                        } else {
                            this.map.callbackReplaced = false;
                        }
                    }
            }
        }

    }
}
