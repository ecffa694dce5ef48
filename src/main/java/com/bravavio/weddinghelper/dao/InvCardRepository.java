/*
 * Looks up one invitation card by id with a raw SQL query and copies the row's columns, by
 * position, into a new InvCardEntity.
 */
package com.bravavio.weddinghelper.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.entity.InvCardEntity;

import java.sql.SQLException;
import java.util.List;

public class InvCardRepository {
    Context context;
    Dao invCardDao;

    public InvCardRepository(Context context){
        this.context = context;
        try {
            invCardDao = DatabaseHelper.getDao(context, InvCardEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public InvCardEntity findInvCard(int id){
        // The entity is created before the query, so on SQLException the caller receives an entity
        // with no fields set, not null.
        InvCardEntity invCardEntity = new InvCardEntity();
        try {
            // queryRaw returns each row as a String[]. Only the first row is read and column 0 is
            // skipped, so columns 1 to 11 must follow the order of the setters below. If no row
            // matches, result.get(0) throws IndexOutOfBoundsException, which this method does not
            // catch.
            List result = invCardDao.queryRaw("select * from INVCARD where id = " +id).getResults();

            invCardEntity.setSUBIMAGE(((String[])result.get(0))[1]);
            invCardEntity.setIMAGE(((String[])result.get(0))[2]);
            invCardEntity.setBRIDENAMEPOS(((String[])result.get(0))[3]);
            invCardEntity.setGROOMNAMEPOS(((String[])result.get(0))[4]);
            invCardEntity.setTIMEPOS(((String[])result.get(0))[5]);
            invCardEntity.setADDRESSPOS(((String[])result.get(0))[6]);
            invCardEntity.setTEXTPOS(((String[])result.get(0))[7]);
            invCardEntity.setTEXTCOLOR(((String[])result.get(0))[8]);
            invCardEntity.setBOTTOMIMAGE(((String[])result.get(0))[9]);
            invCardEntity.setBGCOLOR(((String[])result.get(0))[10]);
            invCardEntity.setNAME(((String[])result.get(0))[11]);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return invCardEntity;
    }
}
