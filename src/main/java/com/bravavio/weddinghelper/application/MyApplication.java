/*
 * Application subclass that initializes the push SDK when the process starts and holds state
 * shared across screens: a current index and three untyped lists that other code stores here and
 * reads back later.
 */
package com.bravavio.weddinghelper.application;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;

/**
 * 程序入口
 */
public class MyApplication extends Application {
    /**
     * 当前页面的位置
     */
    private int currentIndex = -1;
    /**
     * Stays null until setPictureList is called, and the other two lists work the same way, so a
     * read before any set returns null.
     */
    private ArrayList pictureList;
    private ArrayList informationList;
    private ArrayList locationList;

    @Override
    public void onCreate() {
        Log.d("JPush", "[ExampleApplication] onCreate");
        super.onCreate();
        // Application.onCreate runs before any activity is created, so push setup is done before
        // later screens use it.
        JPushInterface.init(this);
    }



    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Keeps the caller's list object itself rather than a copy and returns it, so later changes
     * made through either reference are shared.
     */
    public ArrayList setPictureList(ArrayList list){
        this.pictureList = list;
        return pictureList;
    }
    public ArrayList getPictureList(){
        return pictureList;
    }

    public ArrayList setInformationList(ArrayList list){
        this.informationList = list;
        return informationList;
    }

    public ArrayList getInformationList(){
        return informationList;
    }

    public ArrayList setLocationList(ArrayList list){
        this.locationList = list;
        return locationList;
    }
    public ArrayList getLocationList(){
        return locationList;
    }
}
