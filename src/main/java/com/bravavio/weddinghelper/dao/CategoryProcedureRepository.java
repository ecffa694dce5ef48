/*
 * Reads categories and procedures through ORMLite DAOs and groups procedures under their
 * categories. groupProceduresByCategory returns one inner list per category, in the order
 * listCategories yields them, so index i of the result matches index i of the category list. Both
 * DAOs are obtained in the constructor; if getDao throws, the error is printed and the DAO fields
 * stay null.
 */
package com.bravavio.weddinghelper.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.entity.GenCatagoryEntity;
import com.bravavio.weddinghelper.entity.ProcedureEntity;

import java.sql.SQLException;
import java.util.ArrayList;

public class CategoryProcedureRepository {
    Context context;
    Dao procedureDao;
    Dao catagoryDao;

    public CategoryProcedureRepository(Context context){
        this.context = context;
        try {
            catagoryDao = DatabaseHelper.getDao(context, GenCatagoryEntity.class);
            procedureDao = DatabaseHelper.getDao(context, ProcedureEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList listCategories(){
        ArrayList<GenCatagoryEntity> arrayList=null;
        try {
            // On SQLException the error is printed and null is returned instead of a list.
            arrayList  = (ArrayList<GenCatagoryEntity>) catagoryDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public ArrayList groupProceduresByCategory(){
        ArrayList totalProcedures = new ArrayList();
        ArrayList catagoryList = listCategories();

        try {
            ArrayList<ProcedureEntity> procedureList = (ArrayList<ProcedureEntity>) procedureDao.queryForAll();

            // A category with no procedures still gets an empty inner list, and a procedure whose
            // category id matches no category is left out. Each procedure is compared with each
            // category, so the work grows as their product. Example: categories 1 and 2 with
            // procedures of ids 1, 1 and 3 give [[p, p], []].
            for(int i=0;i<catagoryList.size();i++){
                ArrayList categoryProcedures= new ArrayList();

                for(int j=0;j<procedureList.size();j++){
                    if(((GenCatagoryEntity)catagoryList.get(i)).getCATAGORY_ID()==(procedureList.get(j)).getCATAGORY_ID()){
                        categoryProcedures.add((procedureList.get(j)));
                    }
                }
                totalProcedures.add(categoryProcedures);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return totalProcedures;
    }
}
