/*
 * Serves resources whose COST is above zero, sorted by cost in either direction, sorted by item
 * name in Chinese collation order, or grouped by resource type. Every method uses the same COST >
 * 0.0 filter, so resources with zero or negative cost never appear. The sorts are bubble sorts
 * done in place on the freshly queried list. If the query throws SQLException, the error is
 * printed; the sorting methods then return null and groupResourcesByType returns an empty list.
 */
package com.bravavio.weddinghelper.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.entity.ResourceEntity;

import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class ResourceRepository {
    Context context;
    Dao resourceDao;
    Collator nameCollator;

    public ResourceRepository(Context context){
        this.context = context;
        try {
            resourceDao = DatabaseHelper.getDao(context, ResourceEntity.class);

            // This is set only if getDao succeeds, and listResourcesByItemName relies on it.
            nameCollator = Collator.getInstance(Locale.CHINA);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public ArrayList listResourcesByCostAsc(){
        ArrayList<ResourceEntity> resourceList = null;
        try {
            // The comparison is strictly greater than 0.0, so a resource costing exactly 0 is
            // excluded.
            resourceList = (ArrayList<ResourceEntity>) resourceDao.queryBuilder()
                    .where().gt("COST","0.0").query();

            ResourceEntity resourceTemp;//定义一个临时变量
        /*类似冒泡排序的方式,两层循环.外层是代表躺数,
        里层比较的是前一个与后一个的大小,如果大,交换值*/
            for (int i = 1; i < resourceList.size(); i++) {//躺数，5个数，只用比较4躺
                for (int j = 0; j < resourceList.size() - i; j++) { //第i躺的比较次数
                    // Because the comparison is strict, equal costs are never swapped and keep the
                    // order the query returned.
                    if ((resourceList.get(j)).getCOST() > (resourceList.get(j + 1)).getCOST()) {//把大的值交换到后面
                        resourceTemp = resourceList.get(j);
                        resourceList.set(j, resourceList.get(j + 1));
                        resourceList.set(j + 1, resourceTemp);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return resourceList;
    }

    public ArrayList listResourcesByCostDesc() {
        ArrayList<ResourceEntity> resourceList = null;
        try {
            resourceList = (ArrayList<ResourceEntity>) resourceDao.queryBuilder().
                    where().gt("COST","0.0").query();
            ResourceEntity resourceTemp;//定义一个临时变量
        /*类似冒泡排序的方式,两层循环.外层是代表躺数,
        里层比较的是前一个与后一个的大小,如果小,交换值*/
            for (int i = 1; i < resourceList.size(); i++) {//躺数，5个数，只用比较4躺
                for (int j = 0; j < resourceList.size() - i; j++) { //第i躺的比较次数
                    // The strict < pushes the cheapest remaining resource toward the end on each
                    // pass. Example: 20, 80, 50 becomes 80, 20, 50 and then 80, 50, 20.
                    if ((resourceList.get(j)).getCOST() < (resourceList.get(j + 1)).getCOST()) {//把小的值交换到后面
                        resourceTemp = resourceList.get(j);
                        resourceList.set(j, resourceList.get(j + 1));
                        resourceList.set(j + 1, resourceTemp);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resourceList;
    }

    public ArrayList groupResourcesByType(String[] typeArray){
        ArrayList totalResources = new ArrayList();

        try {
            ArrayList<ResourceEntity> resourceList = (ArrayList<ResourceEntity>) resourceDao.queryBuilder()
                    .where().gt("COST","0.0").query();

            // Group i takes the resources whose RESOURCE_TYPE equals i, so typeArray only sets how
            // many groups there are. A type outside 0 to length-1 lands in no group. Example: a
            // length of 2 and types 1, 1 and 4 give [[], [r, r]].
            for(int i=0;i<typeArray.length;i++){
                ArrayList sectionResources= new ArrayList();

                for(int j=0;j<resourceList.size();j++){
                    if(i==(resourceList.get(j)).getRESOURCE_TYPE()){
                        sectionResources.add((resourceList.get(j)));
                    }
                }
                totalResources.add(sectionResources);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return totalResources;
    }

        public ArrayList listResourcesByItemName(){
        ArrayList<ResourceEntity> resourceList = null;
        try {
            resourceList = (ArrayList<ResourceEntity>) resourceDao.queryBuilder()
                    .where().gt("COST","0.0")
                    .query();

            ResourceEntity resourceTemp;//定义一个临时变量
        /*类似冒泡排序的方式,两层循环.外层是代表躺数,
        里层比较的是前一个与后一个的大小,如果大,交换值*/
            for (int i = 1; i < resourceList.size(); i++) {//躺数，5个数，只用比较4躺
                for (int j = 0; j < resourceList.size() - i; j++) { //第i躺的比较次数
                    // A swap happens when the later item name collates before the earlier one,
                    // giving ascending collation order. Equal names are never swapped.
                    if (nameCollator.compare((resourceList.get(j + 1)).getRESOURCE_ITEM(), (resourceList.get(j)).getRESOURCE_ITEM()) < 0) {//把小的值交换到前面
                        resourceTemp = resourceList.get(j);
                        resourceList.set(j, resourceList.get(j + 1));
                        resourceList.set(j + 1, resourceTemp);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resourceList;
    }
}
