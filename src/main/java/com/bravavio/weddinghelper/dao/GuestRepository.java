/*
 * Loads every guest through an ORMLite DAO and returns them in a chosen order: by gift amount
 * ascending or descending, by name in Chinese collation order, or split into groups by friend id.
 * Each method runs a fresh queryForAll, so each call returns a new list. The sorting methods
 * reorder that list in place with a bubble sort. If the query throws SQLException, the error is
 * printed; the sorting methods then return null and the grouping method returns an empty list.
 */
package com.bravavio.weddinghelper.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.entity.GuestEntity;

import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class GuestRepository {
    Context context;
    Dao guestDao;
    Collator nameCollator;

    public GuestRepository(Context context){
        this.context = context;
        try {
            guestDao = DatabaseHelper.getDao(context, GuestEntity.class);

            // A Collator for Locale.CHINA orders names by that locale's collation rules instead of
            // raw char values. It is only set if getDao succeeds first.
            nameCollator = Collator.getInstance(Locale.CHINA);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public ArrayList listGuestsByGiftsAsc(){
        ArrayList<GuestEntity> guestList = null;
        try {
            guestList = (ArrayList<GuestEntity>) guestDao.queryForAll();

            GuestEntity guestTemp;//定义一个临时变量
        /*类似冒泡排序的方式,两层循环.外层是代表躺数,
        里层比较的是前一个与后一个的大小,如果大,交换值*/
            for (int i = 1; i < guestList.size(); i++) {//躺数，5个数，只用比较4躺
                for (int j = 0; j < guestList.size() - i; j++) { //第i躺的比较次数
                    // Because the comparison is strict, guests with equal gifts are never swapped
                    // and keep their loaded order.
                    if ((guestList.get(j)).getGIFTS() > ((guestList.get(j + 1)).getGIFTS())) {//把大的值交换到后面
                        guestTemp = guestList.get(j);
                        guestList.set(j, guestList.get(j + 1));
                        guestList.set(j + 1, guestTemp);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return guestList;
    }

    public ArrayList listGuestsByGiftsDesc() {
        ArrayList<GuestEntity> guestList = null;
        try {
            guestList = (ArrayList<GuestEntity>) guestDao.queryForAll();

            GuestEntity guestTemp;//定义一个临时变量
        /*类似冒泡排序的方式,两层循环.外层是代表躺数,
        里层比较的是前一个与后一个的大小,如果小,交换值*/
            for (int i = 1; i < guestList.size(); i++) {//躺数，5个数，只用比较4躺
                for (int j = 0; j < guestList.size() - i; j++) { //第i躺的比较次数
                    // The strict < sinks the smallest remaining gift to the end on each pass, and
                    // equal gifts keep their loaded order. Example: 100, 300, 200 becomes 300,
                    // 100, 200 and then 300, 200, 100 in pass 1.
                    if ((guestList.get(j)).getGIFTS() < ((guestList.get(j + 1)).getGIFTS())) {//把小的值交换到后面
                        guestTemp = guestList.get(j);
                        guestList.set(j, guestList.get(j + 1));
                        guestList.set(j + 1, guestTemp);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return guestList;
    }

    public ArrayList groupGuestsByFriend(String[] friendArray){
        ArrayList totalFriends = new ArrayList();

        try {
            ArrayList<GuestEntity> guestList = (ArrayList<GuestEntity>) guestDao.queryForAll();


            for(int i=0;i<friendArray.length;i++){
                ArrayList sectionFriends= new ArrayList();

                for(int j=0;j<guestList.size();j++){
                    // The group index i itself is matched against FRIEND_ID, so only friendArray's
                    // length is used. A guest whose id is negative, or at or above that length,
                    // lands in no group. Example: a length of 3 and guest ids 0, 2 and 5 give
                    // [[g0], [], [g2]].
                    if(i==(guestList.get(j)).getFRIEND_ID()){
                        sectionFriends.add((guestList.get(j)));
                    }
                }
                totalFriends.add(sectionFriends);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return totalFriends;
    }

    public ArrayList listGuestsByName(){
        ArrayList<GuestEntity> guestList = null;
        try {
            guestList = (ArrayList<GuestEntity>) guestDao.queryForAll();

            GuestEntity guestTemp;//定义一个临时变量
        /*类似冒泡排序的方式,两层循环.外层是代表躺数,
        里层比较的是前一个与后一个的大小,如果大,交换值*/
            for (int i = 1; i < guestList.size(); i++) {//躺数，5个数，只用比较4躺
                for (int j = 0; j < guestList.size() - i; j++) { //第i躺的比较次数
                    // A swap happens when the later name collates before the earlier one, so names
                    // end in ascending collation order. Equal names are never swapped.
                    if (nameCollator.compare((guestList.get(j + 1)).getNAME(), (guestList.get(j)).getNAME()) < 0) {//把小的值交换到前面
                        guestTemp = guestList.get(j);
                        guestList.set(j, guestList.get(j + 1));
                        guestList.set(j + 1, guestTemp);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return guestList;
    }
}
