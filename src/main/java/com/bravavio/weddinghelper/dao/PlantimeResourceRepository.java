/*
 * Reads plan times and resources through ORMLite DAOs and groups resources under the plan time
 * they belong to. groupResourcesByPlantime builds one inner list per plan time, in the order
 * listPlantimes returns them, so index i of the result lines up with index i of that list. If
 * getDao throws in the constructor, the error is printed and the DAO fields stay null.
 */
package com.bravavio.weddinghelper.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.entity.GenPlantimeEntity;
import com.bravavio.weddinghelper.entity.ResourceEntity;

import java.sql.SQLException;
import java.util.ArrayList;

public class PlantimeResourceRepository {
    Context context;
    Dao resourceDao;
    Dao plantimeDao;

    public PlantimeResourceRepository(Context context){
        this.context = context;
        try {
            plantimeDao = DatabaseHelper.getDao(context, GenPlantimeEntity.class);
            resourceDao = DatabaseHelper.getDao(context, ResourceEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList listPlantimes(){
        ArrayList<GenPlantimeEntity> arrayList=null;
        try {
            // On SQLException the error is printed and null is returned.
            arrayList  = (ArrayList<GenPlantimeEntity>) plantimeDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public ArrayList groupResourcesByPlantime(){
        ArrayList totalResources = new ArrayList();
        ArrayList plantimeList = listPlantimes();

        try {
            ArrayList<ResourceEntity> resourceList = (ArrayList<ResourceEntity>) resourceDao.queryForAll();

            // Each plan time gets a list even when it is empty, and a resource whose PLANTIME_ID
            // matches no plan time is dropped. Every resource is checked against every plan time.
            // Example: plan times 1 and 2 with resources of ids 2 and 2 give [[], [r, r]].
            for(int i=0;i<plantimeList.size();i++){
                ArrayList timeResources= new ArrayList();

                for(int j=0;j<resourceList.size();j++){
                    if(((GenPlantimeEntity)plantimeList.get(i)).getPLANTIME_ID()==(resourceList.get(j)).getPLANTIME_ID()){
                        timeResources.add((resourceList.get(j)));
                    }
                }
                totalResources.add(timeResources);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return totalResources;
    }
}
